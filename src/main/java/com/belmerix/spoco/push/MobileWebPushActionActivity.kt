/*
 * Handles a tap on a push notification. When the intent has the click action and carries a
 * message, it starts a back stack with the article list at the bottom and, on top of it, either
 * the in-app article screen or a Custom Tab showing the article URL. It then logs the click
 * through b_2.P. The activity finishes in every case, so it never shows a screen of its own.
 */
package com.belmerix.spoco.push

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import com.belmerix.launcher3.util.ColorUtil
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity

class MobileWebPushActionActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if(intent?.action == "com.belmerix.spoco.fcm.action.CLICK") {
			intent?.let {
				val message: MobileWebPushMessage? = it.getParcelableExtra("message")
				message?.let { m ->
					TaskStackBuilder.create(this).apply {
						// The list goes in first, so pressing Back from the article returns to the
						// list instead of leaving the app.
						addNextIntent(Intent(this@MobileWebPushActionActivity, MobileWebArticlesActivity::class.java))
						// A target of "internal" with an articleId that is null or 0 still falls
						// through to the Custom Tab.
						if(m.target == "internal" && (m.articleId ?: 0) > 0) {
							val articleId = m.articleId!!.toInt()
							val imageSpaceId = getString(R.string.native_banner_mobile_web_push_article)
							val bannerAd = MobileWebArticleActivity.AdsConfig.NativeAdConfig(imageSpaceId, true)
							val contentSpaceId = getString(R.string.native_mobile_web_push_article)
							val contentAd = MobileWebArticleActivity.AdsConfig.NativeAdConfig(contentSpaceId, false)
							val adsConfig = MobileWebArticleActivity.AdsConfig(
								screenName = "mw_article_push",
								screenClass = "ad_native_loaded_mw_push",
								screenTitle = "ad_native_failed_mw_push",
								screenOrigin = "ad_native_clicked_mw_push",
								screenSource = "ad_native_impression_mw_push",
								featuredAdConfig = bannerAd,
								secondaryAdConfig = contentAd,
							)
							Intent(this@MobileWebPushActionActivity, MobileWebArticleActivity::class.java)
								.putExtra("start_from", "push")
								.putExtra("article_id", articleId)
								.putExtra("article_slug", null as String?)
								.putExtra("ads_config", adsConfig)
						} else {
							CustomTabsIntent.Builder()
								.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
								.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder()
									.setToolbarColor(ColorUtil.getToolbarColor(this@MobileWebPushActionActivity))
									.setNavigationBarColor(ColorUtil.getToolbarColor(this@MobileWebPushActionActivity))
									.build())
								.setShowTitle(true)
								.setUrlBarHidingEnabled(true)
								.build()
								.intent.also { i ->
									i.data = Uri.parse(m.articleUrl)
								}
						}.apply {
							// Here this is the intent from the if/else branch, pushed last so it
							// is the screen the user sees.
							addNextIntent(this)
						}
					}.startActivities()
					// For example, the URL ".../news/storm-warning" is logged as "storm-warning";
					// a null articleId is logged as "null".
					b_2.P(
						this@MobileWebPushActionActivity,
						"mw_push_notification_click",
						mapOf(
							"id" to m.articleId.toString(),
							"url" to m.articleUrl.substringAfterLast('/'),
						),
					)
				}
			}
		}
		// finish sits outside the checks, so the activity also ends when the action does not match
		// or no message is present.
		finish()
	}

	companion object
}
