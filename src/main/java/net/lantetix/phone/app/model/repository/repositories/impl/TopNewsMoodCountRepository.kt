/*
 * Keeps per-news mood (reaction) counts in memory, works out new count lists when a user changes
 * mood, and writes the tracked counts into the stored news list rows. State for an id must first
 * be seeded through initNewsMoodCountStateIfNeeded, because updateNewsMoodCountStateIfNeeded only
 * changes ids already in the map. updateNewsListMoodCountListInDb then reads the map and saves
 * each entry's counts, as JSON, into every list row with that id and type.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.room.withTransaction
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.TopMoodBean
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation for [ITopNewsMoodCountRepository]
 */
@Factory(binds = [ITopNewsMoodCountRepository::class])
class TopNewsMoodCountRepository : ITopNewsMoodCountRepository, KoinComponent {

    private val logTag = "TopNewsMoodCountRepository"

    private val databaseLazy = inject<EtDataBase>()
    internal val listNewsDaoLazy = inject<ListNewsDao>()

    /**
     * Keyed by news id and held only by this instance, so counts seeded here are visible only to
     * callers that share it.
     */
    internal val newsMoodCountStates = hashMapOf<Long, NewsMoodCountState>()

    override val allNewsMoodCountStateList: List<NewsMoodCountState>
        get() = newsMoodCountStates.values.toList()

    override fun getNewsMoodCountState(newsId: Long): NewsMoodCountState? = newsMoodCountStates[newsId]

    override fun initNewsMoodCountStateIfNeeded(newsId: Long, newsType: Short, moodCountList: List<ReactionCountBean>) {
        // Only the first non-empty list seeds an id; later calls keep the first list even if their
        // counts are newer, and an empty list never creates an entry.
        if (newsMoodCountStates[newsId] == null && moodCountList.isNotEmpty()) {
            newsMoodCountStates[newsId] = NewsMoodCountState(newsId, newsType, moodCountList)
        } else {
            // do nothing
        }
    }

    override fun updateNewsMoodCountStateIfNeeded(
        newsId: Long, newsType: Short, moodCountList: List<ReactionCountBean>
    ) {
        // Ids that were never seeded are dropped silently, so updates sent before seeding are
        // lost.
        val moodCountState = newsMoodCountStates[newsId]
        if (moodCountState != null) {
            moodCountState.moodCountList = moodCountList
        } else {
            // do nothing
        }
    }

    override fun calculateMoodCountList(
        newMoodId: String, oldMoodId: String?, oldList: List<ReactionCountBean>
    ): List<ReactionCountBean> {
        // Each bean is copied so the count changes below leave the beans in oldList as they were.
        val newMoodCountList = oldList.map { it.copy() }.toMutableList()
        if (oldMoodId != null && MoodIconHelper.isMoodIdSupported(oldMoodId)) {
            // Update old data
            newMoodCountList.firstOrNull { oldMoodId == it.id }?.let {
                // A supported old mood with count 3 drops to 2, and 0 stays at 0; a null or
                // unsupported old id leaves all counts unchanged.
                it.count = (it.count - 1).coerceAtLeast(0)
            }
        } else {
            // do nothing
        }
        // Update & insert new data
        newMoodCountList.firstOrNull { newMoodId == it.id }?.let {
            // Example: [a:2] with new mood b becomes [a:2, b:1], and new mood a gives [a:3]. If
            // the new and old ids are the same supported id, the count goes down by one and back
            // up, so the net change is zero.
            it.count += 1
        } ?: newMoodCountList.add(
            ReactionCountBean(id = newMoodId, count = 1)
        )
        return newMoodCountList
    }

    override suspend fun updateNewsListMoodCountListInDb() {
        // Because saveMoodCountListToDb catches its own exceptions, a failure for one news id does
        // not stop the rest of the transaction.
        databaseLazy.value.withTransaction {
            // Write the mood counts got from server into the stored news lists
            newsMoodCountStates.forEach { entry ->
                val newsList = listNewsDaoLazy.value.getNewsEntityListByIdAndType(entry.key, entry.value.type).orEmpty()
                saveMoodCountListToDb(newsList, entry.value.moodCountList)
            }
        }
    }

    internal suspend fun saveMoodCountListToDb(
        newsList: List<ListNewsEntity>, moodCountList: List<ReactionCountBean>
    ) {
        try {
            // If serialisation returns null, an empty string is stored in place of the JSON.
            val moodCountJson = EtGsonUtils.toJson(moodCountList) ?: ""
            val listNewsDao = listNewsDaoLazy.value
            // One TopMoodBean for each stored row of this news id, and every one carries the same
            // count JSON.
            val topMoodList = newsList.map { entity ->
                TopMoodBean(
                    entity.chsType,
                    entity.subMenuId,
                    entity.listId,
                    entity.id,
                    entity.type,
                    entity.position,
                    moodCountJson
                )
            }
            listNewsDao.updateTopMoodList(topMoodList)
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

}
