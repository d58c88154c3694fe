/*
 * Lists the videos of one video channel in a two-column staggered grid and opens a video content
 * list when an item is tapped. The adapter and its click listener are created once in onCreate and
 * attached to each new RecyclerView in onViewCreated. onViewCreated also picks the shared
 * have-read view model and sends three view model streams to VideoNewsStateHandler. Titles from
 * the arguments go into the GA4 referrer and the DMP item of every launch. BundleBuilder writes
 * the argument keys that onCreate and onViewCreated read back.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.databinding.FragmentVideoNewsBinding
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

/**
 * 影音頻道頁：以兩欄瀑布流列出一個影音頻道的影片，點擊後進入影音內容列表。
 */
class VideoNewsFragment : PullRefreshFragmentBase() {

    /**
     * The Koin parameters come from VideoNewsKoinParams for this fragment, which is cast to a
     * ParametersHolder.
     */
    internal val viewModel: IVideoNewsViewModel by viewModel<VideoNewsViewModel>(
        parameters = { VideoNewsKoinParams(this, 2).invoke() as ParametersHolder }
    )

    /** 外層頁的 NewsChannelPagerViewModel；沒有外層頁時為 null */
    internal val newsChannelPagerViewModel: Lazy<INewsChannelPagerViewModel?> =
        lazy { VideoNewsKoinParams(this, 0).invoke() as INewsChannelPagerViewModel? }

    /**
     * Filled in onViewCreated from the activity or the outer fragment, depending on an argument.
     */
    internal var haveReadViewModel: IHaveReadViewModel? = null
    /**
     * Created in onCreate, so it outlives the view and is reattached to each new RecyclerView.
     */
    internal lateinit var adapter: VideoNewsAdapter
    var tabBean: TabBean? = null
    /**
     * Both titles default to empty strings when the arguments lack them.
     */
    private var m1Title = ""
    private var m2Title = ""

    override var listDataState: ListDataState = ListDataState.NotSet

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val videoContentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The returned result is handed to CallbackDispatcher for this fragment.
            CallbackDispatcher(this, 6).onActivityResult(it)
        }

    /**
     * Only VideoItem clicks open a page. Other click events, and clicks that arrive after the
     * fragment is detached from its activity, are ignored.
     */
    private val listEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            val activity = activity ?: return
            if (clickEvent is MainListClickEvent.VideoItem) {
                // The clicked item's data becomes the list entry, with m2Title as the GA4 referrer
                // channel and both titles as the DMP item.
                val args = VideoFrameActivity.EntryArgs.VideoContentList(
                    VideoContentListEntryBean.VideoNews(clickEvent.data),
                    Ga4VideoReferrer.VideoChannel(m2Title),
                    DmpVideoItem(tab = m1Title, listName = m2Title)
                )
                videoContentLauncher.launch(VideoFrameActivity.newIntent(activity, args))
            }
        }
    }

    /**
     * Arguments are read before super.onCreate, so tabBean and the titles are already set while
     * the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            tabBean = it.getParcelable(ARGS_TAB_BEAN)
            m1Title = it.getString("m1_title") ?: ""
            m2Title = it.getString("m2_title") ?: ""
        }
        super.onCreate(savedInstanceState)
        adapter = VideoNewsAdapter(EtImageLoader.with(this)).apply {
            mainListEventListener = listEventListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentVideoNewsBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns, scrolling vertically.
        mainView.layoutManager = EtStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        mainView.adapter = adapter
        initWarningPage(view)
        setUpWarningPageResources(PageStyle.EmptyNews)

        // 已閱記事：由 Activity 維護時共用 Activity 的，否則共用外層頁的
        haveReadViewModel = if (arguments?.getBoolean(ARGS_HAVE_READ_FROM_ACTIVITY) == true) {
            getActivityViewModel<HaveReadViewModel>()
        } else {
            (rootFragment ?: this).getViewModel<HaveReadViewModel>()
        }
        // Every item check for read state uses the same id model as the shared view model.
        adapter.haveReadIdModel = haveReadViewModel?.idModel
        // Launched in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { VideoNewsHaveReadCollector(adapter) }

        // Each stream goes to its own VideoNewsStateHandler.
        viewModel.subChannelsState.observe(viewLifecycleOwner) { VideoNewsStateHandler(this, 0).invoke(it) }
        viewModel.videoListResult.observe(viewLifecycleOwner) { VideoNewsStateHandler(this, 1).invoke(it) }
        viewModel.loadingState.observe(viewLifecycleOwner) { VideoNewsStateHandler(this, 2).invoke(it) }

        // Requests data on every view creation, including recreation.
        refreshList()
    }

    override fun refreshList() {
        viewModel.refresh()
    }

    /**
     * Writes the fragment arguments. The private constructor forces callers to start from with(),
     * which always stores the channel bean.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(bean: SingleChannelBean): BundleBuilder =
                BundleBuilder(Bundle().apply { putParcelable("net.lantetix.phone.SingleChannelBean", bean) })
        }

        /**
         * The keys m1_title and m2_title must match the ones onCreate reads.
         */
        fun setM1Title(m1Title: String) = apply { bundle.putString("m1_title", m1Title) }
        fun setM2Title(m2Title: String) = apply { bundle.putString("m2_title", m2Title) }
        fun setM2Position(position: Int) = apply { bundle.putInt("m2_position", position) }
        fun setMenuId(menuId: Long) = apply { bundle.putLong("net.lantetix.phone.MenuId", menuId) }
        /**
         * Uses the same constant as onCreate, so writer and reader cannot drift apart.
         */
        fun setTabBean(tabBean: TabBean) = apply { bundle.putParcelable(ARGS_TAB_BEAN, tabBean) }
        fun setLaunchType(launchType: Int) = apply { bundle.putInt("key_launch_type", launchType) }
        fun setRootId(rootId: Int) = apply { bundle.putInt("net.lantetix.phone.RootId", rootId) }
        fun setViewPagerId(viewPagerId: Int) = apply { bundle.putInt("net.lantetix.phone.ViewPagerId", viewPagerId) }
        fun setIsFromChannelFrame(isFromChannelFrame: Boolean) =
            apply { bundle.putBoolean("net.lantetix.phone.IsFromChannelFrame", isFromChannelFrame) }
        /**
         * When true, onViewCreated shares the activity's have-read view model instead of the outer
         * fragment's.
         */
        fun setHaveReadFromActivity(haveReadFromActivity: Boolean) =
            apply { bundle.putBoolean(ARGS_HAVE_READ_FROM_ACTIVITY, haveReadFromActivity) }

        fun build(): Bundle = bundle
    }

    companion object {
        private const val ARGS_TAB_BEAN = "net.lantetix.phone.TabBean"
        private const val ARGS_HAVE_READ_FROM_ACTIVITY = "net.lantetix.phone.HaveReadFromActivity"
    }
}
