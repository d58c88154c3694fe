/*
 * Shows a leaderboard screen: a collapsing banner image above a tab strip and a view pager whose
 * pages are channel or video-news fragments built from a fetched tab list. On view creation it
 * makes the host's main app bar transparent, registers observers on the leaderboard, main-page and
 * have-read view models, and requests the banner and tab list; results come back through
 * handleBanner, handleTabBeanList and handleBannerBehavior. The host activity must implement
 * IActivityListenerGetter, which supplies the shared app bar, action bar, tab bar, status bar and
 * toolbar behavior. onDestroyView restores the app bar's opacity and removes listeners before
 * dropping the binding, and back presses are forwarded to the pager's current primary page.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.isLeaderboard
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.viewmodel.BannerBehavior
import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ILeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.TabListState
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.databinding.FragmentLeaderboardBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAppBar
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IStatusBar
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 人氣排行的 Fragment.
 *
 */
@StabilityInferred(parameters = 0)
class LeaderboardFragment : Fragment(), IOnBackPressedOverride {

    /**
     * 人氣排行 view model.
     */
    private val leaderboardViewModel: ILeaderboardViewModel by viewModel<LeaderboardViewModel>()
    /**
     * Activity-scoped and shared with the host; this fragment writes its leaderboardLoadingState
     * and reads its campaignList.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    /**
     * Fragment-scoped; its fetcher is tied to the view lifecycle in onViewCreated.
     */
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    /**
     * Assigned from the host in onCreate and used again in onDestroyView, so both callbacks depend
     * on onCreate having run first.
     */
    internal lateinit var mainAppBar: IAppBar
    private lateinit var actionBar: IActionBar
    private lateinit var tabBar: ITabBar
    private lateinit var statusBar: IStatusBar
    private lateinit var toolbarBehavior: IToolbarBehavior
    private lateinit var imageLoader: EtImageLoader

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through a safe call,
     * so view-model callbacks arriving after the view is gone do nothing.
     */
    internal var binding: FragmentLeaderboardBinding? = null

    /**
     * Starts from the fragment arguments and may be null; handleMenuListUpdate replaces it when
     * the current URL was rejected.
     */
    private var channelsUrl: String? = null
    /**
     * Rebuilt on each successful tab list and null before the first one, in which case both
     * back-press overrides return false.
     */
    var pagerAdapter: LeaderboardFragmentAdapter? = null

    // 交給 have-read fetcher 的 id.
    private val fetchIds: List<Int> = listOf(0, 1, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity()
        // Fails fast with a ClassCastException naming the activity if the host does not implement
        // IActivityListenerGetter.
        val listenerGetter = hostActivity as? IActivityListenerGetter
            ?: throw ClassCastException(
                "$hostActivity cannot be cast to ${IActivityListenerGetter::class.java.name}"
            )
        mainAppBar = listenerGetter.iAppBar
        actionBar = listenerGetter.iActionBar
        tabBar = listenerGetter.iTabBar
        statusBar = listenerGetter.iStatusBar
        toolbarBehavior = listenerGetter.iToolbarBehavior

        imageLoader = EtImageLoader.with(this)

        // Passed unchanged to requestTabList; a null value is left for the view model to handle.
        channelsUrl = arguments?.getString("net.lantetix.phone.ChannelsUrl")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored through also before the root is returned, so onViewCreated can
        // rely on it.
        return FragmentLeaderboardBinding.inflate(inflater).also { binding = it }.root
    }

