package net.lantetix.phone.helper

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class PermissionHelper {

    @JvmField val delegate: IPermissionDelegate
    @JvmField val callback: PermissionCallback
    private val launcher: ActivityResultLauncher<String>?
    @JvmField var currentPermission: String? = null

    interface PermissionCallback {
        fun onPermissionGranted(permission: String) {}
        fun onPermissionDenied(permission: String) {}
        fun onNeverAskAgain(permission: String) {}
        fun onShowRationale(permission: String) {}
    }

    /**
     * 定義一個委派介面來處理不同來源 (Activity/Fragment) 的差異
     */
    interface IPermissionDelegate {
        fun getContext(): Context?
        fun shouldShowRequestPermissionRationale(permission: String): Boolean
        fun clear()
    }

    /**
     * 假設我們實作在 Activity 或 Fragment 中的兩個不同的委派實作
     */
    private class ActivityPermissionDelegate : IPermissionDelegate {
        /**
         * Held weakly so the helper does not keep a destroyed activity alive. A null reference
         * turns the calls into no-ops or false.
         */
        var activityRef: WeakReference<ComponentActivity?> = WeakReference(null)

        override fun getContext(): Context? = activityRef.get()

        override fun shouldShowRequestPermissionRationale(permission: String): Boolean =
            ActivityCompat.shouldShowRequestPermissionRationale(
                activityRef.get() ?: return false,
                permission
            )

        override fun clear() {
            activityRef.clear()
        }
    }

    private class FragmentPermissionDelegate : IPermissionDelegate {
        var fragmentRef: WeakReference<Fragment?> = WeakReference(null)

        override fun getContext(): Context? = fragmentRef.get()?.context

        override fun shouldShowRequestPermissionRationale(permission: String): Boolean =
            ActivityCompat.shouldShowRequestPermissionRationale(
                // Fragment is not ComponentActivity,shouldShowRequestPermissionRationale() need Activity
                fragmentRef.get()?.activity ?: return false,
                permission
            )

        override fun clear() {
            fragmentRef.clear()
        }
    }

    /**
     * Constructor for ComponentActivity clients
     */
    constructor(
        componentActivity: ComponentActivity,
        callback: PermissionCallback
    ) {
        this.delegate = ActivityPermissionDelegate().apply { activityRef = WeakReference(componentActivity) }
        this.callback = callback
        // registerForActivityResult throws once the host is STARTED, so this constructor must run
        // before that, for example in onCreate.
        this.launcher = componentActivity.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this, 0)
        )
    }

    /**
     * Constructor for Fragment clients
     */
    constructor(
        fragment: Fragment,
        callback: PermissionCallback
    ) {
        this.delegate = FragmentPermissionDelegate().apply { fragmentRef = WeakReference(fragment) }
        this.callback = callback
        // The same timing rule applies to the fragment, which must register before it is started.
        this.launcher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this, 1)
        )
    }

    /**
     * 檢查權限
     *
     * @param permission 要檢查的權限
     */
    fun checkPermission(permission: String) {
        // A detached host or a cleared reference makes the check a silent no-op, with no callback.
        val context = delegate.getContext() ?: return
        val permissionStatus = ContextCompat.checkSelfPermission(context, permission)

        when {
            permissionStatus == PackageManager.PERMISSION_GRANTED -> {
                // 權限已授予
                callback.onPermissionGranted(permission)
            }
            delegate.shouldShowRequestPermissionRationale(permission) -> {
                // 顯示解釋：對話框或提示
                // Show an explanation to the user asynchronously.
                // It's recommended to display a dialog box so that the user can read
                // the explanation at their own pace.
                // After the user sees the explanation, try requesting the permission again.
                callback.onShowRationale(permission)
            }
            else -> {
                // 請求權限
                // You can directly request the permission.
                // If you don't need a custom dialog box to explain to the user, you can directly launch the request.
                // If not, you can implement the logic based on your use case.
                // Only request permission if the user has not been asked for it for the first time OR they have opted to
                // not to see the permission request again.
                requestPermission(permission)
            }
        }
    }

    fun hasPermission(permission: String): Boolean {
        val context = delegate.getContext() ?: return false
        // A RuntimeException from the permission lookup is treated as not granted.
        return try {
            val permissionStatus = ContextCompat.checkSelfPermission(context, permission)
            permissionStatus == PackageManager.PERMISSION_GRANTED
        } catch (e: RuntimeException) {
            false
        }
    }

    /**
     * Must call it while the Activity or the Fragment is onDestroy().
     */
    fun release() {
        // Clearing the pending permission makes a late result get ignored.
        currentPermission = null
        launcher?.unregister()
        delegate.clear()
    }

    fun requestPermission(permission: String) {
        // Only one request is tracked. A second request before the first result overwrites it, so
        // the first result is reported under the second name.
        currentPermission = permission
        launcher?.launch(permission)
    }

    private class PermissionResultCallback(
        private val helper: PermissionHelper,
        private val callerType: Int // 0 for Activity, 1 for Fragment
    ) : ActivityResultCallback<Boolean> {
        override fun onActivityResult(isGranted: Boolean) {
            // A result with no pending permission, for example after release, is dropped.
            val permission = helper.currentPermission ?: return
            helper.currentPermission = null // Consume the permission

            if (isGranted) {
                helper.callback.onPermissionGranted(permission)
            } else {
                when (callerType) {
                    0 -> {
                        // Activity 版本的權限處理
                        // Explain to the user that the feature is unavailable because the
                        // feature requires a permission that the user has denied.
                        // At the same time, respect the user's decision. Don't link to system
                        // settings in an effort to convince the user to change their decision.
                        val activity: ComponentActivity = helper.delegate.getContext() as? ComponentActivity
                            ?: return
                        // After a denial, false here means the system will no longer show the
                        // dialog, so it is reported as never-ask-again.
                        val showRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

                        if (showRationale) {
                            helper.callback.onPermissionDenied(permission)
                        } else {
                            helper.callback.onNeverAskAgain(permission)
                        }
                    }
                    // Fragment callers always get onPermissionDenied on refusal, never
                    // onNeverAskAgain.
                    1 -> {
                        // Fragment 版本的權限處理
                        helper.callback.onPermissionDenied(permission)
                    }
                }
            }
        }
    }
}
