/*
 * Hosts a comment screen for one news item, with an in-app comment list and, when a comment URL is
 * available, a second web-based comment tab sharing one content frame. onCreate reads EntryArgs
 * from the intent first, because the theme, the view model's parameters and the bar styling all
 * depend on them. It then inflates the layout and wires the view model's LiveData to the views. A
 * NewsList source fetches news data before setupCommentViews runs, while a NewsPage source carries
 * everything in its arguments. changeContentVisibility creates fragments lazily by tag and shows
 * one while hiding the other, and reaction counts flow back to the caller through the activity
 * result or a bundle in the launching intent.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.hideFragment
import net.lantetix.module.utils.extensions.showFragment
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtUnitUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionRankingBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.ActivityCommentBinding
import net.lantetix.phone.kotlin.extension.addCloseMenu
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getBackgroundColor
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.loadCircleIcon
import net.lantetix.phone.kotlin.extension.setupMemberLoginContract
import net.lantetix.phone.module.KeyboardMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CommentHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.TopInsetType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CommentActivity : BaseActivity() {

    /**
     * Fixed-tag logger for debug output; its tag is also handed to FansActivity.closeFans from the
     * fans close menu.
     */
    val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("CommentActivity")
    /**
     * Lazy, so it is built on first use after the activity exists; it is shared by the mood icons
     * and the login avatar.
     */
    val imageLoader: EtImageLoader by lazy { EtImageLoader.with(this) }

    lateinit var binding: ActivityCommentBinding
    /**
     * Assigned as the very first step of onCreate. Every member that reads it (bar overrides,
     * initActionBar, the view model factory) must run after that point, or lateinit access throws.
     */
    lateinit var entryArgs: EntryArgs

    /**
     * The factory lambda reads entryArgs, so the view model must not be touched before onCreate
     * assigns entryArgs; it receives the comment target and the initial mood ranking.
     */
    internal val viewModel: ICommentPageViewModel by viewModel<CommentPageViewModel> {
        parametersOf(entryArgs.commentTarget, entryArgs.moodRanking)
    }
    internal val ga4Helper by lazy {
        Ga4CommentHelper()
    }

    internal val memberX: IEtMemberX by inject()
    /**
     * After the login flow returns, the view model rechecks the login state, which refreshes the
     * login UI through loginStateChanged.
     */
    val loginLauncher = setupMemberLoginContract {
        viewModel.checkLoginState()
    }

    override val supportIME: Boolean = true

    /**
     * The slide-out-right animation pairs with the slide-in-right started in onCreate, so entering
     * and leaving mirror each other.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    /**
     * Fans style selects background mode 5 and every other style selects 0; the status bar color
     * and top inset below follow the same fans/standard split.
     */
    override fun getActionBarBackgroundMode(): Int {
        return if (entryArgs.uiStyle.isFans) {
            5
        } else {
            0
        }
    }

    override fun getStatusBarColorResId(): Int {
        return if (entryArgs.uiStyle.isFans) {
            R.color.status_bar_fans
        } else {
            R.color.status_bar_standard
        }
    }

    override val topInsetType: TopInsetType get() {
        return if (entryArgs.uiStyle.isFans) {
            TopInsetType.TOOLBAR_FANS
        } else {
            TopInsetType.TOOLBAR
        }
    }

    /**
     * Called from onCreate only after setContentView; it enables the up arrow, shows the entry
     * title and whitens the title text only for the fans style.
     */
    override fun initActionBar() {
        super.initActionBar()

        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = entryArgs.title

            if (entryArgs.uiStyle.isFans) {
                setTitleTextColor(R.color.fans_white)
            }
        }
    }

    /**
     * Hides the whole ranking block for an empty list; otherwise it fills up to seven bar slots by
     * index. Entries past the seventh are ignored, and slots past the list's end are hidden. For
     * example, a list of three shows slots 1 to 3 and hides slots 4 to 7.
     */
    private fun bindMoodRankingView(list: List<ReactionRankingBean>) {
        binding.moodRankingView.apply {
            when {
                list.isEmpty() -> {
                    root.visibility = View.GONE
                }
                else -> {
                    root.visibility = View.VISIBLE
                }
            }

            // Tests the visibility just chosen above, so the empty-list case stops before any icon
            // or bar work.
            if (root.visibility == View.GONE) {
                log.d("[bindMoodRankingView] no available mood data")
                return@apply
            }

            val moodIcon = ContextCompat.getDrawable(this@CommentActivity, R.drawable.main_comment_emoji)
            title.setCompoundDrawablesWithIntrinsicBounds(moodIcon, null, null, null)

            val graphsList = arrayOf(
                lineGraphs1,
                lineGraphs2,
                lineGraphs3,
                lineGraphs4,
                lineGraphs5,
                lineGraphs6,
                lineGraphs7
            )
            val moodIconSize = resources.getDimensionPixelSize(R.dimen.comment_view_mood_icon_size)
            val lineGraphsHeightMin = resources.getDimensionPixelSize(R.dimen.comment_view_mood_line_graphs_height_min)

            val metrics = resources.displayMetrics

            graphsList.forEachIndexed { index, graph ->
                val mood = list.getOrNull(index)
                when {
                    mood == null -> {
                        log.d("[bindMoodRankingView] mood size is ${list.size}, gone index $index")
                        graph.root.visibility = View.GONE
                        // Clears any image request on a hidden slot, so an icon from an earlier,
                        // longer list cannot reappear there.
                        imageLoader.clear(graph.moodIcon)
                        return@forEachIndexed
                    }
                    else -> {
                        graph.root.visibility = View.VISIBLE
                        graph.number.also {
                            it.text = mood.percentageNum
                            it.setTextColor(mood.colorInt)
                        }
                        graph.lineGraphs.also {
                            // The bar height is relativePercentage read as dp and converted to
                            // pixels; for example, 40 at a density of 2.0 gives 80 px. A bar below
                            // the minimum height dimension is hidden, but its height is still
                            // written.
                            val lineGraphsHeight = EtUnitUtils.dpToPxInt(mood.relativePercentage, metrics)
                            it.visibility =
                                if (lineGraphsHeight >= lineGraphsHeightMin) View.VISIBLE else View.GONE
                            it.setBackgroundColor(mood.colorInt)
                            val layoutParams = it.layoutParams
                            layoutParams.height = lineGraphsHeight
                        }
                        graph.moodIcon.apply {
                            imageLoader.loadCircleIcon(
                                this,
                                mood.moodIconUrl,
                                R.drawable.main_mood_emoji_error,
                                R.drawable.main_mood_emoji_error,
                                moodIconSize
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the loading dialog and the login page events are acted on; any other event is ignored.
     */
    private fun handleFrameUiEvent(event: ContentFrameUiEvent) {
        when (event) {
            is ContentFrameUiEvent.LoadingDialog -> {
                if (event.isShow) {
                    iLoadingProgress.show(R.color.fans_deep_sky_blue)
                } else {
                    iLoadingProgress.hide()
                }
            }
            is ContentFrameUiEvent.LoginPage -> {
                // The login result comes back through loginLauncher, which asks the view model to
                // recheck the login state.
                loginLauncher.launch(0)
            }
            else -> {}
        }
    }

    /**
     * For NewsPage, the counts are returned as the activity result. For NewsList, no result is
     * set; instead the counts are put into the bundle the launching intent holds under the
     * back-to-parent key, and only if that bundle exists.
     */
    private fun handleReactionCountChanged(list: List<ReactionCountBean>) {
        when (entryArgs.dataSource) {
            is DataSource.NewsPage -> {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putParcelableArrayListExtra("net.lantetix.phone.MoodCountList", list.toArrayList())
                })
            }
            is DataSource.NewsList -> {
                intent.getBundleExtra("key_action_back_to_customized_parent_bundle")?.apply {
                    putParcelableArrayList("net.lantetix.phone.MoodCountList", list.toArrayList())
                }
            }
        }
    }

    /**
     * Looks up the fragment by tag first, so repeated tab switches and restored state reuse one
     * instance. Flag 0 builds the in-app comment fragment and any other flag builds the web
     * fragment. When addToFm is false and no fragment exists, nothing is created and null is
     * returned.
     */
    private fun addOrGetTargetFragment(flag: Int, tag: String, addToFm: Boolean): Fragment? {
        var target = supportFragmentManager.findFragmentByTag(tag)

        if (addToFm && target == null) {
            log.d("[addAndCacheTargetContent] add $tag to FragmentManager!")

            when (flag) {
                0 -> {
                    val commentTarget = entryArgs.commentTarget
                    val moodRankingList =
                        (entryArgs.moodRanking as? ICommentPageViewModel.MoodRanking.Enable)?.data ?: emptyList()
                    target = EtCommentFragment.newInstance(
                        EtCommentFragment.EntryArgs.News(
                            when (val dataSource = entryArgs.dataSource) {
                                is DataSource.NewsPage -> {
                                    // A NewsPage source already carries the total in its
                                    // arguments.
                                    dataSource.etTotalCount
                                }
                                is DataSource.NewsList -> {
                                    // A NewsList source uses the count the view model loaded, or 0
                                    // if that state is still null.
                                    viewModel.commentCountState?.count ?: 0
                                }
                            },
                            commentTarget,
                            defaultReactions = moodRankingList,
                            uiStyle = entryArgs.uiStyle
                        )
                    )
                }
                else -> {
                    // A null news kind becomes 0 for the web fragment's parent info.
                    val newsKind2 = getNewsKind2() ?: 0
                    val commentTarget = entryArgs.commentTarget

                    target = WebViewFragment.BundleBuilder
                        .with(
                            EtApiUtils.buildFbCommentUrl(getFbCommentUrl() ?: ""),
                            WebViewMode.TypeA()
                        )
                        .setTitle(entryArgs.title)
                        .enableNestedScroll(true)
                        .setGa(
                            false,
                            resources.getString(R.string.ga_screen_comment),
                            ""
                        )
                        .setGa4(Ga4WebPage.FbComment)
                        .setParentInfo(commentTarget.id, newsKind2)
                        .setNewsType(commentTarget.type.toShort())
                        .setPvReqTag("hit_fb_comment")
                        .setLaunchType(launchType)
                        .limitFbWindow(true)
                        .build()
                        .let { WebViewFragment().apply { arguments = it } }
                }
            }

            // Adds the fragment under its tag, which is what lets later findFragmentByTag calls
            // return it.
            supportFragmentManager.addContent(R.id.content_frame, target, tag)
        }
        return target
    }

    /**
     * Returns null for the fans style, or when the source disables this comment type. For NewsList
     * that means fbCommentFlag is not 1, and a null count state counts as disabled. For NewsPage
     * it means fbCommentEnable is false. Otherwise the URL comes from a successful news content
     * state for NewsList, or from fbUrl for NewsPage.
     */
    fun getFbCommentUrl(): String? {
        if (entryArgs.uiStyle.isFans) {
            return null
        }

        when (entryArgs.dataSource) {
            is DataSource.NewsList -> {
                if (viewModel.commentCountState?.fbCommentFlag != 1) {
                    return null
                }
            }
            is DataSource.NewsPage -> {
                if (!(entryArgs.dataSource as DataSource.NewsPage).fbCommentEnable) {
                    return null
                }
            }
        }

        return when (entryArgs.dataSource) {
            is DataSource.NewsList ->
                (viewModel.newsContentState as? ICommentPageViewModel.NewsContentState.Success)?.data?.url
            is DataSource.NewsPage -> (entryArgs.dataSource as DataSource.NewsPage).fbUrl
        }
    }

    /**
     * Resolves the news kind from the same sources as the URL, so for NewsList it stays null until
     * newsContentState is Success.
     */
    fun getNewsKind2(): Int? {
        return when (entryArgs.dataSource) {
            is DataSource.NewsList ->
                (viewModel.newsContentState as? ICommentPageViewModel.NewsContentState.Success)?.data?.newskind
            is DataSource.NewsPage -> (entryArgs.dataSource as DataSource.NewsPage).newsKind
        }
    }

    /**
     * Runs once from onCreate for NewsPage, and for NewsList each time newsDataReady emits a
     * non-null value, because both the URL and the count depend on the fetched data.
     */
    private fun setupCommentViews() {
        // The tab bar appears only when a non-blank URL exists; otherwise it keeps zero tabs, and
        // the keyboard observer then keeps it hidden.
        if (!getFbCommentUrl().isNullOrBlank()) {
            binding.commentTabBar.run {
                visibility = View.VISIBLE
                binding.commentTabBottomDivider.visibility = View.VISIBLE

                // The first tab is added already selected before the listener is attached, so it
                // fires no onTabSelected; the explicit changeContentVisibility(true) below shows
                // the first content instead.
                addTab(newTab().setText(R.string.comment_tab_et), true)
                addTab(newTab().setText(R.string.comment_tab_fb), false)
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        // do nothing
                    }

                    // The keyboard is hidden before the switch. Position 0 is the in-app tab, and
                    // any other position, or a null tab, shows the web comments.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        this@CommentActivity.hideSoftKeyboard()
                        changeContentVisibility(tab?.position == 0)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        // do nothing
                    }
                })
            }
        }

        binding.enterCommentView.run {
            // The input view only forwards text and reply clearing to the view model, which owns
            // sending and the reply target.
            sendComment = { text ->
                viewModel.sendComment(text)
            }
            onReplyTargetCleared = {
                viewModel.setReplyTarget(null)
            }
        }

        // The click flow runs in lifecycleScope, so collection stops when the activity is
        // destroyed.
        binding.loginBtn.flowOfClick {
            loginLauncher.launch(0)
        }.launchIn(lifecycleScope)

        // The in-app comments are always shown first, whether or not tabs were created.
        changeContentVisibility(true)

        // set up GA
        getNewsKind2()?.run {
            val commentTarget = entryArgs.commentTarget
            // Screen tracking happens only when the news kind is known. The name is the screen
            // prefix followed by kind, id and title; for example, kind 3, id 42 and title T give
            // prefix/3/42/T.
            GATracker.setCurrentScreen(
                this@CommentActivity,
                getString(R.string.ga_screen_et_comment) + "/$this/${commentTarget.id}/${entryArgs.title}"
            )
            ga4Helper.logScreenComment(
                this@CommentActivity,
                entryArgs.uiStyle.isFans,
                commentTarget.type.toShort(),
                commentTarget.id.toString(),
                entryArgs.title
            )
        }
    }

    /**
     * Logged in, the login button is hidden and the input view appears with the member's avatar;
     * logged out, the reverse. It runs on login state changes and whenever the in-app tab is
     * shown.
     */
    internal fun updateLoginState() {
        if (memberX.isLogin()) {
            binding.loginBtn.visibility = View.GONE
            binding.enterCommentView.run {
                visibility = View.VISIBLE
                loadAvatar(imageLoader, memberX.getMemberInfo()?.pictureUrl)
            }
        } else {
            binding.loginBtn.visibility = View.VISIBLE
            binding.enterCommentView.visibility = View.GONE
        }
    }

    /**
     * Both fragments are looked up, but only the one being shown is created, so the web fragment
     * is first built when its tab is first selected. The transaction is committed once after show
     * and hide are applied.
     */
    fun changeContentVisibility(showEtComment: Boolean) {
        log.d("[changeContentVisibility] showEtComment $showEtComment")

        supportFragmentManager.beginTransaction().also {
            val etComment = addOrGetTargetFragment(0, "ET", showEtComment)
            val fbComment = addOrGetTargetFragment(1, "FB", !showEtComment)

            if (showEtComment) {
                etComment?.run { it.showFragment(this) }
                fbComment?.run { it.hideFragment(this) }
                updateLoginState()
            } else {
                etComment?.run { it.hideFragment(this) }
                fbComment?.run { it.showFragment(this) }
                // The input container is only for the in-app comments, so it is hidden while the
                // web tab is visible.
                binding.enterCommentContainer.visibility = View.GONE
            }
        }.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before anything else because the theme choice, the view model factory and the bar
        // overrides all read entryArgs.
        entryArgs = intent.extras.getEntryArgs()
        if (entryArgs.uiStyle.isFans) {
            // Set before super.onCreate so the fans theme applies when the window and views are
            // created.
            setTheme(R.style.EtCommentTheme_Fans)
        }

        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)

        binding = ActivityCommentBinding.inflate(layoutInflater)
        val contentBackgroundRes = if (entryArgs.uiStyle.isFans) R.color.fans_white else R.color.common_wh
        binding.apply {
            contentRoot.setBackgroundResource(contentBackgroundRes)
            enterCommentContainer.setBackgroundResource(contentBackgroundRes)
            setContentView(root)
        }
        initActionBar()

        val monitor = KeyboardMonitor(this@CommentActivity)
        // Keyboard collection runs in lifecycleScope and ends with the activity.
        lifecycleScope.launch {
            monitor.detectFlow().onEach {
                // The tab bar is hidden while the keyboard is up only for NewsList; otherwise it
                // is shown on every keyboard change, but only when it has tabs.
                binding.commentTabBar.visibility =
                    if ((it && entryArgs.dataSource is DataSource.NewsList) || binding.commentTabBar.tabCount == 0) View.GONE else View.VISIBLE
            }.launchIn(this)
        }

        viewModel.loginStateChanged.observe(this) {
            updateLoginState()
        }

        // Null emissions are skipped in this observer and in the ones that follow.
        viewModel.newsReactionCountList.observe(this, {
            if (it != null) {
                handleReactionCountChanged(it)
            }
        })

        viewModel.moodRankingList.observe(this, {
            if (it != null) {
                bindMoodRankingView(it)
            }
        })

        // Only a NewsList source requests news data, so this signal drives setup only in that
        // case.
        viewModel.newsDataReady.observe(this, {
            if (it != null) {
                setupCommentViews()
            }
        })

        // After setup, the view model controls whether the input container is shown.
        viewModel.isEnterCommentShown.observe(this, {
            if (it != null) {
                binding.enterCommentContainer.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        viewModel.replyTargetLiveData.observe(this) {
            binding.enterCommentView.setReplyTarget(it)
        }

        viewModel.clearEnterComment.observe(this) {
            binding.enterCommentView.clear()
        }

        viewModel.focusEnterComment.observe(this) {
            binding.enterCommentView.focusInputText()
        }

        viewModel.frameUiEvent.observe(this, {
            if (it != null) {
                handleFrameUiEvent(it)
            }
        })

        // NewsList needs fetched news data (URL, kind, counts) before the views can be set up,
        // while NewsPage already has them in its arguments.
        if (entryArgs.dataSource is DataSource.NewsList) {
            viewModel.requestNewsData()
        } else {
            setupCommentViews()
        }

        if (entryArgs.uiStyle.isFans) {
            // The close menu exists only for the fans style; its item closes the fans flow through
            // FansActivity.closeFans.
            addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menu.addCloseMenu(
                        if (entryArgs.uiStyle.isFans) {
                            R.drawable.main_ic_menu_fans_close
                        } else {
                            R.drawable.main_ic_menu_dark_close
                        }
                    )
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.et_action_fans_page_close -> {
                            FansActivity.closeFans(this@CommentActivity, log.tag)
                            true
                        }
                        else -> false
                    }
                }
            })
        }

        // Matches the navigation bar to the input container's background, which was set from the
        // style-dependent color above.
        navigationBarColor.value = binding.enterCommentContainer.getBackgroundColor()
    }

    /**
     * Written into the intent by applyEntryArgs in newIntent and read back by getEntryArgs in
     * onCreate; uiStyle defaults to Normal.
     */
    @Parcelize
    data class EntryArgs(
        val commentTarget: CommentTargetBean,
        val title: String,
        val moodRanking: ICommentPageViewModel.MoodRanking,
        val dataSource: DataSource,
        val uiStyle: EtCommentFragment.UiStyle = EtCommentFragment.UiStyle.Normal
    ) : Parcelable

    @Parcelize
    sealed class DataSource : Parcelable {
        @Parcelize
        data class NewsList(val m2Title: String?) : DataSource()

        @Parcelize
        data class NewsPage(
            val newsKind: Int,
            val fbUrl: String?,
            val fbCommentEnable: Boolean,
            val etTotalCount: Int,
            val dmpPageItem: DmpReqVo.Page.Item?
        ) : DataSource()
    }

    companion object {
        /**
         * Builds the launch intent with the parceled entry arguments; callers should start the
         * activity through this, since onCreate requires those arguments.
         */
        fun newIntent(
            context: Context,
            entryArgs: EntryArgs
        ): Intent {
            return Intent(context, CommentActivity::class.java)
                .applyEntryArgs(entryArgs)
        }
    }
}
