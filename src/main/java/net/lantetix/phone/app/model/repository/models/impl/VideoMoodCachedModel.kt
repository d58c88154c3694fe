/*
 * Keeps each video's selected mood id per (id, programType), with a 20-entry LRU cache in front of
 * the DAO. getId serves from the cache and falls back to the DAO, caching any non-null hit. saveId
 * writes to the DAO first and caches only on success. refreshTime touches only the stored
 * timestamp, and removeCacheMood drops only the cached entry. The flow from getSelectedMoodIdFlow
 * reads the DAO directly and bypasses the cache.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.util.Log
import android.util.LruCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.models.IVideoMoodCachedModel
import net.lantetix.phone.app.model.repository.models.VideoMoodKeyInfo
import net.lantetix.phone.database.dao.SelectedVideoMoodDao
import net.lantetix.phone.database.entity.RefreshVideoTimeBean
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * As a Koin factory, each injection builds a new instance, so the cache is never shared between
 * holders.
 */
@Factory(binds = [IVideoMoodCachedModel::class])
class VideoMoodCachedModel : IVideoMoodCachedModel, KoinComponent {

    private val tag: String = "VideoMoodCachedModel"

    private val selectedVideoMoodDao: SelectedVideoMoodDao by inject()

    // cache 資料，長度 20
    private val moodCache = LruCache<VideoMoodKeyInfo, String>(20)

    override fun getSelectedMoodIdFlow(id: Long, programType: Int): Flow<String?> {
        return selectedVideoMoodDao.getSelectedMoodIdFlow(id, programType)
            .catch {
                it.printStackTrace()
                emit(null)
            }
    }

    override suspend fun getId(id: Long, programType: Int): String? {
        val infoKey = VideoMoodKeyInfo(id, programType)

        val cache = moodCache[infoKey]
        // Android's LruCache rejects null values, so a null here means the key is absent.
        if (cache != null) {
            return moodCache[infoKey]
        }

        // A DAO exception is treated like a missing row: null is returned, nothing is cached, and
        // the next call queries again.
        val result = try {
            selectedVideoMoodDao.get(id, programType)?.selectedMoodId
        } catch (e: Exception) {
            null
        }

        if(result != null){
            moodCache.put(infoKey, result)
        }
        return moodCache[infoKey]
    }

    override suspend fun saveId(id: Long, programType: Int, moodId: String) {
        val embeddedInfo = SelectedVideoMoodEntity(
            id,
            programType,
            moodId,
            System.currentTimeMillis()
        )

        try {
            selectedVideoMoodDao.insert(embeddedInfo)
            val infoKey = VideoMoodKeyInfo(id, programType)
            // If insert throws, this put is skipped and the cache keeps any older mood id.
            moodCache.put(infoKey, moodId)
        } catch (e: Exception) {
            Log.e(tag, "[saveId],存储失败: $embeddedInfo")
        }
    }

    override suspend fun refreshTime(id: Long, programType: Int) {
        try {
            val embeddedInfo = RefreshVideoTimeBean(
                id,
                programType,
                System.currentTimeMillis()
            )
            selectedVideoMoodDao.updateTime(embeddedInfo)
        } catch (e: Exception) {
            // a failed time update is ignored
        }
    }

    override suspend fun removeCacheMood(id: Long, programType: Int) {
        val infoKey = VideoMoodKeyInfo(id, programType)
        // The database row remains, so the next getId reloads it into the cache.
        moodCache.remove(infoKey)
    }
}
