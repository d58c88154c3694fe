/*
 * Answers permission-delegate queries through an Activity held only weakly, so every call yields
 * null or false once the reference is cleared or the Activity is collected.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

class ActivityPermissionDelegate : PermissionHelper.IPermissionDelegate {

    /**
     * Must be assigned before any method runs, or the read throws.
     */
    lateinit var activityRef: WeakReference<Activity?>

    override fun clear() {
        activityRef.clear()
    }

    override fun getContext(): Context? = activityRef.get()

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return activityRef.get()?.shouldShowRequestPermissionRationale(permission) ?: false
    }
}
