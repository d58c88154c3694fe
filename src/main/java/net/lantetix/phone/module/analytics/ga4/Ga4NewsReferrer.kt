/*
 * Records how a news page was reached, each case carrying the title text of the item or category
 * it came from.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4NewsReferrer : Ga4Args {
    @Parcelize
    data class RealTime(val newsTitle: String) : Ga4NewsReferrer()

    @Parcelize
    data class ShortcutCategory(val shortcutCategoryTitle: String) : Ga4NewsReferrer()
}
