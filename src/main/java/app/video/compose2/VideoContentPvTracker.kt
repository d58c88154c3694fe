/*
 * Counts a page view for one video item once per content id and program type. When enabled and the
 * screen record reports the pair as new, it logs a GA4 screen event if a helper exists. It then
 * calls both hit methods and records the pair, so later calls for it do nothing.
 */
package app.video.compose2

import androidx.compose.runtime.State
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper
import net.lantetix.phone.module.analytics.ga4.isNew
import net.lantetix.phone.module.analytics.ga4.record

internal class VideoContentPvTracker(
    private val enabledState: State<Boolean>,
    private val content: VideoContentListState.VideoContent,
    private val screenRecord: Ga4ScreenRecord,
    private val helper: Ga4VideoContentListHelper?,
    private val viewModel: IVideoContentListViewModel,
    private val hitApi: IHitPvApiModel,
) {
    suspend operator fun invoke() {
        if (enabledState.value) {
            content.videoData.apply {
                if (screenRecord.isNew(content.id, programType)) {
                    // The helper may be null; then the GA4 event is skipped, but the hits and the
                    // record still happen.
                    helper?.logScreenVideoContentList(
                        viewModel.ga4VideoReferrer,
                        content.id.toString(),
                        programType.toString(),
                        title,
                    )
                    hitApi.hitVideoContent(content.id)
                    hitApi.hitVideoContent2(content.id)
                    // The pair is recorded only after both hit calls return; if one throws, this
                    // line is not reached.
                    screenRecord.record(content.id, programType)
                }
            }
        }
    }
}
