/*
 * Fills the area under a video player with the program intro (title, tags, description), a
 * subcategory header with a follow toggle, and a pager with up to two tabs: tab key 0 for related
 * videos and key 1 for comments. prepareInitData copies the launch options from the view model's
 * initial data into fields. observeLiveData then turns view-model updates into view changes, tab
 * rebuilds and analytics. The adapter and view callbacks built in onViewCreated write back into
 * the same view model. Screen views are sent at most once per video for each tab and for the
 * intro, tracked in lastTrackedIds and lastIntroTrackedId; both are reset when the fragment is
 * hidden.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.extensions.isCanTabAppear
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtGaConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.findAndRemove
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoPlayerBodyHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.ProgramIntroView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.player.video.frame.VideoData
import net.lantetix.phone.widget.viewpager.VideoDetailPagerAdapter
import org.koin.android.ext.android.inject

class VideoPlayerBodyFragment : BasePlayerBodyFragment() {

    companion object {
        const val TAB_SIZE = 2
    }

    /**
     * One-shot flag: the first related-list update opens the first page and starts the tag search
     * stored in the arguments, then clears this.
     */
    private var showTagSearch: Boolean = false
    /**
     * Asks the first tab rebuild to open the comment tab; onPageSelected clears it so that the
     * jump made in code is not logged as a user click.
     */
    private var toComment: Boolean = false
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Id of the video whose intro screen was last sent; 0 after a reset, so the next expanded
     * intro is sent again.
     */
    private var lastIntroTrackedId: Long = 0
    /**
     * Scroll flags of the subcategory header, kept while scrolling is turned off; 0 means nothing
     * is saved.
     */
    private var savedScrollFlags: Int = 0

    private lateinit var ga4Helper: Ga4VideoPlayerBodyHelper
    private var videoReferrer: Ga4VideoReferrer? = null

    private lateinit var rootView: RelativeLayout
    private lateinit var viewPager: ViewPager
    private lateinit var tabAdapter: VideoDetailPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var fbLoginProgressBar: ProgressBar
    private lateinit var introView: ProgramIntroView
    private lateinit var subcategoryView: View
    private lateinit var subcategoryImage: CircularPrefixView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var subcategoryText: FontScaleTextView
    private lateinit var followButton: EtToggleView

    private lateinit var imageLoader: EtImageLoader
    private lateinit var hitPvModel: HitPvApiModel
    private val etMember: IEtMemberX by inject()
    private val haveReadIdModel: HaveReadIdModel by inject()

    private val tag2 = VideoPlayerBodyFragment::class.java.simpleName
    /**
     * Indexed by tab key (0 related, 1 comments); each slot holds the id of the video whose screen
     * view was last sent for that tab.
     */
    private val lastTrackedIds = LongArray(TAB_SIZE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hitPvModel = HitPvApiModel(tag2)
        imageLoader = EtImageLoader.with(this)

        ga4Helper = Ga4VideoPlayerBodyHelper(requireActivity())
    }

    /**
     * Detaches the same ten observers that observeLiveData attaches, so any new observer must be
     * added in both places.
     */
    override fun removeLiveData() {
        frameViewModel.run {
            videoData.removeObservers(this@VideoPlayerBodyFragment)
            relatedVideosList.removeObservers(this@VideoPlayerBodyFragment)
            fbCommentCount.removeObservers(this@VideoPlayerBodyFragment)
            subcategory.removeObservers(this@VideoPlayerBodyFragment)
            isSubcategoryFollowed.removeObservers(this@VideoPlayerBodyFragment)
            startedVideoId.removeObservers(this@VideoPlayerBodyFragment)
            isPopViewAdded.removeObservers(this@VideoPlayerBodyFragment)
            isFullScreen.removeObservers(this@VideoPlayerBodyFragment)
            preGetVideoInfo.removeObservers(this@VideoPlayerBodyFragment)
            frameUiEvent.removeObservers(this@VideoPlayerBodyFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabAdapter.destroy()
    }

    /**
     * The listener was added in onViewCreated; removing it here stops it from calling back after
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageChangeListener?.let {
            viewPager.removeOnPageChangeListener(it)
        }
    }

    /**
     * On hide, the tracked ids are zeroed so screens are sent again when the fragment is shown.
     * The app bar is expanded at once, without animation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            lastTrackedIds.fill(0)
            lastIntroTrackedId = 0
            appBarLayout.setExpanded(true, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_player_body, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view.findViewById(R.id.video_root)
        fbLoginProgressBar = view.findViewById(R.id.fb_login_progress_bar)
        introView = view.findViewById(R.id.intro_root)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)
        appBarLayout = view.findViewById(R.id.appbar_layout)
        subcategoryView = view.findViewById(R.id.subcategory_follow)
        subcategoryImage = view.findViewById(R.id.avatar)
        subcategoryText = view.findViewById(R.id.subcategory_title)
        followButton = view.findViewById(R.id.follow_btn)

        // The follow toggle is shown only when subcategory listing is supported; otherwise no
        // listener is set.
        if (EtAppController.isGetAllSubcategoriesSupported()) {
            followButton.isVisible = true
            followButton.setListener { checked ->
                if (!etMember.isLogin()) {
                    // Login dialog purpose: 4111 for follow, 4112 for unfollow
                    val purpose = if (checked) EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY else EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY
                    // Posting the login dialog does not end the listener, so the analytics below
                    // still run for the toggle.
                    frameViewModel.frameUiEvent.value = FrameUiEvent.LoginDialog(purpose)
                }
                frameViewModel.videoData.value?.videoBean?.let { videoBean ->
                    val label = "${subcategoryText.text}${getString(R.string.ga_video_intro)}"
                    if (checked) {
                        GATracker.easySend(getString(R.string.ga_action_video_bookmark), label)
                        ga4Helper.logEventLiveProgramFollow(subcategoryText.text.toString())
                    } else {
                        GATracker.easySend(getString(R.string.ga_action_video_bookmark_cancel), label)
                        ga4Helper.logEventLiveProgramUnfollow(subcategoryText.text.toString())
                    }
                    // Reports the save or unsave of the current video to the DMP client with its
                    // id and title; checked carries the new toggle state.
                    dmpClient.sendVideoSaved(
                        false,
                        checked,
                        videoBean.id,
                        videoBean.title
                    )
                }
                // The listener returns false for every toggle.
                false
            }
        } else {
            followButton.isVisible = false
        }

        // The adapter owns the tab pages; its callbacks feed related-video clicks, pop-view and
        // back events into the view model.
        tabAdapter = VideoDetailPagerAdapter(activity, tabLayout, fbLoginProgressBar, rootView, haveReadIdModel).apply {
            onGetVideoInfo = { videoBean ->
                videoBean.let {
                    // Zeroes the comment count before the new video loads, so the tab title does
                    // not keep the previous video's count.
                    frameViewModel.fbCommentCount.value = 0
                    // The clicked video becomes a one-item playlist; its info is then fetched with
                    // 0 as the third argument and the bean passed along.
                    frameViewModel.setPlaylist(listOf(videoBean))
                    frameViewModel.getVideoInfo(videoBean.id, videoBean.programType, 0, videoBean)
                    GATracker.easySend(
                        GaUtils.videoAction2Name(videoBean.videoType, EtGaConst.VideoAction.RELATED_VIDEOS, null),
                        "$gaSubcategory/${videoBean.id}/${videoBean.title}"
                    )
                    ga4Helper.logEventRelatedVideos(gaSubcategory, videoBean.id, videoBean.title)
                }
            }
            onPopViewAdded = { frameViewModel.isPopViewAdded.value = true }
            onBackPressed = { frameViewModel.frameUiEvent.value = FrameUiEvent.BackPress(false) }
        }
        viewPager = view.findViewById<ViewPager>(R.id.viewpager).apply {
            adapter = tabAdapter
            // Keeps both tab pages alive while the other one is shown.
            offscreenPageLimit = TAB_SIZE
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // Qualified call, so it reaches the fragment's private onPageSelected and not
                    // this listener's method of the same name.
                    this@VideoPlayerBodyFragment.onPageSelected()
                }
            }.also {
                addOnPageChangeListener(it)
            }
        }
        tabLayout = view.findViewById(R.id.tab_layout)
        // The tab titles come from the adapter, so the tabs follow each addTabs or setTab and the
        // notify that comes after it.
        tabLayout.setupWithViewPager(viewPager)
        activity?.let { activity ->
            tabLayout.setBackgroundColor(activity.getColorById(R.color.video_player_tab_bar_background))
        }

        introView.setTagClickListener { _, tagSearchWord ->
            frameViewModel.startTagSearch(tagSearchWord.toString())
        }
        // GA events are sent only for user clicks, but trackIntroScreen runs on every change; it
        // sends only when the intro is expanded.
        introView.setViewExpandedListener(object : ProgramIntroView.IViewExpandedListener {
            override fun onViewExpanded(isExpand: Boolean, isClick: Boolean) {
                frameViewModel.videoData.value?.videoBean?.let { videoBean ->
                    if (isClick) {
                        val label = GaUtils.buildPath(gaSubcategory, videoBean.id, videoBean.title)
                        if (isExpand) {
                            GATracker.easySend(getString(R.string.ga_video_intro_expand), label)
                            ga4Helper.logEventProgramIntroExpand(
                                videoBean.id.toString(),
                                videoBean.programType.toString(),
                                videoBean.title
                            )
                        } else {
                            GATracker.easySend(getString(R.string.ga_video_intro_collapse), label)
                            ga4Helper.logEventProgramIntroCollapse(
                                videoBean.id.toString(),
                                videoBean.programType.toString(),
                                videoBean.title
                            )
                        }
                    }
                    trackIntroScreen()
                }
            }
        })
    }

    /**
     * When initialData is not a VideoFrameData, the safe cast gives null and every field falls
     * back: false for the flags, "" for the strings and null for the referrers. Each also block
     * gets the same cast value.
     */
    override fun prepareInitData() {
        (frameViewModel.initialData as? FrameData.VideoFrameData).also {
            showTagSearch = it?.isShowTagSearch ?: false
        }.also {
            toComment = it?.isToComment ?: false
        }.also {
            gaScreen = it?.gaScreen ?: ""
        }.also {
            videoReferrer = it?.videoReferrer
        }.also {
            gaSubcategory = it?.gaSubcategory ?: ""
        }.also {
            dmpCategoryName = it?.dmpCategoryName ?: ""
        }.also {
            dmpReferrerUri = it?.dmpReferrerUri
        }
    }

    override fun observeLiveData() {
        frameViewModel.run {
            // Null and Error states leave the intro as it is. The title is set in any other state,
            // and tags and description only on Success.
            videoData.observe(this@VideoPlayerBodyFragment, Observer { videoData ->
                if (videoData == null || videoData is VideoData.Error) {
                    return@Observer
                }
                videoData.videoBean.let { videoBean ->
                    introView.setTitle(videoBean?.title)
                    if (videoData is VideoData.Success) {
                        introView.setTags(videoBean?.tags ?: emptyList())
                        introView.setDescription(videoBean?.description)
                    }
                    introView.resetUi()
                }
            })
            // Rebuilds the tabs for each new related list, except while a tag search is running.
            relatedVideosList.observe(this@VideoPlayerBodyFragment, Observer { relatedVideosList ->
                if (isTagSearching.value == true) {
                    return@Observer
                }
                val videoBean = videoData.value?.videoBean
                // Tab keys are collected in order: 0 when the list has at least TAB_SIZE (2)
                // items, 1 when the video has a non-empty share link. For example, three related
                // videos and a share link give [0, 1]; one related video and no link give no tabs.
                val tabInts = ArrayList<Int>().apply {
                    videoBean?.shareLink.orEmpty().let { shareLink ->
                        relatedVideosList?.let {
                            if (it.size >= TAB_SIZE) {
                                add(0)
                            }
                        }
                        if (shareLink.isNotEmpty()) {
                            add(1)
                        }
                    }
                }
                // Titles are stored by tab key; the comment title uses the comment count at the
                // time of the rebuild.
                val tabs = SparseArray<String>(TAB_SIZE).apply {
                    tabInts.forEach { position ->
                        when (position) {
                            0 -> put(0, getString(R.string.program_related_video))
                            1 -> put(1, getCommentTabTitle(frameViewModel.fbCommentCount.value))
                        }
                    }
                }
                tabAdapter.run {
                    addTabs(tabs)
                    notifyDataSetChanged()
                    count.also {
                        // The tab bar is shown only when the new page count passes isCanTabAppear;
                        // otherwise it is hidden and the page is left as it is.
                        if (it.isCanTabAppear()) {
                            tabLayout.visibility = View.VISIBLE
                            // Tag searches always open page 0. Otherwise the loop finds the page
                            // holding the wanted key: with tabs [1] only and toComment false, key
                            // 0 is not found and page 0 (comments) is chosen.
                            val page = if (frameViewModel.isTagSearching.value == true || showTagSearch) {
                                0
                            } else {
                                val tabKey = if (toComment) 1 else 0
                                var index = 0
                                while (index < it) {
                                    if (tabKey == tabKeyAt(index)) {
                                        break
                                    }
                                    index++
                                }
                                // Fall back to the first page when no tab has the wanted key
                                if (index < it) index else 0
                            }
                            viewPager.setCurrentItem(page)
                        } else {
                            tabLayout.visibility = View.GONE
                        }
                    }
                    if (showTagSearch) {
                        showTagSearch = false
                        // The tag is removed from the arguments once read, so a later update or a
                        // restored fragment does not start the search again. Without arguments an
                        // empty Bundle is used and nothing happens.
                        val args = arguments ?: Bundle()
                        args.getString("net.lantetix.phone.ShowTagSearch")?.let { tag ->
                            args.remove("net.lantetix.phone.ShowTagSearch")
                            frameViewModel.startTagSearch(tag)
                        }
                    }
                    // currentBean must be set before tracking runs, because trackIntroScreen and
                    // trackCurrentTabScreen read the video from it.
                    videoBean?.let { currentBean = it }
                    // The playing video is removed from the copied list, so it is not listed among
                    // its own related videos.
                    setRelatedVideos(relatedVideosList?.toMutableList().apply { findAndRemove(videoBean) })
                    bindFbCommentBoard()
                }
            })
            // Only the comment tab title changes; a null count is ignored and the tab keeps its
            // last title.
            fbCommentCount.observe(this@VideoPlayerBodyFragment, Observer { fbCommentCount ->
                tabAdapter.run {
                    fbCommentCount?.let {
                        setTab(1, getCommentTabTitle(it))
                        notifyDataSetChanged()
                    }
                }
            })
            // No subcategory hides the header and stops it from scrolling with the app bar.
            subcategory.observe(this@VideoPlayerBodyFragment, Observer { subcategory ->
                if (subcategory == null) {
                    subcategoryView.isVisible = false
                    setSubcategoryScrollable(false)
                    return@Observer
                }

                setSubcategoryScrollable(true)
                subcategoryView.isVisible = true
                subcategoryText.text = subcategory.title
                // Later GA labels and paths use this title as the subcategory.
                gaSubcategory = subcategory.title

                // If the icon fails to load, the circle background is shown with the title as
                // prefix text. A loaded image clears the prefix, so a reused view does not keep
                // old text.
                imageLoader.load(subcategory.icon).into(object : BaseImageViewTarget<CircularPrefixView, Drawable>(subcategoryImage) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        subcategoryImage.prefix = subcategoryText.text?.toString() ?: subcategory.title
                        subcategoryImage.setImageDrawable(activity?.getDrawableById(R.drawable.bg_subcategory_circle))
                    }

                    override fun setResource(resource: Drawable?) {
                        subcategoryImage.prefix = null
                        subcategoryImage.setImageDrawable(resource)
                    }
                })
            })
            // The toggle mirrors the follow state from the view model; null leaves it unchanged.
            isSubcategoryFollowed.observe(this@VideoPlayerBodyFragment, Observer { isSubcategoryFollowed ->
                isSubcategoryFollowed?.let {
                    followButton.isToggled = it
                }
            })
            // Runs each time playback of a video starts: marks the id as read, reports the page to
            // the DMP client and GA4, sends the screen views and records a page view.
            startedVideoId.observe(this@VideoPlayerBodyFragment, Observer { startedVideoId ->
                startedVideoId?.let {
                    haveReadIdModel.setId(it, true)

                    frameViewModel.videoData.value?.videoBean?.let { videoBean ->
                        DmpReqVo.Page.Item().apply {
                            id = videoBean.id
                            name = videoBean.title
                            categoryIdList = dmpCategoryName
                            publishDate = dmpClient.parseDate(videoBean.date)
                        }.also { item ->
                            dmpClient.sendItem(
                                "page",
                                false,
                                videoBean.title,
                                DmpReqVo.ItemUriHost.Video(videoBean.id, videoBean.videoType, videoBean.programType),
                                dmpReferrerUri,
                                item,
                                null
                            )
                            // The referrer is cleared after it is sent, so only the first video
                            // shown after entry carries it.
                            dmpReferrerUri = null

                            // During a tag search the GA4 referrer is a tag-search referrer with
                            // an empty word instead of the one from the launch data.
                            val referrer = if (frameViewModel.isTagSearching.value == true) {
                                Ga4VideoReferrer.TagSearch("")
                            } else {
                                videoReferrer
                            }
                            ga4Helper.logScreenVideoPlayerBody(
                                referrer,
                                videoBean.id.toString(),
                                videoBean.title
                            )
                        }
                    }

                    // Both tracking calls skip videos that are already tracked, so repeated start
                    // events for one id send nothing more.
                    trackIntroScreen()
                    trackCurrentTabScreen()
                    hitPvModel.hitVideoContent(it)
                }
            })
            // Only an explicit false closes the pop view; null and true are ignored.
            isPopViewAdded.observe(this@VideoPlayerBodyFragment,
                Observer { isPopViewAdded ->
                    if (isPopViewAdded != null && !isPopViewAdded) {
                        tabAdapter.closePopView()
                    }
                }
            )
            // Only true is passed on to the adapter; leaving full screen has no effect here.
            isFullScreen.observe(this@VideoPlayerBodyFragment,
                Observer { isFullScreen ->
                    if (isFullScreen != null && isFullScreen) {
                        tabAdapter.onFullScreen()
                    }
                }
            )
            // Any emission clears the related videos before new video info arrives, whatever value
            // it carries.
            preGetVideoInfo.observe(this@VideoPlayerBodyFragment,
                Observer { tabAdapter.setRelatedVideos(emptyList()) }
            )
            // The adult warning is turned off for now only when the dialog event asks to remind
            // next time.
            frameUiEvent.observe(this@VideoPlayerBodyFragment,
                Observer { frameUiEvent ->
                    if (frameUiEvent != null && frameUiEvent is FrameUiEvent.AdultDialog && frameUiEvent.remindMeNextTime) {
                        tabAdapter.turnOffAdultWarningTemporarily()
                    }
                }
            )
        }
    }

    /**
     * Screen tracking runs on every selection, but the click events are skipped once, for the page
     * change made in code when toComment was set.
     */
    private fun onPageSelected() {
        trackCurrentTabScreen()
        if (toComment) {
            toComment = false
        } else {
            when (currentTabKey()) {
                0 -> ga4Helper.logEventRelatedVideoPageClicked()
                1 -> ga4Helper.logEventCommentPageClicked()
            }
        }
    }

    /**
     * Builds the screen path for a tab. During a tag search the prefix is the tag-searching and
     * video path instead of the gaScreen from the launch data.
     */
    private fun buildTabScreenPath(itemGaMajor: String, videoBean: VideoBean): String {
        val gaScreen = if (frameViewModel.isTagSearching.value ?: false) {
            GaUtils.buildPath(
                getString(R.string.ga_video_tag_searching),
                getString(R.string.ga_video_type_video)
            )
        } else {
            this@VideoPlayerBodyFragment.gaScreen
        }
        return GaUtils.buildPath(gaScreen, itemGaMajor, videoBean.id, videoBean.title)
    }

    /**
     * Maps the current pager position to its tab key. Keys outside lastTrackedIds' indices (0 and
     * 1) give null, so callers can index that array directly.
     */
    private fun currentTabKey(): Int? {
        return viewPager.currentItem.let { currentItem ->
            tabAdapter.tabKeyAt(currentItem).takeIf { it in lastTrackedIds.indices }
        }
    }

    /**
     * A null count, or one toCommentCount turns into null, gives the plain comment title without a
     * number.
     */
    private fun getCommentTabTitle(fbCommentCount: Int?) = fbCommentCount?.toCommentCount()?.let { commentCount ->
        getString(R.string.footer_button_comment_with_count, commentCount)
    } ?: getString(R.string.action_comment)

    /**
     * Turning scrolling off saves the flags and sets them to 0. Because of the guard, a second
     * turn-off cannot overwrite the saved flags with 0: flags F, off gives saved F and flags 0,
     * off again changes nothing, on restores F. Either way the app bar is expanded with animation.
     */
    private fun setSubcategoryScrollable(scrollable: Boolean) {
        (subcategoryView.layoutParams as? AppBarLayout.LayoutParams)?.also { layoutParams ->
            if (scrollable) {
                if (savedScrollFlags != 0) {
                    layoutParams.scrollFlags = savedScrollFlags
                }
            } else if (layoutParams.scrollFlags != 0) {
                savedScrollFlags = layoutParams.scrollFlags
                layoutParams.scrollFlags = 0
            }
            appBarLayout.setExpanded(true, true)
        }
    }

    /**
     * Sends the intro screen only when the intro is expanded and the current video differs from
     * the last one tracked; for example, expanding twice on video 42 sends once.
     */
    fun trackIntroScreen() {
        tabAdapter.currentBean?.let { videoBean ->
            if (lastIntroTrackedId != videoBean.id && introView.isExpand()) {
                activity?.let { activity ->
                    val gaScreen = if (frameViewModel.isTagSearching.value ?: false) {
                        GaUtils.buildPath(
                            getString(R.string.ga_video_tag_searching),
                            getString(R.string.ga_video_type_video)
                        )
                    } else {
                        this@VideoPlayerBodyFragment.gaScreen
                    }
                    val path = GaUtils.buildPath(
                        gaScreen,
                        getString(R.string.ga_video_intro),
                        videoBean.id,
                        videoBean.title
                    )
                    GATracker.setCurrentScreen(activity, path)
                    lastIntroTrackedId = videoBean.id
                }
            }
        }
    }

    /**
     * Sends one screen view per tab key per video. The related tab uses setCurrentScreen and the
     * comment tab uses setWebScreen. Without an activity, a current video or a known tab key,
     * nothing is sent.
     */
    private fun trackCurrentTabScreen() {
        activity?.let { activity ->
            tabAdapter.currentBean?.let { videoBean ->
                currentTabKey()?.let { key ->
                    if (lastTrackedIds[key] == videoBean.id) {
                        return
                    }
                    lastTrackedIds[key] = videoBean.id
                    when (key) {
                        0 -> {
                            getString(R.string.program_related_video)
                                .let { buildTabScreenPath(it, videoBean) }
                                .let { GATracker.setCurrentScreen(activity, it) }
                        }
                        1 -> {
                            getString(R.string.program_comment_board)
                                .let { buildTabScreenPath(it, videoBean) }
                                .let { GATracker.setWebScreen(activity, it) }
                        }
                    }
                }
            }
        }
    }
}
