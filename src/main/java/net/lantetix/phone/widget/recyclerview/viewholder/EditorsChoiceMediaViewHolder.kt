/*
 * Shows one short-video item of an editor's-choice list, with a cover image, a live-status label
 * and an embedded player view. onPreBind stores the LiveShortMediaBean. onBind draws its cover and
 * builds a fresh player view. Payload binds of PLLiveShortsChildItemState then decide whether to
 * play, stop or wait for a live start time. Clicks forward the stored bean and the latest payload
 * video bean to mainListEventListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import com.google.android.exoplayer2.Player
import net.lantetix.module.player.ui.PlayerConst
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.ActionBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.util.LiveStatusUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toVideoSource
import net.lantetix.phone.databinding.ListItemEditorsChoiceMediaBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.EtCountDownTimer
import net.lantetix.phone.widget.player.video.extension.setupForLiveShortVideo
import net.lantetix.phone.widget.player.video.helper.SimplePlayerCallback
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLLiveShortsChildItemState

/**
 * ViewHolder, 編輯精選 列表 的shorts的部分。
 */
@StabilityInferred(parameters = 0)
class EditorsChoiceMediaViewHolder(
    private val binding: ListItemEditorsChoiceMediaBinding,
    private val lifecycle: Lifecycle,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root), LifecycleEventObserver {
    /** list on click event listener */
    var mainListEventListener: IMainListEventListener? = null

    // LiveShortMediaBean
    private var bean: LiveShortMediaBean? = null

    /**
     * Video bean from the latest visible payload, sent with click events; onBind and onUnbind
     * reset it to null.
     */
    private var videoBeanFromPayload: VideoBean? = null

    /**
     * One timer reused for preview countdowns; it is stopped before each payload is handled and on
     * unbind or destroy.
     */
    private var countDownTimer = EtCountDownTimer()

    // video player view
    private var playerView: EtPlayerView? = null
    private val playerCallback = object : SimplePlayerCallback() {
        override fun onPlayerStateChange(previousState: State, state: State) {
        }

        override fun onPlaybackError(errorCode: Int) {
        }
    }

    /**
     * Registered at construction and removed only on DESTROYED, not on unbind, so a recycled
     * holder keeps observing.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * Sends nothing until onPreBind has stored a bean; the payload video may be null if no visible
     * payload arrived since the last full bind.
     */
    override fun onClick(v: View?) {
        bean?.let { bean ->
            mainListEventListener?.onClick(
                MainListClickEvent.LiveShortsItem(
                    bean,
                    videoBeanFromPayload
                )
            )
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only TYPE_LIVE_SHORT_MEDIA data sets the bean, and getBean must return a
        // LiveShortMediaBean or the cast throws; any other type leaves bean unchanged.
        data?.let {
            if (it.adapterDataType == AdapterData.TYPE_LIVE_SHORT_MEDIA) {
                bean = it.getBean() as LiveShortMediaBean
            }
        }
    }

    /**
     * Returns early without a bean from onPreBind. Clears the payload video so a stale one is not
     * attached to clicks, then replaces the player view; playback starts only from payload binds.
     */
    override fun onBind() {
        val bean = this.bean ?: return
        videoBeanFromPayload = null
        with(binding) {
            initPlayerView()
            indicatorImg.defaultBkgEnabled = true
            indicatorImg.invalidateIfNeeded()
            imageLoader.loadUrl(indicatorImg, bean.img)
            setLivelabel(bean.videoType, bean.startTime, bean.endTime)
        }
    }

    /**
     * Payloads are handled in list order, so with several the last decides the player state; other
     * payload types are ignored.
     */
    override fun onBind(payloads: MutableList<Any>) {
        payloads.forEach { payload ->
            if (payload is PLLiveShortsChildItemState) {
                // Cancels any countdown from an earlier payload before the new state applies.
                countDownTimer.stop()
                if (payload.isVisible) {
                    videoBeanFromPayload = payload.videoBean
                    payload.videoBean?.let { videoBean ->

                        binding.indicatorImg.let { imageView ->
                            imageLoader.loadUrl(imageView, videoBean.img)
                            setLivelabel(
                                videoBean.videoType,
                                videoBean.startTime,
                                videoBean.endTime
                            )
                        }

                        // player view
                        val videoSource = videoBean.toVideoSource()
                        // A videoType of 1 takes the live branch below; any other value is played
                        // as on-demand.
                        val isVod = videoBean.videoType != 1.toShort()
                        // no copyright: stop instead of playing
                        if (!videoBean.hasCopyright) {
                            playerView?.stopPlayer()
                            // Leaves only this payload's let block; forEach still goes on to the
                            // next payload.
                            return@let
                        }
                        if (isVod) {
                            playerView?.setRepeatMode(Player.REPEAT_MODE_ALL)
                            playVideo(videoSource)
                        } else {
                            playerView?.setRepeatMode(Player.REPEAT_MODE_ONE)
                            when (LiveStatusUtils.getStatus(
                                videoSource.liveStartTime,
                                videoSource.liveEndTime
                            )) {
                                PlayerConst.NO_SCHEDULE -> {
                                    playerView?.stopPlayer()
                                }
                                // The delay is start minus now: a stream starting 90,000 ms from
                                // now arms a 90,000 ms countdown.
                                PlayerConst.PREVIEW -> {
                                    // start playing once the live stream begins
                                    countDownTimer.createTimer(
                                        videoSource.liveStartTime - System.currentTimeMillis(),
                                        ActionBinding(this@EditorsChoiceMediaViewHolder, videoSource)
                                    )
                                    countDownTimer.start()
                                }
                                PlayerConst.LIVING -> {
                                    playVideo(videoSource)
                                }
                                PlayerConst.FINISH -> {
                                    playerView?.stopPlayer()
                                }
                            }
                        }
                    }
                } else {
                    playerView?.stopPlayer()
                }
            }
        }
    }

    /**
     * Removes any earlier player view and adds a new one with a new player from EtPlayerFactory,
     * so each full bind starts from a fresh player.
     */
    private fun initPlayerView() {
        if (null != playerView) {
            (itemView as? ViewGroup)?.removeView(playerView)
        }
        playerView =
            EtPlayerView(
                itemView.context,
                R.layout.layout_live_short_player
            )
        (itemView as? ViewGroup)?.addView(playerView)
        playerView?.setupForLiveShortVideo(
            playerCallback,
            EtPlayerFactory.newInstance(itemView.context, null)
        )
    }

    /**
     * The source is set before Play so the player starts this video; internal makes it callable
     * from outside the class within the module.
     */
    internal fun playVideo(videoSource: VideoSource) {
        playerView?.setVideoSource(videoSource)
        playerView?.sendAction(Play())
    }

    /**
     * Nulls the field after stopping, releasing and detaching, so later playerView?. calls do
     * nothing until initPlayerView runs again.
     */
    private fun releasePlayerView() {
        playerView?.stopPlayer()
        playerView?.release()
        (itemView as? ViewGroup)?.removeView(playerView)
        playerView = null
    }

    /**
     * Type 1 gets a status from its start and end times; every other type sends 0. Nothing is sent
     * while playerView is null.
     */
    private fun setLivelabel(videoType: Short, startTime: Long, endTime: Long) {
        val status = if (videoType == 1.toShort()) {
            LiveStatusUtils.getStatus(startTime, endTime)
        } else {
            0
        }
        playerView?.sendAction(SetLiveStatus(status)) ?: Unit
    }

    /**
     * Reacts to any event but acts only once the state is DESTROYED, then unregisters itself.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            releasePlayerView()
            countDownTimer.stop()
            lifecycle.removeObserver(this)
        }
    }

    /**
     * Clears both beans so a later onBind without onPreBind returns early.
     */
    override fun onUnbind() {
        super.onUnbind()
        binding.indicatorImg.let { imageView ->
            imageView.resetAllState()
            imageLoader.clear(imageView)
        }
        releasePlayerView()
        countDownTimer.stop()
        videoBeanFromPayload = null
        bean = null
    }

    companion object {
        fun create(
            parent: ViewGroup,
            lifecycle: Lifecycle,
            imageLoader: EtImageLoader
        ): EditorsChoiceMediaViewHolder {
            val binding = ListItemEditorsChoiceMediaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return EditorsChoiceMediaViewHolder(binding, lifecycle, imageLoader)
        }
    }
}
