/*
 * Adapts the shared web chrome client to a news fragment. While a page shows a fullscreen custom
 * view, the fragment's footer bar is gone and the activity view model flag is true, and both are
 * restored when the view hides. Image chooser launches go through the fragment with its log tag.
 */
package net.lantetix.phone.app.view.fragment.web

import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.web.EtWebChromeClient

class NewsContentWebChromeClient(
    activity: FragmentActivity,
    private val fragment: NewsContentFragment
) : EtWebChromeClient(activity) {

    override fun onHideCustomView() {
        super.onHideCustomView()
        fragment.footerBar?.visibility = View.VISIBLE
        fragment.baseActivityViewModel.isWebCustomViewDisplayed.value = false
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        fragment.footerBar?.visibility = View.GONE
        fragment.baseActivityViewModel.isWebCustomViewDisplayed.value = true
    }

    override fun startImageChooserActivity(intent: Intent, requestCode: Int) {
        // Because the fragment starts the chooser, the result comes back to the fragment's
        // onActivityResult and not only to the activity.
        fragment.startActivityForResultWithoutException(
            log = fragment.logTag,
            intent = intent,
            requestCode = requestCode
        )
    }
}
