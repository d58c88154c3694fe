/*
 * Hosts a scalable video or live player frame on top of an activity's content view and drives it
 * from the frame and player view models. Fragment and activity callers both go through the private
 * attach, which builds the view models, helpers, playlist manager, orientation and network
 * listeners, observes the view model's LiveData, then asks for the first video's info; detach
 * undoes this. After attach, setVisible shows or hides the frame with a transition, and the back
 * press logic decides whether the frame consumes a press or closes. Reacting to lifecycle events,
 * it drops have-read queries and dialogs on pause and restores them on resume.
 */
package net.lantetix.phone.widget.player.video.frame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.player.network.INetworkManager
import net.lantetix.module.player.network.NetworkManager
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.module.player.orientation.addListener
import net.lantetix.module.player.ui.Component
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.fragment.LivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.app.view.fragment.setup
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.EtSystemUiHelper
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.findAndRemove
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.setStatusBarVisibility
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ScalablePlayerFrameHelper
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.player.video.helper.FrameFragmentManager
import net.lantetix.phone.widget.player.video.helper.FrameUiHelper
import net.lantetix.phone.widget.player.video.helper.IFrameFragmentManager
import net.lantetix.phone.widget.player.video.helper.IFrameUiHelper
import net.lantetix.phone.widget.player.video.helper.IPlayerDialogHelper
import net.lantetix.phone.widget.player.video.helper.IPlaylistManager
import net.lantetix.phone.widget.player.video.helper.PlayerDialogHelper
import net.lantetix.phone.widget.player.video.helper.PlaylistManager
import org.koin.android.compat.ViewModelCompat
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import tw.invictus.palumu.ScalablePageFrame

/**
 * Implements both the activity and fragment frame contracts, so each public attach, detach,
 * backPress and setVisible has one overload per host, and each overload funnels into a shared
 * private method.
 */
class ScalablePlayerFrame(context: Context) : ScalablePageFrame(context), DefaultLifecycleObserver, IScalableActivityFrame, IScalableFragmentFrame, KoinComponent {

    private val logTag = ScalablePlayerFrame::class.java.simpleName

    /**
     * The frame, player and have-read view models are null until initViewModels runs in attach;
     * the frame and have-read ones are cleared again in removeLiveDataObservers, so every use goes
     * through a safe call.
     */
    private var frameViewModel: IScalableFrameViewModel? = null
    private var playerViewModel: IVideoPlayerViewModel? = null
    private var haveReadViewModel: IHaveReadViewModel? = null

    private val haveReadIdModel by inject<HaveReadIdModel>()
    private val haveReadDao: HaveReadDao by inject()
    private val preference: IEtPreference by inject()
    /**
     * The task monitor is built with this class's log tag as its parameter.
     */
    private val taskMonitor: TaskMonitor by inject { parametersOf(logTag) }
    private val ga4Helper: Ga4ScalablePlayerFrameHelper by lazy { Ga4ScalablePlayerFrameHelper() }

    /**
     * The managers, listeners and helpers below are created in attach and released and nulled in
     * detach.
     */
    private var orientationManager: IOrientationManager? = null
    private var orientationListener: IOrientationManager.IOrientationListener? = null
    private var networkManager: INetworkManager? = null
    private var networkListener: INetworkManager.Listener? = null
    private var haveReadCompositeDisposable: EtCompositeDisposable? = null
    private var playListManager: IPlaylistManager? = null
    private var frameUiHelper: IFrameUiHelper? = null
    private var dialogHelper: IPlayerDialogHelper? = null
    private var frameFragmentManager: IFrameFragmentManager? = null

    override var onBackPressed: ((isFromBackButton: Boolean) -> Unit)? = null
    override var onClosed: (() -> Unit)? = null

    /**
     * Window system UI flags captured in attach, passed to setStatusBarVisibility so the status
     * bar can be hidden while the frame is up and restored on hide and on detach.
     */
    private var originalWindowFlag: Int = 0
    /**
     * Suppresses the Wi-Fi warning dialog; refreshed from the preference by
     * setWifiStateDialogShowed and set once the dialog is shown.
     */
    private var isWifiStateDialogShowed: Boolean = false
    private var isFullScreen: Boolean = false

    private var currentPadding: Int = 0
    private var taskRewardHelper: EtTaskRewardHelper? = null
    override val view: ScalablePlayerFrame = this

