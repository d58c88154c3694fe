/*
 * Runs the chatroom and analytics side of a live-stream player screen. Observers on the frame view
 * model's video data build, replace or remove a ChatroomMainView laid over the info container. The
 * view's incoming messages are forwarded to the player view model as danmaku. Hide, pause and
 * resume callbacks enter or leave the chatroom, switch its input mode, and stop or restart a live
 * timer that refreshes the video info. When a video starts, a DMP page item is sent with any
 * pending referrer, and then the subclass's intro screen is tracked.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.utils.EtIntent
import android.os.Bundle
import android.text.format.DateUtils
import android.util.SparseBooleanArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.removeFromParent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BaseLivePlayerBodyHelper
import net.lantetix.phone.module.chatroom.ChatroomMainView
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.interfaces.IDanmakuMessage
import net.lantetix.phone.widget.player.video.helper.ILiveTimerHelper
import net.lantetix.phone.widget.player.video.helper.LiveTimerHelper

/**
 * Base class for live stream programs.
 */

abstract class BaseLivePlayerBodyFragment : BasePlayerBodyFragment() {

    var chatroomView: ChatroomMainView? = null
    private var infoContainer: ConstraintLayout? = null
    var liveReferrer: Ga4LiveReferrer? = null

    private val logTag = BaseLivePlayerBodyFragment::class.java.simpleName
    /**
     * Cleared whenever the fragment is hidden; this class does nothing else with it.
     */
    val hitPv = SparseBooleanArray()
    /**
     * Created on first use; startLiveTimer starts it, and both hiding and pausing stop it.
     */
    private val liveTimerHelper: ILiveTimerHelper by lazy { LiveTimerHelper() }
    private val ga4Helper: Ga4BaseLivePlayerBodyHelper by lazy { Ga4BaseLivePlayerBodyHelper() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoContainer = view.findViewById(R.id.main_info_container)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding runs leaveChatroom, which sets chatroomView to null, so showing again calls
        // setInputMode on nothing until a new videoData emission builds a new chatroom.
        if (hidden) {
            chatroomView?.unsetInputMode(activity)

            leaveChatroom()
            hitPv.clear()
            liveTimerHelper.stop()

            activity?.hideSoftKeyboard()
        } else {
            chatroomView?.setInputMode(activity)
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing only leaves the room and keeps the view attached, so onResume can call enter()
        // on the same view.
        chatroomView?.let {
            it.unsetInputMode(activity)
            it.leave()
        }

        liveTimerHelper.stop()
        activity?.hideSoftKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // The timer is restarted on resume only when onVideoError already holds a value, matching
        // the observer that starts it when an error is posted.
        if (!frameViewModel.isGotVideoInfoError) {
            chatroomView?.enter()
            if (playerViewModel.onVideoError.value != null) {
                startLiveTimer()
            }
        }

        if (!isHidden) {
            chatroomView?.setInputMode(activity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        chatroomView?.setDanmakuMessage(null)
    }

    override fun prepareInitData() {
        // If the initial data is not LiveFrameData, the strings fall back to empty and both
        // referrers to null.
        val liveFrameData = frameViewModel.initialData as? FrameData.LiveFrameData
        dmpCategoryName = liveFrameData?.dmpCategoryName ?: ""
        gaScreen = liveFrameData?.gaScreen ?: ""
        gaSubcategory = liveFrameData?.gaSubcategory ?: ""
        dmpReferrerUri = liveFrameData?.dmpReferrerUri
        liveReferrer = liveFrameData?.liveReferrer

        trackGa4Screen()
    }

    override fun observeLiveData() {
        frameViewModel.videoData.observe(this, Observer {
            // Each non-null emission re-checks availability, so a later start time or changed
            // codes can add or remove the chatroom.
            val videoData = it ?: return@Observer
            val isChatroomAvailable = isChatroomAvailable(videoData.videoBean)
            handleChatroomViewVisible(isChatroomAvailable)
        })

        frameViewModel.startedVideoId.observe(this, Observer {
            it ?: return@Observer
            sendAnalytics()
        })

        frameViewModel.isFullScreen.observe(this, Observer {
            val isFullScreen = it ?: return@Observer
            if (isFullScreen) {
                activity?.hideSoftKeyboard()
            }
        })

        playerViewModel.onVideoError.observe(this, Observer {
            it ?: return@Observer
            startLiveTimer()
        })
    }

    override fun removeLiveData() {
        frameViewModel.videoData.removeObservers(this)
        frameViewModel.startedVideoId.removeObservers(this)
        frameViewModel.isFullScreen.removeObservers(this)
        playerViewModel.onVideoError.removeObservers(this)
    }

    private fun handleChatroomViewVisible(isChatroomVisible: Boolean) {
        val videoData = frameViewModel.videoData.value
        val chatGroupCode = videoData?.videoBean?.chatGroupCode

        // The current chatroom is always torn down first, so repeated emissions replace the view
        // instead of stacking a second one on infoContainer.
        leaveChatroom()
        if (isChatroomVisible && !chatGroupCode.isNullOrEmpty()) {
            var chatroom: ChatroomMainView? = null
            val context = activity
            if (context != null) {
                val infoView = infoContainer
                if (infoView != null) {
                    val frameInitData = frameViewModel.initialData as? FrameData.LiveFrameData
                    // Decides whether the new chatroom starts expanded; missing or non-live
                    // initial data means collapsed.
                    val intoChatroom = frameInitData?.isIntoChatroom ?: false

                    val view = ChatroomMainView(context).apply {
                        id = R.id.chatroom_main_view
                        setExpand(intoChatroom, false)

                        setLoginCallback {
                            context.startActivity(EtIntent.createMemberLaunchIntent(context, 0))
                        }
                        // Expanding or collapsing the chatroom changes which intro screen is
                        // tracked.
                        setViewExpandedListener { _, _ ->
                            trackIntroScreen()
                        }
                    }
                    chatroom = view
                    // add ChatroomMainView to cover MainInfoView
                    ConstraintSet().apply {
                        clone(infoView)
                        connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                        connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                        connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        applyTo(infoView)
                        infoView.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
                    }
                }
            }

            // Null when the activity or infoContainer was missing, in which case no room is
            // entered and chatroomView stays null.
            chatroom?.run {
                isClickable = true
                visibility = View.VISIBLE
                setRoomId(chatGroupCode)
                enter()

                // Tells the player that danmaku can be shown; leaveChatroom sets this back to
                // false.
                playerViewModel.danmakuAvailable.value = true
                setDanmakuMessage(object : IDanmakuMessage {
                    override fun onMessageAdded(message: String?) {
                        // Only supported messages reach playerViewModel.danmakuMessage; the others
                        // are dropped.
                        if (StringFormatUtil.isUnsupportedChatMessage(message)) {
                            // unsupported chat messages are not shown as danmaku
                        } else {
                            playerViewModel.danmakuMessage.value = message
                        }
                    }

                    // Both queries answer false no matter what is passed.
                    override fun onMessageEnabled(): Boolean {
                        return false
                    }

                    override fun onMessageVisibility(visible: Boolean): Boolean {
                        return false
                    }
                })
            }
            chatroomView = chatroom
        }
    }

    private fun sendAnalytics() {
        val videoData = frameViewModel.videoData.value
        val videoBean = videoData?.videoBean

        if (videoBean != null) {
            // The DMP item uses the video's id, type and program type for its URI, and the
            // category name from prepareInitData.
            val itemUri = DmpReqVo.ItemUriHost.Video(videoBean.id, videoBean.videoType, videoBean.programType)
            val item = DmpReqVo.Page.Item().apply {
                id = videoBean.id
                name = videoBean.title
                categoryIdList = dmpCategoryName
            }
            dmpClient.sendItem(
                "page",
                false,
                videoBean.title,
                itemUri,
                dmpReferrerUri,
                item,
                null
            )
            // Clearing the referrer means only the first page item sent after prepareInitData
            // carries it; later videos send null.
            dmpReferrerUri = null
        }

        // Runs even when there is no video bean and no DMP item was sent.
        trackIntroScreen()
    }

    internal fun startLiveTimer() {
        val videoData = frameViewModel.videoData.value
        val videoBean = videoData?.videoBean
        if (videoBean != null) {
            // The callback asks the frame view model to reload the video info; when it fires is up
            // to the helper. Nothing starts if no video data has arrived yet.
            liveTimerHelper.start(videoBean) {
                frameViewModel.refreshVideoInfo()
            }
        }
    }

    private fun isChatroomAvailable(
        videoBean: VideoBean?
    ): Boolean {
        // Opens 5 minutes (300,000 ms) before start; e.g. startTime 1,000,000 gives true from
        // currentTimeMillis 700,000 on, provided both chat codes are non-blank.
        return videoBean != null && System.currentTimeMillis() >= videoBean.startTime - 5 * DateUtils.MINUTE_IN_MILLIS
            && videoBean.chatGroupCode.isNotBlank()
            && videoBean.chatSourceTo.isNotBlank()
    }

    /**
     * Does nothing when no chatroom exists, so it can be called again and again; it also clears
     * the danmaku handler and availability and detaches the view.
     */
    internal fun leaveChatroom() {
        chatroomView?.run {
            leave()
            visibility = View.GONE
            setDanmakuMessage(null)
            activity?.hideSoftKeyboard()
            playerViewModel.danmakuAvailable.value = false

            removeFromParent()
        }
        chatroomView = null
    }

    /**
     * Called from prepareInitData once the GA fields are set.
     */
    abstract fun trackGa4Screen()
    /**
     * Called after each started video and whenever the chatroom is expanded or collapsed.
     */
    abstract fun trackIntroScreen()
}
