/*
 * Handles actions once the player is ready but not yet playing, choosing among PlayState,
 * PauseState, StopState, LoadingState, ErrorState and AdState. toPlayState and toPauseState hold
 * the shared transition steps, and Play, Pause and Resume all reach one of them. Resume decides
 * through player.isAutoPlay. Unmatched actions go to BasicUiState's default, and every result is
 * passed through transferArgs with isFullScreen.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.PlayAd
import net.lantetix.module.player.state.Resume
import net.lantetix.module.player.state.SeekToLastPosition
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

/**
 * Player準備妥當的UI狀態(即可馬上開始播放).
 *
 * @property viewHolderRef 與[PrepareState]關聯的[IControlViewHolder].
 * @property isFullScreen 目前是否為全螢幕模式.
 */
internal class PrepareState(override val viewHolderRef: WeakReference<IControlViewHolder>) :
    BasicUiState {

    /**
     * Read by the PlayAd branch to decide rank-badge visibility, and also carried to the next
     * state.
     */
    override var isFullScreen: Boolean = false

    /**
     * 停止播放並切換至[PauseState].
     */
    fun toPauseState(player: IEtPlayer): PauseState {
        // Shared by Pause and by a Resume without auto-play; the button is updated before
        // playWhenReady is cleared.
        val viewHolder = viewHolderRef.get()
        viewHolder?.setPlayButton(true, false)
        player.playWhenReady = false
        return PauseState(this.viewHolderRef)
    }

    /**
     * 開始播放並切換至[PlayState].
     */
    fun toPlayState(play: Play, player: IEtPlayer): PlayState {
        val viewHolder = viewHolderRef.get()
        viewHolder?.let {
            // When casting, the local display view is not made visible; the other control updates
            // still run.
            if (!play.isCasting) {
                it.displayView?.setVisible(true)
            }
            // Only a live-status drawable at level 1 is moved to level 2; any other level, or a
            // missing drawable, is left alone.
            it.liveStatus?.drawable?.let { drawable ->
                if (drawable.level == 1) {
                    it.setLiveStatusLevel(2)
                }
            }
            it.setPlayerLoading(false)
            it.setPlayButton(true, true)
            it.setPrevAndNextButtons(true)
            // The ad container is hidden so that it does not stay over the content once playback
            // starts.
            it.adUiContainer?.setVisible(false)
        }
        // playWhenReady is set only after the UI has been updated, even when the view holder is
        // null.
        player.playWhenReady = true
        return PlayState(this.viewHolderRef)
    }

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(this, action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        return when (action) {
            is Play -> {
                toPlayState(action, player)
            }
            is Pause -> {
                toPauseState(player)
            }
            is Resume -> {
                // A Play is built here with false as its first argument and the Resume's
                // isCasting, so casting still suppresses the display view.
                if (player.isAutoPlay) {
                    // 需要自動播放
                    toPlayState(Play(false, action.isCasting), player)
                } else {
                    // 不需要自動播放
                    toPauseState(player)
                }
            }
            is Stop, is Destroy -> {
                // Stop and Destroy move to StopState without changing the UI or the player.
                StopState(this.viewHolderRef)
            }
            is StartLoading -> {
                viewHolder?.let {
                    it.setPlayerLoading(true)
                    it.setPlayButton(true, true)
                }
                LoadingState(this.viewHolderRef)
            }
            is SetAdultContent -> {
                viewHolder?.let {
                    // The loading indicator is cleared only when the adult container is shown;
                    // hiding the container leaves loading as it was.
                    if (action.isVisible) it.setPlayerLoading(false)
                    it.adultContainer?.setVisible(action.isVisible)
                }
                this
            }
            is ShowError -> {
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                player.playWhenReady = false
                ErrorState(this.viewHolderRef)
            }
            is HideError -> {
                viewHolder?.setErrorMessage(0, null)
                this
            }
            is PlayAd -> {
                // Ad playback starts right away. The rank badge is shown only outside full screen:
                // with isFullScreen true, setRankBadgeVisible receives false.
                player.playWhenReady = true
                viewHolder?.let {
                    it.setAdDecor(true)
                    it.setPlayerLoading(false)
                    it.setLiveStatusVisible(false)
                    it.setPrevAndNextButtons(false)
                    it.setRankBadgeVisible(!isFullScreen)
                }
                AdState(this.viewHolderRef)
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is SetController -> {
                viewHolder?.let {
                    // Unlike PlayState, the play-button call here always passes true, whatever
                    // isVisible is.
                    it.setController(action.isVisible, false)
                    it.setLiveStatusVisible(action.isVisible)
                    it.setPrevAndNextButtons(action.isVisible)
                    it.setPlayButton(true, true, false)
                }
                this
            }
            is SetAutoPlay -> {
                player.isAutoPlay = action.autoPlay
                this
            }
            is SeekToLastPosition -> {
                // Seeks to the player's stored last position and stays in PrepareState; no
                // playback starts.
                player.seekTo(player.lastPlayPosition)
                this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            else -> super.consumeAction(action, player, actionFromInternal)
        }.transferArgs(isFullScreen)
    }
}
