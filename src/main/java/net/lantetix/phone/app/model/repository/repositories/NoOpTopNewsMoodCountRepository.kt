/*
 * Implements the mood-count repository interface with no stored state: lookups give empty lists or
 * null, initialisation and update calls are ignored, and the database update suspends without
 * doing any work.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.ReactionCountBean

/**
 * Repository that keeps no mood count state and returns empty results.
 */
class NoOpTopNewsMoodCountRepository : ITopNewsMoodCountRepository {
    /**
     * Returns an empty list whatever the ids and old list are, so callers get no counts back
     * rather than the old list.
     */
    override fun calculateMoodCountList(
        newMoodId: String,
        oldMoodId: String?,
        oldList: List<ReactionCountBean>
    ): List<ReactionCountBean> {
        return emptyList()
    }

    override val allNewsMoodCountStateList: List<NewsMoodCountState>
        get() {
        return emptyList()
    }

    /**
     * Null for every id, because nothing passed to the init or update methods is ever kept.
     */
    override fun getNewsMoodCountState(id: Long): NewsMoodCountState? {
        return null
    }

    override fun initNewsMoodCountStateIfNeeded(
        id: Long,
        type: Short,
        moodCountList: List<ReactionCountBean>
    ) = Unit

    /**
     * Completes at once; there is no state to write.
     */
    override suspend fun updateNewsListMoodCountListInDb() = Unit

    override fun updateNewsMoodCountStateIfNeeded(
        id: Long,
        type: Short,
        moodCountList: List<ReactionCountBean>
    ) = Unit
}
