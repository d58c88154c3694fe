/*
 * Shows one event channel page: a header with image, title, subtitle and an expandable
 * description, a tab row of sub channels, and a list of sub-channel rows. onViewCreated binds the
 * views, sets up the list and observes the view model; on the first resume it sends the GA screen
 * hit and requests the channel info. The channel bean fills the header and rebuilds the tabs,
 * which selects a sub channel, and the sub-channel list then shows either the rows or the warning
 * page. Screen hits are sent only while the parent's LiveFrameViewModel reports this page as
 * focused, and row clicks open the subcategory or video screens with analytics referrers.
 */
package net.lantetix.phone.app.view.fragment.cevent

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.ICEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.module.common.extensions.parentViewModel
import net.lantetix.phone.kotlin.extension.requireArgs
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CEventChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.recyclerview.adapter.CEventChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.listener.UserSwipeVideoListener

/**
 * Implements hitGaScreen and hitGa4Screen from IDataAnalysisHitter; inside this fragment they are
 * called only through hitScreen, which first checks the activity and page focus.
 */
class CEventChannelFragment : Fragment(), IDataAnalysisHitter {

    companion object {
        /** Creates an instance. */
        fun newInstance(args: EntryArgs): CEventChannelFragment {
            // The args are read back lazily through entryArgs, so nothing reads them before this
            // call has attached them.
            return CEventChannelFragment().applyArgs(args)
        }
    }

    private val tag = "CEventChannelFragment"

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var listView: RecyclerView
    private lateinit var imgIntro: IndicatorImage
    private lateinit var tvTitle: FontScaleTextView
    private lateinit var tvSubtitle: FontScaleTextView
    private lateinit var tvDesc: FontScaleTextView
    private lateinit var tvMore: FontScaleTextView
    private lateinit var arrowAnimView: LottieAnimationView
    private lateinit var tabLayout: TabLayout
    private lateinit var moreTouchView: View
    private lateinit var mainContainer: ConstraintLayout
    private lateinit var warningPageView: WarningPageView
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingView: LottieAnimationView

    private var userSwipeVideoListener: UserSwipeVideoListener? = null
    /**
     * The callbacks are member references bound at construction, but they only touch tvDesc and
     * arrowAnimView while an animation runs, which starts from a click after onViewCreated has
     * bound those views; onDestroyView releases the helper.
     */
    private val expandCollapseHelper = ExpandCollapseAnimationHelper().apply {
        onExpandOrCollapseStart = ::onExpandCollapseStart
        onExpandOrCollapseUpdate = ::onExpandCollapseUpdate
        onExpandOrCollapseEnd = ::onExpandCollapseEnd
        onArrowProgressUpdate = ::onArrowProgressUpdate
    }

    private val imageLoader: EtImageLoader by lazy { get<EtImageLoader> { parametersOf(this) } }
    /**
     * The page position this fragment holds in the parent; it is compared with
     * liveFrameViewModel.page and passed to isPageFocused for every screen hit.
     */
    private val pageIndex by lazy { entryArgs.page }
    /**
     * Lazy because arguments are attached after the constructor runs, so a plain initializer would
     * read them too early.
     */
    private val entryArgs: EntryArgs by lazy { requireArgs<EntryArgs>() }
    /**
     * Used only to send the hitBoBuTingList call from hitScreen.
     */
    private val hitPvApiModel by inject<IHitPvApiModel> { parametersOf(this) }
    /**
     * One view model per channel page (the fragment's own store), made for its tab, so each page keeps its own
     * loading and sub-channel state.
     */
    private val viewModel: ICEventChannelViewModel by viewModel<CEventChannelViewModel> {
        parametersOf(entryArgs.tabBean)
    }

    /**
     * Nullable and always used with safe calls; when it is null, isPageFocused never returns true,
     * so hitScreen sends no hits.
     */
    private val liveFrameViewModel: ILiveFrameViewModel? by parentViewModel<LiveFrameViewModel>()
    /**
     * Shared with the adapter through idModel; each haveReadPayload emission redraws the list.
     */
    internal val haveReadViewModel: IHaveReadViewModel? by parentViewModel<HaveReadViewModel>()
    internal lateinit var eventChannelAdapter: CEventChannelAdapter
    /**
     * Set after hitBoBuTingList is sent while this page is the current one, and cleared when the
     * parent switches to another page, so the hit is sent once per visit to this page.
     */
    private var boBuTingHit = false
    private val ga4Helper: Ga4CEventChannelHelper by lazy { Ga4CEventChannelHelper() }

