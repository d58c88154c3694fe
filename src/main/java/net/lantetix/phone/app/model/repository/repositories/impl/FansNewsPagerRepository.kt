/*
 * Supplies news items to an adapter as paged flows read from a local news DAO, and looks up an
 * item's list position. requestList pages the DAO's source and converts each stored entity with
 * toBean, while requestSingleNews builds one item from only its id and type. The DAO is resolved
 * through Koin on first use.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import net.lantetix.phone.database.entity.toBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItem
import net.lantetix.phone.app.model.repository.repositories.IFansNewsPagerRepository
import net.lantetix.phone.database.dao.ListNewsDao
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Factory([IFansNewsPagerRepository::class])
class FansNewsPagerRepository : IFansNewsPagerRepository, KoinComponent {

    /**
     * Resolved on the first value access, so creating the repository does not touch the DAO.
     */
    private val newsDaoLazy: Lazy<ListNewsDao> = inject()

    override fun getNewsPosition(
        chsType: Int,
        subMenuId: Long,
        listId: Long,
        newsId: Long,
        type: Short
    ): Flow<Int> {
        // A stored position of 3 is emitted as 2, for every emission of the DAO flow.
        return newsDaoLazy.value
            .getNewsPositionFlow(chsType, subMenuId, listId, newsId, type)
            .map { it - 1 } // shift the stored position down by one
    }

    override fun requestList(
        chsType: Int,
        subMenuId: Long,
        listId: Long
    ): Flow<PagingData<IAdapterData>> {
        return Pager(
            config = PagingConfig(pageSize = 25, prefetchDistance = 6),
            pagingSourceFactory = { newsDaoLazy.value.getAllPagingSource(chsType, subMenuId, listId) }
        ).flow.map {
            it.map { entity -> entity.toBean() as IAdapterData }
        }
    }

    override fun requestSingleNews(id: Long, type: Short): Flow<PagingData<IAdapterData>> {
        val newsItem = NewsRespVo().apply {
            this.id = id
            this.type = type
        }.toNewsItem()

        // Emits one fixed page without touching the DAO.
        return flowOf(PagingData.from(listOf(newsItem)))
    }
}
