/*
 * Forgets all read-news ids, both the in-memory set and the stored JSON.
 */
package app.fans

import net.lantetix.phone.app.model.repository.models.FansTaskModel

internal suspend fun FansTaskModel.newsReset() {
    haveReadNewsIdSet.clear()
    fansTasksDataStore.newsIdListJsonStr.write("")
}
