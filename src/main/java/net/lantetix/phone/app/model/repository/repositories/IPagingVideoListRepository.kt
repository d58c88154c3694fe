/*
 * Declares a Paging stream of video entities, a settable last id and a suspend call that removes
 * old data.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.database.entity.ListVideoEntity

interface IPagingVideoListRepository {
    fun requestVideoListFlow(): Flow<PagingData<ListVideoEntity>>
    fun setLastId(id: Long)
    fun getLastId(): Long?
    suspend fun removeOldData()
}
