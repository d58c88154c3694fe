/*
 * Logs the screen view of a live item when the GA4 screen record reports its id and program type
 * as new. It sends a GA4 live-list screen log and a HitLivePv page-view event. It then records the
 * pair in the GA4 screen record.
 */
package app.video.compose2

import androidx.compose.runtime.State
import net.lantetix.module.player.tracker.HitLivePv
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveContentListHelper
import net.lantetix.phone.module.analytics.ga4.isNew
import net.lantetix.phone.module.analytics.ga4.record

fun LiveContentLogEffect(
    isLiveState: State<Boolean>,
    videoContent: VideoContentListState.VideoContent,
    ga4ScreenRecord: Ga4ScreenRecord,
    ga4Helper: Ga4LiveContentListHelper?,
    liveViewModel: ILiveContentListViewModel,
    analytics: PlayerAnalyticsState
) = when {
    isLiveState.value && ga4ScreenRecord.isNew(videoContent.id, videoContent.videoData.programType) -> {
        // When the helper is null, only the GA4 log is skipped; the page-view event is still sent
        // and the pair is still recorded.
        ga4Helper?.logScreenLiveContentList(
            ga4Type = liveViewModel.ga4LiveReferrer,
            videoId = videoContent.videoData.id.toString(),
            programType = videoContent.videoData.programType,
            videoTitle = videoContent.videoData.title
        )
        val hitLivePvEvent = HitLivePv(liveId = videoContent.videoData.id)
        analytics.sendPvEvent(hitLivePvEvent)
        // Recording comes after both logs, so the pair is marked only once they have been sent.
        ga4ScreenRecord.record(
            vid = videoContent.id,
            programType = videoContent.videoData.programType
        )
    }
    else -> Unit
}
