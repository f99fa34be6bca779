/*
 * Models the JSON body of a webcam listing for Gson. The body holds a status string and a result
 * with paging counters and a list of webcams. Each webcam nests image URLs and pixel sizes, a
 * location, player links and page URLs. Gson fills every class field by field through its
 * @SerializedName keys, so a Kotlin property can be renamed freely but the quoted key must match
 * the JSON. Equality is structural in every class except WebCam, which compares by id alone.
 * Properties marked lateinit throw if read before being assigned, and several equals, hashCode and
 * toString methods read them.
 */
package com.belmerix.weather.lib.activity.cam.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
data class WebCamsResponse(

    @SerializedName("status")
    var status: String,

    @SerializedName("result")
    var result: Result
) {
    /**
     * Paging block of the response. When Gson builds this object through its no-argument
     * constructor, the property initialisers give 0 and an empty list for any key missing from the
     * JSON.
     */
    class Result {
        @SerializedName("offset")
        var offset: Int = 0

        @SerializedName("limit")
        var limit: Int = 0

        @SerializedName("total")
        var total: Int = 0

        /**
         * The list is mutable, so callers can add or remove cameras in place. It takes part in
         * equals and hashCode, so changing it while the Result is a key in a hash-based map or set
         * breaks later lookups.
         */
        @SerializedName("webcams")
        var webcams = mutableListOf<WebCam>()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (offset != other.offset) return false
            if (limit != other.limit) return false
            if (total != other.total) return false
            // List equality compares element by element in order. Each element compares through
            // WebCam.equals, which means by id only.
            if (webcams != other.webcams) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier hash. For example, offset 0, limit 10, total 5 and an
            // empty list (hash 1) give ((0*31+10)*31+5)*31+1 = 9766.
            var result = offset
            result = 31 * result + limit
            result = 31 * result + total
            result = 31 * result + webcams.hashCode()
            return result
        }

        override fun toString(): String {
            return "Result(offset=$offset, limit=$limit, total=$total, webcams=$webcams)"
        }
    }

    /**
     * One camera entry. All seven properties are lateinit, so reading one whose key was missing
     * from the JSON throws UninitializedPropertyAccessException.
     */
    class WebCam {
        @SerializedName("id")
        lateinit var id: String

        @SerializedName("status")
        lateinit var status: String

        @SerializedName("title")
        lateinit var title: String

        @SerializedName("image")
        lateinit var image: Image

        @SerializedName("location")
        lateinit var location: Location2

        @SerializedName("player")
        lateinit var player: Player

        @SerializedName("url")
        lateinit var url: Url

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares runtime classes instead of using an is-check, so an instance of a subclass
            // never equals a plain WebCam.
            if (javaClass != other?.javaClass) return false
            other as WebCam
            // Identity is the id alone, so two entries with the same id but different titles or
            // images are equal. hashCode hashes only id to stay consistent with this.
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            // Objects.hash wraps id in an array, so the result is 31 + id.hashCode() and not the
            // bare string hash.
            return Objects.hash(id)
        }

        override fun toString(): String {
            // Reads every lateinit property, so logging a partly filled WebCam throws instead of
            // printing.
            return "WebCam{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", image=" + image +
                ", location=" + location +
                ", player=" + player +
                ", url=" + url +
                '}'
        }

    }

    /**
     * Image data for a snapshot: URL sets for the current and daylight pictures, their pixel
     * sizes, and two Long numbers kept as parsed. Its equals, hashCode and toString read the three
     * lateinit properties, so each throws if any of them is unset.
     */
    class Image {
        @SerializedName("current")
        lateinit var current: Urls

        @SerializedName("daylight")
        lateinit var daylight: Urls

        @SerializedName("sizes")
        lateinit var sizes: Sizes

        @SerializedName("update")
        var update: Long = 0

        @SerializedName("interval")
        var interval: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (current != other.current) return false
            if (daylight != other.daylight) return false
            if (sizes != other.sizes) return false
            if (update != other.update) return false
            if (interval != other.interval) return false

            return true
        }

        override fun hashCode(): Int {
            var result = current.hashCode()
            result = 31 * result + daylight.hashCode()
            result = 31 * result + sizes.hashCode()
            result = 31 * result + update.hashCode()
            result = 31 * result + interval.hashCode()
            return result
        }

        override fun toString(): String {
            return "Image(current=$current, daylight=$daylight, sizes=$sizes, update=$update, interval=$interval)"
        }


    }

    /**
     * Four optional image URLs, one for each size key. Each stays null when its key is absent.
     */
    class Urls {
        @SerializedName("icon")
        var iconUrl: String? = null

        @SerializedName("thumbnail")
        var thumbnailUrl: String? = null

        @SerializedName("preview")
        var previewUrl: String? = null

        @SerializedName("toenail")
        var toenailUrl: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Urls) return false

            if (iconUrl != other.iconUrl) return false
            if (thumbnailUrl != other.thumbnailUrl) return false
            if (previewUrl != other.previewUrl) return false
            if (toenailUrl != other.toenailUrl) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable receiver yields 0 for null, so a Urls with all four
            // URLs null hashes to 0.
            var result = iconUrl.hashCode()
            result = 31 * result + thumbnailUrl.hashCode()
            result = 31 * result + previewUrl.hashCode()
            result = 31 * result + toenailUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "Urls(icon=$iconUrl, thumbnail=$thumbnailUrl, preview=$previewUrl, toenail=$toenailUrl)"
        }


    }

    /**
     * Pixel dimensions of one image size. Both default to 0 when absent.
     */
    class Dimen {
        @SerializedName("width")
        var width: Int = 0

        @SerializedName("height")
        var height: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Dimen) return false

            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        override fun hashCode(): Int {
            // For example, width 400 and height 224 hash to 400*31 + 224 = 12624.
            var result = width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return "Dimen(width=$width, height=$height)"
        }

    }

    /**
     * Dimensions matching the four URL keys of Urls. Each entry is null when its key is absent.
     */
    class Sizes {
        @SerializedName("icon")
        var icon: Dimen? = null

        @SerializedName("thumbnail")
        var thumbnail: Dimen? = null

        @SerializedName("preview")
        var preview: Dimen? = null

        @SerializedName("toenail")
        var toenail: Dimen? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Sizes) return false

            if (icon != other.icon) return false
            if (thumbnail != other.thumbnail) return false
            if (preview != other.preview) return false
            if (toenail != other.toenail) return false

            return true
        }

        override fun hashCode(): Int {
            // Follows the same null-to-0 rule as Urls.hashCode: a missing size adds 0 before the
            // next multiply by 31.
            var result = icon.hashCode()
            result = 31 * result + thumbnail.hashCode()
            result = 31 * result + preview.hashCode()
            result = 31 * result + toenail.hashCode()
            return result
        }

        override fun toString(): String {
            return "Sizes(icon=$icon, thumbnail=$thumbnail, preview=$preview, toenail=$toenail)"
        }

    }

    /**
     * Camera location. The five place strings and timezone are lateinit and must have been set
     * before hashCode, equals or toString is used. Continent, continent code and wikipedia may
     * stay null, and the coordinates default to 0.0.
     */
    class Location2 {
        @SerializedName("city")
        lateinit var city: String

        @SerializedName("region")
        lateinit var region: String

        @SerializedName("region_code")
        lateinit var regionCode: String

        @SerializedName("country")
        lateinit var country: String

        @SerializedName("country_code")
        lateinit var countryCode: String

        @SerializedName("continent")
        var continent: String? = null

        @SerializedName("continent_code")
        var continentCode: String? = null

        @SerializedName("latitude")
        var latitude: Double = 0.toDouble()

        @SerializedName("longitude")
        var longitude: Double = 0.toDouble()

        @SerializedName("timezone")
        lateinit var timezone: String

        @SerializedName("wikipedia")
        var wikipedia: String? = null

        /**
         * Nullable properties are folded in as 0 through the elvis operator. The lateinit ones are
         * read directly and throw when unset.
         */
        override fun hashCode(): Int {
            var result = city.hashCode()
            result = 31 * result + region.hashCode()
            result = 31 * result + regionCode.hashCode()
            result = 31 * result + country.hashCode()
            result = 31 * result + countryCode.hashCode()
            result = 31 * result + (continent?.hashCode() ?: 0)
            result = 31 * result + (continentCode?.hashCode() ?: 0)
            result = 31 * result + latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            result = 31 * result + timezone.hashCode()
            result = 31 * result + (wikipedia?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Location2) return false

            if (city != other.city) return false
            if (region != other.region) return false
            if (regionCode != other.regionCode) return false
            if (country != other.country) return false
            if (countryCode != other.countryCode) return false
            if (continent != other.continent) return false
            if (continentCode != other.continentCode) return false
            // Coordinates compare exactly, so two locations that differ only by rounding are
            // unequal.
            if (latitude != other.latitude) return false
            if (longitude != other.longitude) return false
            if (timezone != other.timezone) return false
            if (wikipedia != other.wikipedia) return false

            return true
        }

        override fun toString(): String {
            // The printed label is Location, not Location2.
            return "Location(city=$city, region=$region, regionCode=$regionCode, country=$country, countryCode=$countryCode, continent=$continent, continentCode=$continentCode, latitude=$latitude, longitude=$longitude, timezone=$timezone, wikipedia=$wikipedia)"
        }
    }

    /**
     * Page links for the camera: Links objects for the current and daylight views plus a single
     * edit link, all optional.
     */
    class Url {
        @SerializedName("current")
        var current: Links? = null

        @SerializedName("daylight")
        var daylight: Links? = null

        @SerializedName("edit")
        var edit: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false

            if (current != other.current) return false
            if (daylight != other.daylight) return false
            if (edit != other.edit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = current?.hashCode() ?: 0
            result = 31 * result + (daylight?.hashCode() ?: 0)
            result = 31 * result + (edit?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Url(current=$current, daylight=$daylight, edit=$edit)"
        }

        /**
         * Desktop and mobile variants of one page link. Either may be null.
         */
        class Links {
            @SerializedName("desktop")
            var desktop: String? = null

            @SerializedName("mobile")
            var mobile: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Links) return false

                if (desktop != other.desktop) return false
                if (mobile != other.mobile) return false

                return true
            }

            override fun hashCode(): Int {
                var result = desktop?.hashCode() ?: 0
                result = 31 * result + (mobile?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Links(desktop=$desktop, mobile=$mobile)"
            }
        }

    }

    /**
     * Player links for five time spans. Each PlayerData is null when its key is missing, and
     * equals compares all five.
     */
    class Player {
        @SerializedName("live")
        var live: PlayerData? = null

        @SerializedName("day")
        var day: PlayerData? = null

        @SerializedName("month")
        var month: PlayerData? = null

        @SerializedName("year")
        var year: PlayerData? = null

        @SerializedName("lifetime")
        var lifetime: PlayerData? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Player) return false

            if (live != other.live) return false
            if (day != other.day) return false
            if (month != other.month) return false
            if (year != other.year) return false
            if (lifetime != other.lifetime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = live?.hashCode() ?: 0
            result = 31 * result + (day?.hashCode() ?: 0)
            result = 31 * result + (month?.hashCode() ?: 0)
            result = 31 * result + (year?.hashCode() ?: 0)
            result = 31 * result + (lifetime?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Player(live=$live, day=$day, month=$month, year=$year, lifetime=$lifetime)"
        }

        /**
         * An availability flag plus link and embed strings. available stays false when its key is
         * absent.
         */
        class PlayerData {
            @SerializedName("available")
            var available: Boolean = false

            @SerializedName("link")
            var link: String? = null

            @SerializedName("embed")
            var embed: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlayerData) return false

                if (available != other.available) return false
                if (link != other.link) return false
                if (embed != other.embed) return false

                return true
            }

            override fun hashCode(): Int {
                // The flag counts as 1 or 0. For example, available with null link and embed gives
                // (1*31+0)*31+0 = 961.
                var result = if (available) 1 else 0
                result = 31 * result + (link?.hashCode() ?: 0)
                result = 31 * result + (embed?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // The printed label is Data, and the flag is shown as isAvailable.
                return "Data(isAvailable=$available, link=$link, embed=$embed)"
            }
        }
    }
}