    /**
     * Order matters: restoring opacity, removing the offset listener and clearing the banner load
     * all reach views through binding, so binding is nulled only after them.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        setTransparentMode(false)
        mainAppBar.removeOnLayoutChangeListener(layoutChangeListener)

        binding?.bannerImage?.let { imageLoader.clear(it) }

        binding = null
        mainPageViewModel.invalidateFullscreenMode()
    }

    override fun onStop() {
        super.onStop()

        // Clears the shared loading flag only when the fragment is actually being removed; a plain
        // stop, such as backgrounding, leaves it as it is.
        if (isRemoving) {
            mainPageViewModel.leaderboardLoadingState.value = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { bind ->
            actionBar.setTitle(getString(R.string.leaderboard))

            mainPageViewModel.invalidateFullscreenMode()

            // Set leaderboard's default background.
            setBannerImage(null, true)

            bind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {}

                override fun onTabUnselected(p0: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tab selection drives the pager; a null tab falls back to page 0.
                    bind.viewPager.currentItem = tab?.position ?: 0
                }
            })

            with(bind.warningPage) {
                setPageStyle(PageStyle.Content(8))
                buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(buttonType: Int) {
                        // For an InvalidUrlError the retry button reloads the whole main page
                        // instead of requesting the tab list again with the same URL; every other
                        // error retries with the current channelsUrl.
                        if (leaderboardViewModel.tabBeanList.value == TabListState.InvalidUrlError) {
                            mainPageViewModel.reloadPage()
                        } else {
                            leaderboardViewModel.requestTabList(channelsUrl)
                        }
                    }
                }
                showContent()
            }

            // The banner container can never be shorter than the main app bar, so when collapsed
            // it still fills the area behind the transparent bar.
            bind.bannerContainer?.minimumHeight = mainAppBar.getHeight()
            mainAppBar.addOnLayoutChangeListener(layoutChangeListener)

            setTransparentMode(true)

            // Posting runs these requests after the current message-loop turn, once the root is
            // attached; the same two requests are also issued directly at the end of
            // onViewCreated.
            bind.leaderboardRoot?.post {
                // force start fetching
                leaderboardViewModel.requestBanner()
                leaderboardViewModel.requestTabList(channelsUrl)
            }
        }

        // fetchIds is 0, 1, 2, and the fetcher is bound to the view lifecycle, not the fragment's.
        haveReadViewModel.setFetcher(viewLifecycleOwner.lifecycle, fetchIds)

        with(leaderboardViewModel) {
            // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
            // registered again on the next onViewCreated.
            bannerState.observe(viewLifecycleOwner, ::handleBanner)
            tabBeanList.observe(viewLifecycleOwner, ::handleTabBeanList)
            bannerBehavior.observe(viewLifecycleOwner, ::handleBannerBehavior)
        }

        // A null campaign list is ignored.
        mainPageViewModel.campaignList.observe(viewLifecycleOwner) { menuCampaignList ->
            menuCampaignList?.let { handleMenuListUpdate(it) }
        }

        leaderboardViewModel.requestBanner()
        leaderboardViewModel.requestTabList(channelsUrl)
    }

    // 透明模式時註冊在 banner app bar 上的 offset listener.
    private val offsetChangedListener = AppBarOffsetListener(this, 0)

    /**
     * The arguments are left, top and bottom of the app bar's new bounds. When left and top are
     * both non-zero and the new height differs from mainAppBar.getHeight(), toggling the scroll
     * flags off and on re-applies the banner's layout params. Example: top 24, bottom 144 gives
     * height 120; if getHeight() is 120 nothing happens, if it is 112 the flags are toggled. A
     * left or top edge of 0 skips the check.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, hRef, tRef, _, bRef, _, _, _, _ ->
        if (hRef != 0 && tRef != 0 && bRef - tRef != mainAppBar.getHeight()) {
            setBannerScrollable(false)
            setBannerScrollable(true)
        }
    }

    /**
     * 設定 main app bar 是否透明, 透明時監聽 banner app bar 的 offset 變化.
     */
    private fun setTransparentMode(isTransparent: Boolean) {
        // The same listener instance is used for add and remove, so removal matches the earlier
        // registration.
        val listener = offsetChangedListener
        if (isTransparent) {
            // The main bar is fully transparent while the banner shows; offsetChangedListener
            // receives the banner app bar's offsets from here on.
            mainAppBar.setAlpha(0f)

            binding?.bannerAppBarLayout?.addOnOffsetChangedListener(listener)
        } else {
            mainAppBar.setAlpha(1f)

            binding?.bannerAppBarLayout?.removeOnOffsetChangedListener(listener)
        }
    }

