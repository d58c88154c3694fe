/*
 * Holds a completion status for each media id in an in-memory map owned by this instance. Ids that
 * were never set read as NOT_PLAYED, and a later set for the same id replaces the earlier status.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHavePlayedModel
import net.lantetix.phone.app.model.repository.models.IHavePlayedModel.CompletionStatus
import org.koin.core.annotation.Factory

/**
 * [HavePlayedModel] 紀錄影音播放記錄
 */
@Factory(binds = [IHavePlayedModel::class])
class HavePlayedModel : IHavePlayedModel {

    private val completionStatuses = HashMap<String, CompletionStatus>()

    override fun getMediaCompletionStatus(mediaId: String): CompletionStatus {
        return completionStatuses[mediaId] ?: CompletionStatus.NOT_PLAYED
    }

    override fun setMediaCompletionStatus(mediaId: String, status: CompletionStatus) {
        completionStatuses[mediaId] = status
    }
}
