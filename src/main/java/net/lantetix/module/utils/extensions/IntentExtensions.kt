/*
 * Starts an activity, logging any Exception instead of throwing, with an optional fade and
 * optional task-stack clearing.
 */
package net.lantetix.module.utils.extensions

import android.app.Activity
import android.content.Intent
import net.lantetix.module.utils.utils.EtLog

fun Intent.clearTaskStack(fromInternal: Boolean) {
    // Only a false fromInternal adds the flags, so the default leaves the task stack alone.
    if (fromInternal) return
    flags = flags or
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
}

fun Intent.startNow(activity: Activity, tag: String, withAnimation: Boolean = true, fromInternal: Boolean = true) {
    clearTaskStack(fromInternal)
    try {
        activity.startActivity(this)
    } catch (e: Exception) {
        EtLog.e(tag, e, "[setActivityWithoutException]")
    }

    if (withAnimation) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
