/*
 * Hosts a horizontally paged list of fan news items, one page per screen, with a footer bar for
 * comments, sharing and a reading countdown. onCreate must set entryArgs first, because the view
 * model is built from it. It then wires the pager, adapter, footer and helpers, and observes the
 * view model's content, comment, focus, toast, dialog and loading streams. When a page becomes
 * fully visible, setCurrentPosition hands it to onPagerPositionSelected. That stores the item as
 * viewModel.currentItem and webPageObservable.pagerPosition, fetches its content if not cached,
 * marks it read and starts the countdown. Footer state and the title are then rebuilt from the
 * current item, its loaded content and the comment count.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.FansNewsPagerEntryBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IFansNewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IGuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.ActivityFansNewsPagerBinding
import net.lantetix.phone.helper.LoadScreenHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getDmpPageItem
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.IFansTaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FansNewsPageHelper
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.TopInsetType
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.FansNewsPagerAdapter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FansNewsPagerActivity : BaseActivity() {

    companion object {
        /**
         * Returns the bean only when the adapter data reports itself as news; any other row type
         * yields null, so callers can treat "not news" and "absent" the same way.
         */
        private fun IAdapterData.toNewsItem(): NewsItemBean? {
            return if (isNews()) getBean<NewsItemBean>() else null
        }

        /**
         * Picks the best title for the current page: the loaded content's title if non-blank, else
         * the list item's title, else "". For example, content title "  " and item title "Match
         * day" gives "Match day". When no item is current or the item is not news, the result is
         * "".
         */
        private fun FansNewsPagerActivity.newsTitle(): String {
            var output = ""
            val item = viewModel.currentItem
            if (item != null && item.isNews()) {
                val content = viewModel.newsContent.value
                val news = item.getBean() as NewsItemBean
                val contentTitle = content?.title
                // contentTitle is known to be non-blank on this branch, so the non-null assertion
                // below cannot fail.
                output = if (contentTitle.isNullOrBlank().not()) {
                    contentTitle!!
                } else if (news.title.isBlank().not()) {
                    news.title
                } else {
                    ""
                }
            }
            return output
        }

        /**
         * Exposes the private extension to other code in the module as a plain function taking the
         * data as an argument.
         */
        internal fun toNewsItem(data: IAdapterData): NewsItemBean? = data.toNewsItem()

        /**
         * Builds the launch intent; onCreate reads the same entry args back with getEntryArgs, so
         * both sides must use the matching apply/get pair.
         */
        fun newIntent(context: Context, args: FansNewsPagerEntryBean): Intent {
            return Intent(context, FansNewsPagerActivity::class.java)
                .applyEntryArgs(args)
        }
    }

    /**
     * Set at the start of onCreate; the viewModel delegate reads it, so nothing may touch
     * viewModel before that assignment.
     */
    internal lateinit var entryArgs: FansNewsPagerEntryBean
    private lateinit var binding: ActivityFansNewsPagerBinding
    internal lateinit var adapter: FansNewsPagerAdapter
    private lateinit var snapHelper: EtPagerSnapHelper
    private lateinit var savePhotosHelper: SavePhotosHelper
    private lateinit var webListener: FansNewsPagerWebListener
    private lateinit var layoutManager: LinearLayoutManager
    internal lateinit var loadScreenHelper: LoadScreenHelper
    /**
     * A single slot shared by the error and login-request dialogs, so showing either one dismisses
     * whichever is currently open.
     */
    internal var currentDialog: AlertDialog? = null
    private var webLoginDialog: androidx.appcompat.app.AlertDialog? = null
    internal var progressDialog: ProgressDialogWrapper? = null
    /**
     * Kept so a new toast message can cancel the previous toast instead of queueing behind it.
     */
    internal var toast: Toast? = null
    internal lateinit var newsReadManager: NewsReadManager

    /**
     * Created lazily on first access with entryArgs as its parameter, so entryArgs must already be
     * assigned.
     */
    val viewModel: IFansNewsPagerViewModel by viewModel<FansNewsPagerViewModel> {
        parametersOf(entryArgs)
    }

    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    private val guestNewsReadViewModel: IGuestNewsReadViewModel by viewModel<GuestNewsReadViewModel>()
    private val memberX: IEtMemberX by inject()
    private val log = EtLog.newInstance("FansNewsPagerActivity")
    /**
     * Read once when the activity is constructed; afterwards only the adult-mask broadcasts change
     * it, lowering it to false for this instance.
     */
    internal var isAdultMaskEnabled = get<IEtPreference>().app().contentRatingRemind
    private val coverAdEnabled: Boolean by lazy { true }
    internal val webPageObservable: WebContentViewBase.WebPageObservable = WebContentViewBase.WebPageObservable()

    /**
     * Last position for which a cover ad check ran; -1 means no check yet, so position 0 still
     * passes the dedup test in loadCoverAdForPosition.
     */
    private var lastPosition: Int = -1

    /**
     * Injected lazily with the menu type as parameter; first use is in the footer setup of
     * onCreate.
     */
    internal val fansTaskMonitor: IFansTaskMonitor by inject {
        parametersOf(getMenuType())
    }

    internal val ga4Helper: Ga4FansNewsPageHelper by lazy { Ga4FansNewsPageHelper() }

    internal val dmpClient: IEtDmpClient by inject()

    override fun getActionBarBackgroundMode(): Int = 5

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setTitleTextColor(R.color.fans_white)
    }

    override val topInsetType: TopInsetType get() = TopInsetType.TOOLBAR_FANS

    override fun getStatusBarColorResId(): Int {
        return R.color.status_bar_fans
    }

    internal val logTag = "FansNewsPagerActivity"
    /**
     * The setup order matters: entryArgs before any viewModel access, layoutManager and adapter
     * before scroll callbacks can fire, and newsReadManager before updateFooterButtons reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle.EMPTY
        val args = extras.getEntryArgs<FansNewsPagerEntryBean>()
        entryArgs = args
        extras.getBundle("key_action_back_to_customized_parent_bundle")
        val isTransitionToParents = extras.getBoolean(
            "net.lantetix.phone.AsParent", false
        )
        // The AsParent flag selects the enter animation: a fade-in when coming back as a parent,
        // otherwise a slide-in from the right.
        if (isTransitionToParents) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        }
        binding = ActivityFansNewsPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)

        // option menu
        val menuProvider = FansNewsPagerMenuProvider(this@FansNewsPagerActivity)
        addMenuProvider(menuProvider)

        setUpTitle()
        // pager
        with(binding.list) {
            this@FansNewsPagerActivity.layoutManager =
                LinearLayoutManager(this@FansNewsPagerActivity, LinearLayoutManager.HORIZONTAL, false)
            setLayoutManager(this@FansNewsPagerActivity.layoutManager)
            // The snap helper is kept so scrollToPosition can tell it the target page after a
            // programmatic jump.
            snapHelper = EtPagerSnapHelper().also { it.attachToRecyclerView(this) }
            addOnScrollListener(FansNewsPagerLayoutListener(this@FansNewsPagerActivity))
            // web listener
            webListener = FansNewsPagerWebListener(this@FansNewsPagerActivity)
            // adapter
            this@FansNewsPagerActivity.adapter = FansNewsPagerAdapter(this@FansNewsPagerActivity).also {
                WebContentExtraInfoBean().run {
                    subMenuId = entryArgs.subMenuId
                    it.extraInfoBean = this
                }
                it.webContentListener = webListener
                it.webPageObservable = webPageObservable
                it.itemBoundCallback =
                    FansNewsPagerItemBoundCallback(this@FansNewsPagerActivity, this)
            }
            setAdapter(this@FansNewsPagerActivity.adapter)
            // Paging touch slop requires a longer drag before a horizontal scroll starts, which
            // keeps small gestures on the page's own content.
            setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        }
        // footer
        with(binding.webFooterBar) {
            setOnButtonClickListener(footerClickListener)
            // Whenever the task monitor updates the have-read task, the countdown and missing-coin
            // buttons are refreshed.
            fansTaskMonitor.updateHaveReadTask = { updateFooterButtons() }
            // Must be created before updateFooterButtons on the next line, which asks it whether
            // the countdown is supported.
            newsReadManager = NewsReadManager(countDownAnimation, fansTaskMonitor)
            updateFooterButtons()
            setButtonVisible(R.id.et_footer_btn_mood_icon_switcher, false)
            setButtonVisible(R.id.et_footer_btn_mood_text, false)
            setButtonVisible(R.id.et_footer_btn_bookmark, false)
            navigationBarColor.value = backgroundColor
        }

        // helpers
        savePhotosHelper = SavePhotosHelper(this)

        loadScreenHelper = LoadScreenHelper(ContentLoadReference(webPageObservable))

        viewModel.run {
            lifecycle.addObserver(this)
            newsContent.observe(this@FansNewsPagerActivity) {
                // A new content handler is built for every emission and invoked with the content
                // at once, so it holds no state between updates.
                FansNewsPagerContentHandler(this@FansNewsPagerActivity, 0)(it)
            }
            footerCommentState.observe(this@FansNewsPagerActivity) {
                handleCommentFooterState(it)
            }
            // NOTE: default focus from other page
            defaultFocusPosition.observe(this@FansNewsPagerActivity) {
                // A null focus position is ignored; otherwise the pager jumps there, waiting for
                // the adapter if the item is not loaded yet.
                it?.let { position -> scrollToDefaultPosition(position) }
            }
            tempCode.observe(this@FansNewsPagerActivity) { tempCode ->
                tempCode?.let { webPageObservable.setTempCode(it.tempCode) }
            }
            toastMessage.observe(this@FansNewsPagerActivity) { message ->
                toast?.cancel()
                toast = this@FansNewsPagerActivity.showToast(message)
            }
            loginAlert.observeNonNull(this@FansNewsPagerActivity) {
                showLoginDialog(it)
            }
            errorAlert.observeNonNull(this@FansNewsPagerActivity) {
                showErrorMessageDialog(it)
            }
            loadingState.observe(
                this@FansNewsPagerActivity,
                LoadingStateDispatchObserver(this@FansNewsPagerActivity)
            )
        }

        // register data collector flows
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
            FansNewsDataCollector.collect(this@FansNewsPagerActivity)
        }

        // cover ad
        coverAdViewModel.coverAd.observeNonNull(this) { onCoverAdLoaded(it) }

        // have read
        haveReadViewModel.groupId = 1

        // local broadcast
        registerLocalReceiver(
            this, LocalBroadcastHelper.LEVENTS_OF_NEWS_PAGER, broadcastReceiver
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors onCreate. The adapter is detached from the list, web page observers are
        // dropped, the read manager is released, and the view model observer and broadcast
        // receiver are unregistered.
        savePhotosHelper.release()
        binding.list.adapter = null
        webPageObservable.deleteObservers()
        newsReadManager.release()
        viewModel.run {
            lifecycle.removeObserver(this)
        }
        unregisterLocalReceiver(this, broadcastReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the reading countdown while the screen is not in front; onResume restarts it for
        // the current item.
        newsReadManager.pause()
    }

    override fun onResume() {
        super.onResume()
        updateFooterButtons()
        // Only a news item resumes the countdown, keyed by its id; a non-news or missing current
        // item leaves the manager paused.
        viewModel.currentItem?.let { item ->
            item.toNewsItem()?.let { news ->
                newsReadManager.resume(news.id)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // After the login screen returns with a logged-in member, the member temp code is
            // fetched again so web pages can use the new session.
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> {
                if (memberX.isLogin()) {
                    // reload temp code after login/register
                    viewModel.requestMemberTempCode()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    /**
     * Handles footer taps for the current news item only; taps are ignored while no item is
     * current or it is not news. Kind, title, id and type are read once here and reused for
     * navigation and analytics.
     */
    private fun WebFooterBar.IButtonClickListener.defaultClick(view: View) {
        viewModel.currentItem?.let { item ->
            item.toNewsItem()?.let { news ->
                val newsContent = viewModel.newsContent.value
                val kind = newsContent?.newskind ?: 0
                val title = newsTitle()
                val action = news.id
                val type = news.type
                // A kind of 0, which includes content not loaded yet, is passed as null so the
                // analytics path omits it.
                val path = GaUtils.buildPath(if (kind == 0) null else kind, action, title)
                when (view.id) {
                    R.id.et_footer_btn_missing_coin -> {
                        // goto login page
                        ga4Helper.logEventLoginRemind()

                        val intent = EtIntent.createMemberLaunchIntent(this@FansNewsPagerActivity, 0)
                        startActivityWithoutException(logTag, intent)
                    }
                    R.id.et_footer_btn_comment_icon, R.id.et_footer_btn_comment_text -> {
                        // goto comment page
                        val target = news.toCommentTarget()
                        val item = buildDmpPageItem()
                        val moodRanking = ICommentPageViewModel.MoodRanking.Disable
                        val url = newsContent?.url
                        val isFacebookCommentEnabled =
                            viewModel.checkFbCommentEnable()
                        // The comment count shown in the footer goes to the comment screen as its
                        // starting count; it is 0 while no state has arrived.
                        val commentCount = viewModel.footerCommentState.value?.count ?: 0
                        val dataSource = CommentActivity.DataSource.NewsPage(kind, url, isFacebookCommentEnabled, commentCount, item)
                        val uiStyle = EtCommentFragment.UiStyle.Fans
                        val entry = CommentActivity.EntryArgs(target, title, moodRanking, dataSource, uiStyle)
                        val intent = CommentActivity.newIntent(this@FansNewsPagerActivity, entry)
                        startActivityWithoutException(logTag, intent)

                        val screenLabel = String.format(
                            "%s%s",
                            getString(R.string.ga_screen_news),
                            getString(R.string.ga_label_comment)
                        )
                        GATracker.easySend(screenLabel, path)

                        ga4Helper.logEventMsg(type, action, title)
                    }
                    R.id.et_footer_btn_native_share -> {
                        // The share sheet opens only when the content has a URL, but the analytics
                        // events below are sent in both cases.
                        newsContent?.url?.let { url ->
                            ShareLauncher.shareTo(
                                this@FansNewsPagerActivity,
                                url,
                                title,
                                EtConst.REQUEST_CODE_TASK_SHARE,
                                "lantetix_app_fans"
                            )
                        }
                        val screenLabel = String.format(
                            "%s%s",
                            getString(R.string.ga_screen_news),
                            getString(R.string.ga_label_share)
                        )
                        GATracker.easySend(screenLabel, path)
                        ga4Helper.logEventShare(type, action, title)
                    }
                }
            }
        }
    }

    private fun updateMissingCoinButton() {
        // The missing-coin button is shown exactly when the guest-read view model reports it is
        // activated.
        guestNewsReadViewModel.isActivated().let { enable ->
            binding.webFooterBar.setButtonVisible(R.id.et_footer_btn_missing_coin, enable)
        }
    }

    internal fun FansNewsPagerActivity.updateFooterButtons() {
        with(binding.webFooterBar) {
            // The countdown view follows whether the read manager supports a countdown, which the
            // task monitor callback can change.
            setCountDownVisible(newsReadManager.supportCountdown())
            updateMissingCoinButton()
        }
    }

    /**
     * Recomputes the footer from the current item, its loaded content and the comment state; does
     * nothing when the current item is missing or not news.
     */
    internal fun updateFooterState() {
        with(binding.webFooterBar) {
            // state
            val item = viewModel.currentItem
            if (item != null && item.isNews()) {
                val content = viewModel.newsContent.value
                // visibility
                if (content != null) {
                    visibility = if (content.isAdult && isAdultMaskEnabled) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                // button - share
                val shareEnable = !content?.url.isNullOrBlank()
                setButtonEnabled(R.id.et_footer_btn_native_share, shareEnable)
                // button - comment
                val commentState = viewModel.footerCommentState.value
                // Comments are enabled only after a comment count state other than Initial exists
                // and content has loaded; a null state or an Initial state keeps both comment
                // buttons disabled.
                val commentEnabled = commentState != null &&
                    commentState !is CommentCountState.Initial && content != null
                setButtonEnabled(R.id.et_footer_btn_comment_icon, commentEnabled)
                setButtonEnabled(R.id.et_footer_btn_comment_text, commentEnabled)
            }
        }
    }

    internal fun handleCommentFooterState(state: CommentCountState) {
        // Updates the count first, then the enabled state, because the enabled state depends on
        // the same comment state.
        binding.webFooterBar.setCommentCount(state.count)
        updateFooterState()
    }

    internal fun buildDmpPageItem(): DmpReqVo.Page.Item? {
        val content: NewsContentBean? = viewModel.newsContent.value
        // The content may be null before loading; the entry title is passed for both title
        // arguments.
        return dmpClient.getDmpPageItem(content, launchType, entryArgs.title, entryArgs.title)
    }

    internal fun setUpTitle() {
        val actionBarTitle = title
        // A title already set on the activity is kept; only a blank title is filled in below.
        if (false == actionBarTitle.isBlank()) return
        // A Single entry uses its own title if non-blank, else the loaded content's title, else
        // the web page's title. Nothing is set while content is still null. A PagingList entry
        // always uses the entry title.
        when (entryArgs) {
            is FansNewsPagerEntryBean.Single -> entryArgs.title
                .takeUnless { it.isNullOrBlank() }
                ?.let { title = it }
                ?: viewModel.newsContent.value?.run {
                    if (title.isNotBlank()) {
                        this@FansNewsPagerActivity.title = title
                    } else {
                        webPageObservable.setTitle() // use web page title
                    }
                }
            is FansNewsPagerEntryBean.PagingList -> {
                title = entryArgs.title
            }
        }
    }

    private fun FansNewsPagerActivity.shouldShowCoverAd(adType: Int): Boolean {
        // Ad type 1 never shows a cover ad; any other type depends on the promotion state, the
        // menu type and coverAdEnabled.
        return when (adType) {
            1 -> {
                false
            }
            else -> {
                EtCoverAdUtils.isPerformable(iPromotion, adType, getMenuType()) && coverAdEnabled
            }
        }
    }

    private fun onCoverAdLoaded(ad: AdBean?) {
        if (ad != null) {
            val adType = ad.adType
            // When shown, the promotion flag is set before the cover ad screen starts, and the
            // view model's ad is reset with 4 so the same ad is not launched again.
            if (shouldShowCoverAd(adType)) {
                iPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)
                val intent = Intent(this, CoverAdActivity::class.java)
                intent.putExtra("key_cover_ad", ad)
                intent.putExtra("net.lantetix.phone.CoverAdUrl", coverAdViewModel.getAdUrl(adType))
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_AD_COVER)
                coverAdViewModel.resetAd(4)
            }
        }
    }

    private fun loadCoverAdForPosition(position: Int) {
        // Skips negative positions and repeats of the last checked page. For example, settling on
        // page 3 twice requests at most once, while 3, then 4, then 3 checks three times.
        if (position < 0 || position == lastPosition) return
        lastPosition = position

        val item = adapter.getItemByPosition(lastPosition)
        if (item != null && item.isNews()) {
            val pathIds = ArrayList<Int>(1)
            val type = 4
            // The cover ad check uses the fixed type 4, and the request runs only on news pages
            // that pass shouldShowCoverAd.
            if (shouldShowCoverAd(type)) {
                pathIds.add(type)
                coverAdViewModel.markAd(type)
                coverAdViewModel.requestCoverAds(pathIds)
            }
        }
    }

    /**
     * notify when pager position changed
     * @param position current position
     */
    internal fun onPagerPositionSelected(position: Int) {
        // The item may be null for an out-of-range position; it is still stored as current, which
        // disables the footer updates and stops the countdown below.
        val item = adapter.getItemByPosition(position)
        viewModel.currentItem = item
        webPageObservable.pagerPosition = position
        loadScreenHelper.onPositionChanged(position)
        val news = item?.toNewsItem()
        if (news != null) {
            // request news content
            if (viewModel.getCachedNewsContent(news.id) == null) {
                val countryCode = CountryCodeUtils.getCountryCodeForChina()
                viewModel.requestContent(news.id, news.type, countryCode)
            }
            haveReadViewModel.saveHaveRead(news.kind, news.id)
            // Starts the reading countdown for the selected news id; non-news pages cancel any
            // running countdown instead.
            newsReadManager.play(news.id)
        } else {
            newsReadManager.cancel()
        }
        updateFooterState()
        // Rebuilds the options menu so it reflects the newly selected item.
        invalidateOptionsMenu()
    }

    /**
     * Picks the visible page that takes the widest area on screen.
     */
    internal fun findTargetVisibleItemPosition(): Int {
        // Measures each visible page's on-screen rectangle and keeps the widest. For example,
        // pages 2 and 3 showing 300px and 780px return 3. A tie keeps the earlier page. If no page
        // has a positive width, the result is -1.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        var targetPosition = -1
        var maxVisibleWidth = 0
        for (position in firstPosition..lastVisiblePosition) {
            val rect = Rect()
            layoutManager.findViewByPosition(position)?.getGlobalVisibleRect(rect)
            if (rect.width() > maxVisibleWidth) {
                maxVisibleWidth = rect.width()
                targetPosition = position
            }
        }
        return targetPosition
    }

    internal fun setCurrentPosition() {
        // NO_POSITION while no page is fully visible, such as mid-swipe, so selection waits until
        // a page settles.
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) {
            log.d("[onPositionChanged] $position")
            loadCoverAdForPosition(position)
            // The cover ad check runs on every settled position and dedups itself; the page
            // selection runs only when the position differs from the one already recorded.
            if (position != webPageObservable.pagerPosition) {
                onPagerPositionSelected(position)
            }
        }
    }

    internal fun scrollToDefaultPosition(position: Int) {
        // If the adapter already has the item, jump now; otherwise wait for an insertion that
        // makes the position valid. For example, with 10 items and position 12, it waits until at
        // least 13 items exist.
        if (position < adapter.itemCount) {
            scrollToPosition(position, false)
        } else {
            // wait until the adapter holds the focused item
            lifecycleScope.launch {
                getFocusAdapterDataInsertedFlow(position).first()
                scrollToPosition(position, false)
            }
        }
    }

    /**
     * Emits the position once an insertion makes it valid. Other adapter change types are not
     * observed. first() cancels the flow after one value, which runs awaitClose and unregisters
     * the observer.
     */
    internal fun getFocusAdapterDataInsertedFlow(position: Int): Flow<Int> = callbackFlow {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (position < adapter.itemCount) {
                    trySend(position)
                }
            }
        }
        adapter.registerAdapterDataObserver(observer)
        awaitClose { adapter.unregisterAdapterDataObserver(observer) }
    }

    internal fun onShowRequestLogin() {
        // Dialogs are shown only while resumed. Any previous login dialog is dismissed. The first
        // callback clears the reference and the second requests a new temp code.
        if (lifecycle.isAtLeastResumed()) {
            webLoginDialog?.dismiss()
            webLoginDialog = EtDialogs.createWebLoginDialog(
                this,
                { _, _ -> webLoginDialog = null },
                { _, _ -> viewModel.requestMemberTempCode() }
            )
            webLoginDialog?.show()
        }
    }

    private fun showErrorMessageDialog(message: String) {
        if (lifecycle.isAtLeastResumed()) {
            currentDialog?.dismiss()
            currentDialog = ErrorMessageDialog(message).create(this)
            currentDialog?.show()
        }
    }

    private fun showLoginDialog(requestCode: Int) {
        if (lifecycle.isAtLeastResumed()) {
            currentDialog?.dismiss()
            currentDialog = EtDialogManager.LoginRequestDialog().create(this, requestCode)
            currentDialog?.show()
        }
    }

    private val footerClickListener = object : WebFooterBar.IButtonClickListener {
        override fun onClick(view: View) {
            defaultClick(view)
        }
    }

    /**
     * Updates the snap helper's current position as well, so its snapping state matches the jump
     * rather than the position before it.
     */
    fun scrollToPosition(position: Int, smooth: Boolean) {
        if (smooth) {
            binding.list.smoothScrollToPosition(position)
        } else {
            binding.list.scrollToPosition(position)
        }
        snapHelper.setCurrentSnapPosition(position)
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are ignored once finishing. The adult-mask events turn the mask off for
            // this activity, refresh the footer's visibility and remove the mask from the pages.
            if (isFinishing) return
            val receiveEvent = intent.action
            when (receiveEvent) {
                "event_id_close_adult_mask",
                "event_id_close_adult_mask_temporarily" -> {
                    isAdultMaskEnabled = false
                    updateFooterState()
                    webPageObservable.closeAdultMask()
                }
                "event_id_font_scale_changed" -> webPageObservable.fontScaleChanged()
            }
        }
    }
}
