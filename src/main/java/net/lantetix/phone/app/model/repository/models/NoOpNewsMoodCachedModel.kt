/*
 * Implements INewsMoodCachedModel with no effect: saveId and refreshTime do nothing, and getId
 * always returns null.
 */
package net.lantetix.phone.app.model.repository.models

class NoOpNewsMoodCachedModel : INewsMoodCachedModel {

    override suspend fun saveId(id: Long, type: Short, moodId: String) {

    }

    override suspend fun getId(id: Long, type: Short): String? = null

    override suspend fun refreshTime(id: Long,type: Short) {
    }

}
