/*
 * Holds the tracking state for one Compose video player. Progress percentages go through
 * ProgressGa4Tracker and become GaAction values, PV events go to ProgressPvTracker, and DMP hits
 * are built from VideoData and sent through an injected IEtDmpClient. Both progress events and
 * direct setGaAction calls end in the onGaTrackerInfo callback as a GaTrackerInfo. The first-play
 * flags and the trackers' progress state are shared mutable state, and reset() clears them when
 * the video or program type changes.
 */
package net.lantetix.phone.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.HitPv
import net.lantetix.module.player.tracker.PvEvent
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.widget.player.video.gatracker.ProgressGa4Tracker
import net.lantetix.phone.widget.player.video.pvtracker.ProgressPvTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 管理影片播放期間的 PV、GA、DMP 追蹤邏輯。
 */
@Stable
class PlayerAnalyticsState(
    private val onGaTrackerInfo: (GaTrackerInfo) -> Unit = {},
) : KoinComponent {

    // Payload handed to onGaTrackerInfo; programName is empty when setGaAction is called without
    // it.
    data class GaTrackerInfo(
        val videoId: Long,
        val programType: Int,
        val videoTitle: String,
        val programName: String,
        val gaAction: GaAction,
    )

    // Trackers
    private val pvTracker = ProgressPvTracker()
    private val ga4Tracker = ProgressGa4Tracker()
    // Koin resolves this lazily on first use, so the client must be registered before the first
    // hitDmp call.
    private val dmpClient: IEtDmpClient by inject()

    // GA action 首次播放旗標
    private var firstPlay = true
    private var firstVideoPlaying = true
    // Starts at 1, so reset(0, 1) on a fresh instance changes nothing.
    private var lastProgramType = 1

    fun ga4ProgressReset() = ga4Tracker.reset()

    /**
     * 重置 tracker 狀態。
     *
     * @param videoId 影片 ID
     * @param programType 視訊類型
     */
    fun reset(videoId: Long, programType: Int) {
        // A non-zero id always resets. With id 0, a reset happens only when the program type
        // differs from the stored one. For example, reset(0, 2) after reset(5, 1) resets and
        // stores 2, while a second reset(0, 2) is skipped.
        if (videoId != 0L || lastProgramType != programType) {
            firstPlay = true
            firstVideoPlaying = true
            pvTracker.init()
            ga4ProgressReset()
            lastProgramType = programType
        }
    }

    /**
     * 傳送 GA4 進度追蹤事件。
     *
     * @param videoSource 當前影片資訊
     * @param percent 播放進度百分比
     */
    fun sendGa4ProgressTracker(videoSource: VideoSource, percent: Float) {
        // A null level sends nothing. Level 0 becomes StartPlay, 100 becomes CompletePlay and any
        // other level becomes PlayProgress(level).
        ga4Tracker.getPercentLevel(percent)?.let { level ->
            val gaAction = when (level) {
                0L -> GaAction.StartPlay
                100L -> GaAction.CompletePlay
                else -> GaAction.PlayProgress(level)
            }
            setGaAction(
                videoSource.id,
                videoSource.programType,
                videoSource.title,
                gaAction,
                videoSource.programName
            )
        }
        // Recorded on every call after the level lookup, including calls that produced no event.
        ga4Tracker.lastPercent = percent
    }

    /**
     * 處理 PV 追蹤事件。
     */
    fun sendPvEvent(event: PvEvent) {
        pvTracker.sendPvEvent(event)
        if (event is HitPv) {
            // Only HitPv carries a percent, and it is stored after the tracker has handled the
            // event.
            pvTracker.lastPercent = event.percent
        }
    }

    /**
     * 記錄 DMP hit。
     *
     * @param videoData 影片資料
     * @param isPreview 是否為預覽
     * @param dmpVideoItem DMP tab/listName 資訊
     */
    fun hitDmp(videoData: VideoData, isPreview: Boolean? = null, dmpVideoItem: DmpVideoItem?) {
        val videoItem = DmpReqVo.Page.Item().apply {
            id = videoData.id
            name = videoData.title
            videoType = videoData.videoType.toString()
            // A video with no tags gives null keywords.
            keywords = videoData.tags.joinToString(",").takeIf { it.isNotEmpty() }
            categoryIdList = videoData.programName
            publishDate = dmpClient.parseDate(videoData.date)
            tab = dmpVideoItem?.tab
            listName = dmpVideoItem?.listName
            // Only true is sent; false and null both leave preview null.
            preview = isPreview.takeIf { it == true }
        }
        val videoItemUriHost = DmpReqVo.ItemUriHost.Video(
            videoData.id,
            videoData.videoType,
            videoData.programType,
        )
        // The referrer comes from dmpVideoItem and is null when no item is given.
        dmpClient.sendVideoItem(
            "page",
            videoData.title,
            videoItemUriHost,
            dmpVideoItem?.referrerUri,
            videoItem,
            null,
        )
    }

    fun setGaAction(
        videoId: Long,
        programType: Int,
        title: String,
        gaAction: GaAction,
        programName: String = "",
    ) {
        var action = gaAction
        // Every Play action is reported as ContinuePlay, and only this branch clears firstPlay.
        // VideoPlaying passes through unchanged and clears firstVideoPlaying the first time it is
        // seen.
        if (action is GaAction.Play) {
            if (firstPlay) {
                firstPlay = false
                action = GaAction.ContinuePlay
            } else {
                action = GaAction.ContinuePlay
            }
        } else if (action is GaAction.VideoPlaying && firstVideoPlaying) {
            firstVideoPlaying = false
        }
        onGaTrackerInfo(GaTrackerInfo(videoId, programType, title, programName, action))
    }

}

/**
 * 使用 Compose rememberXxx 建立並記憶 [PlayerAnalyticsState]。
 *
 * @param onGaTrackerInfo GA4 事件回呼
 */
@Composable
internal fun rememberPlayerAnalyticsState(
    onGaTrackerInfo: (PlayerAnalyticsState.GaTrackerInfo) -> Unit = {},
): PlayerAnalyticsState {
    // rememberUpdatedState lets the state, which is created once, call the newest onGaTrackerInfo
    // without being rebuilt on recomposition.
    val currentOnGaTrackerInfo by rememberUpdatedState(onGaTrackerInfo)
    return remember {
        PlayerAnalyticsState(
            onGaTrackerInfo = { currentOnGaTrackerInfo.invoke(it) },
        )
    }
}
