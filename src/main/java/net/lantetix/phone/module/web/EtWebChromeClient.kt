/*
 * Puts a web page's full-screen custom view over the activity's content and takes it down again.
 * onShowCustomView adds the view to the coordinator layout, or else the content root. It turns the
 * status and navigation bars black, adds a back button that calls onHideCustomView, and lets the
 * sensor pick the orientation. onHideCustomView undoes these steps and forces portrait. customView
 * also serves as the state flag: a second show request while one is active is refused at once, and
 * hide does nothing while it is null.
 */
package net.lantetix.phone.module.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import net.lantetix.phone.R
import net.lantetix.phone.widget.EtWebChromeClientBase
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.interfaces.IStatusBar

open class EtWebChromeClient(activity: Activity) : EtWebChromeClientBase(activity) {

    /**
     * Set by onShowCustomView and cleared by onHideCustomView; both callbacks check it to decide
     * whether to act.
     */
    var customView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Navigation bar color saved on show and put back on hide, only for edge-to-edge activities;
     * transparent when none was recorded.
     */
    @ColorInt
    var originalNavBarColor: Int = Color.TRANSPARENT

    /**
     * Fill-parent params used when adding the custom view to the content root.
     */
    val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    )

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHideCustomView() {
        super.onHideCustomView()

        // With nothing shown there is nothing to undo, so a second hide, such as from the back
        // button and then WebView, returns here.
        customView ?: return
        val activity = activity ?: return

        // Same lookup as onShowCustomView, coordinator layout first and then content root, so the
        // view leaves the parent it was added to.
        var contentRoot = activity.findViewById<ViewGroup>(R.id.coordinator_layout)
        if (contentRoot == null) {
            contentRoot = activity.findViewById(R.id.content_root)
        }

        contentRoot?.removeView(customView)

        // remove back button
        customView?.findViewById<View>(R.id.back_btn)?.let {
            (customView as ViewGroup?)?.removeView(it)
        }

        (activity as? IActivityListenerGetter)?.getIStatusBar()?.restoreColor()
        if (activity is IEdgeToEdgeHandle && activity.supportEdgeToEdge()) {
            activity.navigationBarColor.value = originalNavBarColor
        }

        // Tells WebView the view was dismissed before the state is cleared.
        customViewCallback?.onCustomViewHidden()

        customView = null

        // set to PORTRAIT
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)

        val activity = activity ?: return
        if (activity.isFinishing) return
        // Only one custom view at a time: a new request is dismissed through its own callback, and
        // the current view stays.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view

        customView?.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black))

        // set app bar not expand
        val appBottomLayout = activity.findViewById<AppBarLayout>(R.id.et_app_bar_layout)
        appBottomLayout?.setExpanded(false)

        // find content root for add
        var contentRoot = activity.findViewById<ViewGroup>(R.id.coordinator_layout)
        if (contentRoot == null) {
            contentRoot = activity.findViewById(R.id.content_root)
        }

        contentRoot?.addView(customView, layoutParams)

        // set status color to black
        (activity as? IActivityListenerGetter)?.getIStatusBar()?.setColor(android.R.color.black, true)

        // set navigation bar color to black
        if (activity is IEdgeToEdgeHandle && activity.supportEdgeToEdge() && customView != null) {
            // Only when the view has a lifecycle owner is the old color saved and the bar turned
            // black; the insets observer is tied to that owner's lifecycle.
            customView?.let { customView ->
                customView.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                    originalNavBarColor = activity.navigationBarColor.value ?: Color.TRANSPARENT
                    // keep the full screen view clear of the navigation bar
                    activity.windowInsets.observe(lifecycleOwner) { navigationBarInsets ->
                        customView.setPadding(
                            navigationBarInsets.left,
                            navigationBarInsets.top,
                            navigationBarInsets.right,
                            navigationBarInsets.bottom
                        )
                    }
                    activity.navigationBarColor.value = Color.BLACK
                }
            }
        }

        // add back button on top of video
        (customView as ViewGroup?)?.run {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The back_btn id lets onHideCustomView find and remove this button, and a click runs
            // the same hide path as WebView's own exit.
            val imageButton = ImageButton(context).also {
                it.setImageResource(R.drawable.main_ic_video_back)
                it.id = R.id.back_btn
                addView(it, params)
                it.background = null
                it.setOnClickListener { onHideCustomView() }
            }
        }

        // Stored only after setup, so a refused second request never replaces the active callback.
        customViewCallback = callback

        // let the device sensor decide the screen orientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
