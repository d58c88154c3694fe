/*
 * Chrome client that tracks at most one full-screen custom view. Showing accepts only the first
 * view: it paints it black, stores the view and callback, and passes the view to the show lambda.
 * Hiding notifies and clears the callback, then passes the stored view to the hide lambda. release
 * clears both without calling the hide lambda.
 */
package net.lantetix.phone.widget.player.video.frame

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient

import androidx.core.content.ContextCompat

import net.lantetix.phone.widget.EtChromeClient

class VideoPlayerWebClient(
    activity: Activity,
    val onShowCustomView: (view: View) -> Unit,
    val onHideCustomView: (view: View) -> Unit
) : EtChromeClient(activity) {

    private val tag = VideoPlayerHeadFragment::class.simpleName

    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // While a callback is held, a new request is refused by hiding it at once, and the stored
        // view stays as it was.
        when {
            // 已有全螢幕的 custom view 時，關閉這次的 view
            customViewCallback != null -> {
                callback.onCustomViewHidden()
            }
            else -> {
                onShowCustomView(view)
                customView = view
                view.setBackgroundColor(
                    ContextCompat.getColor(view.context, android.R.color.black)
                )
                customViewCallback = callback
            }
        }
    }

    /**
     * The callback is cleared after it is notified, so a second call does nothing.
     */
    fun dismissCustomViewCallback() {
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        dismissCustomViewCallback()
        // This runs after the callback is cleared, and customView is reset afterwards so a later
        // hide does not pass the same view again.
        customView?.let { onHideCustomView(it) }
        customView = null
    }

    fun release() {
        dismissCustomViewCallback()
        customView = null
    }
}
