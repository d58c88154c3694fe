/*
 * Supplies Activity-backed services to the permission helper through a weak reference, so the
 * Activity is not kept alive. Once the Activity is collected or cleared, context is null and the
 * rationale check returns false; lifecycleScope is also null for non-ComponentActivity hosts.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

class WeakActivityPermissionDelegate : AppLaunchPermissionHelper.IPermissionDelegate {

    /**
     * Must be assigned before any member is used; otherwise access throws.
     */
    lateinit var weakActivity: WeakReference<Activity?>


    override fun clear() {
        weakActivity.clear()
    }

    override val context: Context?
        get() = weakActivity.get()

    override val lifecycleScope: LifecycleCoroutineScope?
        get() = (weakActivity.get() as? ComponentActivity)?.lifecycleScope

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return weakActivity.get()?.shouldShowRequestPermissionRationale(permission) ?: false
    }
}
