/*
 * Mirrors each list emitted by haveReadNewsIdList into haveReadNewsIdSet, suspending until the
 * flow completes or fails.
 */
package app.fans

import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.models.FansTaskModel

internal suspend fun FansTaskModel.newsCollector() {
    haveReadNewsIdList.catch {
        // just be sure not crashing
        ViewModelErrorHandler.printStackTrace(this@newsCollector, it)
    }.collect {
        // Clearing first makes each emission a full replacement, so stale ids are dropped.
        haveReadNewsIdSet.clear()
        haveReadNewsIdSet.addAll(it)
    }
}
