/*
 * Registers and unregisters broadcast receivers against an activity. One IntentFilter is built
 * from all the given action strings. The receiver is registered as not exported, so it does not
 * receive broadcasts from other apps.
 */
package net.lantetix.phone.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED

/**
 * 給 Lint 一個 Supress
 * */
@SuppressLint("WrongConstant")
internal object BroadcastHelper {

    fun registerReceiver(activity: Activity, events: Array<String>, receiver: BroadcastReceiver) {
        // ContextCompat applies the export flag across API levels; an empty events array gives a
        // filter that matches no action.
        ContextCompat.registerReceiver(activity, receiver, IntentFilter().apply {
            events.forEach { 
                addAction(it)
            }
        }, RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver(activity: Activity, receiver: BroadcastReceiver) {
        // Must get the same receiver instance that was registered; Android throws
        // IllegalArgumentException for one that is not registered.
        activity.unregisterReceiver(receiver)
    }

}
