/*
 * Fetches a live list by id and splits it into grouped LiveBean lists.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.LiveBean

interface ILiveListRepository {
    /**
     * Holds the full list plus the live, upcoming-to-live and coming-soon groups.
     */
    data class LiveListData(val list: List<LiveBean>,
                            val liveBeans: List<LiveBean>,
                            val upcomingToLiveBeans: List<LiveBean>,
                            val comingSoonBeans: List<LiveBean>)
    fun requestLiveList(listId: Int):Flow<LiveListData?>
}
