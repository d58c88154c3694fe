package net.lantetix.phone.app.model.repository.models

/**
 * Every member takes id and type together as the key of a cached news mood.
 */
interface INewsMoodCachedModel {
    suspend fun saveId(id: Long, type: Short, moodId: String)
    suspend fun getId(id: Long, type: Short): String?
    suspend fun refreshTime(id: Long, type: Short)
}
