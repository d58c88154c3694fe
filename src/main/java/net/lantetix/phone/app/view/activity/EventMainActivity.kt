/*
 * Hosts an event page made of a collapsing app bar with a backdrop image and blurred mask, an
 * optional muted autoplay video, a live button, a scrolling real-time ticker and a tab strip whose
 * selection swaps the fragment in the content container. Data arrives through the view model's
 * LiveData observers registered in onCreate. Event info drives the backdrop, tabs, video, cover
 * ads and promotions, while live info hides the video in favour of the live button. Playback is
 * gated by a delay timer, by the app bar being fully expanded, by the live button being hidden and
 * by the absence of a player error. Fragment replacement waits for onPostResume and is skipped
 * while state is saved, and page-view and leave events go to the DMP tracker.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.gms.analytics.HitBuilders
import net.lantetix.module.common.SdkVersion
import net.lantetix.module.common.log.Logger
import net.lantetix.phone.ActivityMonitor
import net.lantetix.phone.R
import net.lantetix.phone.config.event.TabConfig
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NETabBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.RealTimeMapper
import net.lantetix.phone.app.model.data.bean.TabTypeMapper
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.fragment.EventFragment
import net.lantetix.phone.app.view.fragment.event.ArticleTabFragment
import net.lantetix.phone.app.view.fragment.event.EventMenuFragment
import net.lantetix.phone.app.view.fragment.event.ImageTabFragment
import net.lantetix.phone.app.view.fragment.event.VideoTabFragment
import net.lantetix.phone.extension.result.EmptyAction
import net.lantetix.phone.extension.result.ErrorLoadingResultHandler
import net.lantetix.phone.extension.result.LoadingResultHandler
import net.lantetix.phone.utils.AnalyticsHelper
import net.lantetix.phone.utils.GaLabelBuilder
import net.lantetix.phone.utils.PromotionChecker
import net.lantetix.phone.utils.RealTimeNavigator
import net.lantetix.phone.helper.DrawableUtils
import net.lantetix.phone.helper.EtSystemUiHelper
import net.lantetix.phone.helper.ShareHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.etview.impl.EtRadioGroup
import net.lantetix.phone.widget.player.player.modules.ExoPlayerWrapper
import net.lantetix.phone.widget.player.player2.VideoTexturePlayer
import net.lantetix.phone.widget.recyclerview.LazyScrollListener
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.RealTimeAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * Implements the player's playback listener, so onStateChanged and onError decide when the player
 * view and mute button appear or disappear.
 */
class EventMainActivity : EventBaseActivity(), ExoPlayerWrapper.IPlaybackListener {
    /**
     * Cleared by syncVoteRecord the first time event info carries vote info, so the extra
     * requestEventInfo call happens at most once per activity instance.
     */
    private var firstSyncVotes = true
    /**
     * Delay in milliseconds before the timer from startVideoSchedule lets updateVideoPlayback act;
     * debug state 1 also shows it in seconds (5000 / 1000 = 5).
     */
    private val showPlayerDelay: Long = 5000
    /**
     * While true, updateVideoPlayback returns at once. It is set when the timer starts and cleared
     * by the timer's UI-thread task and by onPause.
     */
    private var isPlayerDelayCounting = false
    /**
     * Records whether the last observed cover ad was displayed; while true, newly delivered ads
     * are skipped and updatePromotions does nothing. onPause resets it.
     */
    private var isCoverAdShown = false
    /**
     * Bound lazily by startVideoPlayer and set back to null when playback ends, which turns
     * startVideoSchedule and updateVideoPlayback into no-ops until a new player is started.
     */
    private var player: VideoTexturePlayer? = null
    /**
     * Set by onError and not cleared anywhere in this class, so after a player error
     * updateVideoPlayback neither starts nor pauses the player.
     */
    private var hasPlayerError = false

    private lateinit var imageLoader: EtImageLoader

    private lateinit var toolbarLayout: CollapsingToolbarLayout

    private lateinit var appBar: AppBarLayout
    private lateinit var blurryMask: ImageView
    private lateinit var radioGroup: EtRadioGroup
    private lateinit var backdrop: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var muteButton: ImageButton

    private lateinit var realTimeContainer: View
    private lateinit var realTimeText:MarqueeRecyclerView
    private lateinit var liveButton: ImageButton

    private lateinit var activityTrackerSetter: IActivityTrackerSetter
    private lateinit var gestureDetector: GestureDetector
    /**
     * Read from the "m1_json" extra, or "" when absent, and handed to every real-time item
     * navigation.
     */
    private var m1Json = ""

    /**
     * Written only through showDebugMessage, which drops the reference after the end or error
     * state so later messages go nowhere.
     */
    private var debugMessage: TextView? = null
    /**
     * Kept so the previous backdrop request can be cleared before a new one is made and again in
     * onDestroy.
     */
    private var backdropTarget: BaseImageViewTarget<ImageView, Drawable>? = null

