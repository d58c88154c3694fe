/*
 * Keeps mood count state for each news id, creates or updates it, and writes the count lists back
 * to the database.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.ReactionCountBean

interface ITopNewsMoodCountRepository {
    val allNewsMoodCountStateList: List<NewsMoodCountState>
    fun initNewsMoodCountStateIfNeeded(
        id: Long,
        type: Short,
        moodCountList: List<ReactionCountBean>
    )

    fun getNewsMoodCountState(id: Long): NewsMoodCountState?

    fun updateNewsMoodCountStateIfNeeded(
        id: Long,
        type: Short,
        moodCountList: List<ReactionCountBean>
    )

    /**
     * Derives a new count list from the old one, given the new mood and an optional previous mood.
     */
    fun calculateMoodCountList(
        newMoodId: String,
        oldMoodId: String?,
        oldList: List<ReactionCountBean>
    ): List<ReactionCountBean>

    suspend fun updateNewsListMoodCountListInDb()
}
