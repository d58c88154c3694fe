/*
 * Closed set of source kinds in which each singleton carries a fixed display string in name, so
 * callers pass a type rather than a raw string.
 */
package net.lantetix.phone.module.analytics.ga4

// 定義GA4 的传来源的名稱
sealed class Ga4SourceWebPage(val name: String) {
    /**
     * Every case is a data object, so equality and toString need no extra code.
     */
    data object Realtime : Ga4SourceWebPage(name = "快訊")
    data object Push : Ga4SourceWebPage(name = "推播")
    data object LinkInternal : Ga4SourceWebPage(name = "連結內開")
    data object Link : Ga4SourceWebPage(name = "連結")
    data object Comment : Ga4SourceWebPage(name = "留言頁")
    data object ShortcutCategory : Ga4SourceWebPage(name = "類別捷徑")
}
