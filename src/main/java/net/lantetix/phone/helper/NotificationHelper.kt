/*
 * Builds and posts a single push notification, and registers the app's two notification channels.
 * A caller fills a NotificationHelper.Builder, calls build(), and then calls sendNotification.
 * sendNotification checks the permission and the channel state, builds the notification with an
 * optional downloaded image, and wires the tap and dismiss intents and the sound and vibration
 * defaults. It then posts the notification and, from Android N, refreshes the group summary. One
 * requestId is shared by the notification id, both PendingIntent request codes and the dismiss
 * receiver's map key, so all of them refer to the same notification.
 */
package net.lantetix.phone.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.IntDef
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import java.util.concurrent.ExecutionException
import kotlin.annotation.AnnotationRetention
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.receiver.NotificationDismissReceiver
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtDeviceUtils
import net.lantetix.phone.utils.NotificationUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * 通知 Helper
 */
class NotificationHelper(
    @Group private val group: Int,
    private val title: String,
    private val message: String,
    private val bundle: Bundle?,
    private val logInfo: String,
    private val gaLabel: String?,
    private val defaultOptions: Int?,
    private val requestId: Int?,
    private val imageUrl: String?
) : KoinComponent {

    /**
     * Short class name used as the tag for every EtLog call in this class.
     */
    private val logTag = NotificationHelper::class.java.simpleName

    /**
     * A lazy Koin injection: the preference is resolved only on first .value, which happens only
     * when no defaultOptions were given.
     */
    private val preferenceLazy = inject<IEtPreference>()

    /**
     * flag = false marks NEWS and LIVE as exclusive values, not bits to OR together.
     */
    @IntDef(NEWS, LIVE, flag = false)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Group

    companion object {

        /* Group */
        @Group
        fun getGroupIds() = groupIds.value

        const val NEWS = 1
        const val LIVE = 2

        const val KEY_GROUP_NEWS = "GROUP_NEWS"
        const val KEY_GROUP_LIVE = "GROUP_LIVE"

        /**
         * 初始化函示
         *
         * @param context:  Context
         */
        @SuppressLint("NewApi")
        fun initialize(context: Context) {
            // Channels exist only from Android O; on older versions the channel id passed to the
            // builder is ignored, so nothing is created here.
            if (EtEnvironment.isAtLeastVersionO) {
                // Notification Channels 建立
                val defaultChannel = NotificationChannel(
                    context.getString(R.string.notification_channel_id_default),
                    context.getString(R.string.notification_channel_name_default),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                defaultChannel.enableVibration(true)
                defaultChannel.enableLights(true)
                val liveChannel = NotificationChannel(
                    context.getString(R.string.notification_channel_id_live),
                    context.getString(R.string.notification_channel_name_live),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                liveChannel.enableVibration(true)
                liveChannel.enableLights(true)
                // Only the default and live channels are added; NEWS maps to the default channel.
                val channelList = ArrayList<NotificationChannel>(3)
                channelList.add(defaultChannel)
                channelList.add(liveChannel)
                NotificationManagerCompat.from(context).createNotificationChannels(channelList)
            }
        }

        /**
         * 委派 notification 分群
         *
         * @param context: Context
         * @param group:   int
         */
        fun getChannelIdByGroup(context: Context, @Group group: Int): String {
            // Any value outside NEWS and LIVE falls back to the default channel, the same as NEWS.
            return when (group) {
                NEWS -> context.getString(R.string.notification_channel_id_default)
                LIVE -> context.getString(R.string.notification_channel_id_live)
                else -> context.getString(R.string.notification_channel_id_default)
            }
        }

        /**
         * 建立 GA 追蹤文字
         */
        fun buildGaLabel(
            type: String,
            channelId: String,
            id: Long,
            message: String?,
            url: String?
        ): String {
            // Each later part is appended only when present, e.g. ("push", "news", 0, "hi", null)
            // gives "push/news/hi" because id 0 and a null url are skipped.
            var label: String = "$type/$channelId"

            if (id > 0) label += "/$id"
            if (!TextUtils.isEmpty(message)) label += "/$message"
            if (!TextUtils.isEmpty(url)) label += "/$url"

            return label
        }

        /**
         * Built on first access through getGroupIds and then reused.
         */
        private val groupIds = lazy {
            listOf(NEWS, LIVE)
        }
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    /**
     * 寄出 Notification
     */
    fun sendNotification(context: Context): Boolean {
        val notificationCompatManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // Read once here and used only for the early exit below.
        val isDenied: Boolean = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_DENIED

        val channelId: String = getChannelIdByGroup(context, group)
        val channelClosed: Boolean = !NotificationUtils.isChannelOpened(notificationCompatManager, channelId)

        // When both checks fail, permission denial decides which non-fatal log is written. True is
        // still returned, so the caller cannot tell a suppressed notification from a posted one.
        if (isDenied || channelClosed) {
            val logInfo: String = "isDenied: $isDenied, group = $group, channel id [$channelId] " +
                    "is closed: $channelClosed"
            EtLog.cd(logTag, "[sendNotification] $logInfo")
            if (isDenied) {
                EtNonFatalLog.log088_SendNotificationFail_NoPermission(logInfo)
            } else {
                EtNonFatalLog.log089_SendNotificationFail_ChannelNotOpen(logInfo)
            }
            return true
        } else {
            // 如果沒有訊息，就跳過這則通知
            if (message.isEmpty()) {
                // Checked only after the permission and channel checks, so an empty message
                // without permission is logged as a permission failure instead.
                val device = EtDeviceUtils.getIdentifier(context)
                val logInfo = "user $device, skip empty message = $gaLabel"
                EtNonFatalLog.log057_EmptyNotificationMessage(logInfo)
                return true
            }

            // Without an explicit id, milliseconds since boot truncated to Int are used, so two
            // sends within the same millisecond would get the same id and replace each other.
            val requestId: Int = requestId ?: SystemClock.elapsedRealtime().toInt()

            // Channel and group key both come from the same group value, so a LIVE notification
            // joins the live channel and the GROUP_LIVE bundle.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, getChannelIdByGroup(context, group))
                .setSmallIcon(R.drawable.ic_stat_et_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setGroup(
                    when (group) {
                        LIVE -> KEY_GROUP_LIVE
                        NEWS -> KEY_GROUP_NEWS
                        else -> KEY_GROUP_NEWS
                    }
                )
                .setAutoCancel(true)

            var futureTarget: FutureTarget<Drawable>? = null
            if (!imageUrl.isNullOrEmpty()) {
                // submit() starts the download, and get() below blocks the calling thread until
                // Glide finishes or fails.
                futureTarget = Glide.with(context)
                    .load(imageUrl)
                    .submit()

                var bitmap: Bitmap? = null
                try {
                    val resource = futureTarget.get()
                    // An animated GIF contributes only its first frame; a drawable of any other
                    // type leaves bitmap null and takes the text-style fallback.
                    when (resource) {
                        is GifDrawable -> {
                            bitmap = resource.getFirstFrame()
                        }
                        is BitmapDrawable -> {
                            bitmap = resource.bitmap
                        }
                    }
                } catch (e: InterruptedException) {
                    EtLog.e(logTag, "[setNotificationStyle] getting bitmap failed! ${e.message}  " +
                            "imageUrl:$imageUrl")
                } catch (e: ExecutionException) {
                    EtLog.e(logTag, "[setNotificationStyle] getting bitmap failed! ${e.message} " +
                            "imageUrl:$imageUrl")
                }

                // A failed load (a caught exception or an unsupported drawable type) falls back to
                // the same launcher icon and BigTextStyle used when there is no imageUrl.
                if (bitmap == null) {
                    builder
                        .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.main_ic_launcher))
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText(message)
                        )
                } else {
                    // The downloaded bitmap serves as the collapsed large icon and as the expanded
                    // picture.
                    builder
                        .setLargeIcon(bitmap)
                        .setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                // bigLargeIcon(null) -> hide the larger icon on the top-right side when the
                                // notification is expanded
                                .bigLargeIcon(null as Bitmap?)
                        )
                }
            } else {
                builder
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.main_ic_launcher))
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message)
                    )
            }

            val intent = Intent(context, ExtLauncherActivity::class.java)
            // Writes the id into the caller's bundle itself. With no bundle, the activity receives
            // a null "push_bundle" extra and no id.
            bundle?.putInt("net.lantetix.phone.Id", requestId)
            intent.putExtra("push_bundle", bundle)

            // The parent stack gives the launched activity its declared parents for back
            // navigation. Using requestId as the request code keeps PendingIntents for different
            // notifications apart, and FLAG_UPDATE_CURRENT refreshes the extras when an id is
            // reused.
            val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(context)
                .run {
                    addParentStack(ExtLauncherActivity::class.java)
                    addNextIntent(intent)
                    getPendingIntent(requestId, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }

            builder.setContentIntent(resultPendingIntent)

            // The pending Glide target is kept in the dismiss receiver's map under the same
            // requestId that the delete intent carries as its extra.
            futureTarget?.let {
                val hashCode: Int = requestId
                NotificationDismissReceiver.getTargetHashMap()[hashCode] = it
            }

            val intentDelete = Intent(context, NotificationDismissReceiver::class.java)
            intentDelete.putExtra("net.lantetix.phone.Id", requestId)

            // Same request code as the content intent, but a broadcast to
            // NotificationDismissReceiver, fired when the user swipes the notification away.
            val deleteIntent: PendingIntent = PendingIntent.getBroadcast(
                context,
                requestId,
                intentDelete,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.setDeleteIntent(deleteIntent)

            // An explicit defaultOptions value, even 0, overrides the user's sound and vibration
            // settings entirely.
            defaultOptions?.let {
                // use defaultOptions first, it's may be none.
                builder.setDefaults(it)
            } ?: run {
                // set default lights, plus sound or vibration depending on the settings
                val sound = preferenceLazy.value.push().pushSound
                val vibration = preferenceLazy.value.push().pushVibration

                // Lights are always on; e.g. with sound on and vibration off, the flags are
                // DEFAULT_LIGHTS or DEFAULT_SOUND, that is 4 or 1 = 5.
                var defaultOptions = NotificationCompat.DEFAULT_LIGHTS
                if (sound) defaultOptions = defaultOptions or NotificationCompat.DEFAULT_SOUND
                if (vibration) defaultOptions = defaultOptions or NotificationCompat.DEFAULT_VIBRATE

                builder.setDefaults(defaultOptions)
            }

            // This is the only path that returns false.
            val notification: Notification = builder.build()
                ?: return false

            // 發通知
            if (EtEnvironment.isAtLeastVersionM) {
                // Versions >= Android 6.0 use this method
                // 移除舊的 notification
                CancelNotificationHelper.cancelOldestNotificationIfReachLimit(context)
            }

            // Records the last stage that completed, so the error log shows how far posting got;
            // an empty step means notify itself threw.
            var step: String = ""
            try {
                // Reposting with an existing requestId replaces that notification rather than
                // adding one.
                notificationCompatManager.notify(requestId, notification)
                step = "notify finish!"

                // Group summaries are posted only from Android N, and only after the child
                // notification has been posted.
                if (EtEnvironment.isAtLeastVersionN) {
                    updateNotificationSummary(context, when (group) {
                        LIVE -> KEY_GROUP_LIVE
                        NEWS -> KEY_GROUP_NEWS
                        else -> KEY_GROUP_NEWS
                    }, getChannelIdByGroup(context, group))
                    step = "updateNotificationSummary finish!"
                }

                // Runs after notify, from Android M, with the same id, group key and text as the
                // posted notification.
                if (EtEnvironment.isAtLeastVersionM) {
                    CancelNotificationHelper.updateMaxCountIfNotifyFail(
                        context = context,
                        notificationId = requestId,
                        groupKey = when (group) {
                            LIVE -> KEY_GROUP_LIVE
                            NEWS -> KEY_GROUP_NEWS
                            else -> KEY_GROUP_NEWS
                        },
                        contentText = message
                    )
                }
            } catch (e: Exception) {
                // Any failure here is logged but not rethrown, and the method still returns true
                // below.
                EtNonFatalLog.log058_NotificationError(e)
                EtLog.e(logTag, "[sendNotification] $step, notify failed! $e")
            }
        }

        return true
    }

    /**
     * 群組通知的 summary 顯示
     *
     * @param context:    Context
     * @param groupKey:   String
     * @param channelId:  String
     */
    fun updateNotificationSummary(context: Context, groupKey: String, channelId: String) {
        // Without the notification permission the summary is skipped silently and nothing is
        // logged.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 产生 Inbox Style，NotificationManager 利用此产生总结
            val contentStyle =
                NotificationCompat
                    .InboxStyle()

            // The InboxStyle is left empty, so its content is the grouped children's, shown as a
            // summary of the group.
            val builder = NotificationCompat
                .Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_et_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.main_ic_launcher))
                .setStyle(contentStyle)
                .setGroupSummary(true)
                .setGroup(groupKey)
                .setAutoCancel(true)

            // 通知User
            val notificationManager = NotificationManagerCompat.from(context)
            try {
                // The notification id is this helper's group value (1 or 2), not groupKey, so each
                // call replaces the previous summary for that group.
                notificationManager.notify(group, builder.build())
            } catch (e: Exception) {
                // The message carries this instance's group and logInfo, and the original
                // exception is kept as the cause.
                val errorMessage: String = "[updateNotificationSummary]: ${e.message}, group = " +
                        "$group, $logInfo"
                EtNonFatalLog.log058_NotificationError(Exception(errorMessage, e))
            }
        }
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    class Builder(private val title: String, private val message: String) {

        /**
         * Defaults used by build(): group NEWS, empty logInfo, and null for everything else, which
         * means no image, an id taken from the clock, and preference-based defaults.
         */
        private var gaLabel: String? = null
        @Group private var group: Int = NEWS
        private var logInfo: String = ""
        private var defaultOptions: Int? = null
        private var bundle: Bundle? = null
        private var requestId: Int? = null
        private var imageUrl: String? = null

        fun gaLabel(gaLabel: String) = apply {
            this.gaLabel = gaLabel
        }

        fun group(@Group group: Int) = apply {
            this.group = group
        }

        fun logInfo(logInfo: String) = apply {
            this.logInfo = logInfo
        }

        fun defaultOptions(defaultOptions: Int) = apply {
            this.defaultOptions = defaultOptions
        }

        fun bundle(bundle: Bundle) = apply {
            this.bundle = bundle
        }

        fun requestId(requestId: Int) = apply {
            this.requestId = requestId
        }

        fun imageUrl(imageUrl: String) = apply {
            this.imageUrl = imageUrl
        }

        /**
         * Fields are passed through unchanged; no validation happens here, so an empty message is
         * caught only in sendNotification.
         */
        fun build(): NotificationHelper {
            return NotificationHelper(
                group,
                title,
                message,
                bundle,
                logInfo,
                gaLabel,
                defaultOptions,
                requestId,
                imageUrl
            )
        }
    }
}
