/*
 * Holds the mood UI state for one video page: the selected mood id, the fetch status in
 * moodApiState, the observable list of mood counts, and whether the selector is shown. The
 * composable effects get the view model from LocalVideoMoodViewModel. They request the count list
 * while the video is focused and again on each resume, collecting it through a MoodCountCollector
 * built on this state. Only showSelector opens the selector. Only closeMoodSelectorIfNeeded closes
 * it, and that runs when the lock turns false or the lifecycle pauses or is disposed.
 */
package net.lantetix.phone.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.compose.LifecycleResumeEffect

import kotlinx.coroutines.launch

import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import app.video.compose.MoodCountCollector
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.compose.ui.video.LocalVideoMoodViewModel

import org.koin.core.component.KoinComponent

/**
 * 影音頁使用的表情狀態管理。
 * 可透過 [rememberVideoMoodState] 建立。
 */
@Stable
class VideoMoodState(
    val selectedMoodId: State<String> = mutableStateOf(""),
    private val onCloseSelectorState: () -> Unit = {},
) : KoinComponent {

    // Starts at Initial and becomes Result only when a Result fetch state is applied; any other
    // fetch state resets it to Initial.
    val moodApiState: MutableState<MoodVideoApiState> =
        mutableStateOf<MoodVideoApiState>(MoodVideoApiState.Initial)

    // Snapshot list, so composables reading it recompose when updateMoodCountList replaces its
    // contents.
    val moodCountListState: SnapshotStateList<ReactionCountBean> = mutableStateListOf()

    private val selectorShown = mutableStateOf(false)

    /**
     * 若表情選單目前顯示中，會關閉表情選單，並回傳 true。否則回傳 false。
     */
    fun closeMoodSelectorIfNeeded(): Boolean {
        // The check means onCloseSelectorState fires once per opening, not on every pause or lock
        // change while already closed.
        return if (selectorShown.value) {
            selectorShown.value = false
            onCloseSelectorState()
            true
        } else {
            false
        }
    }

    fun isSelectorShown(): Boolean = selectorShown.value

    fun showSelector() {
        selectorShown.value = true
    }

    fun updateMoodCountList(list: List<ReactionCountBean>) {
        // Clear then addAll replaces the whole list; an empty input leaves it empty.
        moodCountListState.clear()
        moodCountListState.addAll(list)
    }

    /**
     * 依抓取結果更新 [moodApiState] 及表情數列表。
     */
    fun setStateByVideoMoodCountListState(state: IVideoMoodViewModel.VideoMoodCountListState) {
        moodApiState.value = if (state is IVideoMoodViewModel.VideoMoodCountListState.Result) {
            MoodVideoApiState.Result
        } else {
            MoodVideoApiState.Initial
        }
        // The list is applied for every fetch state, not only Result, so a non-Result state still
        // replaces the counts with its own list.
        updateMoodCountList(state.list)
    }

    /**
     * 抓取影音表情數，並設定關閉表情選單的效果。
     */
    @Composable
    fun SetupMoodCountEffect(
        contentId: Long,
        channelContentId: Int,
        isFocused: State<Boolean>,
        lockState: State<Boolean>,
    ) {
        UpdateCountListWhenBackToForegroundEffect(
            contentId,
            channelContentId,
            isFocused
        )
        GetMoodCountEffect(contentId, channelContentId, isFocused)
        SetupCloseSelectorEffect(lockState = lockState)
    }

    /**
     * 當 [lockState] 為 false 時關閉表情選單。
     */
    @Composable
    fun SetupCloseSelectorEffect(lockState: State<Boolean>) {
        // Keyed on the lock value, so the selector closes each time the lock switches to false;
        // opening the selector sets the lock, which must leave it shown.
        LaunchedEffect(key1 = lockState.value) {
            if (!lockState.value) {
                closeMoodSelectorIfNeeded()
            }
        }
    }

    /**
     * 在 [isFocused] 為 true 時抓取表情數。
     */
    @Composable
    fun GetMoodCountEffect(
        contentId: Long,
        channelContentId: Int,
        isFocused: State<Boolean>,
    ) {
        val moodViewModel = LocalVideoMoodViewModel.current
        LaunchedEffect(
            key1 = isFocused.value,
            key2 = contentId,
            key3 = channelContentId,
            block = {
                if (isFocused.value) {
                    // The effect restarts when focus, contentId or channelContentId changes,
                    // cancelling the running collection; while unfocused nothing is requested.
                    moodViewModel.requestMoodCountList(contentId, channelContentId)
                        .collect(MoodCountCollector(this@VideoMoodState))
                }
            }
        )
    }

    /**
     * 在生命週期回到 RESUMED 時重新抓取數值，暫停或離開時關閉表情選單。
     */
    @Composable
    fun UpdateCountListWhenBackToForegroundEffect(
        contentId: Long,
        channelContentId: Int,
        isFocused: State<Boolean>,
    ) {
        val moodViewModel = LocalVideoMoodViewModel.current
        val coroutineScope = rememberCoroutineScope()
        // These holders let the resume callback, registered once with key Unit, read the current
        // ids instead of those captured at first composition.
        val currentContentId = rememberUpdatedState(contentId)
        val currentChannelContentId = rememberUpdatedState(channelContentId)
        LifecycleResumeEffect(key1 = Unit) {
            if (isFocused.value) {
                // Launched in the remembered scope because the resume callback is not a coroutine;
                // each resume while focused starts a new collection.
                coroutineScope.launch {
                    moodViewModel.requestMoodCountList(currentContentId.value, currentChannelContentId.value)
                        .collect(MoodCountCollector(this@VideoMoodState))
                }
            }
            onPauseOrDispose {
                closeMoodSelectorIfNeeded()
            }
        }
    }
}
