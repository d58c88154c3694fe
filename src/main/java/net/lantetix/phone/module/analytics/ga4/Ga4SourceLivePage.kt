/*
 * Closed set of live-page sources, each a singleton carrying a fixed name string.
 */
package net.lantetix.phone.module.analytics.ga4

sealed class Ga4SourceLivePage(val name: String) {
    data object Realtime : Ga4SourceLivePage("快訊")

    data object Video : Ga4SourceLivePage("影音")

    data object Push : Ga4SourceLivePage("推播")

    data object Deeplink : Ga4SourceLivePage("Deeplink")
}
