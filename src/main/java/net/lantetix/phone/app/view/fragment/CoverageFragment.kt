/*
 * Shows one coverage as a vertical news list that can be pulled to refresh, and reports its
 * screens to analytics. onCreate builds the adapter and routes its click events to the news pager,
 * the comment page or the ad handler. onViewCreated sets up the RecyclerView, starts the have-read
 * fetching and binds the coverage view model's list and loading state to handlers. refreshList
 * then asks that view model for data. Pages opened through resultLauncher can send back mood-count
 * changes, which reloadUi hands to the view model so the list shows new counts without a full
 * reload.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.getParseLongId
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.ICoverageViewModel
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.common.adapterdata.isTextNews
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.kotlin.extension.addBackToParentExtras
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CoverageHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.recyclerview.adapter.CoverageVerticalAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemVisibleStateMonitor
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 專題列表的 Fragment
 *
 * Refer [CoverageFragment.BundleBuilder] to build its arguments.
 */
class CoverageFragment : PullRefreshFragmentBase() {


    /**
     * Shared with the host activity, so the m1/m2 titles read here come from the activity-scoped
     * instance; each Koin delegate here gets a provider built from this fragment and its own
     * index.
     */
    private val metadataModel: Lazy<MetadataViewModel> = activityViewModel<MetadataViewModel>(parameters = CoverageParamsProvider(this, 0))


    /**
     * Scoped to this fragment; the getters below resolve it lazily on first access, so it must not
     * be read before the fragment is attached.
     */
    private val coverageModel: Lazy<CoverageViewModel> = viewModel<CoverageViewModel>(parameters = CoverageParamsProvider(this, 1))

    private val hitPvModel: Lazy<IHitPvApiModel> = inject<IHitPvApiModel>(parameters = CoverageParamsProvider(this, 2))

    /**
     * Holds the have-read ids that the adapter reads through haveReadIdModel; onViewCreated gives
     * it its fetcher.
     */
    private val haveReadModel: Lazy<HaveReadViewModel> = viewModel<HaveReadViewModel>()

    internal val haveReadViewModel: IHaveReadViewModel
        get() = haveReadModel.value

    /**
     * Type ids passed to the have-read fetcher in onViewCreated.
     */
    private val typeIds = listOf(0, 1, 2)


