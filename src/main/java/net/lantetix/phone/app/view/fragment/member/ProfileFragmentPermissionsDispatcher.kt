/*
 * Guards a call to onPermissionGranted behind the external-storage read permission on a
 * ProfileFragment. The check-first entry calls it at once if the permission is already held, hands
 * showRationale a request object when a rationale is due, or else asks the system. The result
 * handler then sends the outcome for the matching request code to the granted, never-ask-again or
 * denied callback.
 */
package net.lantetix.phone.app.view.fragment.member

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

private val REQUEST_ONPERMISSIONGRANTED = 1

private val PERMISSION_ONPERMISSIONGRANTED =
    arrayOf("android.permission.READ_EXTERNAL_STORAGE")

fun ProfileFragment.onPermissionGrantedWithPermissionCheck() {
    val context = q()
    when {
        PermissionUtils.hasSelfPermissions(context, *PERMISSION_ONPERMISSIONGRANTED) -> onPermissionGranted()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONPERMISSIONGRANTED) -> {
            this.showRationale(ProfileFragmentOnPermissionGrantedPermissionRequest(this))
        }
        else -> {
            requestPermissions(
                PERMISSION_ONPERMISSIONGRANTED,
                REQUEST_ONPERMISSIONGRANTED
            )
        }
    }
}

fun ProfileFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONPERMISSIONGRANTED -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    onPermissionGranted()
                }
                // A denial while no rationale is due is taken to mean the user chose not to be
                // asked again.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONPERMISSIONGRANTED) -> onNeverAskAgain()
                else -> onPermissionDenied()
            }
        }
    }
}

private class ProfileFragmentOnPermissionGrantedPermissionRequest(target: ProfileFragment) :
    PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the fragment alive; proceed and cancel do
     * nothing once it is gone.
     */
    private val weakTarget: WeakReference<ProfileFragment>

    init {
        weakTarget = WeakReference<ProfileFragment>(target)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_ONPERMISSIONGRANTED, REQUEST_ONPERMISSIONGRANTED)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
