/*
 * Reports a DMP play hit for a video once per new play and resets the play record when playback
 * stops.
 */
package app.video.compose2

import androidx.compose.runtime.State
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.dmp.isNew
import net.lantetix.phone.module.analytics.dmp.record
import net.lantetix.phone.module.analytics.dmp.reset

class VideoPlayDmpReporter(
    private val content: VideoContentListState.VideoContent,
    private val itemRecord: DmpVideoItemRecord,
    private val state: State<Boolean>,
    private val model: IVideoFrameViewModel?,
    private val playerState: PlayerAnalyticsState
) {
    fun report() {
        val videoBean = content.videoData
        val videoId = content.id
        val programId = videoBean.programType
        // Asks itemRecord whether this video id and program type pair counts as new.
        val isNewVideo = itemRecord.isNew(videoId, programId)

        val isPlaying = state.value

        // A hit is sent only while playing, for a play URL of a recognised type, and for a new
        // video.
        if (isPlaying) {
            if (UriHelper.getUrlType(videoBean.playUrl) != UriHelper.URL_TYPE.NONE && isNewVideo) {
                // A video type of 1 is reported as live.
                val isLiveVideo = videoBean.videoType.toInt() == 1
                // The DMP item is taken only when the current page is a VideoContentList;
                // otherwise it is null.
                val videoItem: DmpVideoItem? = model?.page?.value
                    ?.let { (it as? IVideoFrameViewModel.Page.VideoContentList)?.dmpVideoItem }
                playerState.hitDmp(videoBean, isLiveVideo, videoItem)
                (model?.page?.value as? IVideoFrameViewModel.Page.VideoContentList)?.dmpVideoItem?.referrerUri = null
                // Recording the pair makes isNew false, so repeated reports while still playing
                // send no further hits.
                itemRecord.record(content.id, videoBean.programType)
            }
        } else {
            // When playback stops on an already recorded video, itemRecord.reset() is called.
            if (!isNewVideo) {
                itemRecord.reset()
            }
        }
    }
}