    /**
     * Scrollable means scroll, exit-until-collapsed and snap, so the banner collapses down to its
     * minimum height and snaps open or closed. Flags of 0 pin it in place. Assigning layoutParams
     * again makes the change take effect.
     */
    private fun setBannerScrollable(isScrollable: Boolean) {
        binding?.bannerContainer?.let {
            // Assumes bannerContainer is a direct child of an AppBarLayout; any other parent would
            // throw ClassCastException here.
            val collapseParams = it.layoutParams as AppBarLayout.LayoutParams
            collapseParams.scrollFlags = if (isScrollable) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                0
            }
            it.layoutParams = collapseParams
        }
    }

    /**
     * isError selects the default background, pushed down by the status-bar height, which comes
     * from the activity's window insets when it implements IEdgeToEdgeHandle and otherwise from
     * SystemBarsUtil. Otherwise the top padding is reset to 0, center-crop is used, and the given
     * drawable or, when null, the rank banner resource is shown.
     */
    private fun setBannerImage(drawable: Drawable?, isError: Boolean) {
        binding?.bannerImage?.let {
            if (isError) {
                // Set padding.
                val paddingStatusBar =
                    (requireActivity() as? IEdgeToEdgeHandle)?.windowInsets?.value?.top
                        ?: SystemBarsUtil.getStatusBarHeight(requireActivity())
                it.setPadding(it.paddingLeft, paddingStatusBar, it.paddingRight, it.paddingBottom)
                // Set Default icon.
                it.setImageResource(R.drawable.main_bg_default_image)
            } else {
                // Reset padding.
                it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom)
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                if (drawable != null) {
                    it.setImageDrawable(drawable)
                } else {
                    // Set ET rank icon.
                    it.setImageResource(R.drawable.main_etrank_banner)
                }
            }
        }
    }

    /**
     * An error hides the tab strip, shows the warning page and pins the banner; success reverses
     * all three.
     */
    private fun setErrorState(hasError: Boolean) {
        if (hasError) {
            binding?.tabLayout?.visibility = View.GONE
            binding?.warningPage?.showError()

            setBannerScrollable(false)
        } else {
            binding?.tabLayout?.visibility = View.VISIBLE
            binding?.warningPage?.showContent()

            setBannerScrollable(true)
        }
    }

    /**
     * Fail shows the built-in rank banner through the non-error path, not the default background.
     * Success loads imageUrl with the memory cache enabled and fit-center, and the target routes
     * the result back through setBannerImage, so the padding and center-crop rules still apply and
     * override fit-center on display.
     */
    internal fun handleBanner(bannerState: BannerState) {
        binding?.bannerImage?.let { image ->
            when (bannerState) {
                BannerState.Fail -> setBannerImage(null, false)
                is BannerState.Success -> {
                    val requestOptions = RequestOptions()
                        .skipMemoryCache(false)
                        .fitCenter()
                    val target =
                        object : BaseImageViewTarget<ImageView, Drawable>(image) {
                            override fun setResource(resource: Drawable?) {
                                setBannerImage(resource, false)
                            }
                        }
                    imageLoader.load(bannerState.imageUrl).apply(requestOptions).into(target)
                }
            }
        }
    }

    /**
     * Scrolling toggles the collapse flags; Expanded opens or closes the banner app bar, animated
     * when requested.
     */
    internal fun handleBannerBehavior(bannerBehavior: BannerBehavior) {
        when (bannerBehavior) {
            is BannerBehavior.Scrolling -> setBannerScrollable(bannerBehavior.scrolling)
            is BannerBehavior.Expanded -> binding?.bannerAppBarLayout?.setExpanded(
                bannerBehavior.expanded,
                bannerBehavior.animate
            )
        }
    }

    /**
     * Acts only while the tab list is in InvalidUrlError: it takes the URL of the first campaign
     * matching isLeaderboard, stores it and requests the tab list again. No match leaves
     * everything unchanged.
     */
    private fun handleMenuListUpdate(menuCampaignList: List<MenuCampaignBean>) {
        // 如果目前 error 狀態是 invalid url, 若有 menu list update, 則嘗試從中更新 url.
        if (leaderboardViewModel.tabBeanList.value == TabListState.InvalidUrlError) {
            menuCampaignList.find { bean -> bean.isLeaderboard() }?.let {
                channelsUrl = it.url
                leaderboardViewModel.requestTabList(channelsUrl)
            }
        }
    }

    /**
     * Every state sets the shared loading flag: true for Loading, false for the others.
     */
    internal fun handleTabBeanList(tabListState: TabListState) {
        when (tabListState) {
            is TabListState.Loading -> mainPageViewModel.leaderboardLoadingState.value = true
            is TabListState.Success -> {
                mainPageViewModel.leaderboardLoadingState.value = false

                // 當有成功拿到資料時, error 恢復為 false.
                setErrorState(false)

                binding?.apply {
                    // Detaching the tab layout first clears its link to the previous pager adapter
                    // before a new adapter is installed.
                    tabLayout.setupWithViewPager(null)

                    // A new adapter is created on every Success, which also resets the primary
                    // page used for back handling.
                    pagerAdapter = LeaderboardFragmentAdapter(
                        childFragmentManager,
                        tabListState.tabBeanList
                    ).also {
                        viewPager.adapter = it
                    }

                    tabLayout.setupWithViewPager(viewPager)

                    binding?.tabLayout?.apply {
                        val horizontalPadding =
                            resources.getDimensionPixelSize(R.dimen.common_m5)
                        val spaceBetween =
                            resources.getDimensionPixelSize(R.dimen.common_m2)
                        val minimumWidth =
                            resources.getDimensionPixelSize(R.dimen.leaderboard_tabs_min_width)
                        // Child 0 of a TabLayout is the strip that holds the tab views; each tab
                        // loses its padding and gets the minimum width.
                        val layout = getChildAt(0) as ViewGroup
                        layout.setPadding(
                            horizontalPadding,
                            layout.paddingTop,
                            horizontalPadding,
                            layout.paddingBottom
                        )
                        // Only tabs before the last get an end margin. With 3 tabs, tabs 0 and 1
                        // get spaceBetween and tab 2 gets none.
                        for (i in 0 until layout.childCount) {
                            val tab = layout.getChildAt(i)
                            tab.setPadding(0, 0, 0, 0)
                            tab.minimumWidth = minimumWidth
                            // 後面不用多加 color spaceBetween
                            if (i != layout.childCount - 1) {
                                (tab.layoutParams as LinearLayout.LayoutParams).also {
                                    it.marginEnd = spaceBetween
                                    tab.layoutParams = it
                                }
                            }
                        }
                        requestLayout()
                    }

                    val tabBeanList = tabListState.tabBeanList
                    // -1 marks "no deep-link tab". newInstance may store a null tabId, and getLong
                    // returns this default for a null value too.
                    val defaultTabId = -1L
                    arguments?.let { bundle ->
                        val deepLinkTabId =
                            bundle.getLong(
                                "net.lantetix.phone.EntryDeepLeaderboardTabId",
                                defaultTabId
                            )
                        // 用過即移除.
                        bundle.remove("net.lantetix.phone.EntryDeepLeaderboardTabId")
                        // Linear search for the tab id. Example: ids 5, 9, 12 and deep link 9 stop
                        // at index 1, which becomes the current page; an id of 7 runs index up to
                        // 3, equal to size, so the page stays unchanged. Because the key is
                        // removed above, later Success states never jump again.
                        if (deepLinkTabId != defaultTabId) {
                            var index = 0
                            tabBeanList.run {
                                while (index < size) {
                                    if (get(index).id == deepLinkTabId) {
                                        break
                                    } else {
                                        index++
                                    }
                                }
                            }
                            if (index < tabBeanList.size) {
                                binding?.viewPager?.currentItem = index
                            }
                        }
                    }
                }
            }
            is TabListState.DataError -> {
                // DataError and InvalidUrlError look the same on screen; they differ only in how
                // the retry button and handleMenuListUpdate react.
                mainPageViewModel.leaderboardLoadingState.value = false
                setErrorState(true)
            }
            is TabListState.InvalidUrlError -> {
                mainPageViewModel.leaderboardLoadingState.value = false
                setErrorState(true)
            }
        }
    }

    override fun onChildActionBackPressed(): Boolean {
        // Delegates to the current page; false when there is no adapter, no primary page yet, or
        // the page does not implement IOnBackPressedOverride.
        return (pagerAdapter?.getPrimaryItem() as? IOnBackPressedOverride)?.onChildActionBackPressed()
            ?: false
    }

    override fun onChildBackPressed(): Boolean {
        return (pagerAdapter?.getPrimaryItem() as? IOnBackPressedOverride)?.onChildBackPressed() ?: false
    }

    /**
     * Inner, so page creation can read the outer binding for the view pager id.
     */
    inner class LeaderboardFragmentAdapter(
        fm: FragmentManager,
        private val tabBeanList: List<TabBean>
    ) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

        /**
         * Set on every setPrimaryItem call; null until the pager first reports one.
         */
        private var primaryFragment: Fragment? = null

        fun getPrimaryItem(): Fragment? {
            return primaryFragment
        }

        override fun getCount(): Int {
            return tabBeanList.size
        }

        /**
         * An out-of-range position returns a bare ChannelFragment with no arguments, without the
         * leaderboard flag.
         */
        override fun getItem(position: Int): Fragment {
            val tabBean = tabBeanList.getOrNull(position) ?: return ChannelFragment()

            return (
                if (tabBean.isVideo) {
                    // Video tabs get a VideoNewsFragment built from the tab converted to a single
                    // channel; the view pager id falls back to 0 if the binding is already gone.
                    VideoNewsFragment() to
                        VideoNewsFragment.BundleBuilder.with(tabBean.toSingleChannel())
                            .setM2Title(tabBean.title)
                            .setTabBean(tabBean)
                            .setRootId(R.id.content_root)
                            .setViewPagerId(binding?.viewPager?.id ?: 0)
                            .setHaveReadFromActivity(false)
                            .build()
                            .apply { putInt("m2_position", position) }
                } else {
                    // All other tabs get a ChannelFragment with a fixed type of "a", its position,
                    // a view-pager marker and the tab bean.
                    ChannelFragment() to
                        Bundle(4).apply {
                            putString("m1_type", "a")
                            putInt("m2_position", position)
                            putBoolean("is_view_pager", true)
                            putParcelable("net.lantetix.phone.TabBean", tabBean)
                        }
                    }
                )
                .let { (fragment, args) ->
                    fragment.apply {
                        // Both branches mark their arguments as opened from the leaderboard before
                        // attaching them.
                        arguments = args.apply {
                            putBoolean("net.lantetix.phone.IsFromLeaderboard", true)
                        }
                    }
                }
        }

        /**
         * A null title is returned for an out-of-range position.
         */
        override fun getPageTitle(position: Int) = tabBeanList.getOrNull(position)?.title

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            // Any item that is not a Fragment leaves the primary page null.
            primaryFragment = item as? Fragment
        }
    }

    companion object {
        /**
         * Both keys are always written, even when null; onCreate reads the URL and
         * handleTabBeanList consumes the tab id once.
         */
        fun newInstance(channelsUrl: String?, tabId: Long?): LeaderboardFragment {
            return LeaderboardFragment().apply {
                arguments = bundleOf(
                    "net.lantetix.phone.ChannelsUrl" to channelsUrl,
                    "net.lantetix.phone.EntryDeepLeaderboardTabId" to tabId
                )
            }
        }
    }
}
