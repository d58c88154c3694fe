/*
 * Builds a cold flow that deletes every auto media row each time it is collected and then emits
 * Unit once.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

fun deleteAllAutoMediaFlow(repository: AutoAudioRepository): Flow<Unit> = flow {
    try {
        repository.autoMediaDao.deleteAll()
    } catch (e: Exception) {
        EtLog.e(repository.tag, "deleteAll error: ${e.message}")
    }

    emit(Unit)
}
