/*
 * Persists a member's point tasks and several read or shared content id lists as JSON strings in
 * the member-task preference store, with Gson converting both ways. Task state is one serialized
 * bean holding the member id, the task list and an expiry time. setTasks overwrites it whole,
 * getTasks reads it back only for the matching member, and clearExpiredTasks resets storage and
 * rewrites the surviving tasks. The id lists all go through parseIdList, so a blank stored string
 * reads back as an empty list.
 */
package net.lantetix.phone.app.model.repository.models.impl

import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean
import net.lantetix.phone.app.model.repository.models.IFansTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Collections

/**
 * [IMemberTaskStorage] 的實作。
 */
@Factory([IMemberTaskStorage::class])
class MemberTaskStorage : IMemberTaskStorage, KoinComponent {

    /**
     * The preference section is resolved once, on first access through prefLazy, so the injected
     * store is not touched until a value is read or written.
     */
    private val preference: IEtPreference by inject()
    private val prefLazy = lazy { preference.memberTask() }
    private val pref get() = prefLazy.value
    
    /**
     * Resolved from Koin only when clearExpiredTasks reaches its reset path.
     */
    private val fansTaskModelLazy = inject<IFansTaskModel>()
    private val fansTaskModel get() = fansTaskModelLazy.value

    /**
     * Returns false when nothing is stored or the expiry is still within the next day. Otherwise
     * it clears the fans task data and the preference editor, and it rewrites the task state only
     * if type 1 tasks were present.
     */
    override fun clearExpiredTasks(): Boolean {
        val tasksStr = pref.taskState
        val beanTasks: StoredPointTasksBean? = if (tasksStr.isBlank()) {
            null
        } else {
            EtGsonUtils.fromJson(tasksStr, StoredPointTasksBean::class.java)
        }
        if (beanTasks == null) {
            return false
        }
        val currentTime = DateTimeUtils.getCurrentTimeInMillis()
        val timeDiff = beanTasks.expiredTime - currentTime
        // The window is 86,400,000 ms. With the expiry 3 h ahead, timeDiff is 10,800,000 and
        // nothing changes, while an expiry already passed (timeDiff ≤ 0) or one 25 h ahead
        // (90,000,000) both take the reset path.
        if (timeDiff <= 0 || timeDiff >= 24 * 60 * 60 * 1000L) {
            fansTaskModel.clearData()
            pref.editor.clear()
            // Keep every task except the daily ones (type 1) and store them again
            val dailyTasks = ArrayList<StoredPointTasksBean.Task>()
            beanTasks.taskList.filterTo(dailyTasks) { task -> task.type != 1 }
            // needClean is true only when at least one type 1 task was filtered out. With none,
            // nothing is rewritten and false is returned even though the editor was already
            // cleared.
            val needClean = dailyTasks.size != beanTasks.taskList.size
            dailyTasks.takeIf { needClean }?.let { tasks ->
                setTasks(beanTasks.memberId, tasks, beanTasks.expiredTime)
                return true
            }
        }
        return false
    }

    /**
     * Each id list is stored as a JSON array string. A null result from toJson is stored as an
     * empty string, which the getter reads back as an empty list.
     */
    override var newsIdList: List<Long>
        set(value) {
            val jString = EtGsonUtils.toJson(value)
            pref.taskNewsReadList = jString ?: ""
        }
        get() = parseIdList(pref.taskNewsReadList)

    override var sharedNewsIdList: List<Long>
        set(value) {
            val jString = EtGsonUtils.toJson(value)
            pref.taskSharedNewsList = jString ?: ""
        }
        get() = parseIdList(pref.taskSharedNewsList)

    override var sharedVideoIdList: List<Long>
        set(value) {
            val jString = EtGsonUtils.toJson(value)
            pref.taskSharedVideoList = jString ?: ""
        }
        get() = parseIdList(pref.taskSharedVideoList)

    override var sharedContentIdCache: Long
        set(id) {
            pref.taskSharedContentIdCache = id
        }
        get() = pref.taskSharedContentIdCache

    override var notifiedNewsTaskCount: Int
        set(value) {
            pref.notifiedNewsTaskCount = value
        }
        get() = pref.notifiedNewsTaskCount

    /**
     * Returns the stored list only when it belongs to memberId. Blank storage or a different
     * member yields an empty list.
     */
    override fun getTasks(memberId: String): List<StoredPointTasksBean.Task> {
        val tasksStr = pref.taskState
        val beanTasks: StoredPointTasksBean? = if (tasksStr.isBlank()) {
            null
        } else {
            EtGsonUtils.fromJson(tasksStr, StoredPointTasksBean::class.java)
        }
        return beanTasks
                ?.takeIf { bean -> bean.memberId == memberId }
                ?.taskList ?: Collections.emptyList()
    }

    /**
     * Uses the same editor clear as the reset path in clearExpiredTasks.
     */
    override fun logout() {
        pref.editor.clear()
    }

    /**
     * Replaces the whole stored task state, so tasks saved for any other member are overwritten,
     * not merged.
     */
    override fun setTasks(memberId: String, tasks: List<StoredPointTasksBean.Task>,
                          expireTime: Long) {
        val bean = StoredPointTasksBean(
                memberId = memberId,
                taskList = tasks,
                expiredTime = expireTime
        )
        val tasksStr =
                EtGsonUtils.toJson(bean)
                ?: ""
        pref.taskState = tasksStr
    }

    companion object {
        /**
         * A blank string and a null parse result both give a fresh mutable ArrayList.
         */
        private fun parseIdList(idListString: String): List<Long> {
            val cacheList = idListString.takeIf { it.isNotBlank() }?.let { json ->
                EtGsonUtils.fromJson<List<Long>>(json, object : TypeToken<List<Long>>() {}.type)
            }
            return cacheList ?: ArrayList()
        }
    }

}
