/*
 * Parcelable sealed hierarchy of web page kinds, each fixing useWebTitle: true for Link, Push and
 * RealTime, false for the others, while Campaign and ShortcutCategory also carry their own title
 * string.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

// 定義網頁頁面名、來源專用
@Parcelize
sealed class Ga4WebPage(val useWebTitle: Boolean = false) : Ga4Args {
    data class Campaign(
        val title: String
    ) : Ga4WebPage(useWebTitle = false)

    @Parcelize
    data object Link : Ga4WebPage(useWebTitle = true)

    @Parcelize
    data object Push : Ga4WebPage(useWebTitle = true)

    @Parcelize
    data object FbComment : Ga4WebPage(useWebTitle = false)

    @Parcelize
    data class ShortcutCategory(val shortcutCategoryTitle: String) : Ga4WebPage(useWebTitle = false)

    @Parcelize
    data object RealTime : Ga4WebPage(useWebTitle = true)
}