    /**
     * Holds the pending delay timer; each schedule replaces it and cancelVideoPlayerTimer cancels
     * and forgets it.
     */
    private var showPlayerTimer: Timer? = null
    /**
     * Tab type to select, with -1 meaning none. It comes from the intent extra or the current
     * fragment, falls back to the first configured tab, and changes whenever showTabFragment
     * switches fragment.
     */
    private var focusType : Short = -1
    /**
     * Last state reported by onStateChanged. It stays STATE_IDLE until the player reports, which
     * makes onResume schedule a fresh delay instead of resuming directly.
     */
    private var videoPlayerState = Player.STATE_IDLE
    /**
     * True only while the app bar offset is 0. The timer task and onResume pass it to
     * updateVideoPlayback, and the fling handler requires it.
     */
    private var isAppBarExpanded = true
    /**
     * Starts at Int.MAX_VALUE, an offset the app bar never reports, so the first callback always
     * passes the duplicate check.
     */
    private var appBarVerticalOffset = Int.MAX_VALUE

    /**
     * Ignores repeated offsets, then fades the mask in and the buttons out as the bar collapses.
     * Example: an offset of -150 with a range of 300 gives an alpha of 0.5, so the mask sits at
     * 0.5 and the mute and live buttons at 0.5, and playback pauses because the bar is no longer
     * expanded.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        if (offset == appBarVerticalOffset) {
            return@OnOffsetChangedListener
        }
        appBarVerticalOffset = offset

        val totalScrollRange: Int = appBarLayout.totalScrollRange
        // A layout with no scroll range would mean dividing by zero in the alpha computation
        // below, so such callbacks are ignored after recording the offset.
        if (totalScrollRange == 0) {
            return@OnOffsetChangedListener
        }

        // Offset 0 is the fully expanded position; any negative offset counts as collapsed for
        // playback and for the swipe-to-close gesture.
        isAppBarExpanded = offset == 0
        val alpha = abs(offset).toFloat() / totalScrollRange
        blurryMask.alpha = alpha
        updateVideoPlayback(isAppBarExpanded)

        muteButton.alpha = 1 - alpha
        liveButton.alpha = 1 - alpha
    }

    override fun getActionBarBackgroundMode(): Int {
        return 4
    }

    /**
     * Views are bound and the app bar, close button and ticker are set up before the observers are
     * registered, because the observer handlers use these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_event)
        initToolbar()
        statusBar().setColor(android.R.color.black)
        if (SdkVersion.getSdkInt() >= 28) {
            EtSystemUiHelper(window).setLevel(
                2
            )
        }

        imageLoader = EtImageLoader.with(this)

        toolbarLayout = findViewById(R.id.collapsing_toolbar)
        radioGroup = findViewById(R.id.radio_group)
        backdrop = findViewById(R.id.backdrop)
        blurryMask = findViewById(R.id.blurry_mask)
        muteButton = findViewById(R.id.mute)
        realTimeContainer = findViewById(R.id.real_time_container)
        realTimeText = findViewById(R.id.real_time_text)
        liveButton = findViewById(R.id.live_button)

        val toolbar = findViewById<Toolbar>(R.id.et_toolbar)
        val toolbarLayoutParams = toolbar.layoutParams
        // The toolbar height is forced to the action bar height, which initCloseButton also uses
        // to centre the close button vertically.
        toolbarLayoutParams.height = iActionBar.height()

        initAppBar()
        initCloseButton()
        initRealTimeList()

        // With no extras an empty bundle is used, so focusType falls back to the type of the
        // fragment already in the container and m1Json falls back to "".
        val args = intent.extras ?: Bundle()
        focusType = args.getEventTabId()
        m1Json = args.getString("m1_json", "") ?: ""

        // The view model is added as a lifecycle observer of this activity, and its LiveData
        // sources are then observed with this activity as owner.
        lifecycle.addObserver(eventMainViewModel as LifecycleObserver)
        eventMainViewModel.apply {
            getEventInfo().observe(this@EventMainActivity, Observer{onEventInfoChanged()})
            getLoadingState().observe(this@EventMainActivity, Observer { updateLoadingState(it) })
            getRealTime().observe(this@EventMainActivity, Observer { showRealTimeItems(it) })
            getLiveInfo().observe(this@EventMainActivity, Observer { onLiveInfoChanged(it) })
            requestRealTime()
        }

        // An ad delivered while none is showing goes to showCoverAd, and its boolean result
        // records whether it was actually displayed.
        coverAdManager.getCoverAd().observe(this, Observer { ad ->
            if (isCoverAdShown) {
                Logger.info(TAG, "[getCoverAd] cover ad is showing, skip $ad")
                return@Observer
            }
            isCoverAdShown = showCoverAd(ad)
        })

        iPromotion.setCallback(promotionCallback)

        activityTrackerSetter = (application as IActivityTrackerSetter)
        activityTrackerSetter.addTracker(activityTracker)

        // Every touch passes through this detector in dispatchTouchEvent, so it is created at the
        // end of onCreate.
        this.gestureDetector = GestureDetector(this, SwipeDetector())
    }

    /**
     * Restarts the page only when the new intent carries a nonzero event id that differs from the
     * current one; see restartEventPage.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        restartEventPage(intent)
    }

    /**
     * While the player has not reported any state yet, a fresh delay is scheduled; otherwise
     * playback is started or paused at once from the app bar state. Promotions are refreshed here
     * only after event info has arrived, since onEventInfoChanged refreshes them itself on the
     * first load.
     */
    override fun onResume() {
        super.onResume()
        if (videoPlayerState == Player.STATE_IDLE) {
            startVideoSchedule()
        } else {
            updateVideoPlayback(isAppBarExpanded)
        }
        if (eventMainViewModel.getEventInfo().value != null) {
            updatePromotions()
        }
        realTimeText.startMarquee()
    }

