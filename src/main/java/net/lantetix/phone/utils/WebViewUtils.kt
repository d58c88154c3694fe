package net.lantetix.phone.utils

import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import net.lantetix.phone.app.model.state.WebViewAction
import net.lantetix.phone.app.model.state.WebViewMode

/**
 * A collection of common util functions for WebView.
 */
object WebViewUtils {

    /**
     * Check if the current WebMode can present a new sub page.
     */
    fun canOpenSubPage(mode: WebViewMode): Boolean {
        // TypeC can always open a sub page. Other modes defer to isSubPage.
        return when (mode) {
            is WebViewMode.TypeC -> true
            else -> mode.isSubPage()
        }
    }

    /**
     * Handle the action for anchor that target is "_blank".
     *
     * @param url           The url that can be used to present new WebView.
     * @param mode          The current WebMode.
     * @param isFans        A flag indicating if this news is FANS.
     * @param blankAction   The function for handling _blank target.
     */
    fun handleBlankTarget(
        view: WebView?,
        url: String,
        mode: WebViewMode,
        isFans: Boolean,
        blankAction: (WebViewMode) -> Unit
    ): Boolean {
        // This always returns true, so the caller treats the _blank load as handled.
        when (mode.getBlankAction()) {
            // None and Reload both load the URL in the current view.
            WebViewAction.None, WebViewAction.Reload -> {
                view?.loadUrl(url)
            }
            WebViewAction.Present -> {
                blankAction(WebViewMode.TypeC)
            }
            WebViewAction.Push -> {
                // Fans content is pushed as TypeA, which carries whether the current mode may open
                // sub pages. Other content is pushed as TypeB.
                if (isFans) {
                    val canOpenSubPage = canOpenSubPage(mode)
                    blankAction(WebViewMode.TypeA(canOpenSubPage))
                } else {
                    blankAction(WebViewMode.TypeB)
                }
            }
        }
        return true
    }

    /**
     * Handle the action for anchor in WebView.
     *
     * @param url             The url that can be used to present new WebView.
     * @param mode            The current WebMode.
     * @param isFans          A flag indicating if this news is FANS.
     * @param anchorAction    The function for handling anchor action in WebView.
     */
    fun handleWebViewAnchorAction(
        view: WebView?,
        url: String,
        mode: WebViewMode,
        isFans: Boolean,
        anchorAction: (WebViewMode, String) -> Unit,
        defaultAction: () -> Boolean
    ): Boolean = when (mode.getAnchorAction()) {
        // Here defaultAction alone decides whether the load is consumed.
        WebViewAction.None, WebViewAction.Reload -> defaultAction()
        WebViewAction.Present -> {
            // Only taps on text or image links are redirected. Other navigations fall through to
            // defaultAction.
            if (isAnchorType(view)) {
                anchorAction(WebViewMode.TypeC, url)
                true
            } else {
                defaultAction()
            }
        }
        WebViewAction.Push -> {
            if (isAnchorType(view)) {
                if (isFans) {
                    val canOpenSubPage = canOpenSubPage(mode)
                    anchorAction(WebViewMode.TypeA(canOpenSubPage), url)
                } else {
                    anchorAction(WebViewMode.TypeB, url)
                }
                true
            } else {
                defaultAction()
            }
        }
    }

    fun isAnchorType(view: WebView?): Boolean {

        // A null view or hit result maps to 0, which matches neither anchor type.
        return when (view?.hitTestResult?.type ?: 0) {
            HitTestResult.SRC_ANCHOR_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                true
            }
            else -> false
        }
    }

}
