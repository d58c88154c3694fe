package net.lantetix.phone.app.model.state

/**
 * What a WebView does with a link: keep the default (None), load it in place (Reload), open it in
 * a new presented page (Present) or push it as a new page (Push).
 */
enum class WebViewAction {
    None,
    Reload,
    Present,
    Push
}
