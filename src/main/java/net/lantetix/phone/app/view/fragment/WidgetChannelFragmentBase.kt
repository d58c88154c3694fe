/*
 * Base for widget channel list pages. It holds a paged list, the have-read state, loading
 * indication and coverage reporting, and opens the news and comment pages. Subclasses create the
 * channel view model in onCreate, after m2Titile is resolved. onViewCreated then observes its
 * list, response state and loading type and requests the first page. Both launch methods attach
 * the subclass's customized parent bundle so that going back returns to this widget page.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IWidgetChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.Loading
import net.lantetix.phone.helper.DmpCoverageEventHelper
import net.lantetix.phone.helper.NaviWebHelper
import net.lantetix.phone.kotlin.extension.addBackToParentExtras
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 小工具頻道（星座、塔羅）列表頁的基底：分頁列表、已閱記事、讀取狀態與新聞／留言頁的開啟。
 */
abstract class WidgetChannelFragmentBase : PullRefreshFragmentBase() {

    /**
     * When null, onViewCreated observes nothing and requests nothing, and refreshList does
     * nothing.
     */
    abstract val widgetChannelViewModel: IWidgetChannelViewModel?

    /** GA4 記錄的小工具頁 */
    abstract val ga4Widget: Ga4NewsPage

    internal var haveReadViewModel: IHaveReadViewModel? = null
    internal var naviWebHelper: NaviWebHelper? = null
    /**
     * Used as the list name for the news page, the comment page data source and the m2 title.
     */
    var m2Titile: String = ""
        private set

    /**
     * Created on first use, which is the first visible coverage or leaderboard item.
     */
    private val dmpCoverageEventHelper: DmpCoverageEventHelper by lazy { DmpCoverageEventHelper() }

    /**
     * Called from onCreate after m2Titile is set, before any view exists.
     */
    abstract fun createWidgetChannelViewModel()
    abstract fun getWidgetListName(): String?
    abstract fun getCustomizedParentBundle(): Bundle
    abstract fun onListChanged(list: PagedList<IAdapterData>?)
    abstract fun clearVideoDurations()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the subclass list name, then to an empty string.
        m2Titile = arguments?.getString("m2_title") ?: getWidgetListName().orEmpty()
        createWidgetChannelViewModel()
        // Holds the fragment through a WeakReference.
        naviWebHelper = NaviWebHelper(WeakReference(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_refresh_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainView.layoutManager = LinearLayoutManager(view.context)
        // The adapter comes from getAdapter, which is not declared in this class.
        mainView.adapter = getAdapter()
        initWarningPage(view)
        // Bound to the view lifecycle, so it is set up again on each view recreation.
        naviWebHelper?.setUpNaviViewModel(viewLifecycleOwner)
        // By default shares the activity-scoped view model; subclasses may choose another owner.
        setUpHaveReadViewModel(requireActivity())
        // Collection runs in the view lifecycle scope and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeHaveRead() }

        widgetChannelViewModel?.run {
            // List and response state both go to WidgetChannelPagingObserver for this fragment.
            list.observe(viewLifecycleOwner) { WidgetChannelPagingObserver(this@WidgetChannelFragmentBase, 0).invoke(it) }
            responseState.observe(viewLifecycleOwner) { WidgetChannelPagingObserver(this@WidgetChannelFragmentBase, 1).invoke(it) }
            loadingType.observe(viewLifecycleOwner) { handleLoading(it) }
            // The request is made only after the observers are registered.
            requestTabList(true)
        }
    }

    open fun setUpHaveReadViewModel(activity: FragmentActivity) {
        haveReadViewModel = activity.getViewModel<HaveReadViewModel>()
    }

    override fun refreshList() {
        widgetChannelViewModel?.refresh()
    }

    fun handleLoading(loading: Loading) {
        // The refresh indicator follows showLoading directly.
        setListRefreshing(loading.showLoading)
    }

    /**
     * Reports only wrappers that just became visible. Coverage and leaderboard items are reported
     * only when they carry data, and every other wrapper type is ignored.
     */
    internal fun onListItemViewVisibleStateChanged(wrapper: ListItemViewWrapper) {
        if (!wrapper.isVisible) return
        when (wrapper) {
            is ListItemViewWrapper.Coverage -> wrapper.data?.let { dmpCoverageEventHelper.onCoverageViewVisible(it) }
            is ListItemViewWrapper.Leaderboard -> wrapper.data?.let { dmpCoverageEventHelper.onLeaderboardViewVisible(it) }
            else -> Unit
        }
    }

    /**
     * 開啟新聞內文；返回時回到本小工具頁。
     */
    fun onNewsClicked(news: NewsItemBean, launchType: Int, showAd: Boolean) {
        // Does nothing when the fragment is detached.
        val activity = activity ?: return
        val bundle = NewsContentActivity.BundleBuilder.with(news.id, news.type)
            .setM2Title(m2Titile)
            .setLaunchType(launchType)
            .setGa4(ga4Widget)
            .setActionBackToCustomizedParentBundle(getCustomizedParentBundle())
            .build()
        // The ad flag goes straight into the built bundle.
        bundle.putBoolean("net.lantetix.phone.AdEnable", showAd)
        // Launch failures are handled by startActivityWithoutException under this page's log tag.
        startActivityWithoutException(logTag, Intent(activity, NewsContentActivity::class.java).putExtras(bundle))
    }

    fun toCommentPage(newsBean: NewsItemBean, pageEventTypeId: Int, showAd: Boolean) {
        val activity = activity ?: return
        // Opens comments with mood ranking enabled but starting from an empty list, and with this
        // page's list name as the data source.
        CommentActivity.newIntent(
            activity,
            CommentActivity.EntryArgs(
                commentTarget = newsBean.toCommentTarget(),
                title = newsBean.title,
                moodRanking = ICommentPageViewModel.MoodRanking.Enable(emptyList()),
                dataSource = CommentActivity.DataSource.NewsList(m2Titile)
            )
        ).apply {
            // The launch type is stored under key_launch_type, the same key
            // VideoNewsFragment.BundleBuilder uses.
            addBackToParentExtras(getCustomizedParentBundle())
            putExtra("key_launch_type", pageEventTypeId)
            putExtra("net.lantetix.phone.AdEnable", showAd)
        }.also { startActivityWithoutException(logTag, it) }
    }

    companion object
}
