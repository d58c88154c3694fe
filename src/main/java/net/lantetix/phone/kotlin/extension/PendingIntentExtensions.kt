/*
 * Builds an IntentSender that broadcasts to ShareReceiver after the caller fills in the intent.
 */
package net.lantetix.phone.kotlin.extension

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import net.lantetix.phone.app.view.receiver.ShareReceiver
import net.lantetix.phone.common.constant.EtConst

fun getShareIntentSender(context: Context, setArgs: Intent.() -> Unit): IntentSender {
    val intent = Intent(context, ShareReceiver::class.java)
    setArgs(intent)
    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with this
    // request code; FLAG_MUTABLE lets the sender add more data when it fires.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        EtConst.REQUEST_CODE_SHARE, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    return pendingIntent.intentSender
}
