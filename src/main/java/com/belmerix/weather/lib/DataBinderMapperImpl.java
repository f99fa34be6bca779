/*
 * Maps this module's data binding layouts to the binding classes that wrap their inflated views,
 * and maps root-view tag strings back to layout keys. A layout key from the R.layout constants is
 * first turned by the static layoutIds table into a local number from 1 to 63. The single-view
 * getDataBinder switches on that number, and the root view's tag must equal the expected
 * "layout/<name>_0" string or an exception is thrown. getLayoutId runs the other way through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies lists
 * mappers from other modules, so keys this class doesn't know yield 0 or null here rather than
 * errors.
 */
package com.belmerix.weather.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.databinding.ActivityHandlerBindingImpl;
import com.belmerix.weather.lib.databinding.AdCardBindingImpl;
import com.belmerix.weather.lib.databinding.AdRecyclerBinding;
import com.belmerix.weather.lib.databinding.AirQualityBinding;
import com.belmerix.weather.lib.databinding.AlertCardBinding;
import com.belmerix.weather.lib.databinding.AlertsBindingImpl;
import com.belmerix.weather.lib.databinding.AppBarBinding;
import com.belmerix.weather.lib.databinding.AppBarListBinding;
import com.belmerix.weather.lib.databinding.AqIndexCardBinding;
import com.belmerix.weather.lib.databinding.AqIndexCardBinding2;
import com.belmerix.weather.lib.databinding.ArticleItemBinding;
import com.belmerix.weather.lib.databinding.CardBindingImpl;
import com.belmerix.weather.lib.databinding.CardCapBinding;
import com.belmerix.weather.lib.databinding.CardCapBindingImpl;
import com.belmerix.weather.lib.databinding.CurrentConditionsBinding;
import com.belmerix.weather.lib.databinding.DailyTempsBindingImpl;
import com.belmerix.weather.lib.databinding.EmptyListBinding;
import com.belmerix.weather.lib.databinding.ForecastCardBinding;
import com.belmerix.weather.lib.databinding.ForecastItemBinding;
import com.belmerix.weather.lib.databinding.ForecastListBinding;
import com.belmerix.weather.lib.databinding.FrameHeightBindingImpl;
import com.belmerix.weather.lib.databinding.HourlyListBinding;
import com.belmerix.weather.lib.databinding.HumidityItemBindingImpl;
import com.belmerix.weather.lib.databinding.IconTextRowBinding;
import com.belmerix.weather.lib.databinding.ForecastSummaryBindingImpl;
import com.belmerix.weather.lib.databinding.ItemLinearPrecipitationBinding;
import com.belmerix.weather.lib.databinding.ListItemBinding;
import com.belmerix.weather.lib.databinding.LocationPreviewBinding2;
import com.belmerix.weather.lib.databinding.TextItemBinding2;
import com.belmerix.weather.lib.databinding.MapBinding;
import com.belmerix.weather.lib.databinding.MapWebViewBinding;
import com.belmerix.weather.lib.databinding.MaterialButtonBinding;
import com.belmerix.weather.lib.databinding.MoonPhaseBindingImpl;
import com.belmerix.weather.lib.databinding.NativeAdBinding;
import com.belmerix.weather.lib.databinding.TemperatureRowsBinding;
import com.belmerix.weather.lib.databinding.NewsRowBinding;
import com.belmerix.weather.lib.databinding.ObservationRowBinding;
import com.belmerix.weather.lib.databinding.PagerScreenBindingImpl;
import com.belmerix.weather.lib.databinding.PrecipitationBinding;
import com.belmerix.weather.lib.databinding.PrecipitationCardBinding;
import com.belmerix.weather.lib.databinding.PressureCardBinding;
import com.belmerix.weather.lib.databinding.RecyclerToolbarLayoutBinding;
import com.belmerix.weather.lib.databinding.SearchListBinding2;
import com.belmerix.weather.lib.databinding.ShareForecastBinding2;
import com.belmerix.weather.lib.databinding.ShareImageBindingImpl;
import com.belmerix.weather.lib.databinding.ShortcutBinding;
import com.belmerix.weather.lib.databinding.ShortcutButtonsBinding;
import com.belmerix.weather.lib.databinding.ShortcutCardBinding;
import com.belmerix.weather.lib.databinding.StormInfoCardsBinding;
import com.belmerix.weather.lib.databinding.StormsContainerBinding;
import com.belmerix.weather.lib.databinding.SunTransitBinding2;
import com.belmerix.weather.lib.databinding.SunTransitBinding3;
import com.belmerix.weather.lib.databinding.TextItemBinding;
import com.belmerix.weather.lib.databinding.TextRowBinding;
import com.belmerix.weather.lib.databinding.ToolbarAppBarBindingImpl;
import com.belmerix.weather.lib.databinding.UvIndexBindingImpl;
import com.belmerix.weather.lib.databinding.UvIndexCardBinding;
import com.belmerix.weather.lib.databinding.VisibilityGaugeBinding;
import com.belmerix.weather.lib.databinding.WeatherIconTextBindingImpl;
import com.belmerix.weather.lib.databinding.WeatherMapsBindingImpl;
import com.belmerix.weather.lib.databinding.WeatherPremiumBinding;
import com.belmerix.weather.lib.databinding.WeatherTitleBinding;
import com.belmerix.weather.lib.databinding.WindCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables here are static and filled in class or nested-class initializers. An instance
 * therefore holds no state of its own, and separate instances give identical answers. The class
 * overrides five methods of DataBinderMapper. The private LAYOUT_ constants never leave the class;
 * they only link layoutIds to the switch blocks in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 63 with no gaps and no repeats. 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats any value not above 0
   * as a layout this class does not own. A new layout needs four things: a fresh number here, a
   * put into layoutIds, a case in the matching switch block and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAIRQUALITYDEFINITIONS = 1;
  private static final int LAYOUT_ACTIVITYAPPWIDGETSPREVIEW = 2;
  private static final int LAYOUT_ACTIVITYCUSTOMCONTENT = 3;
  private static final int LAYOUT_ACTIVITYDEVELOPEROPTIONS = 4;
  private static final int LAYOUT_ACTIVITYDEVELOPEROPTIONSITEM = 5;
  private static final int LAYOUT_ACTIVITYLOCATIONPREVIEW = 6;
  private static final int LAYOUT_ACTIVITYMANAGELOCATIONS = 7;
  private static final int LAYOUT_ACTIVITYWEATHERALERTS = 8;
  private static final int LAYOUT_ACTIVITYWEATHERMAPS = 9;
  private static final int LAYOUT_ACTIVITYWEATHERNEWS = 10;
  private static final int LAYOUT_ACTIVITYWEATHERPREMIUM = 11;
  private static final int LAYOUT_ACTIVITYWEATHERSTORM = 12;
  private static final int LAYOUT_ACTIVITYWEATHERSTORMS = 13;
  private static final int LAYOUT_ACTIVITYWEEKLYFORECAST = 14;
  private static final int LAYOUT_BOTTOMSHEETSHAREFORECAST = 15;
  private static final int LAYOUT_FRAGMENTDEFAULTMAP = 16;
  private static final int LAYOUT_FRAGMENTWEATHERSTORMS = 17;
  private static final int LAYOUT_FRAGMENTWEBCAMS = 18;
  private static final int LAYOUT_ITEMBUTTON = 19;
  private static final int LAYOUT_ITEMFORECASTLOCATION = 20;
  private static final int LAYOUT_ITEMFORECASTPREVIEW = 21;
  private static final int LAYOUT_ITEMGRIDALERTS = 22;
  private static final int LAYOUT_ITEMGRIDAQINDEX = 23;
  private static final int LAYOUT_ITEMGRIDCLOUDINESS = 24;
  private static final int LAYOUT_ITEMGRIDHUMIDITY = 25;
  private static final int LAYOUT_ITEMGRIDPRECIPITATION = 26;
  private static final int LAYOUT_ITEMGRIDPRESSURE = 27;
  private static final int LAYOUT_ITEMGRIDSUNSET = 28;
  private static final int LAYOUT_ITEMGRIDUVINDEX = 29;
  private static final int LAYOUT_ITEMGRIDVISIBILITY = 30;
  private static final int LAYOUT_ITEMGRIDWIND = 31;
  private static final int LAYOUT_ITEMLINEARAQINDEX = 32;
  private static final int LAYOUT_ITEMLINEARCARDCAPBOTTOM = 33;
  private static final int LAYOUT_ITEMLINEARCARDCAPTOP = 34;
  private static final int LAYOUT_ITEMLINEARDAILYFORECASTITEM = 35;
  private static final int LAYOUT_ITEMLINEARDETAILSGRID = 36;
  private static final int LAYOUT_ITEMLINEAREXTENDEDFORECAST = 37;
  private static final int LAYOUT_ITEMLINEARHEADERMAIN = 38;
  private static final int LAYOUT_ITEMLINEARHEADERPREVIEW = 39;
  private static final int LAYOUT_ITEMLINEARHOURLYFORECAST = 40;
  private static final int LAYOUT_ITEMLINEARHOURLYFORECASTITEM = 41;
  private static final int LAYOUT_ITEMLINEARHUMIDITY = 42;
  private static final int LAYOUT_ITEMLINEARLIVEMAPS = 43;
  private static final int LAYOUT_ITEMLINEARMANAGELOCATIONSHEADER = 44;
  private static final int LAYOUT_ITEMLINEARMOONDETAILS = 45;
  private static final int LAYOUT_ITEMLINEARNATIVEADLARGE = 46;
  private static final int LAYOUT_ITEMLINEARNATIVEADSMALL = 47;
  private static final int LAYOUT_ITEMLINEARNEWSARTICLE = 48;
  private static final int LAYOUT_ITEMLINEARNEWSARTICLEFIRST = 49;
  /**
   * 50 is the highest number the first switch in getDataBinder handles. Numbers from 51 upward are
   * reached only through the block guarded by the greater-than-50 check, so renumbering a layout
   * across this boundary means moving its case as well.
   */
  private static final int LAYOUT_ITEMLINEARNEWSPROMO = 50;
  private static final int LAYOUT_ITEMLINEARPRECIPITATION = 51;
  private static final int LAYOUT_ITEMLINEARSHORTCUTBUTTONS = 52;
  private static final int LAYOUT_ITEMLINEARSHORTCUTBUTTONSITEM = 53;
  private static final int LAYOUT_ITEMLINEARSTORM = 54;
  private static final int LAYOUT_ITEMLINEARSTORMINFO = 55;
  private static final int LAYOUT_ITEMLINEARSTORMSSAMPLE = 56;
  private static final int LAYOUT_ITEMLINEARSTORMSSAMPLEITEM = 57;
  private static final int LAYOUT_ITEMLINEARSUNDETAILS = 58;
  private static final int LAYOUT_ITEMLINEARUVINDEX = 59;
  private static final int LAYOUT_ITEMSPACER = 60;
  private static final int LAYOUT_ITEMTITLELARGE = 61;
  private static final int LAYOUT_ITEMTITLESMALL = 62;
  /**
   * 63 is both the last local number and the count of layouts, which matches the initial
   * capacities given to layoutIds and InnerLayoutIdLookup.sKeys. Those capacities only size the
   * initial storage and do not cap how many entries can be added.
   */
  private static final int LAYOUT_NATIVEADCONTAINERITEM = 63;

  /**
   * Keys are the R.layout constants that callers pass to getDataBinder as layoutId, and values are
   * the local LAYOUT_ numbers. Because the table is static and filled in the static block below,
   * it is complete before any method of this class can run.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(63);

  static {
    // Each layout is put once and paired with the constant of the matching name, in the same
    // alphabetical order as the constants. For example, the activity_air_quality_definitions key
    // maps to 1, so getDataBinder enters its first case for that layout. If two puts shared a key,
    // the later one would replace the earlier without any error.
    layoutIds.put(R.layout.activity_air_quality_definitions, LAYOUT_ACTIVITYAIRQUALITYDEFINITIONS);
    layoutIds.put(R.layout.activity_appwidgets_preview, LAYOUT_ACTIVITYAPPWIDGETSPREVIEW);
    layoutIds.put(R.layout.activity_custom_content, LAYOUT_ACTIVITYCUSTOMCONTENT);
    layoutIds.put(R.layout.activity_developer_options, LAYOUT_ACTIVITYDEVELOPEROPTIONS);
    layoutIds.put(R.layout.activity_developer_options_item, LAYOUT_ACTIVITYDEVELOPEROPTIONSITEM);
    layoutIds.put(R.layout.activity_location_preview, LAYOUT_ACTIVITYLOCATIONPREVIEW);
    layoutIds.put(R.layout.activity_manage_locations, LAYOUT_ACTIVITYMANAGELOCATIONS);
    layoutIds.put(R.layout.activity_weather_alerts, LAYOUT_ACTIVITYWEATHERALERTS);
    layoutIds.put(R.layout.activity_weather_maps, LAYOUT_ACTIVITYWEATHERMAPS);
    layoutIds.put(R.layout.activity_weather_news, LAYOUT_ACTIVITYWEATHERNEWS);
    layoutIds.put(R.layout.activity_weather_premium, LAYOUT_ACTIVITYWEATHERPREMIUM);
    layoutIds.put(R.layout.activity_weather_storm, LAYOUT_ACTIVITYWEATHERSTORM);
    layoutIds.put(R.layout.activity_weather_storms, LAYOUT_ACTIVITYWEATHERSTORMS);
    layoutIds.put(R.layout.activity_weekly_forecast, LAYOUT_ACTIVITYWEEKLYFORECAST);
    // Activity, bottom sheet, fragment and list item layouts all share this one table. Nothing in
    // the mapping tells them apart; each is matched by its key alone.
    layoutIds.put(R.layout.bottom_sheet_share_forecast, LAYOUT_BOTTOMSHEETSHAREFORECAST);
    layoutIds.put(R.layout.fragment_default_map, LAYOUT_FRAGMENTDEFAULTMAP);
    layoutIds.put(R.layout.fragment_weather_storms, LAYOUT_FRAGMENTWEATHERSTORMS);
    layoutIds.put(R.layout.fragment_web_cams, LAYOUT_FRAGMENTWEBCAMS);
    layoutIds.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    layoutIds.put(R.layout.item_forecast_location, LAYOUT_ITEMFORECASTLOCATION);
    layoutIds.put(R.layout.item_forecast_preview, LAYOUT_ITEMFORECASTPREVIEW);
    layoutIds.put(R.layout.item_grid_alerts, LAYOUT_ITEMGRIDALERTS);
    layoutIds.put(R.layout.item_grid_aq_index, LAYOUT_ITEMGRIDAQINDEX);
    layoutIds.put(R.layout.item_grid_cloudiness, LAYOUT_ITEMGRIDCLOUDINESS);
    layoutIds.put(R.layout.item_grid_humidity, LAYOUT_ITEMGRIDHUMIDITY);
    layoutIds.put(R.layout.item_grid_precipitation, LAYOUT_ITEMGRIDPRECIPITATION);
    layoutIds.put(R.layout.item_grid_pressure, LAYOUT_ITEMGRIDPRESSURE);
    layoutIds.put(R.layout.item_grid_sunset, LAYOUT_ITEMGRIDSUNSET);
    layoutIds.put(R.layout.item_grid_uv_index, LAYOUT_ITEMGRIDUVINDEX);
    layoutIds.put(R.layout.item_grid_visibility, LAYOUT_ITEMGRIDVISIBILITY);
    layoutIds.put(R.layout.item_grid_wind, LAYOUT_ITEMGRIDWIND);
    layoutIds.put(R.layout.item_linear_aq_index, LAYOUT_ITEMLINEARAQINDEX);
    layoutIds.put(R.layout.item_linear_card_cap_bottom, LAYOUT_ITEMLINEARCARDCAPBOTTOM);
    layoutIds.put(R.layout.item_linear_card_cap_top, LAYOUT_ITEMLINEARCARDCAPTOP);
    layoutIds.put(R.layout.item_linear_daily_forecast_item, LAYOUT_ITEMLINEARDAILYFORECASTITEM);
    layoutIds.put(R.layout.item_linear_details_grid, LAYOUT_ITEMLINEARDETAILSGRID);
    layoutIds.put(R.layout.item_linear_extended_forecast, LAYOUT_ITEMLINEAREXTENDEDFORECAST);
    layoutIds.put(R.layout.item_linear_header_main, LAYOUT_ITEMLINEARHEADERMAIN);
    layoutIds.put(R.layout.item_linear_header_preview, LAYOUT_ITEMLINEARHEADERPREVIEW);
    layoutIds.put(R.layout.item_linear_hourly_forecast, LAYOUT_ITEMLINEARHOURLYFORECAST);
    layoutIds.put(R.layout.item_linear_hourly_forecast_item, LAYOUT_ITEMLINEARHOURLYFORECASTITEM);
    layoutIds.put(R.layout.item_linear_humidity, LAYOUT_ITEMLINEARHUMIDITY);
    layoutIds.put(R.layout.item_linear_live_maps, LAYOUT_ITEMLINEARLIVEMAPS);
    layoutIds.put(R.layout.item_linear_manage_locations_header, LAYOUT_ITEMLINEARMANAGELOCATIONSHEADER);
    layoutIds.put(R.layout.item_linear_moon_details, LAYOUT_ITEMLINEARMOONDETAILS);
    layoutIds.put(R.layout.item_linear_native_ad_large, LAYOUT_ITEMLINEARNATIVEADLARGE);
    layoutIds.put(R.layout.item_linear_native_ad_small, LAYOUT_ITEMLINEARNATIVEADSMALL);
    layoutIds.put(R.layout.item_linear_news_article, LAYOUT_ITEMLINEARNEWSARTICLE);
    layoutIds.put(R.layout.item_linear_news_article_first, LAYOUT_ITEMLINEARNEWSARTICLEFIRST);
    layoutIds.put(R.layout.item_linear_news_promo, LAYOUT_ITEMLINEARNEWSPROMO);
    layoutIds.put(R.layout.item_linear_precipitation, LAYOUT_ITEMLINEARPRECIPITATION);
    layoutIds.put(R.layout.item_linear_shortcut_buttons, LAYOUT_ITEMLINEARSHORTCUTBUTTONS);
    layoutIds.put(R.layout.item_linear_shortcut_buttons_item, LAYOUT_ITEMLINEARSHORTCUTBUTTONSITEM);
    layoutIds.put(R.layout.item_linear_storm, LAYOUT_ITEMLINEARSTORM);
    layoutIds.put(R.layout.item_linear_storm_info, LAYOUT_ITEMLINEARSTORMINFO);
    layoutIds.put(R.layout.item_linear_storms_sample, LAYOUT_ITEMLINEARSTORMSSAMPLE);
    layoutIds.put(R.layout.item_linear_storms_sample_item, LAYOUT_ITEMLINEARSTORMSSAMPLEITEM);
    layoutIds.put(R.layout.item_linear_sun_details, LAYOUT_ITEMLINEARSUNDETAILS);
    layoutIds.put(R.layout.item_linear_uv_index, LAYOUT_ITEMLINEARUVINDEX);
    layoutIds.put(R.layout.item_spacer, LAYOUT_ITEMSPACER);
    layoutIds.put(R.layout.item_title_large, LAYOUT_ITEMTITLELARGE);
    layoutIds.put(R.layout.item_title_small, LAYOUT_ITEMTITLESMALL);
    // The last put pairs native_ad_container_item with 63, the highest local number, which only
    // the second switch in getDataBinder handles.
    layoutIds.put(R.layout.native_ad_container_item, LAYOUT_NATIVEADCONTAINERITEM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The first entry comes from the androidx data binding library itself. The other five are
    // named by full package, so their identically named DataBinderMapperImpl classes don't clash
    // with this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
    result.add(new com.belmerix.spoco.lib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown key gives 0, the default of SparseIntArray.get. A layout owned by one of the
    // dependency mappers therefore skips everything below and reaches the null return at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the key is known to belong here, so this method never requires
      // a tag on roots from other modules' layouts.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with RuntimeException, before any case is
      // tried. A tag that is present but different fails later with IllegalArgumentException, so
      // the exception type tells the two mistakes apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Handles local numbers 1 to 50. Every case either returns a new binding or throws, so no
      // case falls through to the next one. Control leaves this switch without a result only when
      // the number is above 50.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAIRQUALITYDEFINITIONS: {
          // The expected tag is "layout/", then the layout name, then "_0". Calling equals on the
          // literal, rather than on the tag, lets a tag of any type be compared. A non-String tag,
          // or a String with another suffix such as "_1", fails the test and reaches the throw
          // below instead of causing a cast error.
          if ("layout/activity_air_quality_definitions_0".equals(tag)) {
            return new AirQualityBinding(component, view);
          }
          // The message names the layout and appends the tag actually received, converted with its
          // toString by string concatenation. A wrongly tagged or wrongly inflated view can then
          // be identified from the exception alone.
          throw new IllegalArgumentException("The tag for activity_air_quality_definitions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPWIDGETSPREVIEW: {
          if ("layout/activity_appwidgets_preview_0".equals(tag)) {
            // Layout names and binding class names differ throughout; activity_appwidgets_preview,
            // for instance, yields AppBarBinding. The pairing in each case is the only link
            // between a layout and its binding type. Callers that cast the returned
            // ViewDataBinding must use the class named here, not one guessed from the layout name.
            return new AppBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appwidgets_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMCONTENT: {
          if ("layout/activity_custom_content_0".equals(tag)) {
            return new RecyclerToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVELOPEROPTIONS: {
          if ("layout/activity_developer_options_0".equals(tag)) {
            return new AppBarListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_developer_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVELOPEROPTIONSITEM: {
          if ("layout/activity_developer_options_item_0".equals(tag)) {
            // activity_developer_options_item yields TextItemBinding, while
            // item_linear_manage_locations_header (number 44) yields the separate class
            // TextItemBinding2. A cast that suits one layout fails for the other.
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_developer_options_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONPREVIEW: {
          if ("layout/activity_location_preview_0".equals(tag)) {
            return new LocationPreviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGELOCATIONS: {
          if ("layout/activity_manage_locations_0".equals(tag)) {
            return new SearchListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_locations is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERALERTS: {
          if ("layout/activity_weather_alerts_0".equals(tag)) {
            return new AlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERMAPS: {
          if ("layout/activity_weather_maps_0".equals(tag)) {
            return new WeatherMapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERNEWS: {
          if ("layout/activity_weather_news_0".equals(tag)) {
            return new ForecastListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERPREMIUM: {
          if ("layout/activity_weather_premium_0".equals(tag)) {
            return new WeatherPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERSTORM: {
          if ("layout/activity_weather_storm_0".equals(tag)) {
            return new ToolbarAppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_storm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERSTORMS: {
          if ("layout/activity_weather_storms_0".equals(tag)) {
            return new PagerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_storms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEEKLYFORECAST: {
          if ("layout/activity_weekly_forecast_0".equals(tag)) {
            return new AdRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weekly_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSHAREFORECAST: {
          if ("layout/bottom_sheet_share_forecast_0".equals(tag)) {
            return new ShareForecastBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_share_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEFAULTMAP: {
          if ("layout/fragment_default_map_0".equals(tag)) {
            return new MapWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_default_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHERSTORMS: {
          if ("layout/fragment_weather_storms_0".equals(tag)) {
            return new EmptyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_storms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBCAMS: {
          if ("layout/fragment_web_cams_0".equals(tag)) {
            return new MapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_cams is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
          if ("layout/item_button_0".equals(tag)) {
            return new MaterialButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORECASTLOCATION: {
          if ("layout/item_forecast_location_0".equals(tag)) {
            return new ForecastCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forecast_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFORECASTPREVIEW: {
          if ("layout/item_forecast_preview_0".equals(tag)) {
            return new ShareImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forecast_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDALERTS: {
          if ("layout/item_grid_alerts_0".equals(tag)) {
            return new AlertCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_alerts is invalid. Received: " + tag);
        }
        // The grid and linear air-quality layouts use different classes: AqIndexCardBinding2 here
        // and AqIndexCardBinding for number 32. Their bindings are not interchangeable when cast.
        case  LAYOUT_ITEMGRIDAQINDEX: {
          if ("layout/item_grid_aq_index_0".equals(tag)) {
            return new AqIndexCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_aq_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDCLOUDINESS: {
          if ("layout/item_grid_cloudiness_0".equals(tag)) {
            return new WeatherIconTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_cloudiness is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDHUMIDITY: {
          if ("layout/item_grid_humidity_0".equals(tag)) {
            return new HumidityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_humidity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDPRECIPITATION: {
          if ("layout/item_grid_precipitation_0".equals(tag)) {
            return new PrecipitationCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_precipitation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDPRESSURE: {
          if ("layout/item_grid_pressure_0".equals(tag)) {
            return new PressureCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_pressure is invalid. Received: " + tag);
        }
        // The sunset grid item yields SunTransitBinding2, while item_linear_sun_details (number
        // 58) yields SunTransitBinding3. The two are distinct classes even though both layouts
        // show sun data.
        case  LAYOUT_ITEMGRIDSUNSET: {
          if ("layout/item_grid_sunset_0".equals(tag)) {
            return new SunTransitBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_sunset is invalid. Received: " + tag);
        }
        // The UV grid item yields UvIndexCardBinding, while item_linear_uv_index (number 59)
        // yields UvIndexBindingImpl. Each layout must be matched to its own class.
        case  LAYOUT_ITEMGRIDUVINDEX: {
          if ("layout/item_grid_uv_index_0".equals(tag)) {
            return new UvIndexCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_uv_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDVISIBILITY: {
          if ("layout/item_grid_visibility_0".equals(tag)) {
            return new VisibilityGaugeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_visibility is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDWIND: {
          if ("layout/item_grid_wind_0".equals(tag)) {
            return new WindCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_wind is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARAQINDEX: {
          if ("layout/item_linear_aq_index_0".equals(tag)) {
            return new AqIndexCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_aq_index is invalid. Received: " + tag);
        }
        // The two card caps get distinct classes: CardCapBinding for the bottom cap here, and
        // CardCapBindingImpl for the top cap in the next case. A caller casting the result must
        // match the cap layout it inflated.
        case  LAYOUT_ITEMLINEARCARDCAPBOTTOM: {
          if ("layout/item_linear_card_cap_bottom_0".equals(tag)) {
            return new CardCapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_card_cap_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARCARDCAPTOP: {
          if ("layout/item_linear_card_cap_top_0".equals(tag)) {
            return new CardCapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_card_cap_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARDAILYFORECASTITEM: {
          if ("layout/item_linear_daily_forecast_item_0".equals(tag)) {
            return new CurrentConditionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_daily_forecast_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARDETAILSGRID: {
          if ("layout/item_linear_details_grid_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_details_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEAREXTENDEDFORECAST: {
          if ("layout/item_linear_extended_forecast_0".equals(tag)) {
            return new DailyTempsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_extended_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHEADERMAIN: {
          if ("layout/item_linear_header_main_0".equals(tag)) {
            return new ForecastSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHEADERPREVIEW: {
          if ("layout/item_linear_header_preview_0".equals(tag)) {
            return new TemperatureRowsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_header_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHOURLYFORECAST: {
          if ("layout/item_linear_hourly_forecast_0".equals(tag)) {
            return new HourlyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_hourly_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHOURLYFORECASTITEM: {
          if ("layout/item_linear_hourly_forecast_item_0".equals(tag)) {
            // item_linear_hourly_forecast_item yields PrecipitationBinding.
            // item_linear_precipitation (number 51) yields ItemLinearPrecipitationBinding instead,
            // so the class names don't show which layout produced them.
            return new PrecipitationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_hourly_forecast_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARHUMIDITY: {
          if ("layout/item_linear_humidity_0".equals(tag)) {
            return new ObservationRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_humidity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARLIVEMAPS: {
          if ("layout/item_linear_live_maps_0".equals(tag)) {
            return new ShortcutCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_live_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARMANAGELOCATIONSHEADER: {
          if ("layout/item_linear_manage_locations_header_0".equals(tag)) {
            return new TextItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_manage_locations_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARMOONDETAILS: {
          if ("layout/item_linear_moon_details_0".equals(tag)) {
            return new MoonPhaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_moon_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNATIVEADLARGE: {
          if ("layout/item_linear_native_ad_large_0".equals(tag)) {
            return new NativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_native_ad_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNATIVEADSMALL: {
          if ("layout/item_linear_native_ad_small_0".equals(tag)) {
            return new AdCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_native_ad_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNEWSARTICLE: {
          if ("layout/item_linear_news_article_0".equals(tag)) {
            return new ArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_news_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNEWSARTICLEFIRST: {
          if ("layout/item_linear_news_article_first_0".equals(tag)) {
            return new NewsRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_news_article_first is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEARNEWSPROMO: {
          if ("layout/item_linear_news_promo_0".equals(tag)) {
            return new ActivityHandlerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_linear_news_promo is invalid. Received: " + tag);
        }
      }
      // Layout ids above 50 are handled in a second block.
      if(localizedLayoutId > 50) {
        // Handles local numbers 51 to 63. As in the first block, each case returns or throws, so
        // control leaves this switch without a result only for a number the static initializer of
        // layoutIds never puts.
        switch(localizedLayoutId) {
          case  LAYOUT_ITEMLINEARPRECIPITATION: {
            if ("layout/item_linear_precipitation_0".equals(tag)) {
              return new ItemLinearPrecipitationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_precipitation is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARSHORTCUTBUTTONS: {
            if ("layout/item_linear_shortcut_buttons_0".equals(tag)) {
              return new ShortcutButtonsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_shortcut_buttons is invalid. Received: " + tag);
          }
          // The shortcut-buttons layout and its per-item layout map to two different classes:
          // ShortcutButtonsBinding for number 52 and ShortcutBinding for number 53. The storms
          // sample and its item, numbers 56 and 57, are split the same way.
          case  LAYOUT_ITEMLINEARSHORTCUTBUTTONSITEM: {
            if ("layout/item_linear_shortcut_buttons_item_0".equals(tag)) {
              return new ShortcutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_shortcut_buttons_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARSTORM: {
            if ("layout/item_linear_storm_0".equals(tag)) {
              return new StormInfoCardsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_storm is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARSTORMINFO: {
            if ("layout/item_linear_storm_info_0".equals(tag)) {
              return new IconTextRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_storm_info is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARSTORMSSAMPLE: {
            if ("layout/item_linear_storms_sample_0".equals(tag)) {
              return new StormsContainerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_storms_sample is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARSTORMSSAMPLEITEM: {
            if ("layout/item_linear_storms_sample_item_0".equals(tag)) {
              return new ForecastItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_storms_sample_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARSUNDETAILS: {
            if ("layout/item_linear_sun_details_0".equals(tag)) {
              return new SunTransitBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_sun_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINEARUVINDEX: {
            if ("layout/item_linear_uv_index_0".equals(tag)) {
              return new UvIndexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_linear_uv_index is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSPACER: {
            if ("layout/item_spacer_0".equals(tag)) {
              return new FrameHeightBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_spacer is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTITLELARGE: {
            if ("layout/item_title_large_0".equals(tag)) {
              return new WeatherTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_title_large is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTITLESMALL: {
            if ("layout/item_title_small_0".equals(tag)) {
              return new TextRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_title_small is invalid. Received: " + tag);
          }
          // Number 63 is the last case. Any layout added after it needs its own number above 63
          // and a case in this block, because the first block stops at 50.
          case  LAYOUT_NATIVEADCONTAINERITEM: {
            if ("layout/native_ad_container_item_0".equals(tag)) {
              return new CardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for native_ad_container_item is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only when layoutIds had no entry for layoutId, since every case from 1 to 63 returns
    // or throws. Returning null instead of throwing lets the caller treat the key as belonging to
    // another mapper.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 immediately, the same answer given for any tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map stores boxed Integer values, so a miss returns null. That null is turned into 0
    // here, before unboxing, which would otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view form. A result of 0 means the key is not in this
    // class's table, and the tag check is skipped.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Ten entries keyed from 0 to 9 with no gaps, matching the capacity of 10. After "_all" at 0,
   * the names follow in alphabetical order, with each key one more than the last.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "adapter");
      sKeys.put(3, "callbacks");
      sKeys.put(4, "emptyText");
      sKeys.put(5, "listItemCallbacks");
      sKeys.put(6, "listItemData");
      sKeys.put(7, "listItemPosition");
      sKeys.put(8, "listener");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Holds one entry per layout, 63 in all. Keys are the exact tag strings that getDataBinder
   * compares against, and values are the same R.layout constants used as keys in layoutIds. The
   * three tables must stay consistent: a layout listed here but missing from layoutIds would get a
   * key from getLayoutId that getDataBinder then answers with null.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Every key is "layout/" plus the layout name plus "_0". For instance,
      // "layout/item_button_0" maps to R.layout.item_button, which layoutIds turns into 19, and
      // getDataBinder turns 19 into a MaterialButtonBinding when the root tag matches.
      sKeys.put("layout/activity_air_quality_definitions_0", R.layout.activity_air_quality_definitions);
      sKeys.put("layout/activity_appwidgets_preview_0", R.layout.activity_appwidgets_preview);
      sKeys.put("layout/activity_custom_content_0", R.layout.activity_custom_content);
      sKeys.put("layout/activity_developer_options_0", R.layout.activity_developer_options);
      sKeys.put("layout/activity_developer_options_item_0", R.layout.activity_developer_options_item);
      sKeys.put("layout/activity_location_preview_0", R.layout.activity_location_preview);
      sKeys.put("layout/activity_manage_locations_0", R.layout.activity_manage_locations);
      sKeys.put("layout/activity_weather_alerts_0", R.layout.activity_weather_alerts);
      sKeys.put("layout/activity_weather_maps_0", R.layout.activity_weather_maps);
      sKeys.put("layout/activity_weather_news_0", R.layout.activity_weather_news);
      sKeys.put("layout/activity_weather_premium_0", R.layout.activity_weather_premium);
      sKeys.put("layout/activity_weather_storm_0", R.layout.activity_weather_storm);
      sKeys.put("layout/activity_weather_storms_0", R.layout.activity_weather_storms);
      sKeys.put("layout/activity_weekly_forecast_0", R.layout.activity_weekly_forecast);
      sKeys.put("layout/bottom_sheet_share_forecast_0", R.layout.bottom_sheet_share_forecast);
      sKeys.put("layout/fragment_default_map_0", R.layout.fragment_default_map);
      sKeys.put("layout/fragment_weather_storms_0", R.layout.fragment_weather_storms);
      sKeys.put("layout/fragment_web_cams_0", R.layout.fragment_web_cams);
      sKeys.put("layout/item_button_0", R.layout.item_button);
      sKeys.put("layout/item_forecast_location_0", R.layout.item_forecast_location);
      sKeys.put("layout/item_forecast_preview_0", R.layout.item_forecast_preview);
      sKeys.put("layout/item_grid_alerts_0", R.layout.item_grid_alerts);
      sKeys.put("layout/item_grid_aq_index_0", R.layout.item_grid_aq_index);
      sKeys.put("layout/item_grid_cloudiness_0", R.layout.item_grid_cloudiness);
      sKeys.put("layout/item_grid_humidity_0", R.layout.item_grid_humidity);
      sKeys.put("layout/item_grid_precipitation_0", R.layout.item_grid_precipitation);
      sKeys.put("layout/item_grid_pressure_0", R.layout.item_grid_pressure);
      sKeys.put("layout/item_grid_sunset_0", R.layout.item_grid_sunset);
      sKeys.put("layout/item_grid_uv_index_0", R.layout.item_grid_uv_index);
      sKeys.put("layout/item_grid_visibility_0", R.layout.item_grid_visibility);
      sKeys.put("layout/item_grid_wind_0", R.layout.item_grid_wind);
      sKeys.put("layout/item_linear_aq_index_0", R.layout.item_linear_aq_index);
      sKeys.put("layout/item_linear_card_cap_bottom_0", R.layout.item_linear_card_cap_bottom);
      sKeys.put("layout/item_linear_card_cap_top_0", R.layout.item_linear_card_cap_top);
      sKeys.put("layout/item_linear_daily_forecast_item_0", R.layout.item_linear_daily_forecast_item);
      sKeys.put("layout/item_linear_details_grid_0", R.layout.item_linear_details_grid);
      sKeys.put("layout/item_linear_extended_forecast_0", R.layout.item_linear_extended_forecast);
      sKeys.put("layout/item_linear_header_main_0", R.layout.item_linear_header_main);
      sKeys.put("layout/item_linear_header_preview_0", R.layout.item_linear_header_preview);
      sKeys.put("layout/item_linear_hourly_forecast_0", R.layout.item_linear_hourly_forecast);
      sKeys.put("layout/item_linear_hourly_forecast_item_0", R.layout.item_linear_hourly_forecast_item);
      sKeys.put("layout/item_linear_humidity_0", R.layout.item_linear_humidity);
      sKeys.put("layout/item_linear_live_maps_0", R.layout.item_linear_live_maps);
      sKeys.put("layout/item_linear_manage_locations_header_0", R.layout.item_linear_manage_locations_header);
      sKeys.put("layout/item_linear_moon_details_0", R.layout.item_linear_moon_details);
      sKeys.put("layout/item_linear_native_ad_large_0", R.layout.item_linear_native_ad_large);
      sKeys.put("layout/item_linear_native_ad_small_0", R.layout.item_linear_native_ad_small);
      sKeys.put("layout/item_linear_news_article_0", R.layout.item_linear_news_article);
      sKeys.put("layout/item_linear_news_article_first_0", R.layout.item_linear_news_article_first);
      sKeys.put("layout/item_linear_news_promo_0", R.layout.item_linear_news_promo);
      sKeys.put("layout/item_linear_precipitation_0", R.layout.item_linear_precipitation);
      sKeys.put("layout/item_linear_shortcut_buttons_0", R.layout.item_linear_shortcut_buttons);
      sKeys.put("layout/item_linear_shortcut_buttons_item_0", R.layout.item_linear_shortcut_buttons_item);
      sKeys.put("layout/item_linear_storm_0", R.layout.item_linear_storm);
      sKeys.put("layout/item_linear_storm_info_0", R.layout.item_linear_storm_info);
      sKeys.put("layout/item_linear_storms_sample_0", R.layout.item_linear_storms_sample);
      sKeys.put("layout/item_linear_storms_sample_item_0", R.layout.item_linear_storms_sample_item);
      sKeys.put("layout/item_linear_sun_details_0", R.layout.item_linear_sun_details);
      sKeys.put("layout/item_linear_uv_index_0", R.layout.item_linear_uv_index);
      sKeys.put("layout/item_spacer_0", R.layout.item_spacer);
      sKeys.put("layout/item_title_large_0", R.layout.item_title_large);
      sKeys.put("layout/item_title_small_0", R.layout.item_title_small);
      // Last of the 63 entries. It mirrors the final put in layoutIds and the last case of the
      // second switch in getDataBinder.
      sKeys.put("layout/native_ad_container_item_0", R.layout.native_ad_container_item);
    }
  }
}
