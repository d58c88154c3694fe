/*
 * Maps bottom-navigation page selectors 0 to 4 to title string resources, keeping insertion order.
 */
package net.lantetix.phone.flavor.utils

import net.lantetix.phone.R

object FlavorBottomNavigationItemProvider {
    private val pageTitleResMap: LinkedHashMap<Int, Int> = linkedMapOf<Int, Int>().apply {
        put(0, R.string.news)
        put(1, R.string.video)
        put(2, R.string.campaign)
        put(3, R.string.leaderboard)
        put(4, R.string.member_center)
    }

    /**
     * Keys come back in insertion order, so the list is 0, 1, 2, 3, 4.
     */
    val pageSelectorList: List<Int>
        get() = pageTitleResMap.map { it.key }

    fun getTitleResByPageSelector(pageSelector: Int): Int {
        // Any selector outside 0 to 4 falls back to the error title.
        return pageTitleResMap[pageSelector] ?: R.string.dlg_title_error
    }
}