    /**
     * Handles two click kinds and ignores the rest. Both read the selected sub-channel title by
     * tab position; getOrNull yields null when no tab is selected (position -1) or the bean has
     * fewer tabs.
     */
    private val eventClickListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            when (clickEvent) {
                is MainListClickEvent.CEventVideoChannel -> activity?.let { activity ->
                    val tabName = entryArgs.tabBean.name
                    // The title comes from the channel bean, not from the tab's own text, so it
                    // depends on channelBean still holding the tabs the row was built from.
                    val subChannelName = viewModel.channelBean.value?.tabs?.getOrNull(tabLayout.selectedTabPosition)?.title

                    // With tab name "News" and sub channel "Live" this is the ga_tv_wall string
                    // followed by "/News/Live"; a null sub channel is written as the text "null".
                    val ga = "${getString(R.string.ga_tv_wall)}/$tabName/$subChannelName"
                    val dmp = DmpVideoItem(tab = tabName, listName = clickEvent.subcategory.title)

                    val args = SubcategoryActivity.BundleBuilder.with()
                        .setSubcategoryBean(clickEvent.subcategory)
                        .showOnline(clickEvent.showOnline)
                        .setGa(ga, "")
                        .setGa4(Ga4VideoReferrer.EventVideoChannel(eventName = tabName, tabName = tabName, channelName = subChannelName))
                        .setDmpVideoItem(dmp)
                        .build()
                    // Started with plain startActivity, unlike the video click below, so no result
                    // is expected from this screen.
                    val intent = Intent(activity, SubcategoryActivity::class.java)
                        .putExtras(args)
                    activity.startActivity(intent)
                }
                is MainListClickEvent.CEventVideo -> activity?.let { activity ->
                    val subcategoryBean = clickEvent.subcategory ?: return
                    val videoBean = clickEvent.video ?: return

                    val tabName = entryArgs.tabBean.name
                    val subChannelName = viewModel.channelBean.value?.tabs?.getOrNull(tabLayout.selectedTabPosition)?.title

                    GaUtils.videoType2Name(0)
                    getString(R.string.ga_tv_wall)
                    // The video list is identified by the subcategory id and its data URL, with
                    // the clicked video as the one to focus.
                    val videoReferrer =
                        VideoContentListEntryBean.CEventSubChannel(listId = subcategoryBean.id.toInt(), focusVideo = videoBean, dataSrcUrl = subcategoryBean.url)
                    val intent = VideoFrameActivity.newIntent(
                        activity,
                        VideoFrameActivity.EntryArgs.VideoContentList(
                            videoReferrer,
                            Ga4VideoReferrer.EventVideo(tabName, subChannelName, 0),
                            DmpVideoItem(tab = tabName)
                        )
                    )
                    // Launched through the result launcher, whose callback is empty, so any result
                    // that comes back is dropped.
                    startActivityLauncher.launch(intent)
                }
                else -> {}
            }
        }
    }

    /**
     * Registered as a property initializer so it happens while the fragment is being created,
     * which registerForActivityResult requires.
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Only one dialog is kept: each new login or error dialog dismisses the previous one first.
     */
    private var dialog: AlertDialog? = null
    /**
     * The last toast is kept so a new message cancels it instead of queueing behind it.
     */
    private var toast: Toast? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cevent_channel, container, false)
    }

    /**
     * Detaches listeners and clears the image so the destroyed view is not held by the tab
     * listener, click handler, image loader or animation helper.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        moreTouchView.setOnClickListener(null)
        imageLoader.clear(imgIntro)
        userSwipeVideoListener?.let { listView.removeOnScrollListener(it) }
        expandCollapseHelper.release()
    }

    // Description heights kept across the expand/collapse animation
    private var collapsedHeight = 0
    private var expandedHeight = 0
    /**
     * Views are bound first because every listener and observer set up below reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarLayout = view.findViewById(R.id.appbar_layout)
        listView = view.findViewById(R.id.list)
        imgIntro = view.findViewById(R.id.img_intro)
        tvTitle = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvMore = view.findViewById(R.id.tv_more)
        arrowAnimView = view.findViewById(R.id.anim_view_arrow)
        tabLayout = view.findViewById(R.id.tab_layout)
        moreTouchView = view.findViewById(R.id.more_touch_view)
        mainContainer = view.findViewById(R.id.main_container)
        warningPageView = view.findViewById(R.id.warning_page_view)
        progressBar = view.findViewById(R.id.progress_bar)
        loadingView = view.findViewById(R.id.subchannel_loading)
        // Runs in the view lifecycle scope, so collecting stops when the view is destroyed; every
        // emission redraws all rows so read marks update.
        viewLifecycleOwner.lifecycleScope.launch {
            haveReadViewModel?.haveReadPayload?.collect { listView.adapter?.notifyDataSetChanged() }
        }

        // 1) Setup layout manager
        val layoutManager = LinearLayoutManager(listView.context, LinearLayoutManager.VERTICAL, false)
        listView.layoutManager = layoutManager

        // 3) Setup item decoration
        val itemSpacingPx = resources.getDimension(R.dimen.list_item_spacing)
        val bottomSpacingPx = resources.getDimension(R.dimen.list_bottom_spacing)
        listView.addItemDecoration(
            EtItemDecoration().apply {
                // Only the bottom edge of the list gets extra spacing, and items are separated by
                // itemSpacingPx.
                setEdgeSpacing(0f, 0f, 0f, bottomSpacingPx)
                setItemSpacing(itemSpacingPx)
                setDividerDrawable(ContextCompat.getDrawable(listView.context, R.drawable.bg_item_divider))
                setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        // No divider is drawn after the last row. The adapter is assigned further
                        // down, but this callback only runs while drawing, after the adapter is
                        // set.
                        return position == eventChannelAdapter.itemCount - 1
                    }
                })
            }
        )

        // 4) Setup adapter
        eventChannelAdapter = CEventChannelAdapter(imageLoader, haveReadViewModel?.idModel)
            .apply { clickListener = eventClickListener }
        // The adapter gets haveReadViewModel's idModel, or null when the parent model is missing.
        listView.adapter = eventChannelAdapter

        // 5) Setup user swipe listener
        val listener = UserSwipeVideoListener(layoutManager)
        userSwipeVideoListener = listener
        // The listener shares the list's layout manager and is refocused each time
        // handleSubChannelList submits a new list.
        listView.addOnScrollListener(listener)

        // 6) Setup view content
        moreTouchView.setOnClickListener {
            expandCollapseHelper.run {
                // The collapsed height is the description's first laid-out height, and the
                // expanded height fits its whole text.
                if (collaspeHeight == 0) collaspeHeight = tvDesc.height
                // Recomputed on every click from the full text layout plus compound padding, e.g.
                // a 300 px layout with 8 px top and bottom padding gives 316 px; the height field
                // itself is used when the text has no layout yet.
                expandHeight = (tvDesc.layout?.height ?: tvDesc.height) + tvDesc.compoundPaddingTop + tvDesc.compoundPaddingBottom
                expandOrCollaspe()
            }
        }
        imgIntro.apply {
            // The image shows its default background until the channel image loads.
            defaultBkgEnabled = true
            invalidateIfNeeded()
        }
        warningPageView.apply {
            setWarningPageType(WarningPageType.VIDEO)
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            // The warning page starts on its content state, not the error, until a list or a
            // failure arrives.
            showContent()
        }

        // Starting state: the warning page fills the whole container while the header and list
        // stay hidden, and its retry button requests the channel info again.
        updateWarningPageLayout(hidePlaceholderContent = false)
        setContentVisible(visible = false)

        // Repeats until subChannelLoading turns false and cancels it.
        loadingView.repeatCount = LottieDrawable.INFINITE

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        }

        // Observe channel bean.
        viewModel.channelBean.observe(viewLifecycleOwner) { onChannelBeanUpdated(it) }

        // Observe subchannel loading
        viewModel.subChannelLoading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                loadingView.visibility = if (it) View.VISIBLE else View.GONE
                if (it) {
                    // While sub channels reload, a visible warning page is dimmed to 0.3 alpha;
                    // handleSubChannelList brings it back to 1.
                    if (warningPageView.visibility == View.VISIBLE) warningPageView.animate().alpha(0.3f).start()
                    loadingView.playAnimation()
                } else loadingView.cancelAnimation()
            }
        }
        // Observe sub channel list hit
        viewModel.subChannelListHit.observe(viewLifecycleOwner) { hitScreen(HitTarget.Ga4Screen) }

        // Observe sub channel list
        viewModel.subChannelList.observe(viewLifecycleOwner) { handleSubChannelList(it) }

        // Observe subcategory
        viewModel.updatedSubcategoryBean.observe(viewLifecycleOwner) { subcategoryBean ->
            subcategoryBean?.let {
                val lists = eventChannelAdapter.list
                // Finds the row whose subcategory id matches the update; if there is none, the
                // update is dropped.
                val adapterData = lists?.firstOrNull { (it.getBean<VideoChannelViewBean>()).subcategoryBean.id == subcategoryBean.id } ?: return@observe
                (adapterData as VideoChannelViewBean).subcategoryBean = subcategoryBean
                // The matching row is changed in place and the same list is submitted again, so
                // the other rows keep their state.
                eventChannelAdapter.submitList(lists)
            }
        }

        // Observe toast
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            it?.let {
                toast?.cancel()
                toast = context?.showToast(it)
            }
        }

        // Observe login state
        viewModel.requestActionAlert.observe(viewLifecycleOwner) { data ->
            data?.let {
                dialog?.dismiss()
                // The dialog is built with the request code carried by the alert data.
                dialog = EtDialogManager.LoginRequestDialog().create(this, data.reqCode, null)
                dialog?.show()
            }
        }

        // Observe dialog
        viewModel.errorAlert.observe(viewLifecycleOwner) { message ->
            message?.let {
                context?.let { context ->
                    dialog?.dismiss()
                    // create can give null, so show is a safe call and the field may stay null.
                    dialog = ErrorMessageDialog(message).create(context).also { it?.show() }
                }
            }
        }

        // Observe page changed
        liveFrameViewModel?.page?.observe(viewLifecycleOwner) {
            // When this page becomes current it turns off toolbar scrolling if focused and sends
            // the ExcludeGaAndGa4 hit; any other page resets boBuTingHit. For pageIndex 2 and
            // pages 2, 3, 2, the hit is sent twice.
            if (it != null && pageIndex == it) {
                if (liveFrameViewModel?.isPageFocused(pageIndex) == true) {
                    (activity as? IActivityListenerGetter)?.iToolbarBehavior?.setScrolling(false)
                }
                hitScreen(HitTarget.ExcludeGaAndGa4)
            } else boBuTingHit = false
        }

        val owner = viewLifecycleOwner
        // withResumed runs its block once, when the view lifecycle first reaches RESUMED, so the
        // GA screen hit and the channel request happen once per created view, not on every resume.
        owner.lifecycleScope.launch {
            owner.withResumed {
                hitScreen(target = HitTarget.GaScreen)
                viewModel.requestChannelInfo()
            }
        }
    }

    /**
     * A null list and an empty list both hide the list and show the error; only a non-empty list
     * shows the rows.
     */
    internal fun handleSubChannelList(list: List<AdapterData>?) {
        // An empty result while the warning page shows fades it back to full alpha; any other case
        // stops the fade and sets alpha 1 at once, undoing the 0.3 dim from loading.
        if (warningPageView.visibility == View.VISIBLE && list != null && list.isEmpty()) {
            warningPageView.animate().alpha(1f).start()
        } else {
            warningPageView.animate().cancel()
            warningPageView.alpha = 1f
        }
        // Refocused before the new rows are submitted, so the swipe listener starts from the new
        // list.
        userSwipeVideoListener?.refocus()
        eventChannelAdapter.submitList(list)
        if (!list.isNullOrEmpty()) {
            listView.visibility = View.VISIBLE
            warningPageView.showContent()
        } else {
            listView.visibility = View.GONE
            warningPageView.showError()
        }
    }

    private fun onExpandCollapseStart(expanded: Boolean) {
        // Records the description height at the moment an expand or collapse starts.
        collapsedHeight = tvDesc.height
    }

    private fun onExpandCollapseUpdate(animatedHeight: Int) {
        // Applied on each animation frame; setting layoutParams again makes the view lay out with
        // the new height.
        tvDesc.layoutParams = tvDesc.layoutParams.apply { height = animatedHeight }
    }

    private fun onExpandCollapseEnd(expanded: Boolean) {
        // Records the height the description has when the animation ends.
        expandedHeight = tvDesc.height
    }

    private fun onArrowProgressUpdate(progress: Float) {
        // Moves the arrow animation in step with the expand or collapse.
        arrowAnimView.progress = progress
    }

    fun hitScreen(target: HitTarget) {
        val activity = activity ?: return
        // Nothing is sent without an activity or while the parent does not report this page as
        // focused.
        if (liveFrameViewModel?.isPageFocused(pageIndex) != true) return

        when (target) {
            HitTarget.GaScreen -> hitGaScreen(activity)
            // The GA screen hit is always sent once past the checks; the GA4 hit needs at least
            // one row.
            HitTarget.Ga4Screen -> if (eventChannelAdapter.itemCount > 0) hitGa4Screen(activity)
            HitTarget.ExcludeGaAndGa4 -> {
                // Sent at most once per visit: boBuTingHit is cleared by the page observer when
                // another page becomes current.
                if (boBuTingHit) return
                if (eventChannelAdapter.itemCount > 0) {
                    boBuTingHit = true
                    hitPvApiModel.hitBoBuTingList()
                }
            }
            else -> {}
        }
    }

    /**
     * Always reports success after logging the screen with the tab name.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        ga4Helper.logScreenCEventChannel(activity, entryArgs.tabBean.name)
        return true
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // With tab name "News" the screen name is the ga_tv_wall string followed by "/News".
        GATracker.setCurrentScreen(activity, getString(R.string.ga_tv_wall) + "/" + entryArgs.tabBean.name)
        return true
    }

    /**
     * A null bean, or a call with no activity, changes nothing. Otherwise it shows the header and
     * list and moves the warning page below the header, with its retry now reloading the sub
     * channel.
     */
    private fun onChannelBeanUpdated(cEventChannelBean: CEventChannelBean?) = cEventChannelBean?.let {
        activity ?: return@let

        // Update infos.
        setContentVisible(visible = true)
        updateWarningPageLayout(hidePlaceholderContent = true)

        // TextUtils.isEmpty treats null and "" alike, so the image, subtitle and description views
        // are hidden for either.
        if (TextUtils.isEmpty(it.img)) {
            imgIntro.visibility = View.GONE
        } else {
            imgIntro.visibility = View.VISIBLE
            imageLoader.load(it.img)
                .into(imgIntro)
        }

        tvTitle.text = it.title

        if (TextUtils.isEmpty(it.subtitle)) {
            tvSubtitle.visibility = View.GONE
        } else {
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = it.subtitle
        }

        if (TextUtils.isEmpty(it.description)) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = it.description
        }

        // Handle tab if needed
        if (tabLayout.tabCount != it.tabs.size) {
            // With the listener off, neither removing the old tabs nor adding the new ones reaches
            // onTabSelected, so the list is not cleared and no sub channel is requested while tabs
            // are added.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout.removeAllTabs()
            it.tabs.forEach { tabBean -> tabLayout.addTab(tabLayout.newTab().setText(tabBean.title)) }
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            // The first tab was selected while the listener was off: its sub channels are loaded here.
            viewModel.setCurrentSubChannel(tabLayout.selectedTabPosition.coerceAtLeast(0))
        }
    }

    /**
     * Each selection clears the rows at once, resets a visible warning page to its content state
     * and requests that tab's sub channels; a null tab means position 0. Reselecting the current
     * tab does nothing.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            eventChannelAdapter.submitList(emptyList(), false)
            // Forces a full redraw so the old rows disappear at once while the new tab loads.
            eventChannelAdapter.notifyDataSetChanged()
            if (warningPageView.visibility == View.VISIBLE) warningPageView.showContent()
            viewModel.setCurrentSubChannel(tab?.position ?: 0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    fun setContentVisible(visible: Boolean) {
        // Header and list are always shown or hidden together.
        appBarLayout.visibility = if (visible) View.VISIBLE else View.GONE
        listView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateWarningPageLayout(hidePlaceholderContent: Boolean) {
        // Clones the container's current constraints, moves only the warning page, and applies the
        // set back to the container.
        ConstraintSet().also {
            it.clone(mainContainer)
            if (hidePlaceholderContent) {
                // Loaded layout: the page is pinned to the top, left and right with no bottom
                // constraint, so its height comes from the ratio below.
                it.connect(R.id.warning_page_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                it.connect(R.id.warning_page_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
                it.connect(R.id.warning_page_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
                it.clear(R.id.warning_page_view, ConstraintSet.BOTTOM)
                it.setMargin(
                    R.id.warning_page_view,
                    ConstraintSet.TOP,
                    resources.getDimensionPixelSize(R.dimen.cevent_subchannel_warning_page_maring_top)
                )
                // "H" makes the height follow the width: a 360 px wide page is 379 px tall, a 720
                // px one 758 px.
                it.setDimensionRatio(R.id.warning_page_view, "H,360:379")
                warningPageView.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(pageStyle: Int) {
                        // Once the channel has loaded, retry reloads only the selected sub
                        // channel.
                        viewModel.setCurrentSubChannel(tabLayout.selectedTabPosition)
                    }
                }
            } else {
                // Before the channel loads the page fills the whole container with no top margin.
                it.connect(R.id.warning_page_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                it.connect(R.id.warning_page_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                it.connect(R.id.warning_page_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
                it.connect(R.id.warning_page_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
                it.setMargin(R.id.warning_page_view, ConstraintSet.TOP, 0)
                warningPageView.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(pageStyle: Int) {
                        // Before the channel loads, retry requests the whole channel again.
                        viewModel.requestChannelInfo()
                    }
                }
            }
        }.applyTo(mainContainer)
    }

    /**
     * Parcelable so it can be stored in the fragment arguments and restored with them.
     */
    @Parcelize
    class EntryArgs(val page: Int, val tabBean: CEventTabBean) : Parcelable
}