    /**
     * The task reward view is only created when the task feature is supported, so taskRewardHelper
     * stays null otherwise and every use of it is guarded.
     */
    init {
        isClickable = true
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitor).also { it.createView(context) }
        }
    }

    /**
     * Shows the refreshable Wi-Fi warning only when it hasn't been shown, mobile loading isn't
     * allowed in preferences, and the refreshed network state is connected without Wi-Fi active.
     */
    private fun checkWifiState() {
        val isContentMobileLoading = preference.app().contentMobileLoading
        if (!isWifiStateDialogShowed && !isContentMobileLoading) {
            networkManager?.apply {
                checkCurrentNetworkState()
                if (isConnected && !isWifiActive) showWifiWarningDialog(true)
            }
        }
    }

    /**
     * A no-op while haveReadCompositeDisposable is null, that is before attach and after detach;
     * the query is added to the lifecycle-bound disposable so onPause can cancel it, and the ids
     * found replace the model's set.
     */
    private fun fetchHaveReadIds() {
        // Read videos are stored as kind 2 in group 1 (see handleHaveReadId).
        haveReadCompositeDisposable?.also { disposable ->
            disposable.add(
                haveReadDao.getAll(2, 1).async()
                    .subscribeBy(
                        onSuccess = { records -> haveReadIdModel.setIds(records.mapTo(HashSet()) { it.id }, true) },
                        onError = { Log.e(logTag, "Failed to update ids", it) })
            )
        }
    }

    /**
     * internalBackPress is called with isForceClosed and the back-button flag; when it doesn't
     * consume the press, the caller's onBackPressed callback takes over, and only when none is set
     * does the frame hide itself.
     */
    private fun handleBackPressedInsideFrame(isFromBackButton: Boolean, isForceClosed: Boolean, activity: FragmentActivity) {
        val isEatenByFrame = internalBackPress(isForceClosed, activity.window, isFromBackButton)
        if (!isEatenByFrame) {
            onBackPressed?.also { packPress ->
                packPress.invoke(isFromBackButton)
            } ?: run { setVisible(false, activity) }
        }
    }

    /**
     * Routes player control clicks: the fullscreen toggle follows its selected state, Back is a
     * normal back press from the back button, and Next and Previous move through the playlist.
     */
    private fun handleComponentClicked(event: Component, activity: FragmentActivity) {
        when (event) {
            is Component.Fullscreen -> {
                if (event.isSelected) {
                    enterFullScreen()
                } else {
                    leaveFullScreen()
                }
            }
            is Component.Back -> handleBackPressedInsideFrame(true, false, activity)
            is Component.Next -> handlePlayNext()
            is Component.Previous -> playListManager?.prev()
            else -> Unit
        }
    }

    /**
     * A failed video request with a non-zero type is a live request; if live time checking is on,
     * the live-over dialog's action posts a forced back press, which internalBackPress never
     * consumes, so the frame closes. Every other failure shows the info error dialog.
     */
    private fun handleGotVideoFailed(lifecycle: Lifecycle) {
        frameViewModel?.also { viewModel ->
            val type = viewModel.lastRequestVideo.second
            if (type.toShort() != 0.toShort() && viewModel.isCheckLiveTime) {
                dialogHelper?.showLiveOverDialog(lifecycle) {
                    frameViewModel?.frameUiEvent?.value = FrameUiEvent.BackPress(true, true)
                }
            } else {
                showInfoErrorDialog(lifecycle)
            }
        }
    }

    /**
     * The id is marked as read in memory at once, while the database write runs on the io
     * scheduler with no result handling, so the list reflects the change before it is stored.
     */
    private fun handleHaveReadId(id: Long, targetView: View?) {
        targetView?.requestFocus()
        this@ScalablePlayerFrame.haveReadIdModel.setId(id, true)
        haveReadDao.insertOrUpdateWithSingle(HaveReadBean(2, id).toEntity(1))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * After replacing the playlist, the next and previous buttons are recomputed from the new
     * list.
     */
    private fun handlePlayList(list: List<VideoBean>, bean: VideoBean? = null) {
        this@ScalablePlayerFrame.playListManager?.setPlayerList(list, bean)
        handlePrevAndNext()
    }

    /**
     * After advancing, the frame's playlist is set to a list holding only the new current bean.
     */
    private fun handlePlayNext() {
        this@ScalablePlayerFrame.playListManager?.next()
        this@ScalablePlayerFrame.playListManager?.currentBean?.also { bean ->
            frameViewModel?.setPlaylist(listOf(bean))
        }
    }

    /**
     * Buttons are hidden during a tag search; the elvis binds tighter than &&, so a missing
     * playlist manager gives false, and for example hasNext true while searching gives false.
     */
    private fun handlePrevAndNext() {
        playerViewModel?.also { viewModel ->
            val isSearching = frameViewModel?.isTagSearching?.value ?: false
            viewModel.hasNextBtn.value = this@ScalablePlayerFrame.playListManager?.hasNext() ?: false && !isSearching
            viewModel.hasPrevBtn.value = this@ScalablePlayerFrame.playListManager?.hasPrev() ?: false && !isSearching
        }
    }

    /**
     * Related videos only replace the playlist while the frame is shown and no tag search is
     * running, so search results are not overwritten.
     */
    private fun handleRelatedVideoList(list: List<VideoBean>) {
        if (isVisible && !isTagSearching) {
            frameViewModel?.also { model ->
                model.setPlaylist(model.getPlaylist(list))
            }
        }
    }

    /**
     * Shows or hides the tag search view, refreshes the next and previous buttons that depend on
     * the search state, then reports the search screen to analytics when opening or the close
     * event when closing.
     */
    private fun handleSearchViewVisible(activity: FragmentActivity, visible: Boolean) {
        frameUiHelper?.showTagSearchView(visible, frameViewModel?.tagSearchText?.value)
        handlePrevAndNext()

        if (visible) {
            val searchText = frameViewModel?.tagSearchText?.value
            val schemaPageName = "${context.getString(R.string.ga_video_tag_searching)}/$searchText"
            GATracker.setCurrentScreen(activity, schemaPageName)
            searchText.ifParamIsValid("searchText") { tagSearchText ->
                ga4Helper.logScreenVideoTagSearch(activity, tagSearchText)
            }
        } else {
            ga4Helper.logEventSearchVideoTagClose()
        }
    }

    /**
     * Ignored unless the frame is visible and tag searching. The list shown is a copy that the
     * current video's bean is passed to findAndRemove on, while the click callback still gets the
     * full original list.
     */
    private fun handleTagSearchVideoList(videos: List<VideoBean>?) {
        if (isVisible && isTagSearching) {
            var arrayList: ArrayList<VideoBean>?
            videos?.toMutableList().also { list ->
                arrayList = if (list != null) {
                    arrayListOf<VideoBean>().also {
                        it.addAll(list)
                        val bean = frameViewModel?.videoData?.value?.videoBean
                        it.findAndRemove(bean)
                    }
                } else {
                    null
                }
            }
            // A null search result is passed through as a null list.
            frameUiHelper?.bindVideosToTagSearchView(
                arrayList,
                haveReadIdModel
            ) { bean -> taggedVideoItemClicked(videos, bean) }
        }
    }

    /**
     * Partial data is ignored; only Error and Success change the UI.
     */
    private fun handleVideoData(data: VideoData, lifecycle: Lifecycle) {
        when (data) {
            is VideoData.Error -> handleGotVideoFailed(lifecycle)
            is VideoData.Success -> {
                val bean = data.videoBean
                // Every successfully loaded bean is cached in the playlist manager before the body
                // fragment is switched and the progress bar hidden.
                playListManager?.putIntoCache(bean)
                // 2: video body, 3: live body
                val bodyType = when (bean.videoType) {
                    0.toShort() -> FrameFragmentManager.VIDEO
                    else -> FrameFragmentManager.LIVE
                }
                frameFragmentManager?.switchBodyFragment(bodyType)
                frameUiHelper?.setProgressBarVisible(lifecycle, false)
            }
            // do nothing
            is VideoData.Partial -> Unit
        }
    }

    /**
     * Builds the fragment manager only when both the player and frame view models exist, so it
     * must run after initViewModels; otherwise frameFragmentManager stays null and every later
     * fragment call is skipped.
     */
    private fun initFragments(
        frameContainer: Int,
        bodyContainer: Int,
        activity: FragmentActivity
    ) {
        playerViewModel?.also { playerModel ->
            frameViewModel?.also { frameModel ->
                frameFragmentManager =
                    FrameFragmentManager(
                        activity.supportFragmentManager,
                        frameContainer,
                        bodyContainer
                    ).apply {
                        // fragment types: 1 head, 2 video body, 3 live body
                        setupFragment(
                            FrameFragmentManager.PLAYER,
                            VideoPlayerHeadFragment().setup(
                                playerModel, frameModel,
                                if (EtAppController.isEtTaskSupported()) taskMonitor else null,
                                taskRewardHelper
                            )
                        )
                        setupFragment(
                            FrameFragmentManager.VIDEO,
                            VideoPlayerBodyFragment().setup(playerModel, frameModel)
                        )
                        setupFragment(
                            FrameFragmentManager.LIVE,
                            LivePlayerBodyFragment().setup(playerModel, frameModel)
                        )
                        // The head fragment is shown right away; the body fragment is chosen later
                        // in handleVideoData once the video type is known.
                        setHeadFragment()
                    }
            }
        }
    }

    /**
     * The first listener restarts the search with the current text, or stops it when the text is
     * empty; the second stops the search and sends the close event. The progress bar is shown
     * until the first video data arrives.
     */
    private fun initFrameUiHelper(lifecycle: Lifecycle, id: Int) {
        frameUiHelper = FrameUiHelper(this, id).apply {
            setTagSearchViewListener(
                { _: Int ->
                    frameViewModel?.also { viewModel ->
                        viewModel.tagSearchText.value?.also { searchText ->
                            if (searchText.isEmpty() == true) {
                                viewModel.stopTagSearch()
                            } else {
                                viewModel.startTagSearch(searchText)
                            }
                        }
                    }
                },
                {
                    frameViewModel?.stopTagSearch()
                    GATracker.easySend(context.getString(R.string.ga_video_tag_searching_for_close))
                }
            )
            setProgressBarVisible(lifecycle, true)
        }
    }

    /**
     * The frame and player view models are scoped to the fragment when one is given, else to the
     * activity, while the have-read view model is always activity-scoped.
     */
    private fun initViewModels(
        activity: FragmentActivity,
        data: FrameData,
        fragment: Fragment? = null
    ) {
        val owner = fragment ?: activity
        frameViewModel = ViewModelCompat.getViewModel(owner, ScalableFrameViewModel::class.java)
        playerViewModel = ViewModelCompat.getViewModel(owner, VideoPlayerViewModel::class.java)
        haveReadViewModel = activity.getViewModel<HaveReadViewModel>()
        frameViewModel?.initialData = data
    }

    /**
     * The frame is made INVISIBLE rather than gone, which is what isVisible checks, and the status
     * bar is hidden exactly while the frame is shown.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun internalSetVisible(visible: Boolean, activity: FragmentActivity, data: FrameData?) {
        this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        activity.setStatusBarVisibility(!visible, originalWindowFlag)
        // head fragment
        frameFragmentManager?.setFragmentVisibility(visible, 1)
        // Showing stores the new data, turns orientation sensing on, locks portrait, refreshes the
        // read ids and network warning state, and requests the video when data is given.
        if (visible) {
            frameViewModel?.initialData = data
            orientationManager?.enable()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            fetchHaveReadIds()
            setDanmakuSwitchOn()
            setWifiStateDialogShowed()
            checkWifiState()
            data?.also {
                frameViewModel?.getVideoInfo(it.id, it.programType, it.videoType, it.defaultVideo)
            }
        } else {
            frameViewModel?.initialData = null
            frameViewModel?.closeFrame?.call()
            // live body, then video body
            frameFragmentManager?.setFragmentVisibility(false, 3)
            frameFragmentManager?.setFragmentVisibility(false, 2)
            frameViewModel?.resetVideoList()
            playerViewModel?.also { viewModel ->
                viewModel.hasNextBtn.value = false
                viewModel.hasPrevBtn.value = false
            }
            orientationManager?.disable()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            haveReadCompositeDisposable?.disposeAll()
            playListManager?.clear()
        }
    }

    /**
     * Returns true when the press was consumed. Unless force closed, the order is: leave
     * fullscreen, show the next task reward item, then search and pop view. When isEatenByFrame is
     * true these last two are cleared but false is still returned so the caller closes the frame;
     * when it is false either one consumes the press.
     */
    private fun internalBackPress(
        isForceClosed: Boolean,
        window: Window?,
        isEatenByFrame: Boolean = false
    ): Boolean {
        val isPopViewAdded = frameViewModel?.isPopViewAdded?.value ?: false
        val isTagSearching = frameViewModel?.isTagSearching?.value ?: false
        if (!isForceClosed) {
            if (isFullScreen) {
                leaveFullScreen()
                playerViewModel?.backToPortrait?.call()
                return true
            } else if (EtAppController.isEtTaskSupported() &&
                EtTaskRewardHelper.showNextItem(window)
            ) {
                return true
            } else if (isEatenByFrame) {
                if (isTagSearching) {
                    frameViewModel?.stopTagSearch()
                }
                if (isPopViewAdded) {
                    frameViewModel?.isPopViewAdded?.value = false
                }
            } else if (isTagSearching) {
                frameViewModel?.stopTagSearch()
                return true
            } else if (isPopViewAdded) {
                frameViewModel?.isPopViewAdded?.also { it.value = false }
                return true
            }
        }
        return false
    }

    /**
     * Must run after initViewModels and initFragments, since each observer forwards to handlers
     * that use the helpers and the fragment manager.
     */
    private fun observeLiveData(
        data: FrameData,
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        owner: LifecycleOwner,
        fragment: Fragment? = null
    ) {
        frameViewModel?.also { viewModel ->
            viewModel.isTagSearching.observe(owner) { isSearching ->
                if (isSearching != null) {
                    handleSearchViewVisible(activity, isSearching)
                }
            }
            viewModel.playlist.observe(owner) { playlist -> playlist?.let { handlePlayList(it, it.firstOrNull()) } }
            viewModel.searchVideosList.observe(owner) { searchVideos -> handleTagSearchVideoList(searchVideos) }
            viewModel.relatedVideosList.observe(owner) { relatedVideos -> relatedVideos?.let { handleRelatedVideoList(it) } }

            viewModel.playerUiEvent.observe(owner) { event ->
                if (event != null) {
                    handleComponentClicked(event, activity)
                }
            }
            // startedVideoId marks the video as read and gives focus to the host fragment's view,
            // which is null when attached to an activity.
            viewModel.startedVideoId.observe(owner) { id ->
                if (id != null) {
                    handleHaveReadId(
                        id, fragment?.view
                    )
                }
            }
            viewModel.videoData.observe(owner) { data ->
                if (data != null) {
                    handleVideoData(data, lifecycle)
                }
            }
            viewModel.playNext.observe(owner) { handlePlayNext() }
            viewModel.frameUiEvent.observe(owner) { event ->
                if (event != null) {
                    handleFrameUiEvent(event, lifecycle, activity)
                }
            }
            viewModel.closeFrame.observe(owner) { onClosed?.invoke() }
        }

        // If the device is already landscape when attached, the frame starts in fullscreen.
        if (orientationManager?.isNowLandscape == true) {
            enterFullScreen()
        }

        fetchHaveReadIds()
        // Video frame data always requests type 0, while live frame data uses its own video type.
        frameViewModel?.getVideoInfo(
            data.id,
            data.programType,
            when (data) {
                is FrameData.LiveFrameData -> data.videoType
                is FrameData.VideoFrameData -> 0
            },
            data.defaultVideo
        )
    }

    /**
     * Unlisted events are ignored; the login dialog is only shown while a body fragment is
     * current, and a Wi-Fi warning event reruns the same checks as showing the frame.
     */
    private fun handleFrameUiEvent(
        frameUiEvent: FrameUiEvent,
        lifecycle: Lifecycle,
        activity: FragmentActivity) {
        when (frameUiEvent) {
            is FrameUiEvent.BackPress ->
                handleBackPressedInsideFrame(frameUiEvent.isFromBackButton, frameUiEvent.isForceClosed, activity)
            is FrameUiEvent.ErrorDialog ->
                dialogHelper?.showErrorDialog(lifecycle, frameUiEvent.msg)
            is FrameUiEvent.InfoErrorDialog ->
                showInfoErrorDialog(lifecycle)
            is FrameUiEvent.LoadingDialog ->
                dialogHelper?.showLoadingDialog(lifecycle, frameUiEvent.isShow)
            is FrameUiEvent.LoginDialog ->
                this@ScalablePlayerFrame.frameFragmentManager?.currentBodyFragment?.also { fragment ->
                    dialogHelper?.showLoginDialog(lifecycle, fragment, frameUiEvent.reqCode)
                }
            is FrameUiEvent.ProgressBar ->
                frameUiHelper?.setProgressBarVisible(lifecycle, frameUiEvent.isShow)
            is FrameUiEvent.Toast ->
                frameUiHelper?.showToast(frameUiEvent.msg)
            is FrameUiEvent.WifiWarningDialog ->
                checkWifiState()
            else -> {}
        }
    }

    /**
     * Registers at most once; the listener warns without a refresh action only when the frame is
     * visible, the warning hasn't been shown, mobile loading is off, networkType is 1, and the
     * manager is connected without Wi-Fi active.
     */
    private fun registerNetworkManager() {
        if (networkManager != null) return
        networkManager = NetworkManager(context).apply {
            register()
            networkListener = object : INetworkManager.Listener {
                override fun onNetworkChange(
                    networkState: NetworkInfo.State,
                    networkType: Int,
                    subtype: Int
                ) {
                    if (isVisible &&
                        !isWifiStateDialogShowed &&
                        !preference.app().contentMobileLoading &&
                        isConnected &&
                        networkType == 1 &&
                        !isWifiActive
                    ) {
                        showWifiWarningDialog(false)
                    }
                }
            }.also { addListener(it) }
        }
    }

    /**
     * Registers at most once and shares the manager with the player view model; rotation only
     * toggles fullscreen while the frame is visible and the activity isn't finishing.
     */
    private fun registerOrientationManager(activity: Activity) {
        if (orientationManager != null) return
        orientationManager = OrientationManager(activity).also { newOne ->
            playerViewModel?.orientationManager = newOne
            newOne.register()
            orientationListener = newOne.addListener { isLandscape ->
                if (isVisible && !activity.isFinishing) {
                    if (isLandscape) enterFullScreen() else leaveFullScreen()
                }
            }
        }
    }

    /**
     * Removes exactly the observers added in observeLiveData, then drops the frame and have-read
     * view models; the player view model is kept.
     */
    private fun removeLiveDataObservers(owner: LifecycleOwner) {
        frameViewModel?.also { viewModel ->
            viewModel.isTagSearching.removeObservers(owner)
            viewModel.playlist.removeObservers(owner)
            viewModel.searchVideosList.removeObservers(owner)
            viewModel.relatedVideosList.removeObservers(owner)
            viewModel.playerUiEvent.removeObservers(owner)
            viewModel.startedVideoId.removeObservers(owner)
            viewModel.videoData.removeObservers(owner)
            viewModel.playNext.removeObservers(owner)
            viewModel.frameUiEvent.removeObservers(owner)
            viewModel.closeFrame.removeObservers(owner)
        }

        frameViewModel = null
        haveReadViewModel = null
    }

    /**
     * onPause dismisses dialogs, so the loading dialog is shown again if the last frame UI event
     * still asks for it while the frame is visible.
     */
    private fun resumeLoading(owner: LifecycleOwner) {
        if (isVisible && (frameViewModel?.frameUiEvent?.value as? FrameUiEvent.LoadingDialog)?.isShow == true) {
            dialogHelper?.showLoadingDialog(owner.lifecycle, true)
        }
    }

    /**
     * Does nothing before attach, since frameUiHelper is null. Showing leaves fullscreen first,
     * then sets state and animates in; hiding animates out first and only resets the state in the
     * animation's end callback.
     */
    private fun setVisibilityWithAnimation(
        visible: Boolean,
        activity: FragmentActivity,
        data: FrameData?
    ) {
        frameUiHelper?.also { uiHelper ->
            uiHelper.enableAutoHideStatusBar = visible
            if (visible) {
                if (isFullScreen) {
                    playerViewModel?.backToPortrait?.call()
                    leaveFullScreen()
                }
                internalSetVisible(true, activity, data)
                uiHelper.startTransitionAnim(true)
            } else {
                uiHelper.startTransitionAnim(false) {
                    internalSetVisible(false, activity, data)
                }
            }
        }
    }

    /**
     * A null lifecycle, as passed from onResume, skips the resumed check. Live requests get the
     * live error dialog, videos get the video error dialog with a next action offered when the
     * next button is shown; both offer refresh and a forced back press.
     */
    private fun showInfoErrorDialog(lifecycle: Lifecycle? = null) {
        frameViewModel?.also { model ->
            if (lifecycle == null || lifecycle.isAtLeastResumed()) {
                val isVideo = model.lastRequestVideo.second.toShort() == 0.toShort()
                val refreshListener = { _: DialogInterface, _: Int ->
                    model.refreshVideoInfo()
                }
                val backPressListener = { _: DialogInterface, _: Int ->
                    model.frameUiEvent.value = FrameUiEvent.BackPress(true, true)
                }
                when {
                    !isVideo ->
                        dialogHelper?.showLiveErrorDialog(refreshListener, backPressListener)
                    dialogHelper != null ->
                        dialogHelper?.showVideoErrorDialog(
                            playerViewModel?.hasNextBtn?.value ?: false,
                            refreshListener,
                            backPressListener
                        ) { _, _ ->
                            handlePlayNext()
                        }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Marks the warning as shown in memory and in preferences, so later setWifiStateDialogShowed
     * calls keep it suppressed. Only the refreshable variant reloads the video on the positive
     * button.
     */
    private fun showWifiWarningDialog(isRefreshable: Boolean) {
        isWifiStateDialogShowed = true
        preference.app().videoPlayerShouldShowNetworkWarning = true
        val onPositiveButtonClicked:((DialogInterface, Int) -> Unit)? = if (isRefreshable) {
            { _, _ ->
                frameViewModel?.refreshVideoInfo()
            }
        } else {
            null
        }
        dialogHelper?.showWifiWarnDialog(onPositiveButtonClicked)
    }

    /**
     * The old title is read before getVideoInfo replaces the video data. The analytics label joins
     * subcategory, old title and search text with slashes and appends the clicked title, for
     * example subcategory A, title T, text s and clicked U gives A/T/s/U.
     */
    private fun taggedVideoItemClicked(
        videos: List<VideoBean>?,
        videoBean: VideoBean
    ) {
        val oldTitle = frameViewModel?.videoData?.value?.videoBean?.title

        frameViewModel?.apply {
            setPlaylist(listOf(videoBean))
            isTaggedVideoClicked = true
            getVideoInfo(
                videoBean.id,
                videoBean.programType,
                videoBean.videoType,
                videoBean
            )
        }

        // The copy passed to findAndRemove with the clicked bean is what the search view is
        // refreshed with.
        val arrayList = videos?.toMutableList().also { list ->
            list.findAndRemove(videoBean)
        }
        frameUiHelper?.refreshTagSearchView(arrayList)

        oldTitle?.also { title ->
            frameViewModel?.let { viewModel ->
                viewModel.initialData?.let { data ->
                    data.gaSubcategory?.also { subcategory ->
                        val searchText = frameViewModel?.tagSearchText?.value
                        val newSchema = "$subcategory/$title/$searchText/"
                        GATracker.easySend(
                            context.getString(R.string.ga_video_tag_searching),
                            "$newSchema${videoBean.title}"
                        )
                        searchText.ifParamIsValid(
                            "tagSearchText"
                        ) { tagSearchText ->
                            ga4Helper.logEventSearchVideoTag(subcategory, title, tagSearchText, videoBean.title)
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is removed before unregistering and the manager is nulled, so
     * registerNetworkManager can create a new one on the next attach.
     */
    private fun unregisterNetworkManager() {
        networkListener?.also { listener -> networkManager?.removeListener(listener) }
        networkManager?.unregister()
        networkManager = null
    }

    /**
     * The player view model's reference is cleared first so it stops using the manager being
     * unregistered.
     */
    private fun unregisterOrientationManager() {
        playerViewModel?.orientationManager = null
        orientationListener?.also { listener -> orientationManager?.removeOrientationListener(listener) }
        orientationManager?.unregister()
        orientationManager = null
    }

    /**
     * Fragment hosts show the frame on attach, since showFrame keeps its default.
     */
    override fun attach(data: FrameData, fragment: Fragment) {
        fragment.activity?.also { activity ->
            attach(data, activity, fragment.lifecycle, fragment, fragment)
        }
    }

    /**
     * An unconsumed back press hides the frame directly, without calling onBackPressed.
     */
    override fun backPress(fragment: Fragment) {
        fragment.activity.let { activity ->
            if (!internalBackPress(false, activity?.window)) {
                fragment.activity?.let { setVisible(false, it) }
            }
        }
    }

    override fun detach(fragment: Fragment) {
        fragment.activity?.also { activity ->
            detach(activity, fragment.lifecycle, fragment)
        }
    }

    /**
     * Hides the tag search view while fullscreen and publishes the fullscreen state to the frame
     * view model.
     */
    override fun enterFullScreen() {
        super.enterFullScreen()
        isFullScreen = true
        frameViewModel?.isTagSearching?.value?.also { isTagSearching ->
            if (isTagSearching) {
                frameUiHelper?.setTagSearchViewVisible(false)
            }
        }
        frameViewModel?.isFullScreen?.value = true
    }

    override val isVisible: Boolean
        get() = visibility == View.VISIBLE

    /**
     * Requests portrait before restoring the normal layout and padding, then shows the tag search
     * view again if a search is still running.
     */
    override fun leaveFullScreen() {
        orientationManager?.requestChangeScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.leaveFullScreen()
        setPadding(0, 0, 0, currentPadding)
        isFullScreen = false
        frameViewModel?.isTagSearching?.value?.also { isTagSearching ->
            if (isTagSearching) {
                frameUiHelper?.setTagSearchViewVisible(true)
            }
        }
        frameViewModel?.isFullScreen?.value = false
    }

    /**
     * Cancels pending read-id queries and closes any dialog; onResume restores both.
     */
    override fun onPause(owner: LifecycleOwner) {
        haveReadCompositeDisposable?.disposeAll()
        dialogHelper?.dismiss()
    }

    /**
     * While visible, resume re-reads the warning flag, refetches read ids and re-shows the info
     * error if the last request failed.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isVisible) {
            setWifiStateDialogShowed()
            fetchHaveReadIds()
            if (frameViewModel?.isGotVideoInfoError == true) {
                showInfoErrorDialog()
            }
        }
        resumeLoading(owner)
    }

    override fun setLastVideoResult() {
        frameViewModel?.setLastVideoResult?.call()
    }

    override fun setVisible(visible: Boolean, fragment: Fragment, data: FrameData?) {
        fragment.activity?.also { activity ->
            setVisibilityWithAnimation(visible, activity, data)
        }
    }

    /**
     * Activity hosts attach without the opening transition.
     */
    override fun attach(data: FrameData, activity: FragmentActivity) {
        attach(data, activity, activity.lifecycle, activity, showFrame = false)
    }

    /**
     * Unlike the fragment overload, the result is returned so the activity decides what an
     * unconsumed press does.
     */
    override fun backPress(activity: FragmentActivity, fromFrame: Boolean): Boolean {
        return internalBackPress(false, activity.window, fromFrame)
    }

    override fun detach(activity: FragmentActivity) {
        detach(activity, activity.lifecycle, activity)
    }

    override fun setVisible(visible: Boolean, activity: FragmentActivity, data: FrameData?) {
        setVisibilityWithAnimation(visible, activity, data)
    }

    /**
     * Order matters: view models first, then helpers that read them, then the playlist manager,
     * system listeners, attaching to the content view, fragments, and finally the observers that
     * request the first video.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private fun attach(
        data: FrameData,
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        owner: LifecycleOwner,
        fragment: Fragment? = null,
        showFrame: Boolean = true
    ) {
        findViewById<FrameLayout>(R.id.video_page_frame_body).setBackgroundColor(
            ContextCompat.getColor(context, R.color.common_wh)
        )

        haveReadCompositeDisposable = EtCompositeDisposable(CompositeDisposable(),
            lifecycle
        )

        originalWindowFlag = activity.window.decorView.windowSystemUiVisibility
        activity.setStatusBarVisibility(false, originalWindowFlag)
        initViewModels(activity, data, fragment)
        initFrameUiHelper(lifecycle, R.id.video_page_frame_body)
        dialogHelper = PlayerDialogHelper(context)

        // loadVideo resets the comment count and fetches the bean's info, while setVideo publishes
        // the bean directly as successful data and refreshes the buttons.
        val loadVideo: (VideoBean) -> Unit = { bean: VideoBean ->
            frameViewModel?.fbCommentCount?.value = 0
            frameViewModel?.getVideoInfo(bean.id, bean.programType, bean.videoType, bean)
        }
        val setVideo = { bean: VideoBean ->
            frameViewModel?.fbCommentCount?.value = 0
            frameViewModel?.videoData?.value = VideoData.Success(bean)
            handlePrevAndNext()
        }
        playListManager = PlaylistManager(loadVideo, setVideo)
        registerOrientationManager(activity)
        registerNetworkManager()
        setWifiStateDialogShowed()
        val contentView = getActivityContentView(activity)
        frameUiHelper?.setSystemUiHelper(EtSystemUiHelper(activity.window))
        // While the frame is shown, any system UI visibility change hides the status bar again if
        // it appeared.
        contentView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (isVisible) {
                frameUiHelper?.hideStatusBarIfShown(visibility)
            }
        }

        lifecycle.addObserver(this)
        super.attach(contentView)
        initFragments(R.id.video_page_frame_head, R.id.video_page_frame_body, activity)
        setGestureEnabled(false)
        observeLiveData(data, activity, lifecycle, owner, fragment)
        setDanmakuSwitchOn()
        if (showFrame) {
            frameUiHelper?.startTransitionAnim(true)
        }
    }

    /**
     * Reverses attach: detaches the view, stops lifecycle callbacks, removes observers, restores
     * the status bar, unregisters managers and releases every helper before nulling them.
     */
    private fun detach(
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        owner: LifecycleOwner
    ) {
        super.detach()

        lifecycle.removeObserver(this)

        removeLiveDataObservers(owner)
        activity.setStatusBarVisibility(true, originalWindowFlag)
        unregisterOrientationManager()
        unregisterNetworkManager()
        haveReadIdModel.release()
        // The disposable is removed from the lifecycle before being released.
        haveReadCompositeDisposable?.also {
            lifecycle.removeObserver(it)
            haveReadCompositeDisposable?.release()
        }
        haveReadCompositeDisposable = null
        getActivityContentView(activity).setOnSystemUiVisibilityChangeListener(null)

        frameUiHelper?.release()
        dialogHelper?.release()
        playListManager?.clear()
        frameFragmentManager?.clear()

        frameUiHelper = null
        dialogHelper = null
        playListManager = null
        frameFragmentManager = null

        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.setStateChangedListener(null)
            taskRewardHelper?.destroyView()
        }
    }

    private fun getActivityContentView(activity: Activity): ViewGroup {
        return activity.window.decorView
            .findViewById(Window.ID_ANDROID_CONTENT) as ViewGroup
    }

    private val isTagSearching: Boolean
        get() = frameViewModel?.isTagSearching?.value ?: false

    /**
     * Each show and attach turns the danmaku switch preference on.
     */
    private fun setDanmakuSwitchOn() {
        preference.app().danmakuSwitchOn = true
    }

    private fun setWifiStateDialogShowed() {
        isWifiStateDialogShowed = preference.app().videoPlayerShouldShowNetworkWarning
    }
}
