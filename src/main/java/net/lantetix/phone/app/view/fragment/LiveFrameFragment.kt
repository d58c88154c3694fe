/*
 * Hosts a pager of tabs, a horizontal banner list and a search menu item, all driven by the
 * fragment's live-frame view model. Each tab-list emission builds a new pager adapter with three
 * fixed tabs followed by the channel tabs. It picks the starting page from the activity-scoped
 * page selector and pushes it through setPage. The page LiveData then moves the pager and shows
 * the banner only on position 0, while pager swipes write the chosen position back into the same
 * LiveData. Views are bound in onViewCreated, and observers and requests are set up in
 * onActivityCreated. The page observer exists only between onStart and onStop.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.utils.NewsListClickUtils
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.Observer
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.activity.SearchActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.VideoFeaturedBannerRecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.VideoFeaturedBannerAdapter
import net.lantetix.phone.widget.recyclerview.scrollToFirst
import net.lantetix.phone.widget.viewpager.AppViewPager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Controls the tab pages of the live frame.
 */
class LiveFrameFragment : Fragment(), IOnBackPressedOverride {
    /**
     * Used as the log tag when starting the search screen.
     */
    private val logTag: String = LiveFrameFragment::class.java.simpleName
    /**
     * Taken from the host activity in onCreate; it stays hidden until the first tab list has been
     * wired to the pager.
     */
    private var tabBar: ITabBar? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var viewPager: AppViewPager
    /**
     * Replaced on every tab-list emission and null before the first one; each position-to-index
     * lookup reads its tabs.
     */
    private var pagerAdapter: ChannelTabPagerAdapter? = null
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    private val liveFrameViewModel: ILiveFrameViewModel by viewModel<LiveFrameViewModel>()
    /**
     * Every use below goes through this getter, which returns the same fragment-scoped view model.
     */
    private val getLiveFrameViewModel: ILiveFrameViewModel get() = liveFrameViewModel
    private lateinit var bannerRecyclerView: VideoFeaturedBannerRecyclerView
    /**
     * Assigned in onActivityCreated, and only when the fragment has an activity at that point.
     */
    private lateinit var bannerAdapter: VideoFeaturedBannerAdapter

    /**
     * Bound to the view lifecycle together with fetchTypes in onViewCreated.
     */
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    // fetch types handed to the have-read fetcher
    private val fetchTypes = listOf(2)

