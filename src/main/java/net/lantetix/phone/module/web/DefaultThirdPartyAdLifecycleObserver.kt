package net.lantetix.phone.module.web

import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 一個預設 lifecycle observer 觀察第三方廣告 webview，
 * 主要是自動生命週期相關銷毀機制
 */
internal open class DefaultThirdPartyAdLifecycleObserver(
    private var webView: WebView?,
    private val debugTag: String = ""
) : DefaultLifecycleObserver {

    private val logTag: String = "DefaultThirdPartyAdLifecycleObserver"
    private var viewDebug = false

    /**
     * Detach the WebView from its parent before destroying it, then drop the reference so a
     * repeated call does nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // view destroy util
        removeFromParent()
        webView?.destroy()
        webView = null
    }

    // region view related util

    /**
     * 從 parent 中移除掉。
     */
    private fun removeFromParent() {
        webView?.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    // endregion view related util
}
