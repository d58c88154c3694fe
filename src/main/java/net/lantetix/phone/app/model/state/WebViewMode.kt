package net.lantetix.phone.app.model.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 網頁的顯示模式: decides how links and `_blank` targets of the page are opened.
 */
sealed class WebViewMode : Parcelable {

    /** Action for a tapped anchor. */
    abstract fun getAnchorAction(): WebViewAction

    /** Action for an anchor whose target is `_blank`. */
    abstract fun getBlankAction(): WebViewAction

    /** Whether the WebView supports multiple windows (needed for `_blank` targets). */
    open fun getMultipleWindow(): Boolean = getBlankAction() != WebViewAction.None

    /** Whether this page is a sub page that may open further sub pages. */
    open fun isSubPage(): Boolean = false

    /** Navigation page (fans, navi web): links are pushed as new pages. */
    @Parcelize
    data class TypeA(private val subPage: Boolean = false) : WebViewMode() {
        override fun getAnchorAction() = WebViewAction.Push
        override fun getBlankAction() = WebViewAction.Push
        override fun isSubPage(): Boolean = subPage
    }

    /** Plain web page: links load in place. */
    @Parcelize
    data object TypeB : WebViewMode() {
        override fun getAnchorAction() = WebViewAction.None
        override fun getBlankAction() = WebViewAction.Reload
    }

    /** Presented page: links load in place, `_blank` targets are pushed. */
    @Parcelize
    data object TypeC : WebViewMode() {
        override fun getAnchorAction() = WebViewAction.None
        override fun getBlankAction() = WebViewAction.Push
    }

    /** Web tab of the channel pager: links are presented as new pages. */
    @Parcelize
    data object SpecialX : WebViewMode() {
        override fun getAnchorAction() = WebViewAction.Present
        override fun getBlankAction() = WebViewAction.Present
    }

    /** News content page: links are presented as new pages. */
    @Parcelize
    data object SpecialY : WebViewMode() {
        override fun getAnchorAction() = WebViewAction.Present
        override fun getBlankAction() = WebViewAction.Present
    }
}