    /**
     * Starts the banner when showing it and stops it when hiding it, so it only runs while
     * visible; called from the page and banner observers and from onStop.
     */
    private fun setBannerVisible(visible: Boolean) {
        bannerRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            bannerRecyclerView.start()
        } else {
            bannerRecyclerView.stop()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBoolean("net.lantetix.phone.EnterFromShortcut", false)
        // The host activity must implement IActivityListenerGetter or this cast throws; the tab
        // bar is hidden until the tab list arrives.
        tabBar = (activity as IActivityListenerGetter).iTabBar.apply { hide() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_live_frame, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOptionMenu(requireActivity() as MenuHost, object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add(Menu.NONE, R.id.et_action_search, Menu.NONE, resources.getString(R.string.search))
                    .apply {
                        this.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        this.setIcon(R.drawable.main_ic_menu_dark_search)
                    }
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                // Returns false without launching anything when the fragment is detached or its
                // activity is finishing.
                val activity = this@LiveFrameFragment.activity ?: return false
                if (activity.isFinishing) {
                    return false
                }
                if (item.itemId == R.id.et_action_search) {
                    GATracker.easySend(getString(R.string.ga_menu_search))
                    val intent = Intent(activity, SearchActivity::class.java).apply {
                        putExtra(
                            "net.lantetix.phone.SearchPage",
                            1
                        )
                    }
                    activity.startActivityWithoutException(logTag, intent)
                    // Applied right after the launch so the search screen slides in from the
                    // bottom.
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_bottom,
                        R.anim.fake_anim_250ms
                    )
                    return true
                }
                return false
            }
        })

        viewPager = view.findViewById<AppViewPager>(R.id.view_pager).apply {
            this.addOnPageChangeListener(pageChangeListener)
            // Starting limit of 3; raised later when the adapter has more tabs.
            this.offscreenPageLimit = 3
        }
        progressBar = view.findViewById(R.id.progress_bar)
        bannerRecyclerView = view.findViewById(R.id.recycler_view)
        // Ties the have-read fetcher to the view lifecycle, so it follows this view rather than
        // the fragment.
        haveReadViewModel.setFetcher(viewLifecycleOwner.lifecycle, fetchTypes)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null values are ignored, leaving the progress bar as it was.
        getLiveFrameViewModel.isLoading.observe(viewLifecycleOwner, Observer {
            it?.let { show ->
                progressBar.visibility = if (show) View.VISIBLE else View.GONE
            }
        })
        getLiveFrameViewModel.tabList.observe(viewLifecycleOwner, Observer {
            val tabList = it ?: return@Observer
            // Positions 0 to 2 are the fixed tabs, which carry null as the third value; channel
            // tabs carry their tab id there.
            val titledPositionList = arrayListOf<TitledPosition>()
            titledPositionList.add(
                TitledPosition(
                    0,
                    getString(R.string.bobuting_video_featured),
                    null
                )
            )
            titledPositionList.add(
                TitledPosition(
                    1,
                    getString(R.string.bobuting_following),
                    null
                )
            )
            titledPositionList.add(
                TitledPosition(
                    2,
                    getString(R.string.bobuting_live),
                    null
                )
            )

            // channel tabs are positioned from 100 on
            tabList.forEachIndexed { index, tab ->
                val pos = index + 100
                val tabTitle = tab.name
                // For example, the third channel in the list gets position 102.
                titledPositionList.add(TitledPosition(pos, tabTitle, tab.id))
            }
            // No Live selector gives 0, and each default channel id maps to 2 or 0. Otherwise the
            // first id in sort that equals a tab subtitle in the previous adapter gives that tab's
            // position, for example 101. If none matches, or no adapter exists yet as on the first
            // emission, the result is 2.
            val selectedPage =
                when (val selector = mainPageViewModel.pageSelector.value as? PageSelector.Live) {
                    null -> 0 // No selection
                    else -> {
                        when (selector.sort) {
                            LiveState.getDefaultChannelId(true) -> 2
                            LiveState.getDefaultChannelId(false) -> 0
                            else -> selector.sort.firstNotNullOfOrNull { channelId ->
                                pagerAdapter?.tabs?.firstOrNull {
                                    it.subtitle == channelId
                                }
                            }?.position ?: 2
                        }
                    }
                }

            // Read once with a default of 0, then removed from the intent, so any later tab-list
            // emission builds its adapter with 0.
            val launchType = activity?.intent?.run {
                getIntExtra("key_launch_type", 0)
                    .also { removeExtra("key_launch_type") }
            } ?: 0

            val adapter = ChannelTabPagerAdapter(
                childFragmentManager,
                titledPositionList,
                DisposableLaunchType(selectedPage, launchType)
            )
            // Keeps every page but the current one alive: an adapter reporting 7 tabs raises the
            // limit from 3 to 6, while 4 tabs leave it at 3.
            val offScreen = adapter.tabs.size - 1
            if (offScreen > viewPager.offscreenPageLimit) {
                viewPager.offscreenPageLimit
                viewPager.offscreenPageLimit = offScreen
            }
            viewPager.adapter = adapter
            // The tab bar is bound to the new pager before it is shown.
            tabBar?.apply {
                setupWithViewPager(viewPager)
                show()
            }

            // update UI
            this.pagerAdapter = adapter
            // The page observer, if the fragment is started, turns this position into a pager
            // index.
            getLiveFrameViewModel.setPage(selectedPage)
        })
        // Null lists are ignored. A non-empty list is shown only while page 0 is current, and an
        // empty list hides the banner.
        getLiveFrameViewModel.bannerList.observe(viewLifecycleOwner, Observer { list ->
            val bannerList = list ?: return@Observer
            if (bannerList.isNotEmpty()) {
                bannerAdapter.setList(bannerList)
                val itemCount = bannerAdapter.itemCount
                bannerRecyclerView.scrollToFirst(itemCount, bannerAdapter.list.size)
                setBannerVisible(getLiveFrameViewModel.page.value == 0)
            } else {
                setBannerVisible(false)
            }
        })
        // Issued after the observers are registered, so their results reach them.
        getLiveFrameViewModel.requestTabList()
        getLiveFrameViewModel.requestVideoBanners()
        getLiveFrameViewModel.requestAdVideoInfo()

        // Horizontal layout with the snap helper attached, so banners scroll sideways one at a
        // time.
        bannerRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        EtPagerSnapHelper().attachToRecyclerView(bannerRecyclerView)
        val adapter = VideoFeaturedBannerAdapter(EtImageLoader.with(this))
        val activity = activity
        // The click listener and adapter are attached only when an activity exists, and that
        // activity opens the clicked banner.
        if (activity != null) {
            adapter.setOnItemClickListener { _, position ->
                adapter.getItem(position)?.let { item ->
                    NewsListClickUtils.onVideoFeaturedBannerClick(activity, item)
                }
            }
            bannerAdapter = adapter
            bannerRecyclerView.adapter = bannerAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner adapter when the fragment itself is destroyed, which comes after
        // onDestroyView.
        bannerAdapter.release()
    }

    override fun onStart() {
        super.onStart()
        // Maps a tab position to its adapter index through indexOfFirst, which yields -1 when
        // nothing matches. With fixed tabs first and the list order kept, position 101 maps to
        // index 4.
        getLiveFrameViewModel.page.observe(this, Observer { page ->
            val pagePosition = page ?: return@Observer
            val index = (pagerAdapter?.tabs?.indexOfFirst { it.position == pagePosition } ?: 0)
            viewPager.setCurrentItem(index)
            setBannerVisible(pagePosition == 0)
        })
    }

    override fun onStop() {
        super.onStop()
        // Removing the observer here means the pager only follows page changes while started;
        // onStart adds it again.
        getLiveFrameViewModel.page.removeObservers(this)
        // Stops the banner from running while the fragment is not visible.
        setBannerVisible(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener and adapter and frees the tab bar from this pager before the view
        // goes away.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.adapter = null
        tabBar?.releaseTargetViewPager(viewPager)
    }

    override fun onChildActionBackPressed(): Boolean {
        return false
    }

    /**
     * Back presses go to the current child page when it implements IOnBackPressedOverride;
     * otherwise they are not consumed.
     */
    override fun onChildBackPressed(): Boolean {
        val fragment = pagerAdapter?.currentFragment
        if (fragment is IOnBackPressedOverride) {
            return fragment.onChildBackPressed()
        }
        return false
    }

    /**
     * Converts a swiped-to index into its tab position and publishes it. The page observer then
     * sets the pager to that same index again and updates the banner.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pagerAdapter?.tabs?.getOrNull(position)?.apply {
                // Asks the activity-scoped view model to hide its scroll-to-top button whenever
                // the page changes.
                mainPageViewModel.hideScrollToTopBtn.value = true
                getLiveFrameViewModel.setPage(this.position)
            }
        }
    }

    companion object
}