    /**
     * Created in onCreate and bound to the RecyclerView in onViewCreated; reading it before
     * onCreate throws, as with any unset lateinit.
     */
    internal lateinit var adapter: CoverageVerticalAdapter


    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * started. The branches compare result codes: RESULT_OK always reloads, while the two user
     * codes reload only when the comment-activated extra is true.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                REQUEST_CODE_NEWS_CAT_STATE -> {
                    if (result.data?.getBooleanExtra(KEY_COMMENT_ACTIVATED, false) == true) {
                        reloadUi(result.data)

                    }
                }
                REQUEST_CODE_COMMENT -> {
                    if (result.data?.getBooleanExtra(KEY_COMMENT_ACTIVATED, false) == true) {
                        reloadUi(result.data)

                    }

                }
                REQUEST_CODE_COMMENT_FINISH -> {
                    reloadUi(result.data)

                }
            }
        }

    /**
     * Refreshes the mood counts that the news pages changed; a missing extra counts as an empty
     * list, and an empty list refreshes nothing.
     */
    private fun reloadUi(data: Intent?) {
        // A null Intent and a missing extra both fall through to the empty list.
        val updateMoodCountList = data?.getParcelableArrayListExtra<NewsMoodCountState>(
            "net.lantetix.phone.UpdateMoodCountList"
        ) ?: emptyList()
        if (updateMoodCountList.isNotEmpty()) {
            coverageViewModel.refreshMoodCountList(updateMoodCountList)
        }
    }


    /**
     * Taken from the host activity in onCreate; until then pageTitle is null.
     */
    private var actionBar: IActionBar? = null
    internal var ga4Helper: Ga4CoverageHelper? = null

    val metadataViewModel: IMetadataViewModel
        get() = metadataModel.value

    val coverageViewModel: ICoverageViewModel
        get() = coverageModel.value

    /**
     * Rebuilt in each onViewCreated and released in onDestroyView, so it lives only as long as the
     * view.
     */
    private var visibleStateMonitor: ListItemVisibleStateMonitor? = null

    /**
     * The list name that wants to be sent to Google Analytics
     */
    val listName: String
        get() = "$pageTitle${getString(R.string.ga_menu_type_o)}"

    /**
     * Get list's name / title
     */
    val pageTitle: String?
        get() = actionBar?.getTitle()?.toString()

    /**
     * Menu type code this fragment reports to the base class.
     */
    override fun getMenuType(): String = "o"


    /**
     * Sends a DMP category hit only when the host implements IActivityListenerGetter and its
     * action bar has a title; otherwise nothing is sent.
     */
    override fun hitDmpScreen() {
        activity?.let { hostActivity ->
            (hostActivity as? IActivityListenerGetter)?.iActionBar?.getTitle()?.let { coverageName ->
                val url = arguments?.getParcelable<CoverageBean>("net.lantetix.phone.CoverageBean")?.url

                DmpReqVo.Page.Category().also {
                    // id is set only when the id parsed from the coverage URL is not blank.
                    // type and name are always set.
                    url.getParseStringId().ifNotBlank { catId ->
                        it.id = catId
                    }
                    it.type = "list"
                    it.name = coverageName.toString()
                }.let {
                    // The DMP client is resolved from the fragment's Koin scope at send time, not
                    // held in a field.
                    getKoinScope().get<IEtDmpClient>().sendCategory(it)
                }
            }
        }
    }

    /**
     * Always returns true; the GA4 screen log happens only when ifParamIsValid accepts the title
     * and ga4Helper has been created in onCreate.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        val currentPageTitle = pageTitle
        val m2Tag = metadataViewModel.m2Title
        currentPageTitle.ifParamIsValid("coverageName") { coverageName ->
            ga4Helper?.logScreenNewsListCoverage(m2Tag, coverageName)
        }
        return true
    }

    /**
     * Screen path is built from the m2 title, the name for type "a" and listName, in that order.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        GATracker.setCurrentScreen(
                activity,
                GaUtils.buildPath(metadataViewModel.m2Title, GaUtils.type2Name("a"), listName)
        )
        return true
    }

    /**
     * Passes the view model's current list ads to the third-party tracker together with the
     * page-view model.
     */
    override fun hitListAdPv() {
        ThirdPartyAdTrackingUtils.hitListAdPv(
                activity,
                hitPvModel.value,
                coverageViewModel.getListAds()
        )
    }


    override fun hitListPv() {
        hitPvModel.value.hitNewsList()
    }

    /**
     * Coverage lists have no cover ad, so this override is left empty.
     */
    override fun requestCoverAd() {
        // do nothing
    }

    /**
     * Builds the pager arguments for a tapped item: the whole trimmed news list, the item's index
     * in it, and a back bundle that reopens this coverage. Used both for opening news and as the
     * back-to-parent source of the comment page.
     */
    fun buildNewsBundle(bean: NewsItemBean): Bundle {
        val coverage = coverageViewModel.getCoverage()
        val newsList = coverageViewModel.getTrimmedNewsList()
        // If the bean is not in the list, getOrNull below returns null, so no focus news or mood
        // counts are set; the index itself is still passed to setPosition.
        val newsPositionInList = coverageViewModel.findPositionInList(bean)
        val containedNews = newsList.getOrNull(newsPositionInList)
        // Without an action bar title there are no GA4 entry args, and neither bundle gets setGa4.
        val entryGa4Args = this.pageTitle?.let { currentListName ->
            Ga4NewsPage.CoverageList(currentListName)
        }

        // Example: tapping the fourth of five items gives position 3, and containedNews is the
        // fourth trimmed item, whose reaction list becomes the mood count list.
        val prepareArgs = { newsList: List<TrimmedNewsBean>, position: Int, focusNews: TrimmedNewsBean? ->
            NewsContentPagerActivity.BundleBuilder
                .with(newsList)
                .setM1Title(metadataViewModel.m1Title)
                .setM2Title(metadataViewModel.m2Title)
                .setTitle(coverage.title)
                .setSubMenuId(coverage.url.getParseLongId())
                .setPosition(position)
                .setListName(listName)
                .apply {
                    focusNews?.let {
                        // A null from toArrayList is replaced by an empty list, so the pager
                        // always gets a non-null list.
                        this.setMoodCountList(it.reactionList.toArrayList() ?: ArrayList())
                        this.setFocusNews(it)
                    }
                    entryGa4Args?.let { this.setGa4(it) }

                }
        }

        // The back bundle carries the coverage with an empty news list. The news list
        // reaches the pager only through with(newsList).
        val actionBackBundle = {
            CoverageActivity.BundleBuilder
                .with(coverage.copy(news = listOf()))
                .setM1Title(metadataViewModel.m1Title)
                .setM2Title(metadataViewModel.m2Title)
                .apply {
                    entryGa4Args?.let { this.setGa4(it) }
                }.build()
                .also {
                    // Names CoverageActivity as the class a back action returns to, with the
                    // bundle above as its arguments.
                    it.putString(
                            "key_action_back_to_customized_parent_class_name",
                            CoverageActivity::class.java.name
                    )
                }
        }

        // The back bundle is built once here, after the pager builder, and attached before build.
        return prepareArgs(
                newsList,
                newsPositionInList,
                containedNews
        ).setActionBackToCustomizedParentBundle(actionBackBundle())
                .build()
    }

    /**
     * Shared by the error-button retry and pull-to-refresh, so both report the same reload action
     * and path.
     */
    private fun sendReloadEvent() {
        GATracker.easySend(
                getString(R.string.ga_action_reload_list),
                "${metadataViewModel.m2Title}/${GaUtils.type2Name("a")}/$listName"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Without a host activity onCreate stops here, and the helper, action bar and adapter stay
        // unset.
        val hostActivity = activity ?: return

        ga4Helper = Ga4CoverageHelper(hostActivity)
        // Hard cast: a host that does not implement IActivityListenerGetter throws
        // ClassCastException here.
        actionBar = (hostActivity as IActivityListenerGetter).iActionBar
        // The adapter loads images through this fragment and runs its coroutines in the fragment's
        // lifecycleScope, not the view's.
        adapter = CoverageVerticalAdapter(
                EtImageLoader.with(this),
                lifecycleScope
        )
        // All clicks go through this one listener; the activity is re-read on each click, so a
        // click after detach does nothing for ads and news.
        adapter.mainListEventListener = object : IMainListEventListener {
            override fun onClick(clickEvent: MainListClickEvent) {
                when (clickEvent) {
                    is MainListClickEvent.Ad -> {
                        // The view model decides what to show and calls back with the content to
                        // open.
                        activity?.let { currentActivity ->
                            coverageViewModel.onAdItemClick(clickEvent.data) {
                                EtLauncher.showAdContent(currentActivity, it)
                            }
                        }
                    }
                    is MainListClickEvent.News -> {
                        // News and coverage-news taps are handled the same way: open the pager
                        // with buildNewsBundle and wait for its result.
                        activity?.let {

                            Intent(it, NewsContentPagerActivity::class.java).also { intent ->
                                intent.putExtras(buildNewsBundle(clickEvent.data))
                            }.let { intent ->
                                resultLauncher.launch(intent)
                            }
                        }
                    }
                    is MainListClickEvent.CoverageNews -> {
                        activity?.let {
                            Intent(
                                    it,
                                    NewsContentPagerActivity::class.java
                            ).also {
                                it.putExtras(buildNewsBundle(clickEvent.data))
                            }.let { intent ->
                                resultLauncher.launch(intent)
                            }
                        }
                    }
                    is MainListClickEvent.NewsHotComment -> {
                        // Opens the comment page with mood ranking enabled and an empty initial
                        // list.
                        val newsEntity = clickEvent.data

                        // Uses hostActivity captured in onCreate rather than the current activity.
                        CommentActivity
                                .newIntent(
                                        hostActivity,
                                        CommentActivity.EntryArgs(
                                                newsEntity.toCommentTarget(),
                                                newsEntity.title,
                                                ICommentPageViewModel.MoodRanking.Enable(emptyList()),
                                                CommentActivity.DataSource.NewsList(
                                                        metadataViewModel.m2Title
                                                )
                                        )
                                ).also {
                                    // The pager bundle is reused as back-to-parent extras, but its
                                    // parent class is switched to NewsContentPagerActivity, so
                                    // backing out of comments goes to the news pager instead of
                                    // this list.
                                    val source = buildNewsBundle(newsEntity)
                                    source.putString(
                                            "key_action_back_to_customized_parent_class_name",
                                            NewsContentPagerActivity::class.java.name
                                    )
                                    it.addBackToParentExtras(source)
                                    // Asks the comment page to forward its result, which
                                    // resultLauncher then reads.
                                    it.putExtra("net.lantetix.phone.ActivityForwardResult", true)
                                }.let {
                                    resultLauncher.launch(it)
                                }
                    }
                    else -> {
                        // unknown events are ignored
                    }
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without being attached; the container only supplies layout params.
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing and nulling keeps a second onViewCreated from leaving an old monitor bound to
        // a destroyed view.
        visibleStateMonitor?.release()
        visibleStateMonitor = null
    }

    /**
     * Retrying from the error page first reports the reload, then reloads.
     */
    override fun onErrorButtonClicked() {
        sendReloadEvent()
        refreshList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The warning page must be set up before the list so load errors have a view to show in.
        initWarningPage(view)
        mainView.run {
            layoutManager = LinearLayoutManager(
                    view.context,
                    LinearLayoutManager.VERTICAL,
                    false
            )
            val marginHorizontal = resources.getDimension(
                    R.dimen.list_news_edge_horizontal_spacing
            )
            val marginVertical = resources.getDimension(
                    R.dimen.list_news_edge_vertical_spacing
            )
            val spacing = resources.getDimension(R.dimen.list_news_group_spacing)
            val itemDecoration = EtItemDecoration()
            // The horizontal margin is given in the first and third places and the vertical margin
            // in the second and fourth.
            itemDecoration.setEdgeSpacing(
                    marginHorizontal,
                    marginVertical,
                    marginHorizontal,
                    marginVertical
            )
            itemDecoration.setItemSpacing(spacing)
            itemDecoration.setCustomItemSpacingCallback(object :
                    EtItemDecoration.ISpecificItemSpacingCallback {
                // Consulted for each position; it may edit and return the default spacing it is
                // given. Example: for items text, text, image, the gap after the first item
                // becomes 0 while the gap after the second keeps the default.
                override fun getItemSpacing(
                        position: Int,
                        defaultSpacing: EtItemDecoration.ItemSpacing
                ): EtItemDecoration.ItemSpacing {
                    val nextPosition = position + 1

                    // consecutive text news are laid out without vertical spacing
                    val proposedItem = this@CoverageFragment.adapter.getItem(position)
                    val nextItem = this@CoverageFragment.adapter.getItem(nextPosition)
                    if (nextItem.isTextNews() && proposedItem.isTextNews()) {
                        defaultSpacing.verticalSpacing = 0f
                    }

                    return defaultSpacing
                }
            })
            addItemDecoration(itemDecoration)
            adapter = this@CoverageFragment.adapter
            // Called after the adapter is set, inside the RecyclerView scope.
            mainView.setupEdgeToEdgeNavigationBar(requireActivity())
        }
        // Tied to the view lifecycle, so it follows the view rather than the fragment.
        visibleStateMonitor = ListItemVisibleStateMonitor(
                lifecycle = viewLifecycleOwner.lifecycle,
                rootView = view,
                mainView = mainView,
                onActiveStateChanged = ListItemActivateController()::onActiveStateChanged
        ).also {
            it.initialize()
        }
        // The adapter must share the have-read id model before the fetcher starts, so read marks
        // appear on the items.
        adapter.haveReadIdModel = haveReadModel.value.idModel
        haveReadModel.value.setFetcher(viewLifecycleOwner.lifecycle, typeIds)
        // Runs in the view's lifecycleScope, so the collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            CoverageHaveReadCollector(adapter)
        }
        with(coverageViewModel) {
            // Two handlers with separate indices: 0 handles the list, 1 the loading state. Both
            // observers are bound to the view lifecycle and stop when the view is destroyed.
            val listHandler = CoverageStateHandler(this@CoverageFragment, 0)
            val loadingHandler = CoverageStateHandler(this@CoverageFragment, 1)
            getList().observe(viewLifecycleOwner) { listHandler(it) }
            loadingState.observe(viewLifecycleOwner) { loadingHandler(it) }
        }
        // Observers are registered before the first refresh is requested.
        refreshList()
    }

    override fun refreshList() {
        coverageViewModel.refresh()
    }

    override fun sendGaEventPullRefresh() {
        sendReloadEvent()
    }

    private companion object {
        /**
         * The switch above names these codes without values. News pages finish with RESULT_OK, on
         * which the mood counts are refreshed; the other two are codes no page here returns.
         */
        const val REQUEST_CODE_COMMENT_FINISH = Activity.RESULT_OK
        /**
         * Result codes at and above RESULT_FIRST_USER are reserved by Android for app use; these
         * two reload only when the comment-activated extra is set.
         */
        const val REQUEST_CODE_NEWS_CAT_STATE = Activity.RESULT_FIRST_USER
        const val REQUEST_CODE_COMMENT = Activity.RESULT_FIRST_USER + 1
        const val KEY_COMMENT_ACTIVATED = "net.lantetix.phone.CommentActivated"
    }

    /**
     * The Coverage Builder class for initializing the [CoverageFragment].
     *
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {

            /**
             * Bundle(3) is only a capacity hint; the coverage and chsType are always present, and
             * the later setters add further keys to the same bundle.
             */
            fun with(coverage: CoverageBean, chsType: Int): BundleBuilder {
                return (Bundle(3)).apply {

                    putParcelable(
                            "net.lantetix.phone.CoverageBean",
                            coverage
                    )
                    putInt("net.lantetix.phone.ChsType", chsType)
                }.let {
                    BundleBuilder(it)
                }
            }


        }

        /**
         * Optional; stored under its own key and read by whatever consumes these arguments.
         */
        fun setLaunchType(launchType: Int): BundleBuilder {
            this.bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * Returns the builder's own bundle, not a copy, so setters called after build still change
         * it.
         */
        fun build(): Bundle = this.bundle

        /**
         * The builder setter to set the Ga4 launching arguments if there are.
         */
        fun setGa4(args: Ga4Args): BundleBuilder {
            // Overwrites any GA4 args set earlier under the same key.
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        /**
         * 1st-class Category title
         */
        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        /**
         * 2nd-class Category title
         */
        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

    }
}
