/*
 * Answers permission-delegate queries through a Fragment held only weakly, returning null or false
 * once it is cleared or collected.
 */
package net.lantetix.phone.helper

import android.content.Context
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class FragmentPermissionDelegate : PermissionHelper.IPermissionDelegate {

    lateinit var fragmentRef: WeakReference<Fragment?>

    override fun clear() {
        fragmentRef.clear()
    }

    /**
     * Null also while the fragment is detached, since Fragment.context is null then.
     */
    override fun getContext(): Context? = fragmentRef.get()?.context

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return fragmentRef.get()?.shouldShowRequestPermissionRationale(permission) ?: false
    }
}
