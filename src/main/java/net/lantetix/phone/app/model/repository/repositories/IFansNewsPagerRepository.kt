/*
 * Pages news as IAdapterData, either for a list keyed by chsType, subMenuId and listId or for a
 * single news item.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.widget.IAdapterData

interface IFansNewsPagerRepository {
    fun requestList(chsType: Int, subMenuId: Long, listId: Long): Flow<PagingData<IAdapterData>>
    fun requestSingleNews(id: Long, type: Short): Flow<PagingData<IAdapterData>>
    /**
     * Takes the same three list keys as requestList, plus the newsId and type pair that identifies
     * the news item to locate.
     */
    fun getNewsPosition(chsType: Int, subMenuId: Long, listId: Long, newsId: Long, type: Short): Flow<Int>
}
