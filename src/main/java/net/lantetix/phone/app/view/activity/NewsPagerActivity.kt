/*
 * Shows news stories as a horizontally swiped pager, one page at a time, with a footer bar for
 * share, bookmark, mood and comment actions. onCreate reads the launch extras (written by
 * BundleBuilder), sets up the RecyclerView, snap helper, web content listener and adapter,
 * observes the news pager view model's LiveData, then asks for the list around the focus news.
 * When scrolling settles or a page is bound, setCurrentPosition takes the first fully visible
 * page: onPositionChanged does per-position work such as cover ads and closing popups, and
 * onPositionSelected makes that page the view model's currentItem, requests its content and starts
 * the read countdown. Footer clicks, the options menu, bookmarks and the footer's enabled states
 * all read newsPagerViewModel.currentItem and newsContent, so they act on the page selected last.
 * Task rewards, cover ads and local broadcasts are set up in onCreate and torn down in onDestroy.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.widget.interfaces.IWebContentListener
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeEvent
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.repositories.hasMediaSource
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IGuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.app.view.viewmodel.isValid
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.LoadScreenHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.MoodSelectorHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.addFontSizeMenu
import net.lantetix.phone.kotlin.extension.addVoiceNewsMenu
import net.lantetix.phone.kotlin.extension.getDmpPageItem
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.NewsReadManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.EtWebPager
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.WebFooterBar
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.NewsPagerAdapter
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Gives the row's NewsItemBean when isNews() is true and null otherwise, so callers can chain "?:
 * return" to skip rows that are not news.
 */
internal fun IAdapterData.asNewsItem(): NewsItemBean? = if (isNews()) getBean<NewsItemBean>() else null

/**
 * Acts as the task monitor's state listener. onCreate registers it only when
 * EtAppController.isEtTaskSupported() is true, and the monitor then reports completed and rewarded
 * tasks back here.
 */
class NewsPagerActivity : BaseActivity(), ITaskMonitor.IStateChangedListener {
    companion object {
        /**
         * Lets code without an activity instance use the same news-row check as the extension
         * above.
         */
        internal fun asNewsItem(data: IAdapterData): NewsItemBean? = data.asNewsItem()
    }

    /**
     * Builds the extras used to launch [NewsPagerActivity].
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        /**
         * Returns the same Bundle the setters wrote into, not a copy, so a setter called after
         * build still changes the returned extras.
         */
        fun build() = bundle

        /**
         * onCreate reads this with a default of true, so leaving it out keeps cover ads allowed.
         */
        fun setAdEnable(isAdEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.AdEnable", isAdEnable)
            return this
        }

        /**
         * onCreate passes this bean's id and type to requestList; without it the list is requested
         * with id 0 and type 1.
         */
        fun setFocusNews(newsBean: TrimmedNewsBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.FocusNews", newsBean)
            return this
        }

        fun setGa(gaScreen: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.GaScreenName", gaScreen)
            return this
        }

        /**
         * Read back in onCreate into ga4NewsPage.
         */
        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        /**
         * Stored under key_launch_type, which lacks the package prefix that most other keys here
         * use.
         */
        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * onCreate reads this with an empty-string default, so listName is initialised even when
         * the extra is missing.
         */
        fun setListName(listName: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.ListName", listName)
            return this
        }

        fun setM1Title(title: String): BundleBuilder {
            bundle.putString("m1_title", title)
            return this
        }

        /**
         * m2Title also serves as the toolbar title when no title is set, goes to each page's extra
         * info, and goes into the DMP page item.
         */
        fun setM2Title(title: String): BundleBuilder {
            bundle.putString("m2_title", title)
            return this
        }

        fun setMoodCountList(list: ArrayList<ReactionCountBean>): BundleBuilder {
            bundle.putParcelableArrayList("net.lantetix.phone.MoodCountList", list)
            return this
        }

        fun setRecUrl(url: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.RecUrl", url)
            return this
        }

        /**
         * A blank or missing title makes onCreate fall back to m2Title.
         */
        fun setTitle(title: String): BundleBuilder {
            bundle.putString("title", title)
            return this
        }

