/*
 * Caches a mood id keyed by the pair of id and programType; getSelectedMoodIdFlow observes that
 * value, and the value may be null.
 */
package net.lantetix.phone.app.model.repository.models

import kotlinx.coroutines.flow.Flow

interface IVideoMoodCachedModel {
    suspend fun saveId(id: Long, programType: Int, moodId: String)
    suspend fun getId(id: Long, programType: Int): String?
    fun getSelectedMoodIdFlow(id: Long, programType: Int): Flow<String?>
    suspend fun refreshTime(id: Long,programType: Int)
    suspend fun removeCacheMood(id: Long,programType: Int)
}
