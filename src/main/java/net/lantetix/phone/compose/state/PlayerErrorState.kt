/*
 * Tracks the current playback error of a player as Compose state and decides when to retry. Errors
 * from ExoPlayer, failed video-info loads, playback end and source validation are each turned into
 * an ErrorType and passed through handleError. handleError either publishes the error to errorType
 * or calls onRetry. The retry count is shared by all these paths and is cleared only by
 * resetError, so at most two retries happen between resetError calls.
 */
package net.lantetix.phone.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.google.android.exoplayer2.PlaybackException
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.extension.getEtException
import net.lantetix.module.player.extension.getLiveStatusByTime
import net.lantetix.module.player.extension.isNoScheduleStatus
import net.lantetix.module.player.isLive
import net.lantetix.phone.module.INetworkMonitor
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 管理播放錯誤狀態與重試邏輯。
 *
 * @param onRetry 觸發重試的回呼，由呼叫端決定重試動作。
 */
@Stable
class PlayerErrorState(
    private val onRetry: (PlayerErrorState) -> Unit,
) : KoinComponent {

    private val logTag = "PlayerErrorState"
    private val initialErrorType = ErrorType(0)
    private val networkMonitor: INetworkMonitor by inject()

    /**
     * Observable by Compose. Code 0 means no error, and the query functions below read only its
     * exceptionType.
     */
    val errorType = mutableStateOf(initialErrorType)

    private var retryCount = 0

    fun hasNoError(): Boolean = errorType.value.exceptionType == 0

    fun isLiveNotReady(): Boolean = errorType.value.exceptionType == 2

    fun isNoSchedule(): Boolean = errorType.value.exceptionType == 9

    /**
     * True for any code other than 0, 2 and 9; for example, code 8 shows the error page.
     */
    fun shouldShowErrorPage(): Boolean = !hasNoError() && !isLiveNotReady() && !isNoSchedule()

    /**
     * 依直播狀態回傳錯誤碼：未排程 (-1) 回傳 9，狀態 1 或 3 回傳 2，其餘回傳 null。
     */
    private fun liveStatusErrorCode(videoSource: VideoSource?): Int? {
        // A null or non-live source gives null, which leaves the caller to choose a fallback code.
        val errorCode = if (videoSource != null && videoSource.isLive()) {
            videoSource.getLiveStatusByTime().let { status ->
                when (status) {
                    -1 -> 9
                    1,
                    3 -> 2
                    else -> null
                }
            }
        } else {
            null
        }
        return errorCode
    }

    /**
     * 集中式錯誤處理：設定 error type 並在必要時重試。
     *
     * @param errorType 錯誤型別（包含 exception type 與訊息）
     * @param videoSource 當前影片資訊
     */
    fun handleError(errorType: ErrorType, videoSource: VideoSource?) {
        // Codes 0, 2, 3 and 6 are published at once. Any other code calls onRetry while retryCount
        // is below 2 and leaves errorType unchanged. For example, a repeated code 8 triggers
        // onRetry twice and is published on the third occurrence.
        when (errorType.exceptionType) {
            // 以下錯誤類型直接設定，不進行重試
            0,
            6,
            2,
            3 -> this.errorType.value = errorType
            else -> {
                if (retryCount < 2) {
                    retryCount++
                    onRetry(this)
                } else {
                    this.errorType.value = errorType
                }
            }
        }
    }

    /**
     * 處理 ExoPlayer 播放事件錯誤，並依據目前狀態決定錯誤類型。
     */
    fun handleExoPlayerError(e: PlaybackException, videoSource: VideoSource?) {
        val errorType = ErrorType(
                if (!networkMonitor.isConnected(true)) {
                    8
                } else {
                    (liveStatusErrorCode(videoSource)
                            ?: e.getEtException(logTag))
                },
                e.message ?: ""
        )
        handleError(errorType, videoSource)
    }

    /**
     * 處理 ExoPlayer 播放結束事件，直播時視為未就緒。
     */
    fun handlePlayerEndState(videoSource: VideoSource?) {
        if (videoSource != null && videoSource.isLive()) {
            // A live stream that ends is published at once as code 2; the end of a non-live video
            // is ignored here.
            handleError(ErrorType(2, "video end"), videoSource)
        }
    }

    /**
     * 處理影片資訊取得失敗。
     */
    fun handleVideoInfoError(e: Throwable, videoSource: VideoSource?) {
        val errorType = ErrorType(
                if (networkMonitor.isConnected(true)) {
                    // Unlike the ExoPlayer path, a failure with no live-status code becomes 8 even
                    // when connected.
                    liveStatusErrorCode(videoSource) ?: 8
                } else {
                    8
                },
                e.message ?: ""
        )
        handleError(errorType, videoSource)
    }

    /**
     * 驗證 [videoSource] 的完整性與版權，並以對應錯誤類型呼叫 [handleError]。
     */
    fun checkVideoSource(videoSource: VideoSource?) {
        val checkedErrorType = if (videoSource == null) {
            ErrorType(1)
        } else if (!videoSource.hasCopyRight) {
            ErrorType(6, videoSource.copyrightMessage)
        } else if (videoSource.url.isEmpty()) {
            ErrorType(1)
        } else {
            when {
                videoSource.isNoScheduleStatus() -> {
                    // 直播未排程
                    ErrorType(9)
                }
                // Types 0 and 2 pass the current errorType back through handleError, so a value of
                // 0 after resetError stays 0.
                videoSource.videoType == 0 -> {
                    errorType.value
                }
                videoSource.videoType == 2 -> {
                    errorType.value
                }
                videoSource.videoType == 1 -> {
                    val now = DateTimeUtils.getCurrentTimeInMillis()
                    // 開播前 5 分鐘至結束前視為可播放
                    val isWithinLiveWindow = now > videoSource.liveStartTime - 300_000L &&
                            now < videoSource.liveEndTime
                    if (isWithinLiveWindow) {
                        errorType.value
                    } else {
                        ErrorType(2)
                    }
                }
                else -> {
                    // Any other videoType is treated as code 2.
                    ErrorType(2)
                }
            }
        }
        handleError(checkedErrorType, videoSource)
    }

    /**
     * 重設錯誤狀態與重試計數。
     */
    fun resetError() {
        retryCount = 0
        // Restores the shared initial instance, so hasNoError() returns true again.
        errorType.value = initialErrorType
    }
}

/**
 * 使用 Compose rememberXxx 建立並記憶 [PlayerErrorState]。
 *
 * @param onRetry 觸發重試的回呼，由呼叫端決定重試動作。
 */
@Composable
internal fun rememberPlayerErrorState(
    onRetry: (PlayerErrorState) -> Unit = {},
): PlayerErrorState {
    val currentOnRetry by rememberUpdatedState(onRetry)
    // rememberUpdatedState lets the state, which is created once, call the newest onRetry without
    // being recreated.
    return remember {
        PlayerErrorState(onRetry = { currentOnRetry.invoke(it) })
    }
}
