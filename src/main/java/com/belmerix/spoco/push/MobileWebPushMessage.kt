/*
 * Turns FCM data for the "top-stories" channel into a parcelable push message and renders it as a
 * big-picture notification. Both from factories check the channel, validate the fields and return
 * null for any other channel. getNotification then fetches the image, falls back to bundled
 * drawables, and wires click and delete PendingIntents that carry the message itself as the
 * "message" extra. writeToParcel and MessageCreator must use the same field order so that extra
 * survives the round trip. createNotificationChannel has to run on API 26+ before the notification
 * is posted, which the worker does.
 */
package com.belmerix.spoco.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat
import com.app.weather.radar.R
import com.facebook.appevents.aam.b_2
import java.net.URL

/**
 * When built by from, target, title, body, imageUrl and articleUrl are non-empty, while icon may
 * be empty and articleId and source may be null.
 */
@Keep
class MobileWebPushMessage(
    val target: String,
    val title: String,
    val body: String,
    val icon: String,
    val imageUrl: String,
    val articleUrl: String,
    val articleId: Int? = null,
    val source: String? = null,
    val notificationId: Int
) : Parcelable {

    /**
     * Blocks on a network fetch of imageUrl while building; the shown caller is
     * MobileWebPushWorker.doWork.
     */
    fun getNotification(context: Context): Notification {
        // getIdentifier returns 0 when no drawable has that name, including an empty icon string,
        // and the next line then uses ic_stat_mobile_web_push.
        val notificationIcon = context.resources.getIdentifier(icon, "drawable", context.packageName)
        val iconRes = if (notificationIcon != 0) notificationIcon else R.drawable.ic_stat_mobile_web_push
        val imageBmp = if (imageUrl.isNotEmpty()) {
            // Any failure opening or reading the stream is caught here; decodeStream can also
            // return null without throwing for data it cannot decode, and both cases end in the
            // default image below.
            runCatching { URL(imageUrl).openStream()?.use { BitmapFactory.decodeStream(it) } }.getOrElse { error ->
                val bgDataSaverMode = runCatching {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    ConnectivityManagerCompat.getRestrictBackgroundStatus(connectivityManager)
                }.getOrDefault(-1)

                val schemeError = PushException("($bgDataSaverMode) invalid image url, $imageUrl", error)
                // The original error stays as the cause and the wrapper goes to b_2.O; the method
                // continues with a null bitmap instead of failing.
                b_2.O(context, "caught_exception", schemeError)
                null
            }
        } else {
            null
        }

        // One bitmap serves as both large icon and big picture, so an empty or failed download
        // shows img_mobile_web_push_notification in both places.
        val defaultImageBmp = imageBmp
            ?: BitmapFactory.decodeResource(context.resources, R.drawable.img_mobile_web_push_notification)

        // Request codes are offset by notificationId so each id gets its own PendingIntents: id
        // 323 gives 1173 for click and 1174 for delete, and FLAG_UPDATE_CURRENT refreshes the
        // embedded message when the same id is posted again. FLAG_IMMUTABLE exists only from API
        // 23, hence the version checks. The channel id also serves as the group key.
        return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setAutoCancel(true)
            .setSound(null)
            .setColorized(true)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setSmallIcon(iconRes)
            .setLargeIcon(defaultImageBmp)
            .setGroup(DEFAULT_CHANNEL_ID)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    REQ_WEB_PUSH_CLICK + notificationId,
                    Intent(context, MobileWebPushActionActivity::class.java)
                        .setAction("com.belmerix.spoco.fcm.action.CLICK")
                        .putExtra("message", this),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    context,
                    REQ_WEB_PUSH_DELETE + notificationId,
                    Intent(context, MobileWebPushActionReceiver::class.java)
                        .setAction("com.belmerix.spoco.fcm.action.DELETE")
                        .putExtra("message", this),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .apply {
                // Expanded view shows the same bitmap full size with the launcher icon as its
                // large icon, and repeats body as the summary.
                setStyle(
                    NotificationCompat.BigPictureStyle(this)
                        .setBigContentTitle(title)
                        .setSummaryText(body)
                        .bigPicture(defaultImageBmp)
                        .bigLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                )
            }
            .build()
    }

    /**
     * Creating a channel whose id already exists does not reset user choices such as importance,
     * so calling this before every post is tolerated by the platform.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context, nm: NotificationManagerCompat) {
        val ch = NotificationChannel(
            DEFAULT_CHANNEL_ID,
            context.getString(R.string.spoco_articles_for_you),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            // Sound is silenced on the channel because from API 26 the builder's setSound(null) is
            // ignored in favour of channel settings.
            setSound(null, null)
            setShowBadge(false)
        }
        nm.createNotificationChannel(ch)
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads back; articleId is written
     * as a presence flag then the value, e.g. null gives [0] and 42 gives [1, 42].
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(target)
        out.writeString(title)
        out.writeString(body)
        out.writeString(icon)
        out.writeString(imageUrl)
        out.writeString(articleUrl)
        if (articleId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(articleId)
        }
        // writeString accepts null, so source needs no flag.
        out.writeString(source)
        out.writeInt(notificationId)
    }

    /**
     * Exposed through the companion's CREATOR field, the static field Parcelable unmarshalling
     * looks up.
     */
    class MessageCreator: Parcelable.Creator<MobileWebPushMessage> {
        override fun newArray(size: Int): Array<out MobileWebPushMessage?> {
            return arrayOfNulls(size)
        }

        /**
         * Named arguments are evaluated in the order written, so reads follow writeToParcel
         * exactly; readString()!! throws if a required field comes back null.
         */
        override fun createFromParcel(p0: Parcel): MobileWebPushMessage {
            return MobileWebPushMessage(
                target = p0.readString()!!,
                title = p0.readString()!!,
                body = p0.readString()!!,
                icon = p0.readString()!!,
                imageUrl = p0.readString()!!,
                articleUrl = p0.readString()!!,
                articleId = if (p0.readInt() == 0) null else p0.readInt(),
                source = p0.readString(),
                notificationId = p0.readInt()
            )
        }

    }

    companion object {
        // fcm data keys
        private const val EXTRA_CHANNEL_ID = "channel_id"
        /**
         * Every value in the FCM data map and Intent extras is read as a string, so numeric fields
         * are parsed with toIntOrNull.
         */
        private const val EXTRA_TARGET = "target"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_BODY = "body"
        private const val EXTRA_IMAGE_URL = "image_url"
        private const val EXTRA_ICON = "icon"
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        private const val EXTRA_ARTICLE_URL = "article_url"
        private const val EXTRA_ARTICLE_ID = "article_id"

        // default channel & notification
        private const val DEFAULT_CHANNEL_ID = "top-stories"
        /**
         * Used when notification_id is missing or not an integer, so all such messages share id
         * 323 and each replaces the previous one on screen.
         */
        private const val DEFAULT_NOTIFICATION_ID = 323
        private const val DEFAULT_NOTIFICATION_ICON = "ic_stat_mobile_web_push"

        // pending intents
        private const val REQ_WEB_PUSH_CLICK = 850
        /**
         * getNotification adds notificationId to both request bases.
         */
        private const val REQ_WEB_PUSH_DELETE = 851

        /**
         * Returns null only when channel_id is not "top-stories", which includes a null intent or
         * missing extras. Otherwise it throws IllegalArgumentException if target, title, body,
         * image_url or article_url is missing or empty. Optional fields degrade: a non-numeric
         * article_id becomes null, a missing icon becomes the default name, and source is the host
         * part of article_url, or null if parsing fails.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(intent: Intent?): MobileWebPushMessage? {
            if (intent?.extras?.getString(EXTRA_CHANNEL_ID) != DEFAULT_CHANNEL_ID) return null

            return MobileWebPushMessage(
                target = intent?.extras?.getString(EXTRA_TARGET)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("target cannot be empty"),
                title = intent?.extras?.getString(EXTRA_TITLE)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("title cannot be empty"),
                body = intent?.extras?.getString(EXTRA_BODY)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("body cannot be empty"),
                imageUrl = intent?.extras?.getString(EXTRA_IMAGE_URL)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("image url cannot be empty"),
                articleUrl = intent?.extras?.getString(EXTRA_ARTICLE_URL)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("article url cannot be empty"),
                articleId = intent?.extras?.getString(EXTRA_ARTICLE_ID)?.toIntOrNull(),
                source = runCatching { intent?.extras?.getString(EXTRA_ARTICLE_URL)?.let { Uri.parse(it).host } }.getOrNull(),
                icon = intent?.extras?.getString(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON,
                notificationId = intent?.extras?.getString(EXTRA_NOTIFICATION_ID)?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID,
            )
        }

        /**
         * Same rules as the Intent overload, applied to a string map such as RemoteMessage.data or
         * the worker's input converted to strings.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(map: Map<String, String>): MobileWebPushMessage? {
            if (map.get(EXTRA_CHANNEL_ID) != DEFAULT_CHANNEL_ID) return null

            return MobileWebPushMessage(
                target = map.get(EXTRA_TARGET)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("target cannot be empty"),
                title = map.get(EXTRA_TITLE)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("title cannot be empty"),
                body = map.get(EXTRA_BODY)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("body cannot be empty"),
                imageUrl = map.get(EXTRA_IMAGE_URL)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("image url cannot be empty"),
                articleUrl = map.get(EXTRA_ARTICLE_URL)?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("article url cannot be empty"),
                articleId = map.get(EXTRA_ARTICLE_ID)?.toIntOrNull(),
                source = runCatching { map.get(EXTRA_ARTICLE_URL)?.let { Uri.parse(it).host } }.getOrNull(),
                icon = map.get(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON,
                notificationId = map.get(EXTRA_NOTIFICATION_ID)?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebPushMessage> = MessageCreator()
    }
}
