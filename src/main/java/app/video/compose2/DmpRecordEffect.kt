/*
 * Sends a DMP analytics hit for one video content while its player is enabled, and otherwise may
 * reset the record. When the player is enabled and the play URL has a recognized type, a content
 * id and program type that dmpRecord reports as new trigger a hit with the current live-list
 * page's dmpVideoItem. After the hit the item's referrer is cleared and the pair is written to
 * dmpRecord. A disabled player never sends a hit.
 */
package app.video.compose2

import androidx.compose.runtime.State
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.dmp.isNew
import net.lantetix.phone.module.analytics.dmp.record
import net.lantetix.phone.module.analytics.dmp.reset

internal class DmpRecordEffect(
    private val content: VideoContentListState.VideoContent,
    private val dmpRecord: DmpVideoItemRecord,
    private val enabledState: State<Boolean>,
    private val viewModel: IVideoFrameViewModel,
    private val analyticsState: PlayerAnalyticsState,
) {

    suspend operator fun invoke() {
        // dmp
        val videoData = content.videoData

        val id = content.id
        val programType = videoData.programType
        // isNew is computed before the branch so the disabled path can use it too.
        val isNew = dmpRecord.isNew(id, programType)
        when {
            // 該Player將作為顯示元件
            enabledState.value -> {
                if (UriHelper.getUrlType(videoData.playUrl) != UriHelper.URL_TYPE.NONE) {
                    // 通知URL與外參
                    if (isNew) {
                        val dmpVideoItem = (viewModel.page.value as? IVideoFrameViewModel.Page.LiveContentList)?.dmpVideoItem
                        analyticsState.hitDmp(
                            videoData = content.videoData,
                            dmpVideoItem = dmpVideoItem
                        )
                        (viewModel.page.value as? IVideoFrameViewModel.Page.LiveContentList)?.dmpVideoItem?.referrerUri = null
                        //記錄DMP
                        dmpRecord.record(content.id, videoData.programType)
                    }
                }
            }
            // When disabled, a record that is not new for this content is reset, while a new one
            // is left untouched.
            !isNew -> {
                dmpRecord.reset()
            }
        }
    }
}
