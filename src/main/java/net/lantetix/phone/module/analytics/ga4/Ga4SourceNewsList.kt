/*
 * Closed set of news-list sources, each singleton exposing a fixed name.
 */
package net.lantetix.phone.module.analytics.ga4

sealed class Ga4SourceNewsList(val name: String) {
    data object Realtime : Ga4SourceNewsList("快訊")
    data object Push : Ga4SourceNewsList("推播")
    data object CategoryShortcut : Ga4SourceNewsList("類別捷徑")
}
