/*
 * Shows one news article in a WebView and drives the footer bar that the host activity owns:
 * comment, mood, bookmark, share and login-reminder buttons. onCreate reads the arguments that
 * BundleBuilder writes, creates the NewsContentViewModel and observes footer and mood state for
 * the fragment's whole life. onViewCreated configures the WebView and observes content, bookmark,
 * toast, loading and alert data for the view's life; onDestroyView and onDestroy undo these steps.
 * Because several pages can share one footer bar, visibility changes in setUserVisibleHint replay
 * cached state onto the bar and trigger tracking, have-read saving and loading.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsViewModel
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import kotlin.Lazy
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.IMoodIconClickListener
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IGuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.INewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.isValid
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.WebHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.getDmpPageItem
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.AdultPageManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils.buildPath
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.INewsReadManagerGetter
import net.lantetix.phone.widget.interfaces.IWebFooterBarController
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * News content page rendered in a web view.
 */
@SuppressLint("SetJavaScriptEnabled", "StaticFiledLeak")
class NewsContentFragment : WebViewFragmentBase(), ITaskMonitor.IStateChangedListener {
    // Launch flow related --------------------------------------------------------------------------

    /** News title (fallback) */
    private var fallbackTitle: String? = null

    /**
     * Filled in onCreate from the keys that BundleBuilder.setPreviousNews writes, defaulting to an
     * empty string when the key is absent.
     */
    internal var previousUrl: String? = null

    internal var previousTitle: String? = null

    /**
     * Filled in onCreate from the keys that BundleBuilder.setNextNews writes, defaulting to an
     * empty string when the key is absent.
     */
    internal var nextUrl: String? = null

    internal var nextTitle: String? = null

    /**
     * Read from the arguments with a default of true; isCoverAdPerformable consults it only for ad
     * type 4.
     */
    private var adEnable = false

    /**
     * Starts from the arguments (default true) and is cleared by allowLooksAdultNews or a
     * close-mask broadcast. Once false, no later setupFooterBar call shows the mask again for this
     * instance.
     */
    private var shouldShowAdultTips = false
    /**
     * Created in onViewCreated. While it reports isShowing, setupFooterBar hides the footer bar.
     */
    private var adultPageManager: AdultPageManager? = null
    /**
     * Dismissed and cleared in onPause, so a dialog tracked here does not outlive a paused page.
     */
    internal var visibleDialog: AlertDialog? = null
    /**
     * Created once by showProgressLoading and tied to the view lifecycle, then shown or hidden as
     * the loading state changes.
     */
    private var progressDialog: ProgressDialogWrapper? = null

    // UI ------------------------------------------------------------------------------------------
    internal var footerBar: WebFooterBar? = null

    // Data ----------------------------------------------------------------------------------------
    internal var isViewPager = false

    /** 是否為 18 禁內容 */
    private var isAdult = false

    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: INewsContentViewModel
        private set

    /**
     * Taken from key_launch_type (0 when missing) and passed to hitPV and to the DMP page item.
     */
    private var launchType = 0
    private var listName: String? = null
    /**
     * When non-blank, this value takes priority over every other source in the GA screen path that
     * trackPageView builds.
     */
    private var gaScreenName: String? = null
    private var ga4Page: Ga4NewsPage? = null
    private var dmpLabel: String? = null
    private var chromeClient: EtWebChromeClient? = null
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    internal var loginRequestDialog: AlertDialog? = null
    /**
     * When this is set and mainUrl is already present, loadContent calls notifyOffScreenPreload
     * instead of loading again.
     */
    internal var pendingOffScreenPreload = false
    /**
     * Sent with the first DMP page event and then nulled, so only the first page view carries the
     * referrer.
     */
    private var dmpReferrerUri: String? = null
    private var taskRewardHelper: EtTaskRewardHelper? = null
    internal var newsReadManager: NewsReadManager? = null
    /**
     * Set when the share screen returns (REQUEST_CODE_TASK_SHARE) and reset when the page is
     * hidden. onStateRewarded drops group-111 rewards unless this flag is set.
     */
    private var shareReturned = false
    /**
     * Returns the client that onViewCreated installs through setWebChromeClient; it is null before
     * then.
     */
    override val webChromeClient: EtWebChromeClient?
        get() = chromeClient

    fun setWebChromeClient(client: EtWebChromeClient?) {
        chromeClient = client
    }

    internal var backToParentBundle: Bundle? = null
    private var footerController: IWebFooterBarController? = null
    private var moodIconClickListener: IMoodIconClickListener? = null
    /**
     * Read from the arguments (empty when absent) and passed once to initNewsMoodIdState in
     * onCreate.
     */
    private var moodCountList: List<ReactionCountBean> = emptyList()
    /**
     * Holds the last comment and mood states received, so setUserVisibleHint and onViewCreated can
     * replay them onto the shared footer bar when this page becomes visible or gets a new view.
     */
    private var commentCountState: CommentCountState = CommentCountState.Initial
    private var footerMoodState: FooterMoodState = FooterMoodState.Initial

    /**
     * Its getMultipleWindow result sets setSupportMultipleWindows on the WebView in onViewCreated.
     */
    internal val webViewMode = WebViewMode.SpecialY

