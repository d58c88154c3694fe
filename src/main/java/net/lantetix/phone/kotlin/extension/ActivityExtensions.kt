package net.lantetix.phone.kotlin.extension

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.activity.contract.MemberContract
import net.lantetix.phone.utils.SystemBarsUtil

/**
 * to check the view port is landscape or not.
 * check [Configuration.orientation] is [Configuration.ORIENTATION_LANDSCAPE].
 *
 * @return Boolean true for is landscape, false is portrait
 */
fun Activity.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Showing restores the flags the caller saved earlier instead of clearing bits, so capture
 * decorView.systemUiVisibility before hiding.
 */
fun Activity.setStatusBarVisibility(isVisible: Boolean, originalWindowFlag: Int) {
    if (isVisible) {
        window.decorView.systemUiVisibility = originalWindowFlag
    } else {
        SystemBarsUtil.hide(window)
    }
}

/**
 * Register before the activity is STARTED, as registerForActivityResult requires. The launcher
 * takes an Int input, and the action receives the Intent output.
 */
fun ComponentActivity.setupMemberLoginContract(action: (Intent) -> Unit): ActivityResultLauncher<Int> =
    registerForActivityResult(MemberContract()) { action(it ?: Intent()) }

/**
 * Returns false instead of throwing when the launch fails, for example when no activity resolves
 * the intent. The error is logged under the given tag.
 */
fun Activity.startActivityForResultWithoutException(log: String, intent: Intent, requestCode: Int): Boolean {
    return try {
        startActivityForResult(intent, requestCode)
        true
    } catch (e: Exception) {
        EtLog.e(log, e, "[startActivityForResultWithoutException]")
        false
    }
}

/**
 * catch exceptions (e.g. NPE, ActivityNotFoundException) thrown by [startActivity]
 *
 * @param log can use TAG to judge by which involved
 * @param intent to use [Activity.startActivity]
 * @return Boolean true if the activity was started, false if an exception was caught
 */
fun Activity.startActivityWithoutException(log: String, intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        EtLog.e(log, e, "[setActivityWithoutException]")
        false
    }
}
