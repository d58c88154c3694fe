/*
 * Remembers the mood chosen for each news item, keyed by id and type, with a 20-entry LruCache in
 * front of a SelectedNewsMoodDao table. Reads check the cache first and fill it from the database,
 * and writes go to both. Every database error is swallowed, so callers only ever see null or no
 * effect.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.util.LruCache
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.NewsKeyInfo
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.entity.RefreshTimeBean
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 紀錄 News 是否有被點擊過
 */
class NewsMoodCachedModel: INewsMoodCachedModel, KoinComponent {
    private val logTag = NewsMoodCachedModel::class.java.simpleName
    private val moodDaoLazy = inject<SelectedNewsMoodDao>()

    /**
     * Holds at most 20 keys, and the least recently used one is evicted when a twenty-first is
     * put.
     */
    private val moodCache: LruCache<NewsKeyInfo, String> = LruCache(20)

    /**
     * 檢查PK是否在Cache中，如果沒有就從資料庫尋找
     * */
    override suspend fun getId(id: Long, type: Short): String? {
        val keyInfo = NewsKeyInfo(id, type)
        // 從cache中尋找是否有資料，如果是自己app有點到表情會寫在這
        val nullableValue = moodCache[keyInfo]
        if (nullableValue != null) {
            return nullableValue
        }
        // cache中沒有資料從資料庫尋找
        var nullableMoodId: String? = null
        // A DAO exception is treated like a missing row, so the lookup falls through to the final
        // cache read and normally yields null.
        try {
            nullableMoodId = moodDaoLazy.value.get(id, type)?.selectedMoodId
        } catch (e: Exception) {
        }

        // 如果有從資料庫找到資料，寫到cache
        if (nullableMoodId != null) {
            moodCache.put(keyInfo, nullableMoodId)
        }
        return moodCache[keyInfo]
    }

    /**
     * 更新新聞的時間
     * */
    override suspend fun refreshTime(id: Long, type: Short) {
        try {
            val newsWithTimeBean = RefreshTimeBean(id, type, System.currentTimeMillis())
            moodDaoLazy.value.updateTime(newsWithTimeBean)
        } catch (e: Exception){
        }
    }

    override suspend fun saveId(id: Long, type: Short, moodId: String) {
        //cache
        val keyInfo = NewsKeyInfo(id, type)
        // The cache is written before the insert, so the mood stays readable through getId on this
        // instance even when the insert throws, until the entry is evicted.
        moodCache.put(keyInfo, moodId)

        val currentTimeMillis = System.currentTimeMillis()
        val moodEntity = SelectedNewsMoodEntity(id, type,
            moodId, currentTimeMillis)
        try {
            moodDaoLazy.value.insert(moodEntity)
        } catch (e: Exception){
        }
    }

}
