/*
 * Declares video content access: video info, related videos, bookmark favorite ids, plain and
 * paged video lists, and suspend calls that remove old data or reset all play URLs.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.database.entity.ListVideoEntity

interface IVideoContentListRepository {
    val lastId: Long?
    fun getVideoInfo(videoId: Long, programType: Int): Flow<VideoBean>
    fun getVideoInfoAndCache(videoId: Long, programType: Int, position: Int): Flow<VideoBean>
    fun getRelatedVideos(videoId: Long, programType: Int): Flow<List<VideoBean>>
    fun getVideoBookmarkFavoriteIdFlow(videoId: Long): Flow<Long>
    fun requestVideoList(): Flow<List<VideoBean>>
    suspend fun removeOldData()
    /**
     * In Paging, invalidating a PagingSource makes the library create a new one and reload.
     */
    fun invalidatePagingSource()
    fun requestVideoListWithPaging(): Flow<PagingData<ListVideoEntity>>
    suspend fun resetAllPlayUrl()
}
