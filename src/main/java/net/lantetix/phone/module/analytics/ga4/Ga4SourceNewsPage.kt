/*
 * A closed set of singleton sources for a news page, each carrying the Chinese label [name] that
 * is sent to GA4; being sealed, a when over it needs no else branch.
 */
package net.lantetix.phone.module.analytics.ga4

// 定義GA4 新聞頁來源的名稱
sealed class Ga4SourceNewsPage(val name: String) {
    data object Bookmark : Ga4SourceNewsPage(name = "收藏")
    data object BlinkFeed : Ga4SourceNewsPage(name = "BlinkFeed")
    data object Other : Ga4SourceNewsPage(name = "其他")
    data object Push : Ga4SourceNewsPage(name = "推播")
    data object Realtime : Ga4SourceNewsPage(name = "快訊")
    data object NewsSearchResult : Ga4SourceNewsPage(name = "新聞搜尋結果")
    data object Deeplink : Ga4SourceNewsPage(name = "外部連結")
    data object NewsWidget : Ga4SourceNewsPage(name = "新聞小工具")
    data object WidgetZodiac : Ga4SourceNewsPage(name = "星座小工具")
    data object WidgetTarot : Ga4SourceNewsPage(name = "塔羅小工具")
}