        companion object {

            /**
             * The private constructor makes this the only way to get a builder, so these four
             * extras are always present. onCreate defaults ChsType to 1 and ListId to 0 only for
             * bundles built some other way.
             */
            fun with(session: String?, chsType: Int, subMenuId: Long, listId: Long): BundleBuilder {
                val bundle = Bundle()
                bundle.putString("net.lantetix.phone.session", session)
                bundle.putInt("net.lantetix.phone.ChsType", chsType)
                bundle.putLong("net.lantetix.phone.SubMenuId", subMenuId)
                bundle.putLong("net.lantetix.phone.ListId", listId)
                return BundleBuilder(bundle)
            }
        }
    }

    //region Views
    //全畫面的容器
    private lateinit var mainView: EtWebPager

    //底部Function Bar
    internal lateinit var webFooterBar: WebFooterBar

    //主要內容新聞的Adapter
    internal lateinit var adapter: NewsPagerAdapter

    /**
     * Snaps swipes to whole pages. scrollToPosition also hands it the target, so its current snap
     * page matches programmatic scrolls.
     */
    private lateinit var snapHelper: EtPagerSnapHelper

    /**
     * Serves the pages' save-to-photos requests and is released in onDestroy.
     */
    private lateinit var savePhotosHelper: SavePhotosHelper

    /**
     * Given to the adapter as webContentListener, so every page reports start, finish, clear and
     * login requests back to this activity.
     */
    private lateinit var webListener: IWebContentListener

    /**
     * Gets the first look at every onActivityResult request code; a code it handles goes no
     * further.
     */
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper

    /**
     * Horizontal manager whose visible positions drive setCurrentPosition and
     * findTargetVisibleItemPosition.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Tracks page load progress; the web listener reports finished and cleared pages to it, and
     * onPositionSelected reports the selected page.
     */
    private lateinit var loadScreenHelper: LoadScreenHelper
    //endregion

    //region Arguments
    private var m1Title: String? = null

    internal var m2Title: String? = null

    private var subMenuId: Long = 0

    private var chsType: Int = 0

    /**
     * Used with chsType and subMenuId to build the voice-news playlist from the paged list.
     */
    private var listId: Long = 0L
    //endregion

    internal lateinit var listName: String

    /**
     * Set once in onCreate and put back as the activity title on every position change; a blank
     * value is passed to the DMP item as null.
     */
    private lateinit var toolbarTitle: String

    /**
     * Runs the footer countdown per news id; pages call play, and the activity calls pause, resume
     * and cancel as the lifecycle and selection change.
     */
    private lateinit var newsReadManager: NewsReadManager

    /**
     * Non-null only between onCreate and onDestroy, and only when tasks are supported.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    //使用者從分享功能回到APP發送任務完成
    private var shareReturned = false

    private var backBundle: Bundle? = null

    /**
     * Stays null until moodListView is first read, hence the ?. calls on it.
     */
    internal var moodSelectorHelper: MoodSelectorHelper? = null

    internal var ga4NewsPage: Ga4NewsPage? = null

    /**
     * 是否有Audio 新聞
     */
    private var hasAudio: Boolean = false

    /**
     * Holds both the error dialog and the login-request dialog. Each show dismisses what is stored
     * here first, so at most one of the two is open.
     */
    internal var errorDialog: AlertDialog? = null

    /**
     * The web login dialog asked for by pages; it is kept apart from errorDialog and replaced on
     * each request.
     */
    private var loginDialog: androidx.appcompat.app.AlertDialog? = null

    internal var progressDialog: ProgressDialogWrapper? = null

    /**
     * Kept so that each new view-model message cancels the toast still on screen.
     */
    private var toast: Toast? = null

    /**
     * Kept so onDestroy can remove the layout listener added in onCreate.
     */
    private var commentIconView: View? = null

    //region Lazy
    internal val logTag: String = "NewsPagerActivity"

    /**
     * Built by Koin with parameters from NewsPagerLazyFactory. It holds the list, currentItem,
     * content cache and footer states that nearly every method here reads.
     */
    internal val newsPagerViewModel: INewsPagerViewModel by viewModel<NewsPagerViewModel> {
        NewsPagerLazyFactory(this, 0)() as ParametersHolder
    }

    /**
     * Records each selected news item as read.
     */
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    private val memberX: IEtMemberX by inject()

    internal val dmpClient: IEtDmpClient by inject()
    //endregion

    private val logger: EtLogDelegate.IFixedTagLog = EtLog.newInstance(logTag)

    /**
     * Starts from the content-rating preference and is switched off by the close-adult-mask
     * broadcasts. While true, pages are told to show adult tips and masks, and adult content hides
     * the footer.
     */
    private var adultMaskEnabled: Boolean = get<IEtPreference>().app().contentRatingRemind

    /**
     * True until the first non-empty list arrives; cleared then so the focus scroll and focus
     * collector start once.
     */
    internal var initialized = true

    /**
     * Cover ads are requested or launched only while this is true.
     */
    private var adEnabled = true

    /**
     * Shared with the adapter and every page; it carries the selected pager position, the member
     * temp code, adult-mask closing and font-scale changes. Its observers are deleted in
     * onDestroy.
     */
    internal val webPageObservable = WebContentViewBase.WebPageObservable()

    /**
     * NO_POSITION until a page first settles fully in view; onPositionChanged ignores repeats of
     * this value, and the options menu stays empty while it is unset.
     */
    private var currentPosition: Int = RecyclerView.NO_POSITION

    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    /**
     * Koin-injected with parameters from NewsPagerLazyFactory; used for share and reward tasks
     * only when tasks are supported.
     */
    private val taskMonitor: TaskMonitor by inject { NewsPagerLazyFactory(this, 1)() as ParametersHolder }

    private val guestNewsReadViewModel: IGuestNewsReadViewModel by viewModel<GuestNewsReadViewModel>()

    /**
     * Plays the exit slide after finishing; it pairs with the slide-in set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    /**
     * Casts getBean() to NewsItemBean once isNews() holds; any other row gives null.
     */
    private fun toNewsItem(data: IAdapterData): NewsItemBean? {
        return if (data.isNews()) data.getBean() as NewsItemBean else null
    }

    /**
     * Asks the view model for the current news item's bookmark state. The answer comes back
     * through bookmarkNews, whose observer sets the footer icon.
     */
    private fun checkCurrentBookmark() {
        val currentItem = newsPagerViewModel.currentItem ?: return
        val newsItemBean = toNewsItem(currentItem) ?: return
        newsPagerViewModel.checkBookmark(newsItemBean.id, newsItemBean.type)
    }

    /**
     * Runs in onCreate and onResume, so a login or guest-state change made on another screen shows
     * up on return.
     */
    private fun updateFooterButtons() {
        webFooterBar.setCountDownVisible(newsReadManager.supportCountdown())
        webFooterBar.setButtonVisible(R.id.et_footer_btn_missing_coin, guestNewsReadViewModel.isActivated())
    }

    /**
     * Takes the media flag from the cached content when that content has media, and from the list
     * bean otherwise. Example: content not cached yet and bean without media gives false; once
     * content with media arrives it becomes true. The menu is rebuilt only when the flag flips,
     * which adds or removes the voice item.
     */
    internal fun updateAudioState() {
        val currentItem = newsPagerViewModel.currentItem ?: return
        val newsItemBean = toNewsItem(currentItem) ?: return
        val newsContent = newsPagerViewModel.getCachedNewsContent(newsItemBean.id)

        val prevHasAudio = hasAudio
        hasAudio = if (newsContent != null && newsContent.hasMediaSource()) {
            newsContent.hasMediaSource()
        } else {
            newsItemBean.hasMediaSource()
        }

        if (prevHasAudio != hasAudio) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Returns whether the selector was open before this call. The footer uses that so tapping the
     * mood button while it is open only closes it. Reading moodListView.value here also creates
     * moodSelectorHelper on first use.
     */
    private fun hideMoodSelector(): Boolean {
        val isVisible = moodListView.value.visibility == View.VISIBLE
        if (isVisible) {
            moodSelectorHelper?.startExitAnimation()
        }

        return isVisible
    }

    //region Mood
    private val moodListController: Lazy<MoodListController> = lazy {
        NewsPagerLazyFactory(this, 2)() as MoodListController
    }

    /**
     * 呈現Mood Icon 方案選單
     */
    internal val moodListView: Lazy<RecyclerView> = lazy {
        findViewById<RecyclerView>(R.id.mood_list).also { listView ->
            moodSelectorHelper = MoodSelectorHelper(listView)
        }
    }
    //endregion

    //region hitPV
    private val hitPvApiModel: IHitPvApiModel by lazy {
        get<IHitPvApiModel>()
    }
    //endregion

    //region Bubble
    private val bubbleViewLazy = lazy {
        // Created on first read of bubbleView, which happens only when a successful mood vote lets
        // the bubble show.
        NewsPagerLazyFactory(this, 5)() as BubbleView
    }

    private val bubbleView: BubbleView
        get() = bubbleViewLazy.value

    /**
     * Hide calls elsewhere check isInitialized() first, so hiding never creates the controller
     * just to hide it.
     */
    private val commentBubbleController: Lazy<CommentBubbleController> = lazy {
        NewsPagerLazyFactory(this, 6)() as CommentBubbleController
    }
    //endregion

    internal val ga4Helper: Ga4NewsPageHelper by lazy {
        Ga4NewsPageHelper()
    }

    /**
     * Registered as the activity is built, as the Activity Result API requires. Returning from the
     * comment screen hides any comment bubble still shown.
     */
    private val commentActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (commentBubbleController.isInitialized()) {
            commentBubbleController.value.hide()
        }
    }

    //region Activity
    override fun onActionBackPressed() {
        val data = Intent().apply {
            putExtra("net.lantetix.phone.session", newsPagerViewModel.nextSession)
        }
        setResult(RESULT_OK, data)
        super.onActionBackPressed()
    }

    /**
     * Bookmark codes are handled by the helper and stop here. After a login, the bookmark state is
     * checked again and a temp code is fetched for the pages. After a share, shareReturned is set
     * so share-group rewards may appear.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (bookmarkRequestHelper.handleRequestCode(requestCode)) {
            return
        }

        when (requestCode) {
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> {
                if (memberX.isLogin()) {
                    checkCurrentBookmark()
                    newsPagerViewModel.getMemberTempCode()
                }
            }

            EtConst.REQUEST_CODE_TASK_SHARE -> {
                shareReturned = true

                if (EtAppController.isEtTaskSupported()) {
                    taskMonitor.markContentShared(false)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back first advances the task-reward overlay when tasks are supported, then a showcase on
     * screen. The session result is set and the activity closed only when neither of them takes
     * the press.
     */
    override fun onBackPressed() {
        val showcase = window.findViewById<View>(R.id.et_showcase_view)
        if (EtAppController.isEtTaskSupported() && EtTaskRewardHelper.showNextItem(window)) {
            return
        }
        if (showcase is EtShowcaseView) {
            showcase.showNextItem()
            return
        }

        val data = Intent()
        data.putExtra("net.lantetix.phone.session", newsPagerViewModel.nextSession)
        setResult(RESULT_OK, data)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty Bundle stands in for missing extras, so every read below falls back to its
        // default.
        val extras = intent.extras ?: Bundle()

        // AsParent chooses a fade-in entry instead of the slide-in, so the finish() exit slide
        // still matches.
        if (extras.getBoolean("net.lantetix.phone.AsParent", false)) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        }

        setContentView(R.layout.main_news_pager)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        this.m1Title = extras.getString("m1_title")
        this.m2Title = extras.getString("m2_title")

        this.ga4NewsPage = extras.getParcelable("net.lantetix.phone.Ga4Args")

        //先取toolbar標題title,無的話取m2_Title
        val title = extras.getString("title").let {
            if (it.isNullOrBlank()) m2Title else it
        }.orEmpty()
        this.toolbarTitle = title

        //取得adEnable,subMenuId,重點focusNews[id]
        this.adEnabled = extras.getBoolean("net.lantetix.phone.AdEnable", true)
        this.subMenuId = extras.getLong("net.lantetix.phone.SubMenuId")
        val focusNewsBean = extras.getParcelable<TrimmedNewsBean>("net.lantetix.phone.FocusNews")
        this.listName = extras.getString("net.lantetix.phone.ListName", "")

        this.backBundle = extras.getBundle("key_action_back_to_customized_parent_bundle")

        // Defaults to 1 when the launcher did not set it.
        this.chsType = extras.getInt("net.lantetix.phone.ChsType", 1)
        this.listId = extras.getLong("net.lantetix.phone.ListId", 0L)

        //region 初始化&綁定view
        initActionBar()

        mainView = findViewById(R.id.list)

        layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mainView.layoutManager = layoutManager

        snapHelper = EtPagerSnapHelper()
        snapHelper.attachToRecyclerView(mainView)
        // Pages are picked only once a scroll comes to rest, so pages passed mid-swipe are never
        // selected.
        mainView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setCurrentPosition()
                }
            }
        })

        // A finished page lets the load helper load its neighbours; a cleared page is marked for
        // loading again. A started page may count as read: the page on screen starts its countdown.
        // A page asking for the member logs in through the web login dialog.
        webListener = object : IWebContentListener {
            override val shouldShowAdultTips: Boolean
                get() = adultMaskEnabled

            override fun onShowCustomView() {}

            override fun onHideCustomView() {}

            override fun onContentStarted(position: Int) {
                val newsItemBean = adapter.getLoadedItem(position)?.let { toNewsItem(it) } ?: return
                newsReadManager.setStartedContent(newsItemBean.id, true)
                if (position == currentPosition) newsReadManager.play(newsItemBean.id)
            }

            override fun onContentFinished(position: Int) = loadScreenHelper.onContentFinished(position)

            override fun notifyPositionChanged(position: Int) {}

            override fun launchRecommendNews(params: EtWebViewClient.NewsParams) {}

            override fun onClear(position: Int) = loadScreenHelper.reset(position)

            override fun shouldShowAdultPage(position: Int) = adultMaskEnabled

            override fun setTitle(title: String) {}

            override fun requestMemberLogin() = onShowRequestLogin()

            override fun requestPetMemberLogin() {}

            override fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) =
                savePhotosHelper.downloadToDownloads(fileName, mimeType, fileUrl, NewsPagerResultCallback(this@NewsPagerActivity))

            override fun getTempCode() = newsPagerViewModel.getMemberTempCode()

            override fun getPetTempCode() {}
        }

        // Each page gets m2Title and subMenuId through the extra info, plus the shared listener
        // and observable.
        adapter = NewsPagerAdapter(this).apply {
            extraInfoBean = WebContentExtraInfoBean().apply {
                this.m2Title = this@NewsPagerActivity.m2Title
                this.subMenuId = this@NewsPagerActivity.subMenuId
            }
            webContentListener = webListener
            webPageObservable = this@NewsPagerActivity.webPageObservable
            // A page is bound before it is laid out, so the current page is checked once the list
            // has laid it out (as the fans pager does).
            itemBoundCallback = object : NewsPagerAdapter.IItemBoundCallback {
                override fun onItemBound(position: Int) {
                    mainView.post { setCurrentPosition() }
                }
            }
        }

        mainView.adapter = this.adapter

        // Paging touch slop needs a longer drag before a scroll starts, which suits full-page
        // swipes.
        mainView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)

        // The footer must be found before NewsReadManager is built, because the manager takes the
        // footer's countdown animation.
        webFooterBar = findViewById(R.id.web_footer_bar)
        webFooterBar.setOnButtonClickListener(footerClickListener)

        //初始化閱讀時間
        newsReadManager = NewsReadManager(webFooterBar.countDownAnimation, taskMonitor)
        // Runs after newsReadManager exists, since it reads supportCountdown().
        updateFooterButtons()

        //region comment icon + layoutChangeListener
        commentIconView = findViewById(R.id.et_footer_btn_comment_icon)
        // Any relayout of the comment icon hides the comment bubble if one was created.
        commentIconView?.let { commentIconView ->
            commentIconView.addOnLayoutChangeListener(layoutChangeListener)
        }
        //endregion

        navigationBarColor.value = webFooterBar.backgroundColor

        savePhotosHelper = SavePhotosHelper(this)

        iActionBar.setDisplayHomeAsUpEnabled(true)

        bookmarkRequestHelper = BookmarkRequestHelper()
        // Bookmark results that come back through the helper go to updateBookmark, as a direct tap
        // does.
        bookmarkRequestHelper.reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
            override fun bookmarkNews(isBookmarked: Boolean) {
                updateBookmark(isBookmarked)
            }
        }

        // Built last here because the web listener forwards finished and cleared pages to it.
        loadScreenHelper = LoadScreenHelper(ContentLoadReference(webPageObservable))
        //endregion
        lifecycle.addObserver(newsPagerViewModel)

        //region 觀察NewsPagerViewModel設置的data，透過LiveData
        newsPagerViewModel.apply {
            // Every list goes to the adapter; only the first non-empty one starts the focus logic
            // below.
            list.observe(this@NewsPagerActivity) {
                adapter.submitList(it)
                // On the first non-empty list the pager goes to the focus page, now if the list
                // holds it, else when the focus collector sees it inserted.
                if (it?.isNotEmpty() == true && initialized) {
                    performAutoScrollEventChecking(alreadyScrolledByPosition = false)
                    // The collector runs in lifecycleScope, so it stops when the activity is
                    // destroyed.
                    lifecycleScope.launch { NewsPagerFocusCollector(this@apply, this@NewsPagerActivity).collect() }
                    initialized = false
                }
            }
            newsContent.observe(this@NewsPagerActivity) {
                updateFooterState()
                updateAudioState()
                // The arrived content's mood and comment counts, error dialog, GA and page view
                NewsPagerUpdateHandler(this@NewsPagerActivity, 0)(it)
            }
            // A null bookmark value means not bookmarked; the footer click toggles on the same
            // rule.
            bookmarkNews.observe(this@NewsPagerActivity) { webFooterBar.setBookmark(it != null) }
            footerCommentState.observe(this@NewsPagerActivity) { handleCommentFooterState(it) }
            moodVoteResult.observeEvent(this@NewsPagerActivity) { result ->
                handleMoodVoteResult(result)
            }
            footerMoodState.observe(this@NewsPagerActivity) { handleMoodFooterState(it) }
            moodItemRowList.observe(this@NewsPagerActivity) { handleMoodRowList(it) }
            // Forwards each new member temp code to the pages through the shared observable.
            tempCode.observeEvent(this@NewsPagerActivity) { tempCode ->
                tempCode?.let { webPageObservable.setTempCode(it.tempCode) }
            }
            // Cancels the previous toast so messages do not queue up.
            toastMessage.observeEvent(this@NewsPagerActivity) { message ->
                toast?.cancel()
                toast = this@NewsPagerActivity.showToast(message)
            }
            loginAlert.observeEvent(this@NewsPagerActivity) { requestCode ->
                showLoginRequestDialog(requestCode)
            }
            errorAlert.observeEvent(this@NewsPagerActivity) { message ->
                showErrorMessageDialog(message)
            }
            loadingState.observe(this@NewsPagerActivity) { NewsPagerUpdateHandler(this@NewsPagerActivity, 2)(it) }
        }
        //endregion

        newsPagerViewModel.requestList(focusNewsBean?.id ?: 0L, focusNewsBean?.type ?: 1)

        // Rewards granted by the reward view model go back into the task monitor.
        if (EtAppController.isEtTaskSupported()) {
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
        }

        //觀察未登入新聞閱讀數
        guestNewsReadViewModel.readCount.observeEvent(this) { count ->
            webFooterBar.setGuestCoinCount(count)
        }

        //region Ad
        coverAdViewModel.coverAd.observeEvent(this) { ad ->
            onCoverAdLoaded(ad)
        }
        //endregion

        iShowcase.performShowcase(EtShowcaseAction.SCNewsContentAction, createShowcaseListener())

        // The reward overlay is built and this activity registered as state listener only when
        // tasks are supported; onDestroy undoes both under the same check.
        if (EtAppController.isEtTaskSupported()) {
            val helper = EtTaskRewardHelper(taskMonitor)
            helper.createView(this)
            taskRewardHelper = helper
            taskMonitor.setStateChangedListener(this)
        }

        // Registered under the news pager event group and unregistered at the end of onDestroy.
        registerLocalReceiver(this, LocalBroadcastHelper.LEVENTS_OF_NEWS_PAGER, broadcastReceiver)

        // Loads every mood icon at footer size ahead of time.
        MoodIconHelper.preloadAllMoodIcon(this, resources.getDimensionPixelSize(R.dimen.footer_icon_size))
    }

    /**
     * The listener ignores detach events; it only satisfies performShowcase.
     */
    private fun createShowcaseListener() = object : ShowcaseUtils.IShowcaseListener {
        override fun detachedFromWindow() {}
    }

    /**
     * Items are added only for a news page at currentPosition: font size always, voice news only
     * when hasAudio. Before any page has settled the menu stays empty, and true keeps it shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu == null) {
            return false
        }

        if (currentPosition != RecyclerView.NO_POSITION) {
            val newsItem = adapter.getLoadedItem(currentPosition)
            if (newsItem?.isNews() == true) {
                if (hasAudio) {
                    menu.addVoiceNewsMenu(this)
                }
                menu.addFontSizeMenu(this)
            }
        }

        return true
    }

    /**
     * Releases helpers, detaches the adapter and clears observers, then drops the view model
     * observer and the broadcast receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        savePhotosHelper.release()

        commentIconView?.let { commentIconView ->
            commentIconView.removeOnLayoutChangeListener(layoutChangeListener)
        }

        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null

            rewardViewModel.setOnRewardedCallback(null)

            taskMonitor.release()
        }

        // Detaching the adapter lets the pages be recycled before the shared observable loses its
        // observers.
        mainView.adapter = null
        webPageObservable.deleteObservers()
        newsReadManager.release()

        newsPagerViewModel.apply {
            cancel()
            list.removeObservers(this@NewsPagerActivity)
            newsContent.removeObservers(this@NewsPagerActivity)
            bookmarkNews.removeObservers(this@NewsPagerActivity)
            tempCode.removeObservers(this@NewsPagerActivity)
            toastMessage.removeObservers(this@NewsPagerActivity)
            loginAlert.removeObservers(this@NewsPagerActivity)
            errorAlert.removeObservers(this@NewsPagerActivity)
            loadingState.removeObservers(this@NewsPagerActivity)
        }

        coverAdViewModel.coverAd.removeObservers(this)
        lifecycle.removeObserver(newsPagerViewModel)
        unregisterLocalReceiver(this, broadcastReceiver)
    }

    /**
     * Both handled items close the mood selector or start audio and return true; other ids go to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.et_action_font_size -> {
            GATracker.easySend(getString(R.string.ga_menu_font_size))
            ga4Helper.logEventFontSize()
            hideMoodSelector()
            startActivityWithoutException(logTag, Intent(this, FontSettingsActivity::class.java))
            true
        }

        R.id.et_action_voice_news -> {
            // 啟用語音新聞，將新聞添加至播放清單中
            run launch@{
                val currentItem = newsPagerViewModel.currentItem ?: return@launch
                val newsBean: NewsItemBean = toNewsItem(currentItem) ?: return@launch

                audioPlayerWrapper.showFloatingButton()
                //啟用 Audio
                newsPagerViewModel.buildAudioPlaylistFromPaging(chsType, subMenuId, listId)
                    .map {
                        audioPlayerWrapper.setPlaylist(newsBean.id.toString(), newsPagerViewModel.getAudioPlayList(), true)
                    }
                    .launchIn(lifecycleScope)
                hitPvApiModel.hitAudioEntryButton()
            }
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Stops the countdown and closes the mood selector while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        newsReadManager.pause()
        hideMoodSelector()
    }

    /**
     * Bookmark and footer refresh run before the early returns, so they happen even on non-news
     * pages. The countdown then resumes for the current news id, which is also reported to the
     * guest read count.
     */
    override fun onResume() {
        super.onResume()

        checkCurrentBookmark()
        updateFooterButtons()

        val currentItem = newsPagerViewModel.currentItem ?: return
        val newsItemBean = toNewsItem(currentItem) ?: return

        newsReadManager.resume(newsItemBean.id)
        guestNewsReadViewModel.read(newsItemBean.id, newsItemBean.type)
    }
    //endregion

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        // Group 111 is only rewarded after returning from a share
        if (taskInfo.groupId == 111 && !shareReturned) {
            return
        }

        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(this, lifecycle)
    }

    /**
     * Builds the page item from the loaded content, which may be null, plus the launch type,
     * m2Title and the toolbar title; a blank toolbar title is sent as null.
     */
    internal fun buildDmpPageItem(): DmpReqVo.Page.Item? {
        val newsContent = newsPagerViewModel.newsContent.value
        val trafficSource = launchType
        return dmpClient.getDmpPageItem(newsContent, trafficSource, m2Title, toolbarTitle.takeIf(String::isNotBlank))
    }

    /**
     * Uses the loaded content's title when it is not blank, else the list bean's title, else "".
     * Example: content title "" and bean title "Storm" gives "Storm". Any non-news row gives "".
     */
    private val newsTitle: String
        get() {
            val currentItem = newsPagerViewModel.currentItem
            if (currentItem == null || !currentItem.isNews()) {
                return ""
            }
            val newsContent = newsPagerViewModel.newsContent.value
            val newsItemBean = currentItem.getBean() as NewsItemBean
            val contentTitle = newsContent?.title
            if (!contentTitle.isNullOrBlank()) {
                return contentTitle
            }
            return if (newsItemBean.title.isNotBlank()) newsItemBean.title else ""
        }

    /**
     * Values used by several buttons are worked out once per tap, and hideMoodSelector runs for
     * every button, so any footer tap closes an open selector.
     */
    private val footerClickListener = object : WebFooterBar.IButtonClickListener {

        override fun onClick(view: View) {
            val currentItem = newsPagerViewModel.currentItem ?: return
            val newsItemBean = toNewsItem(currentItem) ?: return

            val newsId = newsItemBean.id

            val newsContent = newsPagerViewModel.newsContent.value

            // A newsKind of 0 means the content is not loaded yet; the GA path then gets a null
            // kind.
            val newsKind = newsContent?.newskind ?: 0

            val newsType = newsItemBean.type

            val title = newsTitle

            //Ga path - news/x/id/out-title
            val path = GaUtils.buildPath(
                if (newsKind == 0) null else newsKind,
                newsId,
                title
            )
            val isHided = hideMoodSelector()
            when (view.id) {
                R.id.et_footer_btn_native_share -> {
                    // The shared content id is cached before the share sheet opens; the share
                    // result returns with REQUEST_CODE_TASK_SHARE to onActivityResult.
                    if (EtAppController.isEtTaskSupported() && newsContent != null) {
                        taskMonitor.cacheSharedContentId(newsContent.id)
                    }

                    // Nothing is shared without a content URL, the same rule that disables the
                    // share button in updateFooterState.
                    newsContent?.url?.let { url ->
                        ShareLauncher.shareTo(this@NewsPagerActivity, url, title, EtConst.REQUEST_CODE_TASK_SHARE)
                    }

                    val label = String.format(
                        "%s%s",
                        getString(R.string.ga_screen_news),
                        getString(R.string.ga_label_share)
                    )
                    GATracker.easySend(label, path)
                    ga4Helper.logEventShare(newsType, newsId, title)
                }
                R.id.et_footer_btn_bookmark -> {
                    // No bookmark value means this tap adds one (checked true); an existing value
                    // means it removes it.
                    val value = newsPagerViewModel.bookmarkNews.value
                    val checked = value == null
                    onBookmarkClick(checked)

                    dmpClient.sendNewsSaved(EtNewsTypeUtils.isLemon(newsItemBean.type), checked, newsId, title)

                    val eventAction = if (checked) {
                        String.format("%s%s", getString(R.string.ga_screen_news), getString(R.string.ga_label_add_fav))
                    } else {
                        String.format("%s%s", getString(R.string.ga_screen_news), getString(R.string.ga_label_remove_fav))
                    }
                    GATracker.easySend(eventAction, path)
                    ga4Helper.logEventSave(newsType, newsId, title, checked)
                }
                R.id.et_footer_btn_mood_icon_switcher, R.id.et_footer_btn_mood_text -> {
                    val label = "$newsKind/$newsId/$title"
                    GATracker.easySend(getString(R.string.ga_action_news_mood_page), label)
                    ga4Helper.logEventFeeling(newsType, newsId, title)

                    // If the selector was open this tap only closed it; otherwise the list with
                    // counts is fetched, and handleMoodRowList opens the selector once it arrives.
                    if (!isHided) {
                        newsPagerViewModel.getSelectorMoodListWithCount(newsId, newsItemBean.type)
                    }
                }

                R.id.et_footer_btn_comment_icon, R.id.et_footer_btn_comment_text -> {
                    // The comment screen gets the target, the cached mood ranking, the DMP item
                    // and the footer's comment count, which is 0 when no state exists yet.
                    val commentTarget = newsItemBean.toCommentTarget()
                    val moodRankingState = newsPagerViewModel.getCacheReactionCountList(newsItemBean.id)
                    val item = buildDmpPageItem()

                    val arg = CommentActivity.EntryArgs(
                        commentTarget = commentTarget,
                        title = title,
                        moodRanking = ICommentPageViewModel.MoodRanking.Enable(moodRankingState),
                        dataSource = CommentActivity.DataSource.NewsPage(
                            newsKind = newsKind,
                            fbUrl = newsContent?.url,
                            fbCommentEnable = newsPagerViewModel.checkFbCommentEnable(),
                            etTotalCount = newsPagerViewModel.footerCommentState.value?.count ?: 0,
                            dmpPageItem = item
                        )
                    )
                    val intent = CommentActivity.newIntent(this@NewsPagerActivity, arg)
                    commentActivityLauncher.launch(intent)

                    val eventLabel = String.format(
                        "%s%s",
                        getString(R.string.ga_screen_news), getString(R.string.ga_label_comment)
                    )
                    GATracker.easySend(eventLabel, path)
                    ga4Helper.logEventMsg(newsType, newsId, title)
                }

                // Opens the member screen with no request code, so coming back runs no login
                // handling.
                R.id.et_footer_btn_missing_coin -> {
                    ga4Helper.logEventLoginRemind()
                    val intent = EtIntent.createMemberLaunchIntent(this@NewsPagerActivity, 0)
                    startActivityWithoutException(logTag, intent)
                }
            }
        }
    }

    /**
     * Events are ignored once the activity is finishing.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) {
                return
            }

            val action = intent.action
            Log.d(logTag, "[onReceive] receive event $action")
            when (action) {
                "event_id_close_adult_mask", "event_id_close_adult_mask_temporarily" -> {
                    adultMaskEnabled = false
                    updateFooterState()
                    webPageObservable.closeAdultMask()
                }

                "event_id_font_scale_changed" ->
                    webPageObservable.fontScaleChanged()
            }
        }
    }

    /**
     * Hides the comment bubble whenever the comment icon is laid out again, if the bubble
     * controller exists.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (commentBubbleController.isInitialized()) {
            commentBubbleController.value.hide()
        }
    }

    // Returns the position of the visible item with the widest visible area
    private fun findTargetVisibleItemPosition(): Int {
        // Checks each visible position and keeps the one whose on-screen rect is widest; ties keep
        // the earlier position. Example: positions 3 and 4 visible 120px and 600px wide gives 4.
        // Gives -1 when no view has any visible width.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        var targetPosition = -1
        var maxWidth = 0
        for (position in first..last) {
            val rect = Rect()
            layoutManager.findViewByPosition(position)?.getGlobalVisibleRect(rect)
            if (rect.width() > maxWidth) {
                maxWidth = rect.width()
                targetPosition = position
            }
        }
        return targetPosition
    }

    /**
     * Emits the given position each time an insert range covers it. Example: position 12 with an
     * insert at 10 of 5 items emits 12, while position 15 does not. The observer is removed when
     * the collector is cancelled.
     */
    internal fun getFocusAdapterDataInsertedFlow(position: Int): Flow<Int> = callbackFlow {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (position >= positionStart && position < positionStart + itemCount) {
                    trySend(position)
                }
            }
        }
        adapter.registerAdapterDataObserver(observer)
        awaitClose { adapter.unregisterAdapterDataObserver(observer) }
    }

    /**
     * Sets the count and then recomputes enabled states, since comment buttons depend on the state
     * type.
     */
    internal fun handleCommentFooterState(state: CommentCountState) {
        webFooterBar.setCommentCount(state.count)
        updateFooterState()
    }

    /**
     * Mood buttons turn on only for a Result state, so the enabled states are recomputed after
     * each change.
     */
    internal fun handleMoodFooterState(state: FooterMoodState) {
        webFooterBar.setSelectedMoodUrl(state.url)
        webFooterBar.setMoodCount(state.count)
        updateFooterState()
    }

    /**
     * Null or empty rows count as a failed request: no selector opens and an error toast shows.
     */
    internal fun handleMoodRowList(list: List<MoodItemRow>?) {
        if (!list.isNullOrEmpty()) {
            moodListController.value.dataList = list
            moodSelectorHelper?.startEnterAnimation()
        } else {
            showToast(R.string.t06_mood_list_request_failed)
        }
    }

    /**
     * A successful vote may show the comment bubble, and this is where the bubble view is first
     * created and handed over. A failed vote shows the error's string resource.
     */
    private fun handleMoodVoteResult(result: MoodVoteResult) {
        when (result) {
            is MoodVoteResult.Success -> {
                if (commentBubbleController.value.canShow()) {
                    commentBubbleController.value.apply {
                        this.bubbleView = this@NewsPagerActivity.bubbleView
                        show()
                    }
                }
            }

            is MoodVoteResult.Error -> showToast(result.errorStrResId)
        }
    }

    /**
     * Logged-in members change the bookmark at once. Guests get the login dialog with the add or
     * delete request code, which arrives back through onActivityResult.
     */
    private fun onBookmarkClick(checked: Boolean) {
        if (memberX.isLogin()) {
            updateBookmark(checked)
        } else {
            showLoginRequestDialog(if (checked) EtConst.REQUEST_CODE_BOOKMARK_ADD_NEWS else EtConst.REQUEST_CODE_BOOKMARK_DELETE_NEWS)
        }
    }

    /**
     * A null ad or ad type 1 is ignored. Otherwise the ad shows only when the promotion state
     * allows it for this menu type and ads are enabled, after which type 4 is reset in the cover
     * ad view model.
     */
    private fun onCoverAdLoaded(ad: AdBean?) {
        if (ad == null) {
            return
        }
        val adType = ad.adType
        if (adType != 1 &&
            EtCoverAdUtils.isPerformable(iPromotion, adType, getMenuType()) &&
            adEnabled
        ) {
            iPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)
            val intent = Intent(this, CoverAdActivity::class.java)
            intent.putExtra("key_cover_ad", ad)
            intent.putExtra("net.lantetix.phone.CoverAdUrl", coverAdViewModel.getAdUrl(adType))
            startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_AD_COVER)
            coverAdViewModel.resetAd(4)
        }
    }

    /**
     * Skipped unless resumed, so no dialog is attached to a paused screen. The positive action
     * opens member login with REQUEST_CODE_LOGIN_MEMBER, which onActivityResult handles.
     */
    private fun onShowRequestLogin() {
        if (!lifecycle.isAtLeastResumed()) {
            return
        }

        loginDialog?.dismiss()
        loginDialog = EtDialogs.createWebLoginDialog(
            this,
            { _, _ -> loginDialog?.dismiss() },
            { _, _ ->
                startActivityForResultWithoutException(
                    logTag,
                    EtIntent.createMemberLaunchIntent(this, 0),
                    EtConst.REQUEST_CODE_LOGIN_MEMBER
                )
            }
        )
        loginDialog?.show()
    }

    /**
     * Scrolls to the view model's default focus page once the adapter holds it, unless the pager
     * was already scrolled there.
     */
    internal fun performAutoScrollEventChecking(alreadyScrolledByPosition: Boolean) {
        // Example: a default focus of 7 with 5 items loaded returns here; the focus collector can
        // call this again once position 7 is inserted.
        val position = newsPagerViewModel.defaultFocusPosition
        if (alreadyScrolledByPosition || position < 0 || position >= adapter.itemCount) {
            return
        }
        scrollToPosition(position, false)
    }

    /**
     * Setting the snap position after scrolling keeps the snap helper in step with jumps made in
     * code.
     */
    private fun scrollToPosition(position: Int, smooth: Boolean) {
        if (smooth) {
            mainView.smoothScrollToPosition(position)
        } else {
            mainView.scrollToPosition(position)
        }
        snapHelper.setCurrentSnapPosition(position)
    }

    /**
     * A swipe that leaves no page fully visible changes nothing. onPositionChanged drops repeats
     * itself; onPositionSelected runs only when the page differs from the observable's
     * pagerPosition, which it then updates.
     */
    private fun setCurrentPosition() {
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        logger.d("[onPositionChanged] $position")
        onPositionChanged(position)
        if (position != webPageObservable.pagerPosition) {
            onPositionSelected(position)
        }
    }

    /**
     * Skipped unless resumed; any open error or login-request dialog is dismissed first.
     */
    private fun showErrorMessageDialog(message: String) {
        if (!lifecycle.isAtLeastResumed()) {
            return
        }

        errorDialog?.dismiss()
        errorDialog = ErrorMessageDialog(message).create(this)
        errorDialog?.show()
    }

    /**
     * Non-news pages keep the footer as it is. Share needs a non-blank URL, bookmark needs valid
     * content, comments need loaded content and a non-initial count, and moods need a Result
     * state. Visibility changes only once content exists, and adult content hides the footer while
     * the mask is on.
     */
    internal fun updateFooterState() {
        val currentItem = newsPagerViewModel.currentItem ?: return
        if (!currentItem.isNews()) {
            return
        }

        val newsContent = newsPagerViewModel.newsContent.value
        if (newsContent != null) {
            webFooterBar.visibility = if (newsContent.isAdult && adultMaskEnabled) View.GONE else View.VISIBLE
        }

        val shareEnabled = !newsContent?.url.isNullOrBlank()
        webFooterBar.setButtonEnabled(R.id.et_footer_btn_native_share, shareEnabled)
        webFooterBar.setButtonEnabled(R.id.et_footer_btn_bookmark, newsContent.isValid())

        val commentState = newsPagerViewModel.footerCommentState.value
        val commentEnabled = !(commentState == null || commentState is CommentCountState.Initial || newsContent == null)
        webFooterBar.setButtonEnabled(R.id.et_footer_btn_comment_icon, commentEnabled)
        webFooterBar.setButtonEnabled(R.id.et_footer_btn_comment_text, commentEnabled)

        val moodEnabled = newsPagerViewModel.footerMoodState.value is FooterMoodState.Result
        webFooterBar.setButtonEnabled(R.id.et_footer_btn_mood_icon_switcher, moodEnabled)
        webFooterBar.setButtonEnabled(R.id.et_footer_btn_mood_text, moodEnabled)
    }

    private fun onPositionSelected(position: Int) {
        val loadedItem = adapter.getLoadedItem(position)
        // Cleared so share-group rewards need a share made from this page.
        shareReturned = false
        // currentItem must be set before updateAudioState and later calls, which all read it.
        newsPagerViewModel.currentItem = loadedItem
        updateAudioState()
        webPageObservable.pagerPosition = position
        loadScreenHelper.onPositionChanged(position)

        val newsItemBean = loadedItem?.let { toNewsItem(it) }
        if (newsItemBean == null) {
            // Pages without a news bean stop the countdown.
            newsReadManager.cancel()
        } else {
            // Content, and the bookmark check with it, are requested only when the content is not
            // cached; cached pages reuse what is stored.
            if (newsPagerViewModel.getCachedNewsContent(newsItemBean.id) == null) {
                val countryCode = CountryCodeUtils.getCountryCodeForChina()
                newsPagerViewModel.requestContent(newsItemBean.id, newsItemBean.type, countryCode)
                checkCurrentBookmark()
            }
            haveReadViewModel.saveHaveRead(newsItemBean.kind, newsItemBean.id)
            newsPagerViewModel.updateMoodRefreshTime(newsItemBean.id, newsItemBean.type)
            newsReadManager.play(newsItemBean.id)
            guestNewsReadViewModel.read(newsItemBean.id, newsItemBean.type)
        }
        updateFooterState()
        invalidateOptionsMenu()
    }

    /**
     * Negative or repeated positions are ignored. For a news page a type 4 cover ad is marked and
     * requested when allowed, and any mood selector or comment bubble is closed.
     */
    private fun onPositionChanged(position: Int) {
        if (position < 0 || position == currentPosition) {
            return
        }
        currentPosition = position
        title = toolbarTitle

        val loadedItem = adapter.getLoadedItem(currentPosition)
        if (loadedItem != null && loadedItem.isNews()) {
            val adTypes = ArrayList<Int>(1)
            if (EtCoverAdUtils.isPerformable(iPromotion, 4, getMenuType()) && adEnabled) {
                adTypes.add(4)
                coverAdViewModel.markAd(4)
                coverAdViewModel.requestCoverAds(adTypes)
            }
        }

        moodSelectorHelper?.startExitAnimation()
        if (commentBubbleController.isInitialized()) {
            commentBubbleController.value.hide()
        }
    }

    /**
     * Adds the current news bean, or deletes whatever bookmark the view model holds; non-news
     * pages are skipped.
     */
    private fun updateBookmark(checked: Boolean) {
        val currentItem = newsPagerViewModel.currentItem ?: return
        if (!currentItem.isNews()) {
            return
        }

        if (checked) {
            val newsItemBean = currentItem.getBean() as NewsItemBean
            newsPagerViewModel.addBookmark(newsItemBean)
        } else {
            val bookmarkNews = newsPagerViewModel.bookmarkNews.value
            newsPagerViewModel.deleteBookmark(bookmarkNews)
        }
    }

    /**
     * Uses the errorDialog slot, so it replaces an open error dialog, and is skipped unless the
     * screen is resumed.
     */
    private fun showLoginRequestDialog(requestCode: Int) {
        if (!lifecycle.isAtLeastResumed()) {
            return
        }

        errorDialog?.dismiss()
        errorDialog = EtDialogManager.LoginRequestDialog().create(this, requestCode)
        errorDialog?.show()
    }
}
