/*
 * Hooks a web host may override; every one has a default, doing nothing or returning false.
 */
package net.lantetix.phone.module.web

import android.webkit.WebView

interface UriChromeClientCallback {
    fun handleShouldOverrideUrlLoading(
        webView: WebView?,
        url: String?
    ): Boolean = false

    fun closePage() {}
    fun handleAnchorAction(
        webView: WebView?,
        url: String?
    ): Boolean = false

    fun failedToCreateWindow(url: String?) {}
}