    /**
     * For ad type 4 the answer is the AdEnable argument, but only when EtCoverAdUtils allows that
     * ad for this promotion and menu; in every other case the base class decides. Example: adType
     * 4 is allowed and AdEnable is false, so the result is false.
     */
    override fun isCoverAdPerformable(adType: Int): Boolean {
        return if (adType == 4 && EtCoverAdUtils.isPerformable(promotion, adType, getMenuType())) {
            adEnable
        } else super.isCoverAdPerformable(adType)
    }

    /**
     * Asynchronous. The answer arrives through the bookmarkNews LiveData that onViewCreated
     * observes, and that observer refreshes the footer buttons.
     */
    private fun checkBookmark() {
        viewModel.checkBookmark(newsId, newsType)
    }

    /**
     * Picks the first non-blank title in this order: the loaded content, then the title argument,
     * then the page's web title, else "". Example: content title "  " and argument "A" gives "A".
     * The final elvis covers the nullable read of the content title.
     */
    internal fun getDisplayTitle() = when {
        viewModel.newsContent.value?.title?.isNotBlank() == true -> viewModel.newsContent.value?.title
        fallbackTitle?.isNotBlank() == true -> fallbackTitle
        webTitle?.isNotBlank() == true -> webTitle
        else -> ""
    } ?: ""

    /**
     * Loads only for the current page (forced preload or visible). The first such call stores
     * mainUrl, asks the view model for the content and loads the URL. Later calls only forward a
     * pending off-screen preload, so repeated calls from setUserVisibleHint and onActivityCreated
     * do not reload the page.
     */
    override fun loadContent() {
        if (activity == null || isRemoving) return
        mainView ?: return
        val isCurrentPage = forcePreload || userVisibleHint

        val url = if (isCurrentPage) EtApiUtils.buildNewsUrl(
            false, newsType, newsId, WebHelper.getContentFontSize(), "a",
            subMenuId, CountryCodeUtils.getCountryCodeForChina(), EtAppController.isNewsPageAdDisabled()
        ) else null

        if (url == null) return

        // A null mainUrl marks a page that has not loaded yet. Once set, it keeps this branch from
        // running again.
        if (mainUrl == null) {
            mainUrl = url
            viewModel.requestContent(newsId, newsType, CountryCodeUtils.getCountryCodeForChina())
            logTag
            EtStringUtils.buildReqWeb("[loadContent]")
            pagePosition
            loadUrl(url)
        } else if (pendingOffScreenPreload) {
            notifyOffScreenPreload()
        }
    }

    /**
     * Scoped to the activity, so all pages share it. It supplies the GA4 helper and, under
     * NewsContentPagerActivity, the shared mood cache.
     */
    private val pagerViewModel: INewsContentPagerViewModel by activityViewModel<NewsContentPagerViewModel>()

