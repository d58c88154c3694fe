/*
 * Each singleton carries the label [listTool] of one list toolbar button; LiveShortsMoreButton is
 * a value of its own, so it is reported apart from the plain MoreButton.
 */
package net.lantetix.phone.module.analytics.ga4

// 定義GA4 清單工具列 (plugin) 按鈕的名稱
sealed class Ga4SourcePlugin(val listTool: String) {
    data object MoreButton : Ga4SourcePlugin(listTool = "看更多")
    data object Realtime : Ga4SourcePlugin(listTool = "快訊")
    data object ImageBanner : Ga4SourcePlugin(listTool = "圖片橫幅")
    data object WebBanner : Ga4SourcePlugin(listTool = "網頁橫幅")
    data object ShortVideo : Ga4SourcePlugin(listTool = "短影音")
    data object LiveShorts : Ga4SourcePlugin(listTool = "直播短影音")
    data object LiveShortsMoreButton : Ga4SourcePlugin(listTool = "直播短影音看更多")
}
