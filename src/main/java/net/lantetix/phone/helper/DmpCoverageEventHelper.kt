/*
 * Reports coverage and leaderboard blocks to the DMP client once each, as they become visible.
 * Each block becomes a "topic" category built from its id, its title and its first news ids. Each
 * view callback checks its own set of keys already reported, records the new key, then hands off
 * to sendCoverageCategory. resetDmpCoverageRecords empties both sets, so the same blocks will be
 * reported again.
 */
package net.lantetix.phone.helper

import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.LeaderboardListBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DmpCoverageEventHelper : KoinComponent {

    /**
     * Both sets are created on first access and keep their keys until resetDmpCoverageRecords
     * runs.
     */
    private val coverageUrls = lazy { hashSetOf<String>() }
    private val leaderboardIds = lazy { hashSetOf<Long>() }
    private val maxItemCount = 6

    private val dmpClient: IEtDmpClient by inject()

    fun onCoverageViewVisible(data: CoverageListBean) {
        // The key to skip repeats is the id parsed from the URL, so two URLs that parse to the
        // same id are reported once.
        val id = data.url.getParseStringId()
        if (coverageUrls.value.contains(id)) return
        coverageUrls.value.add(id)
        val name = data.title
        val newsIds = data.news.map { it.id }
        sendCoverageCategory(id, name, ArrayList(newsIds))
    }

    fun onLeaderboardViewVisible(data: LeaderboardListBean) {
        if (leaderboardIds.value.contains(data.id)) return
        leaderboardIds.value.add(data.id)
        val id = data.id.toString()
        val name = data.pluginTitle
        val newsIds = data.news.map { it.id }
        sendCoverageCategory(id, name, ArrayList(newsIds))
    }

    private fun sendCoverageCategory(id: String, name: String, newsIds: ArrayList<Long>) {
        DmpReqVo.Page.Category().apply category@{
            // A blank id leaves the category id unset instead of sending an empty value.
            id.ifNotBlank { this@category.id = it }
            this.name = name
            type = "topic"
            // Only the first maxItemCount ids are sent, joined by commas; ids 1 through 8 give
            // "1,2,3,4,5,6".
            itemList = newsIds.take(maxItemCount).joinToString(separator = ",")
        }.also { category ->
            dmpClient.sendCategory(category)
        }
    }

    fun resetDmpCoverageRecords() {
        coverageUrls.value.clear()
        leaderboardIds.value.clear()
    }
}