    /**
     * Registered during construction, which the Activity Result API requires before the fragment
     * starts. When the comment screen returns, the bookmark state is refreshed only for logged-in
     * members.
     */
    private val commentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (memberX.isLogin()) checkBookmark()
    }

    /**
     * Sends three independent reports. The GA and GA4 screens need loaded content with a non-zero
     * id, a visible page, an attached activity and a non-blank title. The DMP page event needs
     * only visibility. hitPV needs visibility, loaded content and non-zero content and news ids.
     */
    internal fun trackPageView() {
        val content = viewModel.newsContent.value
        val activity = activity
        if (content != null && userVisibleHint && activity != null && content.id != 0L) {
            val title = getDisplayTitle()
            if (title.isNotBlank()) {
                // Chooses the path by priority: GA screen name, then list name, then the
                // recommend-reading menu, then the default. Example: gaScreenName "S" gives
                // buildPath("S", newskind, newsId, title) whatever the other values are.
                val path = when {
                    !gaScreenName.isNullOrBlank() ->
                        buildPath(gaScreenName, content.newskind, newsId, title)
                    !listName.isNullOrBlank() ->
                        buildPath(m2Title, listName, getString(R.string.ga_screen_news), content.newskind, newsId, title)
                    getString(R.string.recommend_reading) == m1Title ->
                        buildPath(m1Title, m2Title, getString(R.string.ga_screen_news), content.newskind, newsId, title)
                    else ->
                        buildPath(m2Title, getString(R.string.ga_screen_news), content.newskind, newsId, title)
                }

                GATracker.setCurrentScreen(activity, path)

                pagerViewModel.run {
                    ga4NewsPageHelper.logScreenNewsPage(activity, ga4Page, newsType, newsId, title)

                    // Only the two referrer screen names listed below get an extra GA event; every
                    // other name falls through with nothing sent.
                    when (gaScreenName) {
                        getString(R.string.ga_screen_member_deep_link),
                        getString(R.string.deeplink_referrer_blinkfeed) ->
                            GATracker.easySend(gaScreenName,
                                buildPath(content.newskind, content.id, title))
                    }

                    when (ga4Page) {
                        Ga4NewsPage.DeepLink -> ga4NewsPageHelper.logEventDeeplink(newsType, content.id, title)
                        Ga4NewsPage.BlinkFeed -> ga4NewsPageHelper.logEventBlinkFeed(newsType, content.id, title)
                        else -> {}
                    }
                }
            }
        }

        // Skipped when the DMP client cannot build an item from the current content.
        if (userVisibleHint) {
            buildDmpPageItem()?.let { item ->
                dmpClient.value.sendItem(
                    "page", EtNewsTypeUtils.isLemon(newsType), item.name,
                    DmpReqVo.ItemUriHost.News(newsId), dmpReferrerUri, item, dmpLabel)
                dmpReferrerUri = null
            }
        }

        if (userVisibleHint && content != null && content.id != 0L && newsId != 0L) {
            viewModel.hitPV(newsType, newsId, content, launchType, m2Title)
        }
    }

    /**
     * A blank title argument is passed as null, so the DMP client sees either a real fallback
     * title or none.
     */
    private fun buildDmpPageItem(): DmpReqVo.Page.Item? {
        val title = getDisplayTitle()
        return dmpClient.value.getDmpPageItem(
            viewModel.newsContent.value, launchType, m2Title, fallbackTitle?.takeIf { it.isNotBlank() }, title)
    }

    /**
     * Does nothing while the page is hidden, because the bar may belong to the visible sibling
     * page. Share needs a non-zero id and loaded content with a URL. Bookmark follows
     * news.isValid(). Both comment buttons need loaded content and a non-Initial count state. Both
     * mood buttons need a Result state.
     */
    internal fun updateFooterButtons() {
        val bar = footerBar ?: return
        if (!userVisibleHint) return
        val news = viewModel.newsContent.value

        bar.setButtonEnabled(R.id.et_footer_btn_native_share, newsId != 0L && news != null && !news.url.isNullOrBlank())

        bar.setButtonEnabled(R.id.et_footer_btn_bookmark, news.isValid())

        viewModel.footerCommentState.value.also { state ->
            bar.setButtonEnabled(R.id.et_footer_btn_comment_icon, state != null && state !is CommentCountState.Initial && news != null)
            bar.setButtonEnabled(R.id.et_footer_btn_comment_text, state != null && state !is CommentCountState.Initial && news != null)
        }

        (viewModel.footerMoodState.value is FooterMoodState.Result).also { hasFooterMoodResult ->
            bar.setButtonEnabled(R.id.et_footer_btn_mood_icon_switcher, hasFooterMoodResult)
            bar.setButtonEnabled(R.id.et_footer_btn_mood_text, hasFooterMoodResult)
        }
    }

    /**
     * Recomputes the adult flag, preferring the loaded content's value, and shows the mask only
     * when the news is adult and tips are still on. It then wires the shared bar to this page's
     * click listener, hides the bar while the adult page is up, and asks for a bookmark check.
     */
    internal fun setupFooterBar() {
        if (!userVisibleHint) return
        val newsContent = viewModel.newsContent.value
        val isAdult = newsContent?.isAdult ?: isAdult
        this.isAdult = EtAdultUtils.isAdult(isAdult)
        setAdultMaskVisible(this.isAdult && shouldShowAdultTips)

        footerBar?.let { bar ->
            bar.setOnButtonClickListener(footerClickListener)
            toolbarBehavior?.setScrolling(true)

            if (adultPageManager != null && adultPageManager!!.isShowing) {
                bar.visibility = View.GONE
            } else {
                bar.visibility = View.VISIBLE
            }
            checkBookmark()
        }
    }

    /**
     * @param shouldAdd TRUE if we should ADD news, FALSE if we should REMOVE news
     */
    private fun updateBookmark(shouldAdd: Boolean) {
        // Adding builds a NewsItemBean from the loaded content, using false, 0 or "" for fields
        // that are still missing. Removing passes the current bookmarkNews value to the view
        // model.
        if (shouldAdd) {
            val isVideo: Boolean = viewModel.newsContent.value?.isVideo ?: false
            val isAdult: Boolean = viewModel.newsContent.value?.isAdult ?: false
            val newsBean = NewsItemBean(
                newsType,
                newsId,
                getDisplayTitle(),
                "",
                viewModel.newsContent.value?.picture ?: "",
                isVideo,
                isAdult,
                viewModel.newsContent.value?.date ?: 0L,
                dmpLabel ?: "",
                emptyList(),
                null,
                1,
                -1,
                "", "", "", "", "", "")
            viewModel.addBookmark(newsBean)
        } else {
            viewModel.deleteBookmark(viewModel.bookmarkNews.value)
        }
    }

    /**
     * Records the read only for the visible page with a non-zero id; the news type is mapped to a
     * have-read kind before saving.
     */
    fun saveHaveRead2() {
        if (userVisibleHint && newsId != 0L) {
            val have_read_kind = EtNewsTypeUtils.getHaveReadKind(newsType)
            haveReadViewModel.value.saveHaveRead(have_read_kind, newsId)
        }
    }

    /**
     * The voice, have-read and guest-read view models are scoped to the activity, so pages share
     * them. The reward view model is scoped to this fragment.
     */
    internal val voiceNewsViewModel: Lazy<IVoiceNewsViewModel> = activityViewModel<VoiceNewsViewModel>()

    private val haveReadViewModel: Lazy<IHaveReadViewModel> = activityViewModel<HaveReadViewModel>()

    private val rewardViewModel: Lazy<IRewardViewModel> = viewModel<RewardViewModel>()

    /**
     * Injected with logTag as its parameter. It is used only where
     * EtAppController.isEtTaskSupported() is true.
     */
    private val taskMonitor: Lazy<TaskMonitor> = inject { parametersOf(logTag) }

    private val guestNewsReadViewModel: Lazy<IGuestNewsReadViewModel> = activityViewModel<GuestNewsReadViewModel>()

    private val dmpClient: Lazy<IEtDmpClient> = inject()

    /**
     * Searches the activity's views on first use, and Kotlin's lazy keeps that result, including
     * null, for the rest of the fragment's life.
     */
    private val moodSelectorView: Lazy<RecyclerView?> = lazy {
        activity?.findViewById<RecyclerView>(R.id.et_footer_mood_list)
    }

    /**
     * On hide, it resets the share flag and closes the mood list and comment bubble. The remaining
     * steps run only once the fragment is resumed: they replay cached footer state, set up the bar
     * and its buttons, check for voice content, track, save have-read and load. On show, it also
     * starts the read manager, records a guest read and calls the page's notifyFocusedNews script.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isVisibleToUser) {
            shareReturned = false
            footerController?.run {
                runExitAnimationForMoodList()
                hideCommentBuuble()
            }
        }
        // Calls made before resume stop here, so the footer and tracking work waits for a later
        // call made while resumed.
        if (!lifecycle.isAtLeastResumed()) return

        // Footer bar updates only apply while the page is visible to the user
        commentCountState.let { state ->
            commentCountState = state
            footerBar?.run { if (userVisibleHint) setCommentCount(state.count) }
        }
        footerMoodState.let { state ->
            footerMoodState = state
            footerBar?.run { if (userVisibleHint) setSelectedMoodUrl(state.url) }
            footerBar?.run { if (userVisibleHint) setMoodCount(state.count) }
        }
        setupFooterBar()
        updateFooterButtons()

        if (userVisibleHint) {
            voiceNewsViewModel.value.checkVoiceSourceExist(newsId, newsType)
        }

        trackPageView()
        saveHaveRead2()
        loadContent()

        // Uses the argument rather than userVisibleHint; both match after the super call.
        if (isVisibleToUser) {
            newsReadManager?.let { it.play(newsId) }
            guestNewsReadViewModel.value.read(newsId, newsType)
            callJavascript("notifyFocusedNews")
        }
    }

    /**
     * Refreshes the bookmark on every resume. Only the visible page records a guest read.
     */
    override fun onResume() {
        super.onResume()
        checkBookmark()

        if (userVisibleHint) guestNewsReadViewModel.value.read(newsId, newsType)
    }

    /**
     * These were observed in onViewCreated with the view as owner.
     */
    override fun onDestroyView() {
        // Removes the six view-owned observers registered in onViewCreated. The next onViewCreated
        // registers them again on a fresh view owner.
        super.onDestroyView()

        viewModel.run {
            newsContent.removeObservers(viewLifecycleOwner)
            bookmarkNews.removeObservers(viewLifecycleOwner)
            toastMessage.removeObservers(viewLifecycleOwner)
            loadingState.removeObservers(viewLifecycleOwner)
            loginAlert.removeObservers(viewLifecycleOwner)
            errorAlert.removeObservers(viewLifecycleOwner)
        }

        // Undone only under the same support check that onViewCreated used to set the reward
        // callback and task listener.
        if (EtAppController.isEtTaskSupported()) {
            with(rewardViewModel.value) {
                setOnRewardedCallback(null)
            }

            with(taskMonitor.value) {
                setStateChangedListener(null)
            }
        }

        newsReadManager?.run {
            setStartedContent(newsId, false)
        }

        // Removes this page's mood listener from the activity controller, which would otherwise
        // keep calling a page whose view is gone.
        moodIconClickListener?.let { listener ->
            activity?.let { it as? IWebFooterBarController }?.run {
                removeMoodItemClickListener(listener)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        visibleDialog?.dismiss()
        visibleDialog = null
    }

    /**
     * The wrapper is created once, on the first call made while an activity is present and the
     * fragment is not being removed. Calls made before that point do nothing.
     */
    override fun showProgressLoading(show: Boolean) {
        if (progressDialog == null && activity != null && !isRemoving) {
            progressDialog = ProgressDialogWrapper(activity!!, viewLifecycleOwner.lifecycle, R.string.progress_loading2)
        }

        if (show) progressDialog?.show()
        else progressDialog?.hide()
    }

    /**
     * Does nothing before onViewCreated creates the manager.
     */
    private fun setAdultMaskVisible(visible: Boolean) {
        adultPageManager?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Acts only for adult news. It turns tips off for good in this instance and brings back the
     * footer bar that the mask may have hidden.
     */
    internal fun allowLooksAdultNews() {
        if (isAdult) {
            shouldShowAdultTips = false
            setAdultMaskVisible(false)
            footerBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Pages inside a ViewPager leave the title alone. A standalone page sets the title only after
     * its content has loaded.
     */
    internal fun refreshWebTitle() {
        if (!isViewPager && viewModel.newsContent.value != null) {
            setTitle(getDisplayTitle())
        }
    }

    /**
     * Dropped when there is no activity or the fragment is being removed.
     */
    private fun showToast(message: String) {
        val activity = activity
        if (activity != null && !isRemoving) {
            activity.showToast(message)
        }
    }

    /**
     * Always caches the state for later replay, but writes to the shared bar only while visible.
     * updateFooterButtons applies its own visibility check.
     */
    internal fun handleCommentFooterState(state: CommentCountState) {
        commentCountState = state
        val count = state.count
        if (userVisibleHint) footerBar?.setCommentCount(count)
        updateFooterButtons()
    }

    /**
     * Caches the state like the comment handler does, and writes both the selected mood icon and
     * the count only while visible.
     */
    internal fun handleMoodFooterState(state: FooterMoodState) {
        footerMoodState = state
        if (userVisibleHint) {
            footerBar?.setSelectedMoodUrl(state.url)
            footerBar?.setMoodCount(state.count)
        }
        updateFooterButtons()
    }

    /**
     * A non-empty list fills the mood selector and opens it with an animation. A null or empty
     * list shows the failure toast instead, leaving the selector closed.
     */
    internal fun handleMoodRowList(list: List<MoodItemRow>?) {
        if (!list.isNullOrEmpty()) {
            footerController?.run {
                setMoodSelectorRowList(list)
                runEnterAnimationForMoodList()
            }
            return
        }
        showToast(resources.getString(R.string.t06_mood_list_request_failed))
    }

    /**
     * A successful vote may show the comment bubble through the controller; an error shows its
     * string resource as a toast.
     */
    private fun handleMoodVoteResult(result: MoodVoteResult) {
        when (result) {
            is MoodVoteResult.Success -> footerController?.showCommentBubbleIfNeeded()
            is MoodVoteResult.Error -> showToast(resources.getString(result.errorStrResId))
        }
    }

    /**
     * Ignored while detached or being removed, or when key_hash_code equals this fragment's hash
     * code (a missing extra reads as 0). Both close-mask actions turn tips off and hide the mask.
     * A font-scale change resizes the text of the current WebView unless its view is destroyed.
     */
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (activity == null || isRemoving) { logTag; return }
            if (intent.getIntExtra("key_hash_code", 0) == this@NewsContentFragment.hashCode()) return
            val action = intent.action
            logTag

            when (action) {
                "event_id_close_adult_mask", "event_id_close_adult_mask_temporarily" -> {
                    shouldShowAdultTips = false
                    setAdultMaskVisible(false)
                }
                "event_id_font_scale_changed" -> {
                    mainView?.let {
                        if (!isViewDestroyed) {
                            WebHelper.updateFontSize(it, WebHelper.getContentFontSize())
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown only while resumed. Any earlier login dialog is dismissed first, so at most one stays
     * open. target is passed as the request code.
     */
    private fun showLoginDialog(target: Int) {
        if (lifecycle.isAtLeastResumed()) {
            loginRequestDialog?.dismiss()
            loginRequestDialog = EtDialogManager.LoginRequestDialog().create(this, target, null)
            loginRequestDialog?.run { show() }
        }
    }

    /**
     * newsReadManager is set only when the host implements INewsReadManagerGetter. When tasks are
     * supported, the host must implement IEtTaskRewardHelper or the hard cast throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? INewsReadManagerGetter)?.let { getter ->
            newsReadManager = getter.getNewsReadManager()
        }

        loadContent()

        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = (activity as EtTaskRewardHelper.IEtTaskRewardHelper).taskRewardHelper
        }
    }

    /**
     * The bookmark helper gets the first chance at the code. Only codes it does not handle reach
     * the login and task-share branches, and super runs in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logTag
        val requestHelper = bookmarkRequestHelper
        if (!requestHelper.handleRequestCode(requestCode)) {
            when (requestCode) {
                EtConst.REQUEST_CODE_LOGIN_MEMBER -> if (memberX.isLogin()) checkBookmark()

                EtConst.REQUEST_CODE_TASK_SHARE -> {
                    shareReturned = true
                    if (EtAppController.isEtTaskSupported()) {
                        taskMonitor.value.markContentShared(false)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads every launch argument, then builds the view model and the fragment-scoped observers.
     * It also saves have-read and registers the local receiver that onDestroy unregisters.
     * Arguments that BundleBuilder left out fall back to the defaults given below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity == null) return

        arguments?.let { args ->
            pagePosition = args.getInt("position", 0)
            isViewPager = args.getBoolean("is_view_pager", false)

            newsId = args.getLong("net.lantetix.phone.Id", 0)
            newsType = args.getShort("net.lantetix.phone.NewsType", 0)
            fallbackTitle = args.getString("title")
            m2Title = args.getString("m2_title")
            subMenuId = args.getLong("net.lantetix.phone.SubMenuId", 0)
            shouldShowAdultTips = args.getBoolean("net.lantetix.phone.ShouldShowAdultTips", true)
            m1Title = args.getString("m1_title", "")
            listName = args.getString("net.lantetix.phone.ListName")
            gaScreenName = args.getString("net.lantetix.phone.GaScreenName")
            ga4Page = args.getParcelable("net.lantetix.phone.Ga4Args")
            isAdult = args.getBoolean("net.lantetix.phone.IsAdult")
            adEnable = args.getBoolean("net.lantetix.phone.AdEnable", true)
            dmpLabel = args.getString("net.lantetix.phone.DmpLabel")

            // A blank or missing m2_title becomes the generic sub-menu string, so GA paths always
            // have a second-level title.
            if (m2Title.isNullOrBlank()) m2Title = getString(R.string.sub_menu)
            dmpReferrerUri = args.getString("net.lantetix.phone.DmpReferrerUri", "")
            previousUrl = args.getString("net.lantetix.phone.key_previous_url", "")
            previousTitle = args.getString("net.lantetix.phone.key_previous_title", "")
            nextUrl = args.getString("net.lantetix.phone.key_next_url", "")
            nextTitle = args.getString("net.lantetix.phone.key_next_title", "")

            backToParentBundle = args.getBundle("key_action_back_to_customized_parent_bundle")
            launchType = args.getInt("key_launch_type")
            moodCountList = args.getParcelableArrayList<ReactionCountBean>("net.lantetix.phone.MoodCountList") ?: emptyList()
        }

        logTag
        m2Title
        subMenuId

        // The helper's bookmark callback routes into updateBookmark, with true meaning add and
        // false meaning remove.
        bookmarkRequestHelper = BookmarkRequestHelper()
        bookmarkRequestHelper.reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
            override fun bookmarkNews(isBookmarked: Boolean) {
                updateBookmark(isBookmarked)
            }
        }

        // Inside NewsContentPagerActivity, all pages share the mood cache and repository held by
        // the pager view model. Any other host gets a new cache and an injected repository.
        val (newsMoodCachedModel, topNewsMoodCountRepo) = when (activity is NewsContentPagerActivity) {
            true -> pagerViewModel.let { it.newsMoodCachedModel to it.topNewsMoodCountRepo }
            else -> NewsMoodCachedModel() to get<ITopNewsMoodCountRepository>()
        }

        val newsContentViewModel = getViewModel<NewsContentViewModel> {
            parametersOf(newsMoodCachedModel, topNewsMoodCountRepo)
        }
        // The view model is added as a lifecycle observer here and removed in onDestroy.
        lifecycle.addObserver(newsContentViewModel)
        viewModel = newsContentViewModel

        // These observers use the fragment as owner, so they keep the cached footer states current
        // even while no view exists.
        viewModel.footerCommentState.observe(this) { handleCommentFooterState(it) }
        viewModel.moodVoteResult.observe(this) { result ->
            result?.let { handleMoodVoteResult(result) }
        }
        viewModel.footerMoodState.observe(this) { handleMoodFooterState(it) }
        viewModel.moodItemRowList.observe(this) { handleMoodRowList(it) }

        viewModel.initNewsMoodIdState(newsId, newsType, moodCountList)

        // Most calls from onCreate do nothing, since both this and the mood refresh below need the
        // page to be visible with a non-zero id.
        saveHaveRead2()
        if (userVisibleHint && newsId != 0L) {
            viewModel.updateMoodRefreshTime(newsId, newsType)
        }

        registerLocalReceiver(requireActivity(), LocalBroadcastHelper.LEVENTS_OF_NEWS_CONTENT_FRAGMENT, localReceiver)
    }

    /**
     * When inflateLayout yields null, the user sees the web-error toast and the fragment returns
     * an empty View instead of failing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflateLayout(container, R.layout.fragment_news_content) ?: inflater.context.let {
            it.showToast(R.string.wv_error)
            View(it)
        }
        return rootView
    }

    /**
     * Pairs with onCreate: it detaches the view model from the lifecycle and unregisters the local
     * receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
        activity?.let { unregisterLocalReceiver(it, localReceiver) }
    }

    /**
     * Takes the shared footer bar from the activity, attaches the adult mask and installs the web
     * clients and settings. It registers view-owned observers, task reward wiring and this page's
     * mood listener, then replays the cached footer states onto the new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        footerBar = activity?.findViewById(R.id.web_footer_bar)
        val ctx = view.context
        adultPageManager = AdultPageManager(ctx)
        adultPageManager?.onAttachToView(view)
        adultPageManager?.setButtonClickListener(AdultButtonListener(this, ctx))
        setAdultMaskVisible(isAdult && shouldShowAdultTips)
        activity?.let {
            setWebChromeClient(NewsContentWebChromeClient(it, this))
            webChromeClient?.setProgressBar(webProgressBar)
            mainView?.webChromeClient = webChromeClient
            mainView?.webViewClient = NewsContentWebViewClient(it, this)

            initGoBackClick()
            mainView?.settings?.run {
                domStorageEnabled = true
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportMultipleWindows(webViewMode.getMultipleWindow())
                enableZoom()
            }
        }

        // Each observer passes the new value to a NewsContentEventHandler built for this fragment,
        // with its own code per source.
        viewModel.newsContent.observe(viewLifecycleOwner) {
            refreshWebTitle()
            NewsContentEventHandler(this, 3)(it)
        }
        viewModel.bookmarkNews.observe(viewLifecycleOwner) {
            updateFooterButtons()
            NewsContentEventHandler(this, 0)(it)
        }
        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            if (message != null) showToast(message)
        }
        // Every state other than LOADING hides the progress dialog.
        viewModel.loadingState.observe(viewLifecycleOwner) { state -> showProgressLoading(state == ILoadingStateViewModel.LOADING) }
        viewModel.loginAlert.observe(viewLifecycleOwner) { target ->
            target?.let { showLoginDialog(it) }
        }
        viewModel.errorAlert.observe(viewLifecycleOwner) { error ->
            if (error != null) showToast(error)
        }

        // The content is marked as started in the read manager before the event is handled.
        voiceNewsViewModel.value.voiceNewsEvent.observe(viewLifecycleOwner) {
            newsReadManager?.setStartedContent(newsId, true)
            NewsContentEventHandler(this, 4)(it)
        }

        // Rewards granted by the reward view model are forwarded to the task monitor. This
        // fragment then gets onStateCompleted and onStateRewarded back through the listener set
        // below.
        if (EtAppController.isEtTaskSupported()) {
            with (rewardViewModel.value) {
                setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                    override fun onRewarded(taskIndex: Int, rewards: Int) {
                        taskMonitor.value.setTaskRewarded(taskIndex, rewards)
                    }
                })
            }
            taskMonitor.value.setStateChangedListener(this)
        }
        // Each page registers its own listener on the same activity controller, so a click reaches
        // every registered page. The visibility check makes sure only the visible page closes the
        // list, sends the DMP event and votes.
        footerController = (activity as? IWebFooterBarController)?.also { controller ->
            moodIconClickListener = object : IMoodIconClickListener {
                override fun onItemClicked(row: MoodItemRow) {
                    if (!userVisibleHint) return
                    controller.runExitAnimationForMoodList()
                    sendDmpClickByMoodVoted(row.id)
                    viewModel.voteSelectedMood(newsId, newsType, row.id)
                }
            }.also { listener -> controller.addMoodItemClickListener(listener) }
        }

        // Pushes state that arrived while no view existed onto the new bar and buttons.
        handleMoodFooterState(footerMoodState)
        handleCommentFooterState(commentCountState)
    }

    /**
     * Ignored without an activity, while being removed, or for news id 0. An open mood list is
     * always closed first. A zero newskind is left out of the GA label.
     */
    private val footerClickListener = object : WebFooterBar.IButtonClickListener {
        override fun onClick(view: View) {
            val activity = activity
            if (activity == null || isRemoving) { logTag; return }
            if (newsId == 0L) return

            val newskind = viewModel.newsContent.value?.newskind ?: 0
            val mTitle = getDisplayTitle()
            val label =
                buildPath(if (newskind != 0) newskind else null, newsId, mTitle)
            // Records whether the mood list was open before closing it. Example: the list is open
            // and the mood button is tapped, so it closes with no refetch, which makes the button
            // a toggle.
            val isExpanded: Boolean = moodSelectorView.value?.let {
                it.visibility == View.VISIBLE
            }?.also { isExpanded ->
                if (isExpanded) footerController?.runExitAnimationForMoodList()
            } ?: false

            when (view.id) {
                // Opens the comment screen with the cached mood counts, the news link, the
                // Facebook-comment flag, the current comment count and the DMP page item. Its
                // result comes back through commentLauncher.
                R.id.et_footer_btn_comment_icon, R.id.et_footer_btn_comment_text -> {
                    val selectorMoods = viewModel.getCacheReactionCountList(newsId)
                    val target = CommentTargetBean(newsId, newsType.toInt(), 1)
                    val ranking = ICommentPageViewModel.MoodRanking.Enable(selectorMoods)
                    val newsLink = viewModel.newsContent.value?.url
                    val enableFbComment = viewModel.checkFbCommentEnable()
                    val commentCount = commentCountState.count
                    val dmpPageItem = buildDmpPageItem()
                    val dataSource = CommentActivity.DataSource.NewsPage(newskind, newsLink, enableFbComment, commentCount, dmpPageItem)
                    val intent = CommentActivity.newIntent(activity, CommentActivity.EntryArgs(target, mTitle, ranking, dataSource))
                    val eventLabel =
                        java.lang.String.format("%s%s", getString(R.string.ga_screen_news), getString(R.string.ga_label_comment))

                    commentLauncher.launch(intent)
                    GATracker.easySend(eventLabel, label)

                    pagerViewModel.ga4NewsPageHelper.logEventMsg(newsType, newsId, mTitle)
                }
                R.id.et_footer_btn_mood_icon_switcher, R.id.et_footer_btn_mood_text -> {
                    val eventAction = getString(R.string.ga_action_news_mood_page)
                    val eventLabel = newskind.toString() + "/" + newsId + "/" + mTitle
                    GATracker.easySend(eventAction, eventLabel)
                    pagerViewModel.ga4NewsPageHelper.logEventFeeling(newsType, newsId, mTitle)
                    if (!isExpanded) {
                        viewModel.getSelectorMoodListWithCount(newsId, newsType)
                    }
                }
                R.id.et_footer_btn_bookmark -> {
                    // A null bookmark means the news is not saved, so the tap adds it. Logged-out
                    // users get the login dialog with the matching add or delete request code
                    // instead. The DMP and GA events are sent either way.
                    val isToAdd = viewModel.bookmarkNews.value == null
                    if (memberX.isLogin()) {
                        updateBookmark(isToAdd)
                    } else {
                        showLoginDialog(if (isToAdd) EtConst.REQUEST_CODE_BOOKMARK_ADD_NEWS else EtConst.REQUEST_CODE_BOOKMARK_DELETE_NEWS)
                    }
                    dmpClient.value.sendNewsSaved(EtNewsTypeUtils.isLemon(newsType), isToAdd, newsId, mTitle)
                    val eventAction = java.lang.String.format(
                        "%s%s",
                        if (isToAdd) getString(R.string.ga_screen_news) else getString(R.string.ga_screen_news),
                        if (isToAdd) getString(R.string.ga_label_add_fav) else getString(R.string.ga_label_remove_fav)
                    )
                    GATracker.easySend(eventAction, label)

                    pagerViewModel.ga4NewsPageHelper.logEventSave(newsType, newsId, mTitle, isToAdd)
                }
                // Opens the member screen; a failed start is handled by
                // startActivityWithoutException.
                R.id.et_footer_btn_missing_coin -> {
                    pagerViewModel.ga4NewsPageHelper.logEventLoginRemind()

                    val loginIntent = EtIntent.createMemberLaunchIntent(activity, 0)
                    startActivityWithoutException(logTag, loginIntent)
                }
                // With tasks supported, the content id is cached before the share screen opens.
                // When the share returns, onActivityResult marks the content shared.
                R.id.et_footer_btn_native_share -> {
                    if (EtAppController.isEtTaskSupported()
                            && viewModel.newsContent.value != null)
                        taskMonitor.value.cacheSharedContentId(viewModel.newsContent.value!!.id)
                    viewModel.newsContent.value?.url?.let { url ->
                        ShareLauncher.shareTo(this@NewsContentFragment, url, mTitle, EtConst.REQUEST_CODE_TASK_SHARE)
                    }
                    GATracker.easySend(java.lang.String.format("%s%s", getString(R.string.ga_screen_news), getString(R.string.ga_label_share)), label)

                    pagerViewModel.ga4NewsPageHelper.logEventShare(newsType, newsId, mTitle)
                }
            }
        }
    }

    /**
     * Group 111 rewards are dropped unless the share screen has returned since the page was last
     * hidden. All other rewards are queued and shown through the host's reward helper.
     */
    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        if (taskInfo.groupId == 111 && !shareReturned) return
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    /**
     * Asks the reward view model to claim rewards for the completed tasks. Its callback feeds the
     * result back to the task monitor.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.value.requestTaskRewards(taskInfoList)
    }

    /**
     * Sent only for the visible page; a null label is sent as "".
     */
    private fun sendDmpClickByMoodVoted(trackLabel: String?) {
        if (userVisibleHint) {
            dmpClient.value.sendNewsMoodClicked(EtNewsTypeUtils.isLemon(newsType), newsId, trackLabel ?: "")
        }
    }

    /**
     * Builder for [NewsContentFragment.arguments].
     *
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setActionBackToCustomizedParentBundle(backBundle: Bundle): BundleBuilder {
            bundle.putBundle("key_action_back_to_customized_parent_bundle", backBundle)
            return this
        }

        fun setAdEnable(isAdEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.AdEnable", isAdEnable)
            return this
        }

        fun setAdult(adult: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.IsAdult", adult)
            return this
        }

        fun setDmpLabel(label: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.DmpLabel", label)
            return this
        }

        fun setDmpReferrerUri(uri: String?): BundleBuilder {
            bundle.putString("net.lantetix.phone.DmpReferrerUri", uri)
            return this
        }

        /**
         * 此新聞是否來自搜尋
         */
        fun setFromSearch(isFromSearch: Boolean): BundleBuilder {
            bundle.putBoolean("key_is_from_search", isFromSearch)
            return this
        }

        fun setGa(screen: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.GaScreenName", screen)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        fun setIsViewPager(isViewPager: Boolean): BundleBuilder {
            bundle.putBoolean("is_view_pager", isViewPager)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * @param listName name of RecyclerView that user used to click this news.
         */
        fun setListName(listName: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.ListName", listName)
            return this
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setMoodCountList(list: List<ReactionCountBean>): BundleBuilder {
            bundle.putParcelableArrayList("net.lantetix.phone.MoodCountList", list.toArrayList())
            return this
        }

        fun setNextNews(title: String, url: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.key_next_title", title)
            bundle.putString("net.lantetix.phone.key_next_url", url)
            return this
        }

        fun setPagePosition(pagePosition: Int): BundleBuilder {
            bundle.putInt("position", pagePosition)
            return this
        }

        fun setPreviousNews(title: String, url: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.key_previous_title", title)
            bundle.putString("net.lantetix.phone.key_previous_url", url)
            return this
        }

        /**
         * default: true
         */
        fun setShouldShowAdultTips(show: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.ShouldShowAdultTips", show)
            return this
        }

        fun setSubMenuId(subMenuId: Long): BundleBuilder {
            bundle.putLong("net.lantetix.phone.SubMenuId", subMenuId)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString("title", title)
            return this
        }

        /** Returns [NewsContentFragment.arguments]. */
        fun build(): Bundle {
            return bundle
        }

        companion object {
            /**
             * The only way to create a builder, since the constructor is private. It starts with
             * the two keys onCreate always reads, the news id and the news type.
             */
            fun with(newsId: Long, newsType: Short): BundleBuilder {
                return Bundle(2).apply {
                    putLong("net.lantetix.phone.Id", newsId)
                    putShort("net.lantetix.phone.NewsType", newsType)
                }.run(::BundleBuilder)
            }
        }
    }
}
