/*
 * Keeps the member's read fans news. Lookups and counts answer from a synchronized in-memory set,
 * while loading, saving and clearing the stored list run as coroutines on an IO scope. init must
 * run for the stored reads to come in. markNewsRead and clearData only launch their background
 * work and return without waiting for it.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.module.utils.utils.EtLog
import app.fans.newsCollector
import app.fans.newsReset
import app.fans.newsSaver
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.common.etprovider.datastore.interfaces.IFansTasksPrefRepository
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Collections

/**
 * [IFansTaskModel] 的實作: 已讀粉絲新聞的 id 存於 DataStore (json 清單)，記憶體中保留一份集合。
 */
@Single(binds = [IFansTaskModel::class])
class FansTaskModel : IFansTaskModel, KoinComponent {

    val TAG = "FansTaskModel"
    val tag get() = TAG

    /**
     * Koin resolves the store lazily, on first use.
     */
    val fansTasksDataStore: IFansTasksPrefRepository by inject()

    /** 已讀新聞 id，於 [init] 後跟隨儲存的清單 */
    val haveReadNewsIdSet: MutableSet<Long> = Collections.synchronizedSet(LinkedHashSet())

    /** 儲存的已讀新聞 id 清單 */
    val haveReadNewsIdList: Flow<List<Long>>
        get() = fansTasksDataStore.newsIdListJsonStr.readFlow(true)
            .map { json ->
                if (json.isBlank()) emptyList()
                else EtGsonUtils.fromJson<List<Long>>(json, object : TypeToken<List<Long>>() {}.type) ?: emptyList()
            }
            .catch { error -> EtLog.e("FansTaskModel", "Get have-read id list error: $error") }

    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the scope, so later saves and
     * resets can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun init() {
        scope.launch { newsCollector() }
    }

    /**
     * Counts only what is in memory, and the set starts empty.
     */
    override fun getNewsReadCount(): Int = haveReadNewsIdSet.size

    override fun isNewsRead(id: Long): Boolean = haveReadNewsIdSet.contains(id)

    override fun markNewsRead(newsId: Long): Boolean {
        // add returns false for an id already held, so a repeat skips the save and reports false.
        if (!haveReadNewsIdSet.add(newsId)) {
            return false
        }
        scope.launch { newsSaver() }
        return true
    }

    override fun clearData() {
        scope.launch { newsReset() }
    }

    /**
     * Logging out goes through clearData, launching the same reset.
     */
    override fun logout() {
        clearData()
    }
}
