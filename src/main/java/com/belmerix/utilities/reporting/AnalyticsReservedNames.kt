/*
 * Holds two fixed lists of names, one of user property names and one of event parameter names.
 * Both are exposed as static fields through @JvmField, so Java code reads them without a getter.
 */
package com.belmerix.utilities.reporting

@Suppress("MayBeConstant", "Unused")
object AnalyticsReservedNames {
    /**
     * Read-only and kept in alphabetical order; a lookup matches only the exact, case-sensitive
     * string.
     */
    @JvmField val reservedUserProperties = listOf(
            "first_open_after_install",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "last_gclid",
            "user_id"
    )

    /**
     * Event parameter names, also alphabetical. A few mix upper and lower case, such as
     * attribution_trackerName, so a lowercased key would not match them.
     */
    @JvmField val reservedEventParams = listOf(
            "account_id",
            "ad_id",
            "ad_objective_name",
            "adgroup_id",
            "adgroup_name",
            "adjust_reftag",
            "app_mode_converted",
            "app_mode_converted_ts",
            "app_mode_enabled",
            "attribution_adgroup",
            "attribution_adid",
            "attribution_creative",
            "attribution_trackerName",
            "attribution_trackerToken",
            "install_begin_timestamp",
            "installer_package_name",
            "is_instagram",
            "layout_categorized",
            "layout_external",
            "network",
            "pcampaignid",
            "publisher_platform",
            "referrer_click_time",
            "referrer_click_timestamp",
            "search_bar_location"
    )
}
