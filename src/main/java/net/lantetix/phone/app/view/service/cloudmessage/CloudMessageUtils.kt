/*
 * Turns a parsed push payload into either a posted notification or a log entry. A label built from
 * the type, the group-1 channel id, the id, the message and the url acts as the key. Unsupported
 * types are only logged. A label equal to the one last stored in app preferences is logged as a
 * duplicate. Any other label is stored and then handed to NotificationHelper.Builder to post. Each
 * path writes one non-fatal log line with the sender and the device identifier, and a failed send
 * adds one more.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import android.content.Context
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.NotificationBean
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.NotificationHelper
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtDeviceUtils

object CloudMessageUtils {

    fun analyzeReceivedMessages(
        content: Context,
        tag: String,
        bean: NotificationBean,
        from: String? = null
    ) {
        // The type check comes first, so unsupported types never touch the stored previous label.
        if (EtAppController.isPushTypeSupported(bean.type)) {
            // Normal case
            val gaLabel = NotificationHelper.buildGaLabel(
                bean.type,
                NotificationHelper.getChannelIdByGroup(content, 1),
                bean.id,
                bean.message,
                bean.url
            )
            // Only the most recent label is kept, so a repeat is dropped only when it directly
            // follows itself; the sequence A, B, A sends all three.
            if (EtProvider.preference.app()
                    .previousNotificationData == gaLabel
            ) {
                // Skip same notification
                val logString = StringBuilder("From ").apply {
                    // A null sender is appended as the text "null", so the log line still starts
                    // "From null".
                    append(from).append(", user ")
                    append(EtDeviceUtils.getIdentifier(content)).append(", ")
                    append("skip same notification: ").append(gaLabel)
                }.toString()
                EtNonFatalLog.log034_SkipSameNotification(logString)
            } else {
                // Start to send notification
                val logString = StringBuilder("From ").apply {
                    append(from).append(", user ")
                    append(EtDeviceUtils.getIdentifier(content)).append(", ")
                    append("received: ").append(gaLabel)
                }.toString()
                EtNonFatalLog.log090_SendNotificationCounter(logString)
                // The label is stored before sending, so a redelivered copy of a message whose
                // send failed is skipped as a duplicate and not retried.
                EtProvider.preference.app()
                    .previousNotificationData = gaLabel
                // The builder always posts into group 1, matching the channel id used in the label
                // above.
                val success = NotificationHelper.Builder(
                    bean.title,
                    bean.message
                ).bundle(bean.extras)
                    .gaLabel(gaLabel)
                    .defaultOptions(bean.defaultOptions)
                    .logInfo(bean.toString())
                    .group(1)
                    .imageUrl(bean.imageUrl)
                    .build().sendNotification(content)

                // Check is successful
                if (!success) {
                    // This failure entry is written in addition to the counter entry logged before
                    // the send.
                    val logString2 = StringBuilder("From ").apply {
                        append(from).append(", user ")
                        append(EtDeviceUtils.getIdentifier(content)).append(", ")
                        append("send notification failed: ").append(gaLabel)
                    }.toString()
                    EtNonFatalLog.log035_SendNotificationFail(logString2)
                }
            }
        } else {
            // Filter unknown push type
            val gaLabel = NotificationHelper.buildGaLabel(
                bean.type,
                NotificationHelper.getChannelIdByGroup(content, 1),
                bean.id,
                bean.message,
                bean.url
            )
            val logString = StringBuilder("From ").apply {
                append(from).append(", user ")
                append(EtDeviceUtils.getIdentifier(content)).append(", ")
                append("filter out unknown push type: ").append(gaLabel)
            }.toString()
            EtNonFatalLog.log036_UnknownNotificationType(logString)
        }
    }
}
