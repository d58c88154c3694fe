/*
 * Wraps LocalBroadcastManager in three functions: register one receiver for several actions,
 * unregister it, and send an Intent tagged with a caller-supplied hash code. Register and
 * unregister must be given the same receiver instance.
 */
@file:JvmName("LocalBroadcastHelperKt")

package net.lantetix.phone.helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

inline fun registerLocalReceiver(activity: Activity, events: Array<String>, receiver: BroadcastReceiver) {
    val intentFilter = IntentFilter()
    // An empty events array gives a filter with no actions, so the receiver never fires.
    events.forEach { action ->
        intentFilter.addAction(action)
    }
    LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter)
}

inline fun unregisterLocalReceiver(activity: Activity, receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
}

fun sendLocalBroadcast(context: Context, intent: Intent, hashCode: Int) {
    // Any value the Intent already has under "key_hash_code" is replaced.
    intent.putExtra("key_hash_code", hashCode)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}
