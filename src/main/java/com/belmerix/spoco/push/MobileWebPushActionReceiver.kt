/*
 * Reports a dismissed notification: for the delete action with a message attached, it logs the
 * article id and the last segment of the URL through b_2.P, and ignores any other intent.
 */
package com.belmerix.spoco.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.facebook.appevents.aam.b_2

class MobileWebPushActionReceiver: BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		if(intent.action == "com.belmerix.spoco.fcm.action.DELETE") {
			intent.getParcelableExtra<MobileWebPushMessage>("message")?.let { m ->
				b_2.P(
					context,
					"mw_push_notification_dismiss",
					mapOf(
						"id" to m.articleId.toString(),
						"url" to m.articleUrl.substringAfterLast('/'),
					),
				)
			}
		}
	}

	companion object
}
