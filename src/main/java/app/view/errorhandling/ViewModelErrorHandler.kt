/*
 * Builds catch handlers for Kotlin flows. Each extension returns a suspend lambda with a
 * FlowCollector receiver and a Throwable argument, the shape Flow.catch takes, and reacts to a
 * failure by logging, updating state on its receiver, or emitting a fallback value.
 * ViewModelErrorHandler chooses one of these by the runtime type of the object it holds and runs
 * it on the collector with the error. Because the class itself implements the suspend
 * (FlowCollector, Throwable) -> Unit function type, it can be passed where such a handler is
 * expected. toAnchoredDrag adapts a plain drag block to the anchored-drag signature in the same
 * style.
 */
package app.view.errorhandling

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.FansTaskModel
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFollowingViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.module.audio.AudioPvManager
import net.lantetix.phone.module.paging.PagedError

/**
 * Log tag for most handlers below, and the key passed to IdlingResourceHelper when the
 * channel-info request fails; onTabFailed logs under the view model's own logTag instead.
 */
private const val TAG = "ViewModelErrorHandler"

// Runs the drag block on this scope, ignoring the anchors
@OptIn(ExperimentalFoundationApi::class)
fun <T> DragScope.toAnchoredDrag(block: suspend DragScope.() -> Unit): suspend AnchoredDragScope.(DraggableAnchors<T>) -> Unit = { _ ->
    this@toAnchoredDrag.block()
}

// Emits the fallback value instead of the failure
fun <T> emitFallback(fallback: () -> T): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    emit(fallback())
}

// Reports an unknown index (-1) with the currently available mood counts
fun <T> MoodApiRepository.onMoodCountError(onResult: suspend (Pair<Int, Any?>) -> Unit): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    onResult(Pair(-1, availableMoodCountList))
}

// Audio
fun <T> AudioPvManager.onPvError(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

/**
 * Writes false into the state on any failure and drops the error; no value is emitted, so after
 * catch the flow simply completes.
 */
fun <T> MutableState<Boolean>.onError(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    this@onError.value = false
}

/**
 * Logs only the message text, which reads "null" when the throwable has no message.
 */
fun <T> VideoTutorialViewModel.onDownloadError(): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
    EtLog.e(TAG, "[downloadVideoAndSaveToCache] error msg: ${error.message}")
}

/**
 * The error is swallowed here, so collection ends normally without further values.
 */
fun <T> VideoFollowingViewModel.onFollowFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

fun <T> RewardViewModel.onLoadMoodFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

fun <T> NewsChannelPagerViewModel.onQueryFollowingIdsFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

fun <T> MemberLoginViewModel.onLoginFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

/**
 * Sets the error state first, then loadingState to 2.
 */
fun <T> MemberInfoViewModel.onRegisterFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
    registerErrorState.value = error
    loadingState.value = 2
}

/**
 * Shows the given hitEndBean as a single item in place of the failed query's results; the error is
 * not logged.
 */
fun <T> LiveContentListViewModel.onQueryError(hitEndBean: VideoBean): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    showSingleVideoItem(hitEndBean)
}

fun <T> InvoiceFrameViewModel.onFetchInvoiceFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

fun <T> InviteCodeViewModel.onFetchInviteCodeFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    // do nothing
}

/**
 * Signals leaveState through call(), without passing any error details.
 */
fun <T> FavoriteChannelViewModel.onLeaveFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { _ ->
    leaveState.call()
}

// Fans Feature
fun <T> FansTaskModel.onGetHaveReadIdsFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
    EtLog.e(TAG, "Get have-read id list error: $error")
}

/**
 * Falls back to "getMenuList failed!" when the error has no message, then resets menuList to an
 * empty list.
 */
fun <T> FansViewModel.onGetMenuListFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
    val displayMsg = error.message ?: "getMenuList failed!"
    EtLog.e(TAG, "[getMenuList] $displayMsg")
    menuList.value = emptyList()
}

/**
 * Publishes the message to the tab state as PagedError(true, displayMsg).
 */
internal fun <T> FansNewsViewModel.onTabFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
    val displayMsg = error.message ?: "getTabMenu failed!"
    EtLog.e(logTag, "[getTabMenu] $displayMsg")
    tabResponseState.value = PagedError(true, displayMsg)
}

// Event Channel Feature
fun <T> CEventChannelViewModel.onRequestChannelInfoFailed(): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
    EtLog.e(TAG, "[requestChannelInfo] error: $error")
    channelBean.value = null
    IdlingResourceHelper.decreaseIdlingResources(TAG)
}

/**
 * Catch handler that runs the handler above for the type of [viewModel]; any other target only
 * logs the failure. [kind] is the caller's slot and [completion] its continuation; neither changes
 * the handling.
 */
internal class ViewModelErrorHandler<T>(
    private val kind: Int = 0,
    private val viewModel: Any?,
    private val completion: Any? = null
) : suspend (FlowCollector<T>, Throwable) -> Unit {

    /**
     * The suppression covers the cast in the MutableState branch, which the runtime can't check
     * because type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        // The first matching branch wins, in the order listed. For example, a FansViewModel target
        // gets onGetMenuListFailed, which logs the failure and clears menuList. A null viewModel
        // with the default kind falls to else and logs "[0] " followed by the error. emitFallback
        // and onMoodCountError need arguments and are not chosen here.
        val handler: suspend FlowCollector<T>.(Throwable) -> Unit = when (val target = viewModel) {
            is RewardViewModel -> target.onLoadMoodFailed()
            is VideoFollowingViewModel -> target.onFollowFailed()
            is VideoTutorialViewModel -> target.onDownloadError()
            is MemberInfoViewModel -> target.onRegisterFailed()
            is MemberLoginViewModel -> target.onLoginFailed()
            is NewsChannelPagerViewModel -> target.onQueryFollowingIdsFailed()
            is InvoiceFrameViewModel -> target.onFetchInvoiceFailed()
            is InviteCodeViewModel -> target.onFetchInviteCodeFailed()
            is FavoriteChannelViewModel -> target.onLeaveFailed()
            is FansTaskModel -> target.onGetHaveReadIdsFailed()
            is FansViewModel -> target.onGetMenuListFailed()
            is FansNewsViewModel -> target.onTabFailed()
            is CEventChannelViewModel -> target.onRequestChannelInfoFailed()
            is AudioPvManager -> target.onPvError()
            is MutableState<*> -> (target as MutableState<Boolean>).onError()
            else -> { e -> EtLog.e(TAG, "[$kind] $e") }
        }
        // Runs the chosen handler with the collector as its receiver; none of the handlers picked
        // above emit, so the downstream flow gets no replacement value.
        collector.handler(error)
    }

    companion object {
        /** Logs a failure of the fans have-read list without rethrowing it. */
        @JvmStatic
        fun printStackTrace(model: FansTaskModel, error: Throwable) {
            // Logs the same text as onGetHaveReadIdsFailed, so both paths leave identical log
            // lines under TAG.
            EtLog.e(TAG, "Get have-read id list error: $error")
        }
    }
}
