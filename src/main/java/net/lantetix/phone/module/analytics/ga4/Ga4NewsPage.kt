/*
 * Models a closed set of page kinds as Ga4Args values, so a when over Ga4NewsPage must cover every
 * subclass. Each case is Parcelable through @Parcelize and can be put in a Bundle or Intent.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4NewsPage(open val tabName: String?) : Ga4Args {

    @Parcelize
    data class Channel(val channelName: String) : Ga4NewsPage(null)

    @Parcelize
    data class SingleChannel(val channelName: String) : Ga4NewsPage(null)

    @Parcelize
    data class SubChannel(val channelName: String, override val tabName: String) : Ga4NewsPage(tabName)

    @Parcelize
    data class CoverageList(override val tabName: String) : Ga4NewsPage(tabName)

    @Parcelize
    data class RecommendReading(override val tabName: String) : Ga4NewsPage(tabName)

    @Parcelize
    data object RealTime : Ga4NewsPage(null)

    @Parcelize
    data object BlinkFeed : Ga4NewsPage(null)

    @Parcelize
    data object Push : Ga4NewsPage(null)

    @Parcelize
    data object NewsWidget : Ga4NewsPage(null)

    @Parcelize
    data object WidgetTarot : Ga4NewsPage(null)

    @Parcelize
    data object WidgetHoroscope : Ga4NewsPage(null)

    @Parcelize
    data object NewsSearch : Ga4NewsPage(null)

    @Parcelize
    data object Bookmark : Ga4NewsPage(null)

    @Parcelize
    data object DeepLink : Ga4NewsPage(null)

    @Parcelize
    data object Other : Ga4NewsPage(null)
}
