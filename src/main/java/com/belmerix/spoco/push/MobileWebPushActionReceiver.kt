package com.belmerix.spoco.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.facebook.appevents.aam.b_2
import kotlin.collections.v

class MobileWebPushActionReceiver: BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		// Only the delete action is handled. Other actions and a missing message extra are
		// ignored.
		if(intent.action == "com.belmerix.spoco.fcm.action.DELETE") {
			intent.getParcelableExtra<MobileWebPushMessage>("message")?.let { m ->
				b_2.P(
					context,
					"mw_push_notification_dismiss",
					v.P(
						"id" to m.articleId.toString(),
						"url" to kotlin.text.m.G0(m.articleUrl, '/'),
					),
				)
			}
		}
	}

	companion object
}
