/*
 * Persists the read-news id set as JSON in the data store; a null serialization skips the write
 * and errors are only logged.
 */
package app.fans

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.models.FansTaskModel

internal suspend fun FansTaskModel.newsSaver() {
    try {
        val jsonStr = EtGsonUtils.toJson(haveReadNewsIdSet) ?: return
        fansTasksDataStore.newsIdListJsonStr.write(jsonStr)
    } catch (e: Exception) {
        EtLog.e(tag, "Mark news read error: $e")
    }
}
