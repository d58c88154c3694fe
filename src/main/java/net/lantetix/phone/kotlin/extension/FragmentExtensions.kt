/*
 * Fragment helpers for Android plumbing: loading the WebView implementation before running a
 * callback, finding the content-frame fragment, tying a menu provider to the view lifecycle,
 * registering the member login contract, and starting activities without letting exceptions
 * escape. Each launcher helper catches any exception, logs it under the caller's tag and returns
 * false, so callers branch on the Boolean instead of handling exceptions.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.contract.MemberContract
import net.lantetix.phone.widget.etview.impl.NestedWebView

fun Fragment.detectChromeVersion(block: () -> Unit) {
    // If the fragment is detached or the decor view is not a ViewGroup, the function returns and
    // block never runs.
    val activity = activity ?: return
    val rootView = activity.window?.decorView as? ViewGroup ?: return

    // Briefly attach a web view so the WebView implementation gets loaded
    NestedWebView(activity).apply {
        rootView.addView(this, ViewGroup.LayoutParams(0, 0))
        this.loadUrl("")
        rootView.removeView(this)
    }

    // Hopping through Default back to Main posts block after the current main-thread work;
    // lifecycleScope cancels it if the fragment's lifecycle is destroyed first.
    lifecycleScope.launch(Dispatchers.Default) {
        withContext(Dispatchers.Main) {
            block()
        }
    }
}

// Returns the fragment currently hosted in the activity's content frame.
fun Fragment.findRootByContentFrame(): Fragment? {
    return activity?.supportFragmentManager?.findFragmentById(R.id.content_frame)
}

fun Fragment.setUpOptionMenu(menuHost: MenuHost, menuProvider: MenuProvider) {
    // The menu is shown only while the view lifecycle is at least STARTED and is removed when the
    // view is destroyed, so call this only after the view exists.
    menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
}

fun Fragment.setupMemberLoginContract(action: (Intent) -> Unit): ActivityResultLauncher<Int> {
    // A login screen closed without a result intent reports an empty one.
    return registerForActivityResult(MemberContract()) {
        action.invoke(it ?: Intent())
    }
}

fun Fragment.startActivityForResultWithoutException(
    log: String,
    intent: Intent,
    requestCode: Int,
    data: Bundle? = null
): Boolean {
    return try {
        // Extra result data is attached only when a bundle is passed.
        data?.let {
            intent.putReturnResult(it)
        }
        startActivityForResult(intent, requestCode)
        true
    } catch (err: Exception) {
        EtLog.e(log, err, "[startActivityForResultWithoutException]")
        false
    }
}

fun Fragment.startActivityWithoutException(
    log: String,
    intent: Intent
): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (err: Exception) {
        EtLog.e(log, err, "[startActivityWithoutException]")
        false
    }
}