    /**
     * The fragment manager state is not saved again until after resume, so replaceFragment's
     * saved-state guard does not skip this commit.
     */
    override fun onPostResume() {
        super.onPostResume()
        // replace fragment requires fragment manager state is not saved
        // so commit transaction here
        ensureTabFragment()
    }

    /**
     * Clearing the countdown flag and cancelling the timer keeps a countdown that will never
     * finish from blocking updateVideoPlayback after the next resume. An ended video is left alone
     * because its player is already destroyed.
     */
    override fun onPause() {
        super.onPause()
        isPlayerDelayCounting = false
        if (videoPlayerState != Player.STATE_ENDED) {
            showDebugMessage(4)
            cancelVideoPlayerTimer()
            player?.apply {
                onPause()
            }
        }
        setPlayerDelayCounting(false)
        // Lets a cover ad and promotions show again after the next resume.
        isCoverAdShown = false
        realTimeText.stopMarquee()
    }

    /**
     * Sends the leave event, which does nothing if event info never loaded. It then detaches
     * observers and listeners, stops the timer and player, clears the backdrop request and
     * releases the ticker adapter before dropping it.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackDmpEvent("click", "leave")
        eventMainViewModel.apply {
            getEventInfo().removeObservers(this@EventMainActivity)
            getLoadingState().removeObservers(this@EventMainActivity)
            getLiveInfo().removeObservers(this@EventMainActivity)
        }
        cancelVideoPlayerTimer()
        player?.onDestroy()
        radioGroup.release()
        muteButton.setOnClickListener(null)
        backdrop.setOnClickListener(null)
        appBar.removeOnOffsetChangedListener(offsetListener)
        closeButton.setOnClickListener(null)
        imageLoader.clear(backdropTarget)
        activityTrackerSetter.removeTracker(activityTracker)
        realTimeText.stopMarquee()
        realTimeText.adapter?.let {
            (it as RealTimeAdapter).release()
            realTimeText.adapter = null
        }
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.IntentBuilder.with(2).applyTo(intent)
    }

    /**
     * Every state is stored for onResume and updateVideoPlayback. Ready with playWhenReady reveals
     * the player and the mute button. Ended hides both, stops and destroys the player and nulls
     * the field, so a later live-info update can start a fresh player.
     */
    override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
        videoPlayerState = playbackState
        when (playbackState) {
            Player.STATE_READY -> {
                if (playWhenReady) {
                    showDebugMessage(3)
                    player?.visibility = View.VISIBLE
                    muteButton.visibility = View.VISIBLE
                } else {
                    showDebugMessage(2)
                }
            }
            Player.STATE_ENDED -> {
                showDebugMessage(5)
                player?.visibility = View.GONE
                muteButton.visibility = View.GONE
                player?.onStop()
                player?.onDestroy()
                player = null
            }
            else -> {
            }
        }
    }

    /**
     * Hides the player and mute button and sets hasPlayerError, which blocks all later
     * updateVideoPlayback calls; videoPlayerState keeps its last value.
     */
    override fun onError(errorType: Int) {
        Logger.error(TAG, "[onError]: event player error $errorType, current state = $videoPlayerState")
        player?.visibility = View.GONE
        muteButton.visibility = View.GONE
        hasPlayerError = true
        showDebugMessage(-1)
    }

    /**
     * Menu type passed to both promotion checks in updatePromotions.
     */
    override fun getMenuType(): String = "p"

    /**
     * An id of -1, which is also the default when the extra is absent, means no tab was requested.
     * In that case the type of the fragment already in the container is used; a restored
     * VideoTabFragment, for example, gives 1.
     */
    private fun Bundle.getEventTabId(): Short {
        val id = getShort("net.lantetix.phone.EventTabId", -1)
        return if (-1 == id.toInt()) {
            getFragmentType()
        } else {
            id
        }
    }

    /**
     * Maps the fragment in the container to the same type codes that showTabFragment switches on,
     * or -1 for none or an unknown fragment. The codes must match that switch, or showTabFragment
     * would rebuild a fragment that is already shown.
     */
    private fun getFragmentType(): Short {
        val fragment = supportFragmentManager.findFragmentById(getContainerViewId())
        return when (fragment) {
            is ArticleTabFragment -> 0
            is VideoTabFragment -> 1
            is ImageTabFragment -> 2
            is EventFragment -> 6
            else -> -1
        }
    }

    private fun initAppBar() {
        appBar = findViewById(R.id.et_app_bar_layout)
        appBar.addOnOffsetChangedListener(offsetListener)
    }

    /**
     * Clears the earlier target first, then loads the event image into a new target. A successful
     * load sets the backdrop and hands its bitmap and blurryMask to the chained call inside the
     * target; a null resource leaves both views unchanged. The click handler is attached only when
     * linkUrl is not blank.
     */
    private fun initBackdrop(bean: NEInfoBean) {
        imageLoader.clear(backdropTarget)
        val options = RequestOptions().placeholder(R.drawable.ic_lantetix_text)
            .error(R.drawable.ic_lantetix_text)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        backdropTarget = object : BaseImageViewTarget<ImageView, Drawable>(backdrop) {

            // Shows the placeholder when the request is cleared, for example by the next
            // initBackdrop or by onDestroy.
            override fun onLoadCleared(placeholder: Drawable?) {
                backdrop.setImageDrawable(placeholder)
            }

            override fun setResource(resource: Drawable?) {
                applyDrawable(resource)
            }

            private fun applyDrawable(drawable: Drawable?) {
                if (drawable != null) {
                    backdrop.setImageDrawable(drawable)
                    // generate blurry mask
                    val bitmap = DrawableUtils.toBitmap(drawable)
                    b.a.a.a.a(this@EventMainActivity).a(2)
                        .a(bitmap)
                        .a(blurryMask)
                }
            }
        }

        imageLoader.load(bean.img)
            .apply(options)
            .into(backdropTarget!!)

        val linkUrl = bean.linkUrl
        if (!linkUrl.isBlank()) {
            backdrop.setOnClickListener {
                ShareHelper.share(this, "", linkUrl, "")

                // The label joins the menu type, event title and link with slashes, for example
                // "p/Title/link" when ga_menu_type_p is "p".
                val label =
                    getString(R.string.ga_menu_type_p) + "/" + bean.title + "/" + bean.linkUrl
                AnalyticsHelper.send(getString(R.string.ga_action_live_banner), label)
            }
        }
    }

    /**
     * Centres the close button inside the action bar height. Example: a 56 px action bar and a 24
     * px button give a top margin of (56 - 24) / 2 = 16 px.
     */
    private fun initCloseButton() {
        closeButton = findViewById(R.id.close)
        val closeLayoutParams = closeButton.layoutParams as FrameLayout.LayoutParams
        val closeSize = resources.getDimensionPixelSize(R.dimen.event_close_size)
        closeLayoutParams.topMargin = (iActionBar.height() - closeSize) / 2
        closeButton.setOnClickListener { closeEvent() }
    }

    /**
     * Keeps only supported tab types. A tab whose type equals focusType wins, and the last match
     * counts; otherwise the first tab flagged isFocus wins. Example: for types [0, 1, 2] with
     * focusType 2 and tab 1 flagged, index 1 is taken by the flag, then index 2 overrides it by
     * type. With no match and no flag, the first tab is chosen and focusType becomes its type.
     */
    private fun initRadioGroup(bean: NEInfoBean) {
        radioGroup.setListener(object : EtRadioGroup.OnTabSelectedListener {
            override fun onTabSelected(item: NETabBean) {
                showTabFragment(item)
            }
        })

        val tabs = bean.tabs
        val configured = tabs.filter { TabConfig.supportedTypes.contains(it.type) }
        var selection = -1
        configured.forEachIndexed { index, value ->
            if (value.type == focusType || selection == -1 && value.isFocus) {
                selection = index
            }
        }

        if (-1 == selection && configured.isNotEmpty()) {
            focusType = configured[0].type
            selection = 0
        }

        // With fewer than two tabs the strip is hidden, but the selection is still passed on and
        // later drives ensureTabFragment.
        radioGroup.visibility = if (configured.size < 2) {
            View.GONE
        } else {
            View.VISIBLE
        }
        radioGroup.setTabs(configured, selection)
    }

    /**
     * Lays the ticker out horizontally and attaches a LazyScrollListener to it.
     */
    private fun initRealTimeList(){
        realTimeText.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        val lazyScrollListener = LazyScrollListener()
        lazyScrollListener.attachTo(realTimeText)
    }

    /**
     * Does nothing until event info is loaded. Only "page" events carry a page type and an id,
     * built from the event title, a slash, the checked tab's title and the ga_list string; for
     * example "Finals" and "News" give "Finals/News" followed by that string. All other events
     * send null for both.
     */
    private fun trackDmpEvent(eventType : String, label : String){
        val item = eventMainViewModel.getEventInfo().value ?: return

        var pageType: String? = null
        var pageId: String? = null
        if ("page" == eventType) {
            val resource: NETabBean? = radioGroup.getCheckedItemResource()
            pageType = "tab"
            pageId = item.title + "/" + resource?.title + getString(R.string.ga_list)
        }
        val campaign = DmpReqVo.Page.Campaign(
            item.title,
            pageType,
            label,
            pageId
        )
        dmpTracker().track(eventType, campaign)
    }

    /**
     * No timer is started without a player, or while live info exists because the live button
     * takes over. Any earlier timer is cancelled first, so only one countdown runs at a time.
     */
    private fun startVideoSchedule(){
        if(player == null){
            return
        }
        if(eventMainViewModel.getLiveInfo().value != null){
            return
        }
        cancelVideoPlayerTimer()
        val timer = Timer()
        isPlayerDelayCounting = true
        showDebugMessage(1)
        // After showPlayerDelay (5000 ms) the countdown flag clears and playback is decided by the
        // app bar state at that moment. The work is posted from the Timer's thread to the UI thread.
        timer.schedule(object : TimerTask(){
            override fun run() {
                runOnUiThread {
                    isPlayerDelayCounting = false
                    updateVideoPlayback(isAppBarExpanded)
                }
            }
        }, showPlayerDelay)
        showPlayerTimer = timer
    }

    /**
     * The first call binds the player view; later calls pause and stop the current player before
     * reusing it with the new source. It always starts muted with the mute button selected, and
     * the button then flips its selected state and mute together, so selected means muted. The
     * countdown is restarted last, while player is non-null.
     */
    private fun startVideoPlayer(video : String){
        if (player == null) {
            player = findViewById(R.id.player)
        } else {
            player?.apply {
                onPause()
                onStop()
            }
        }
        player?.apply {
            setAutoPlay(true)
            setMute(true)
            setSource(0L, 0, video, 3)
            setPlaybackListener(this@EventMainActivity)
            show()
            onPrepare()
            cancelVideoPlayerTimer()
            muteButton.isSelected = true
            muteButton.setOnClickListener {
                it.isSelected = !it.isSelected
                player?.setMute(it.isSelected)
            }
            startVideoSchedule()
        }
    }

    /**
     * Runs from onPostResume. It adds the checked tab's fragment only when a tab is checked and
     * the container is still empty.
     */
    private fun ensureTabFragment() {
        val resource = radioGroup.getCheckedItemResource() ?: return
        val fragment = supportFragmentManager.findFragmentById(getContainerViewId())
        if (fragment != null) {
            // already has a fragment, safe to skip
            return
        }
        showTabFragment(resource)
    }

    /**
     * A null value selects the error handler, so the page shows a toast and closes. Otherwise
     * syncVoteRecord runs first and may trigger one more request, which calls this method again
     * with fresh data. The video starts only for a non-blank URL. The live button image falls back
     * to the bundled drawable when the load fails.
     */
    private fun onEventInfoChanged() {
        val value = eventMainViewModel.getEventInfo().value
        val handler: LoadingResultHandler = if (value == null) {
            ErrorLoadingResultHandler()
        } else {
            syncVoteRecord(value.voteInfo)
            toolbarLayout.title = value.title
            initBackdrop(value)
            initRadioGroup(value)
            if (!value.video.isBlank()) {
                startVideoPlayer(value.video)
            }

            coverAdManager.setEnabled(true)
            coverAdManager.load(value.ad2Code, value.ad2Time)
            updatePromotions()
            val url = value.voteInfo?.imgLiveUrl ?: ""
            val options = RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
            EtImageLoader.with(this)
                .load(url)
                .apply(options)
                .error(EtImageLoader.with(this).load(R.drawable.btn_event_live).apply(RequestOptions().fitCenter()))
                .into(liveButton)
            EmptyAction()
        }
        // only runs when the event info is missing
        handler.otherwise {
            Logger.error(TAG, "[onEventInfoChanged]: event info is null!")
            Toast.makeText(this, R.string.error_msg_try_it_later, Toast.LENGTH_SHORT).show()
            closeEvent()
        }
    }

    /**
     * Skipped while a cover ad is showing. Position 1 is added when its check passes; position 3
     * is added when its check passes and isFullPromotion is false. For example, both passing with
     * no full promotion gives [1, 3], and only 3 passing with a full promotion gives an empty
     * list, which is still sent to showPromotions.
     */
    private fun updatePromotions() {
        if (isCoverAdShown) {
            return
        }
        val position = ArrayList<Int>(2)
        if (PromotionChecker.check(iPromotion, 1, getMenuType())) {
            position.add(1)
        }

        if (PromotionChecker.check(iPromotion, 3, getMenuType())) {
            if (!isFullPromotion()) {
                position.add(3)
            }
        }

        coverAdManager.showPromotions(position)
    }

    /**
     * Only the first delivery that carries vote info requests the event info again, and later
     * deliveries, including the one this request produces, skip it. Without vote info the flag
     * stays set, so a later delivery can still trigger the sync.
     */
    private fun syncVoteRecord(voteInfo: NEInfoBean.NEVoteInfoBean?) {
        if (firstSyncVotes) {
            if (voteInfo != null ) {
                firstSyncVotes = false
                eventMainViewModel.requestEventInfo()
            } else {
                Logger.debug(TAG, "[syncVoteRecord] no available voteInfo to sync votes")
            }
        }
    }

    /**
     * Only state 1 shows the indicator; null counts as 0 and, like any other value, hides it.
     */
    private fun updateLoadingState(loadingState : Int?) {
        if ((loadingState ?: 0) != 1) {
            loadingIndicator().hide()
        } else {
            loadingIndicator().show()
        }
    }

    /**
     * Returns early when the container already holds this type, so reselecting a tab or a repeated
     * ensureTabFragment does not rebuild the fragment. focusType is updated before the switch and
     * restored for unknown types. Type 6 builds menu arguments from the event title and returns
     * without change to the fragment while event info is missing.
     */
    private fun showTabFragment(resource: NETabBean) {
        if (getFragmentType()==resource.type) {
            // already show this resource's fragment
            return
        }
        val lastFocusType = focusType
        focusType = resource.type
        when (resource.type.toInt()) {
            0 -> replaceFragment(ArticleTabFragment(), resource, buildTabArguments(resource))
            1 -> replaceFragment(VideoTabFragment(), resource, buildTabArguments(resource))
            2 -> replaceFragment(ImageTabFragment(), resource, buildTabArguments(resource))
            6 -> {
                val eventInfo = eventMainViewModel.getEventInfo().value ?: return
                val arguments = EventMenuFragment.Builder
                    .with(TabTypeMapper.map(resource), 1)
                    .setTitle(resource.title)
                    .setType(9)
                    .setMenuType(getString(R.string.ga_menu_type_p))
                    .setEventTitle(eventInfo.title)
                    .build()
                replaceFragment(
                    EventMenuFragment(), resource,
                    arguments
                )
            }
            else -> {
                focusType = lastFocusType
                Logger.error(TAG, "Not a valid type, ${resource.type}")
            }
        }
    }

    /**
     * Committing after state is saved throws IllegalStateException, so the commit is skipped then;
     * this is why ensureTabFragment waits for onPostResume. Each successful commit also logs a
     * page-view DMP event.
     */
    private fun replaceFragment(
        newFragment: Fragment, resource: NETabBean,
        arguments: Bundle?
    ) {
        if (supportFragmentManager.isStateSaved) {
            Logger.info(TAG, "[replaceFragment] replace fragment fail, because in save state")
            return
        }
        Logger.info(TAG, "[replaceFragment] commit fragment type: ${resource.type}, title: ${resource.title}")
        newFragment.arguments = arguments

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.replace(getContainerViewId(), newFragment)
        transaction.commit()
        trackDmpEvent("page", "view")
    }

    /**
     * The bundle capacity of 2 matches the two entries it receives: the view model's event id and
     * the tab title.
     */
    private fun buildTabArguments(resource: NETabBean): Bundle {
        val arguments = Bundle(2)
        arguments.putLong("net.lantetix.phone.EventId", eventMainViewModel.getEventId())
        arguments.putString("net.lantetix.phone.TabName", resource.title)
        return arguments
    }

    /**
     * A null or empty list hides the container. Otherwise a new adapter is built on each update,
     * and its click listener captures this list. The ticker starts from the middle item, so nine
     * items give position 9 shr 1 = 4. The container takes the background colour of the first
     * item.
     */
    private fun showRealTimeItems(results : List<RealTimeBean>?){
        if(results.isNullOrEmpty()){
            realTimeContainer.visibility = View.GONE
        } else {
            val adapter = RealTimeAdapter()
            adapter.setItems(results)
            adapter.setOnItemClickListener(object : RecyclerAdapterBase.AdapterItemClickListener{
                override fun onClick(view: View, position: Int) {
                    openRealTimeItem(results, position)
                }
            })
            realTimeText.adapter = adapter
            realTimeText.scrollToPosition(adapter.itemCount shr 1)
            realTimeText.startMarquee()
            realTimeContainer.setBackgroundColor(results.first().backgroundColor)
            realTimeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * An unknown type aborts before analytics are sent. A single news channel adds ChsType 1 to
     * the extras. Items of type "j" get a live-news analytics label, and a null label becomes "".
     */
    private fun openRealTimeItem(result : List<RealTimeBean>, position: Int){
        val item = result[position]
        val param = RealTimeMapper.map(item)

        if (param.getType() === RealTimeNavigator.Type.UNKNOWN) {
            Logger.error(TAG, "[onRealTimeClicked]: type is not supported! ", param.getType())
            return
        }

        var extras: Bundle? = null
        if (param.getType() === RealTimeNavigator.Type.SINGLE_NEWS_CHANNEL) {
            extras = Bundle()
            extras.putInt("net.lantetix.phone.ChsType", 1)
        }

        sendRealTimeGAEvent(item)
        param.setM1Json(m1Json)
        param.setFromNotification(false)
        param.setShareable(false)
        param.setFullScreen(false)
        if ("j" == item.type) {
            val label: String? = GaLabelBuilder.build(
                resources.getString(R.string.ga_action_latest_news),
                resources.getString(R.string.ga_live),
                resources.getString(R.string.ga_video_type_live)
            )
            param.setGaLabel(if (null == label) "" else label)
        }

        RealTimeNavigator.navigate(this, extras, param)
    }

    /**
     * The label joins the menu type, the event title (or "" before event info loads) and the item
     * title.
     */
    private fun sendRealTimeGAEvent(item: RealTimeBean) {
        val eventInfo: NEInfoBean? = eventMainViewModel.getEventInfo().value
        val title: String = eventInfo?.title ?: ""
        val label: String? = GaLabelBuilder.build(
            resources.getString(R.string.ga_menu_type_p),
            title, item.title
        )

        val event = HitBuilders
                .EventBuilder()
                .setCategory("android")
                .setAction(getString(R.string.ga_action_latest_news))
                .setLabel(label)
                .build()
        AnalyticsHelper.send(event)
    }

    /**
     * With no timer pending, only the null assignment has an effect.
     */
    private fun cancelVideoPlayerTimer() {
        showPlayerTimer?.cancel()
        showPlayerTimer = null
    }

    /**
     * The guards run in order: an error or a running countdown blocks everything, a missing player
     * returns, and an ended video only shows the end message. "playing" requires both STATE_READY
     * and isPlaying, so a player in any other state gets onStart again when asked to show.
     */
    private fun updateVideoPlayback(isShow: Boolean) {
        if (hasPlayerError || isPlayerDelayCounting) {
            return
        }
        val player = player ?: return
        val playing = videoPlayerState == Player.STATE_READY && player.isPlaying
        val liveButtonVisible = liveButton.visibility == View.VISIBLE
        if (videoPlayerState == Player.STATE_ENDED) {
            showDebugMessage(5)
            return
        }

        // Playback starts when asked to show with the live button hidden, unless already playing;
        // all other cases pause.
        if (isShow && !liveButtonVisible) {
            if (!playing) {
                player.onStart()
            }
        } else {
            showDebugMessage(0)
            player.onPause()
        }
    }

    /**
     * A missing extra or an id of 0 is skipped, and so is the event already shown. For any other
     * id this activity finishes and the same intent is started again.
     */
    private fun restartEventPage(intent: Intent?) {
        val newEventId = intent?.extras?.getLong("net.lantetix.phone.EventId") ?: 0L
        when {
            newEventId == 0L ->
                Logger.debug(TAG, "[restartEventPage] skip, invalid event id $newEventId")
            newEventId == eventMainViewModel.getEventId() -> {
                Logger.debug(TAG, "[restartEventPage] skip, same event id $newEventId")
            }
            else -> {
                finish()
                intent?.let { startActivity(it) }
            }
        }
    }

    /**
     * With live info, the live button appears and the video is hidden and paused. Because the
     * button stays visible, every later updateVideoPlayback call also pauses. Without live info,
     * the button is hidden and a video is started only if there is no player and the event has a
     * non-blank video URL.
     */
    private fun onLiveInfoChanged(liveInfo: NELiveInfoBean?) {
        val handler: LoadingResultHandler = if (liveInfo == null) {
            ErrorLoadingResultHandler()
        } else {
            liveButton.visibility = View.VISIBLE
            liveButton.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val eventInfo = eventMainViewModel.getEventInfo().value
                    val eventId = eventMainViewModel.getEventId()
                    // The refer label joins the menu type, the event title and the live video type
                    // with slashes.
                    val refer = StringBuilder()
                        .append(getString(R.string.ga_menu_type_p)).append('/')
                        .append(eventInfo?.title).append('/')
                        .append(getString(R.string.ga_video_type_live))
                        .toString()
                    ShareHelper.share(this@EventMainActivity,
                        9,
                        liveInfo.liveId,
                        refer,
                        null, false, eventId
                    )
                }
            })
            player?.visibility = View.GONE
            muteButton.visibility = View.GONE
            updateVideoPlayback(false)
            EmptyAction()
        }
        // only runs when there is no live info
        handler.otherwise {
            liveButton.visibility = View.GONE
            val eventInfo = eventMainViewModel.getEventInfo().value ?: return@otherwise
            val video = eventInfo.video ?: return@otherwise
            if(player == null && !video.isBlank()){
                startVideoPlayer(video)
            }
        }
    }

    /**
     * A fling that starts inside the app bar's measured height while the bar is expanded, and
     * moves down more than half that height, closes the page with a slide-out. Example: a 600 px
     * bar, a start at y 100 and an end at y 450 give 350 > 300, so the page closes. It always
     * returns false, so the gesture is never consumed.
     */
    private inner class SwipeDetector() : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 == null || e2 == null) {
                return false
            }

            val heightY = appBar.measuredHeight
            if (isAppBarExpanded && heightY >= e1.y) {
                if ((e2.y - e1.y) > (heightY * 0.5)) {
                    finish()
                    overridePendingTransition(0, R.anim.slide_out_bottom)
                }
            }
            return false
        }

    }

    /**
     * SwipeDetector only overrides onFling and returns false there, so the detector watches each
     * touch while super still dispatches it to the views.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Runs on the UI thread because it writes to a view. Each state code selects one debug line,
     * unknown codes give an empty line, and after the end (5) or error (-1) code the view
     * reference is dropped.
     */
    private fun showDebugMessage(state: Int) {
        runOnUiThread {
            debugMessage?.let {
                val message = when (state) {
                    -1 -> "Debug -> 影片發生錯誤"
                    0 -> "Debug -> Banner未完全展開"
                    1 -> "Debug -> 倒數 ${showPlayerDelay / 1000} 秒中"
                    2 -> "Debug -> 影片準備完成"
                    3 -> "Debug -> 影片播放中"
                    4 -> "Debug -> Pause中斷倒數"
                    5 -> "Debug -> 影片已結束"
                    else -> ""
                }
                it.text = message
            }

            if (state == 5 || state == -1) {
                debugMessage = null
            }
        }
    }

    private fun getContainerViewId(): Int {
        return R.id.fragment_container
    }

    /**
     * Empty implementations required by the playback listener interface.
     */
    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {
        //nothing to do.
    }

    override fun onTracksChanged() {
        //nothing to do.
    }

    override fun onPositionDiscontinuity(reason: Int) {
        //nothing to do.
    }


    /**
     * Registered with the application in onCreate and removed in onDestroy. A change from 0 to 1
     * logs a page view only when it is this activity, while any tracked activity changing from 1
     * to 0 logs a leave event.
     */
    private val activityTracker = object : ActivityMonitor.ActivityTracker {
        override fun onActivityChanged(activity: Activity, oldState: Int, newState: Int) {
            if (oldState == 0 && newState == 1) {
                if (activity == this@EventMainActivity) {
                    trackDmpEvent("page", "view")
                }
            } else if (oldState == 1 && newState == 0) {
                trackDmpEvent("click", "leave")
            }
        }

        override fun onActivityPrepared(activity: Activity, oldState: Int, newState: Int) {
            // Do nothing
        }
    }

    /**
     * Builds launch extras for this activity. with is the only way to create one, and it always
     * stores the event id that restartEventPage compares. setM1Json uses the same "m1_json" key
     * that onCreate reads.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {

            fun with(eventId: Long): BundleBuilder {
                val bundle = Bundle(1)
                bundle.putLong("net.lantetix.phone.EventId", eventId)
                return BundleBuilder(bundle)
            }
        }

        fun setActionBackToPrevious(isActionBackToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", isActionBackToPrevious)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setM1Json(m1Json: String): BundleBuilder {
            bundle.putString("m1_json", m1Json)
            return this
        }

        /**
         * Returns the builder's own bundle rather than a copy, so later setter calls on the same
         * builder still change it.
         */
        fun build(): Bundle {
            return bundle
        }
    }

    companion object {
        /**
         * Log tag taken from the simple class name.
         */
        private val TAG = EventMainActivity::class.java.simpleName
    }

}
