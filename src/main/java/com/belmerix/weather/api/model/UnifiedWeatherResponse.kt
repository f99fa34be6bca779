/*
 * Gathers one location's weather under the types used by the separate endpoints: current
 * conditions, minutely, daily and hourly forecasts, air pollution and alerts. The primary
 * constructor stores whichever parts it gets. The secondary one derives the first four from a
 * single OneCallForecast plus a reverse-geocode list, and stores the other two as passed. Setters
 * are private and only the constructors assign them, so an instance doesn't change once built.
 * @Keep stops shrinking from removing or renaming the class, and @JvmOverloads gives Java one
 * constructor per prefix of the optional arguments.
 */
package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.ForecastData
import com.belmerix.weather.api.model.param.Main
import com.belmerix.weather.api.model.param.System
import com.belmerix.weather.api.model.param.SystemInfo
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.Weather
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.api.model.param.Wind

/**
 * With no arguments every part is null; the secondary constructor starts from that state.
 */
@Keep
class UnifiedWeatherResponse @JvmOverloads constructor(currentWeather: CurrentWeather? = null,
                             minutelyWeatherForecast: MinutelyWeatherForecast? = null,
                             dailyWeatherForecast: DailyWeatherForecast? = null,
                             hourlyWeatherForecast: HourlyWeatherForecast? = null,
                             airPollutionData: AirPollutionResponse? = null,
                             alertsResponse: WeatherAlerts? = null) {
    var currentWeather: CurrentWeather? = currentWeather
        private set

    var minutelyWeatherForecast: MinutelyWeatherForecast? = minutelyWeatherForecast
        private set

    var dailyWeatherForecast: DailyWeatherForecast? = dailyWeatherForecast
        private set

    var hourlyWeatherForecast: HourlyWeatherForecast? = hourlyWeatherForecast
        private set

    var airPollutionData: AirPollutionResponse? = airPollutionData
        private set

    var alertsResponse: WeatherAlerts? = alertsResponse
        private set

    /**
     * A null current block, daily list or hourly list doesn't throw; each is replaced by an empty
     * value as shown below.
     */
    constructor(
        geocodeResponse: ArrayList<GeocodeResult>,
        oneCallForecast: OneCallForecast,
        airPollutionData: AirPollutionResponse?,
        alertsResponse: WeatherAlerts?
    ) : this() {

        // An empty geocode list leaves name and country null in both CurrentWeather and City.
        val geocode = geocodeResponse.firstOrNull()
        val coord = Coord(oneCallForecast.latitude, oneCallForecast.longitude)

        // Building mCurrentWeather
        val currentDataPoint = oneCallForecast.currentData ?: DataPoint()
        // cod and id are fixed rather than read from the response. tempMin and tempMax both copy
        // the current temperature, so any min-max range shown is zero wide.
        currentWeather = CurrentWeather(
            timestamp = currentDataPoint.timestamp,
            rain = currentDataPoint.rainData,
            snow = currentDataPoint.snowData,
            coord = coord,
            weather = currentDataPoint.weatherList,
            name = geocode?.name,
            cod = 200,
            main = Main(
                temp = currentDataPoint.temperature,
                feelsLike = currentDataPoint.feelsLike,
                pressure = currentDataPoint.pressure,
                humidity = currentDataPoint.humidity,
                tempMin = currentDataPoint.temperature,
                tempMax = currentDataPoint.temperature
            ),
            clouds = Cloud(cloud = currentDataPoint.clouds),
            uvi = currentDataPoint.uvi,
            id = 0,
            rainPrediction = null,
            timezone = oneCallForecast.timezoneOffset,
            dataSystem = SystemInfo(),
            visibility = currentDataPoint.visibility,
            _wind = Wind(
                speed = currentDataPoint.windSpeed,
                degree = currentDataPoint.windDegree,
                gust = currentDataPoint.windGust
            )
        )

        // Building mMinutelyWeatherForecast
        val cityData = City(
            name = geocode?.name,
            coordData = coord,
            countryCode = geocode?.country,
            sunrise = currentDataPoint.sunrise,
            sunset = currentDataPoint.sunset
        )

        // cod holds the minutely entry count, e.g. 60 entries give 60, or 0 when the list is null;
        // the list itself goes in unchanged, nulls included.
        minutelyWeatherForecast = MinutelyWeatherForecast(
            data = cityData,
            cod = oneCallForecast.minutelyList?.size ?: 0,
            weatherList = oneCallForecast.minutelyList
        )

        // Building mDailyWeatherForecast
        val dailyData = (oneCallForecast.dailyList?.filterNotNull() ?: emptyList()).map {
            // Null days are dropped and a null list becomes empty, so dailyData is never null and
            // its size counts only real days.
            ForecastData(
                timestamp = it.dt,
                sunrise = it.sunrise,
                sunset = it.sunset,
                temp = it.tempData,
                feelsLike = it.feelsLikeData,
                pressure = it.pressure,
                humidity = it.humidity,
                weatherList = it.weatherList,
                speed = it.windSpeed,
                degree = it.windDegree,
                cloud = it.clouds,
                uvi = it.uvi,
                rain = it.rain,
                snow = it.snow,
                precipitationProbability = it.precipitationProbability
            )
        }
        // cod again carries the count: a list of 8 with one null entry gives cod 7.
        dailyWeatherForecast = DailyWeatherForecast(
            city = cityData,
            cod = dailyData.size,
            data = dailyData
        )

        // Building mHourlyWeatherForecast
        val hourlyData = (oneCallForecast.hourlyList?.filterNotNull() ?: emptyList()).map {
            // One temperature fills both Main and Temp, so min, max, day and night all equal it.
            // Weather entries are copied field by field, and a null list stays null. Sunrise and
            // sunset pass through toInt(), with null kept as null.
            WeatherData(
                dt = it.timestamp,
                mainData = Main(
                    temp = it.temperature,
                    feelsLike = it.feelsLike,
                    pressure = it.pressure,
                    humidity = it.humidity,
                    tempMin = it.temperature,
                    tempMax = it.temperature
                ),
                tempData = Temp(
                    tempDay = it.temperature,
                    tempMin = it.temperature,
                    tempMax = it.temperature,
                    tempNight = it.temperature
                ),
                pressure = it.pressure,
                humidity = it.humidity,
                weatherList = it.weatherList?.map { c -> Weather(c.conditionId, c.mainInfo, c.moreInfo, c.iconCode) },
                cloudData = Cloud(cloud = it.clouds),
                uvi = it.uvi,
                rainData = it.rainData,
                snowData = it.snowData,
                precipitationProbability = it.precipitationProbability,
                windData = Wind(
                    speed = it.windSpeed,
                    degree = it.windDegree,
                    gust = it.windGust
                ),
                systemData = System(
                    sunrise = it.sunrise?.toInt(),
                    sunset = it.sunset?.toInt()
                )
            )
        }
        // cod is the count of non-null hours; the same cityData instance is shared with the daily
        // and minutely parts.
        hourlyWeatherForecast = HourlyWeatherForecast(
            city = cityData,
            cod = hourlyData.size,
            data = hourlyData
        )

        // Adding airPollution data
        this.airPollutionData = airPollutionData

        // Adding alerts data
        this.alertsResponse = alertsResponse
    }

    /**
     * Lists every part except minutelyWeatherForecast, under m-prefixed labels.
     */
    override fun toString(): String {
        return "OpenWeatherMapResponse{" +
                ", mCurrentWeather=" + currentWeather +
                ", mDailyWeatherForecast=" + dailyWeatherForecast +
                ", mHourlyWeatherForecast=" + hourlyWeatherForecast +
                ", mAirPollutionData=" + airPollutionData +
                ", mAlertsResponse=" + alertsResponse +
                '}'.toString()
    }
}
