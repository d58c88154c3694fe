/*
 * Base fragment for pull-to-refresh lists that ties the host activity, the refresh widgets, the
 * warning page, the toolbar behavior and cover ads together. onCreate resolves the toolbar
 * behavior, ad controller and promotion from the host activity, registers broadcast receivers, and
 * observes the cover-ad and scroll-to-top LiveData. onViewCreated then binds the list, the refresh
 * layout and the progress bar. Visibility is tracked in userVisible: onResume, setUserVisibleHint
 * and onHiddenChanged replay resetToolbarBehavior, and the first two also request cover ads. An
 * emitted ad flows into checkCoverAd, which may launch CoverAdActivity. Members reading promotion,
 * toolbarBehavior or mainView need onCreate or onViewCreated to have run first.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.extensions.isAtLeastCreated
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CoverAdActivity
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.BroadcastHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.delegate.PagerVisibleHintDelegate
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.IPullRefreshView
import net.lantetix.phone.widget.etview.IRefreshListener
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAdController
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IScrollToTop
import net.lantetix.phone.widget.interfaces.IToolbarBehavior

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Pattern for various view styles.
 *
 *  * [UI_MODE_NEWS]: general news style.
 *  * [UI_MODE_FANS]: fans style.
 *
 */
@Retention(AnnotationRetention.SOURCE)
private annotation class UiMode

/**
 * Base fragment for the pull-to-refresh lists. It handles the refresh layout, the warning page,
 * the toolbar behavior, the cover ads and the page view hits.
 */
abstract class PullRefreshFragmentBase : Fragment(), IPullRefreshView, IRefreshListener,
    IDataAnalysisHitter, IScrollToTop, IMenuTypeSettings {

    /**
     * Found in onViewCreated and may stay null if the layout has no R.id.refresh_layout, so every
     * use is null-safe.
     */
    private var swipeRefreshLayout: EtSwipeRefreshLayout? = null
    /**
     * Set in onCreate from the host activity; it vetoes type-3 cover ads through needSkipAd2, and
     * its skip flag is cleared on pause and when the fragment becomes invisible.
     */
    var adController: IAdController? = null
    /**
     * Bound lazily by initWarningPage and dropped in onDestroyView, so each new view must call
     * initWarningPage again.
     */
    private var warningPageView: WarningPageView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Created only when fromChannelFrame is true; observed in onAttach and removed in onDetach.
     */
    private var visibleHintDelegate: PagerVisibleHintDelegate? = null

    /**
     * Read from the arguments in onAttach; it also decides whether becoming visible invalidates
     * the options menu.
     */
    private var fromChannelFrame: Boolean = false

    /**
     * Read only in onViewCreated, so setUiMode must run before the view is created to affect the
     * refresh colors and progress tint.
     */
    @UiMode
    internal var uiMode = UI_MODE_NEWS

    /**
     * The main view to display the content.
     *
     * Generally, it should be the view with the Id of [R.id.list].
     */
    lateinit var mainView: RecyclerView
        /**
         * Assigned in onViewCreated; getAdapter, listDataState and isMainListEmpty read it, so
         * calling them earlier throws UninitializedPropertyAccessException.
         */
        protected set

    /**
     * The object which keeps promotion state.
     */
    protected lateinit var promotion: IPromotion // should get it before all use

    /**
     * Use to get the toolbar behavior.
     */
    protected lateinit var toolbarBehavior: IToolbarBehavior

    /**
     * Defaults to the runtime subclass's simple name; used when launching the cover ad and by
     * WarningPageButtonListener for logging.
     */
    var logTag: String = javaClass.simpleName

    /**
     * Backs getUserVisibleHint; it starts true, so a fragment that never receives
     * setUserVisibleHint counts as visible.
     */
    private var userVisible = true

    /**
     * The view model which requests and marks the ads shown by [CoverAdActivity].
     */
    val coverAdViewModel: ICoverAdViewModel by viewModel<CoverAdViewModel> { parametersOf(getMenuType()) }

    /**
     * Last value passed to resetToolbarBehavior; onResume, setUserVisibleHint and onHiddenChanged
     * replay it.
     */
    var isAppBarExpanded = true
    /**
     * Kept as a field so onDestroy can remove this exact instance. The view model is shared by the
     * activity, so every fragment observing it gets the event and the visibility check picks the
     * one that scrolls.
     */
    private val scrollToTopObserver = Observer<Unit?> {
        // Only the visible fragment scrolls.
        if (getUserVisibleHint()) {
            scrollToTop()
        }
    }

    /**
     * Receives the broadcast events registered in [onCreate].
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Drops events while detached or being removed.
            if (activity != null && !isRemoving) {
                onReceiveBroadcastEvent(context, intent)
            }
        }
    }

    /**
     * Activity-scoped and shared by all fragments of the same activity.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    /**
     * Fallback menu type; it feeds cover-ad performability checks and the cover-ad view model
     * parameter.
     */
    override fun getMenuType(): String = "unknown"

    /**
     * @return The adapter which is responsible for message display on the main content view.
     */
    open fun getAdapter(): RecyclerView.Adapter<*>? = mainView.adapter

    /**
     * NotSet when there is no adapter, Empty with 0 items, NonEmpty with 1 or more.
     */
    open val listDataState: ListDataState
        get() = getAdapter()?.let {
            if (it.itemCount > 0) ListDataState.NonEmpty else ListDataState.Empty
        } ?: ListDataState.NotSet

    /**
     * @return The broadcast events which you want to handle in [onReceiveBroadcastEvent].
     */
    open fun getBroadcastEvents() : List<String> = mutableListOf()

    /**
     * Check to have a cover ad or not.
     * @param data ad bean
     */
    open fun checkCoverAd(data: AdBean?) {
        // A chain of early returns: no data, no activity, a finishing activity, a non-performable
        // type, or a skipped type-3 ad all abort without marking anything.
        if (data == null) {
            return
        }
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        val adType = data.adType
        if (!EtCoverAdUtils.isPerformable(promotion, adType, getMenuType())) {
            return
        }
        // Type 3 is skipped only when the controller exists and asks to skip; with a null
        // controller, run is not executed and the ad proceeds.
        if (adType == 3) {
            adController?.run {
                if (needSkipAd2()) {
                    return
                }
            }
        }

        // The ad is marked and COVER_AD promotion is set before launch; both happen even if the
        // launch then fails.
        coverAdViewModel.markAd(adType)
        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)

        val it = Intent(activity, CoverAdActivity::class.java).apply {
            putExtra("key_cover_ad", data)
            putExtra("net.lantetix.phone.CoverAdUrl", coverAdViewModel.getAdUrl(adType))
        }

        // Started on the activity with EtConst.REQUEST_CODE_AD_COVER, so the result is delivered
        // to the activity, not to this fragment.
        activity.startActivityForResultWithoutException(logTag, it, EtConst.REQUEST_CODE_AD_COVER)
    }

    /**
     * The fragment currently in the activity's R.id.content_frame, or null without an activity.
     */
    val rootFragment: Fragment? get() = activity?.supportFragmentManager?.findFragmentById(R.id.content_frame)

    override fun onHitPvCompleted(hitTarget: HitTarget) {
    }

    /**
     * By default, page views are hit only when the list has items.
     */
    override fun canHit(hitTarget: HitTarget) = !isMainListEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // False when there are no arguments or the key is absent.
        fromChannelFrame = arguments?.getBoolean("net.lantetix.phone.IsFromChannelFrame") ?: false
        if (fromChannelFrame) {
            visibleHintDelegate = PagerVisibleHintDelegate(this).apply { observe() }
        }
    }

    override fun onDetach() {
        super.onDetach()
        visibleHintDelegate?.remove()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must implement IAdController and IActivityListenerGetter, or onCreate throws
        // ClassCastException; the default prepareToolbarBehavior has the same
        // IActivityListenerGetter requirement.
        requireActivity().let { activity ->
            toolbarBehavior = prepareToolbarBehavior(activity)
            adController = activity as? IAdController
                ?: throw ClassCastException(
                    "$activity cannot be cast to ${IAdController::class.java.name}"
                )
            promotion = (activity as? IActivityListenerGetter
                ?: throw ClassCastException(
                    "$activity cannot be cast to ${IActivityListenerGetter::class.java.name}"
                )).iPromotion
        }

        // The same receiver serves both the local events and the subclass's global events, and
        // onDestroy unregisters it from both helpers.
        listOf(*LocalBroadcastHelper.LEVENTS_OF_PULL_REFRESH_FRAGMENT_BASE).let { events ->
            activity?.let {
                registerLocalReceiver(it, events.toTypedArray(), broadcastReceiver)
            }
        }

        getBroadcastEvents().let { events ->
            activity?.let {
                BroadcastHelper.registerReceiver(it, events.toTypedArray(), broadcastReceiver)
            }
        }

        // Observed with the fragment lifecycle rather than the view lifecycle, so the observer
        // survives view recreation; each emission goes to checkCoverAd.
        coverAdViewModel.coverAd.observe(this) { data ->
            checkCoverAd(data)
        }

        mainPageViewModel.scrollToTop.observe(this, scrollToTopObserver)
    }

    /**
     * Open so subclasses can supply another behavior; it is called from onCreate before
     * adController and promotion are set.
     */
    open fun prepareToolbarBehavior(activity: Activity): IToolbarBehavior =
        (activity as? IActivityListenerGetter
            ?: throw ClassCastException(
                "$activity cannot be cast to ${IActivityListenerGetter::class.java.name}"
            )).iToolbarBehavior

    override fun onDestroy() {
        super.onDestroy()

        activity?.let { unregisterLocalReceiver(it, broadcastReceiver) }
        activity?.let { BroadcastHelper.unregisterReceiver(it, broadcastReceiver) }
        mainPageViewModel.scrollToTop.removeObserver(scrollToTopObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null lateinit: every subclass layout must contain R.id.list.
        mainView = view.findViewById(R.id.list)

        // The pull gesture first sends the pull-refresh event hook, then calls refreshList.
        swipeRefreshLayout = view.findViewById<EtSwipeRefreshLayout>(R.id.refresh_layout)?.apply {
            setProgressBgAndColorSchemeColor(uiMode)
            setOnRefreshListener {
                sendGaEventPullRefresh()
                refreshList()
            }
        }

        // Fans mode tints the spinner, and the bar starts INVISIBLE rather than GONE, so it keeps
        // its layout space while hidden.
        progressBar = view.findViewById<ProgressBar>(R.id.pager_progressBar)?.apply {
            if (uiMode == UI_MODE_FANS) {
                indeterminateTintList = ColorStateList.valueOf(context.resources.getColor(R.color.fans_deep_sky_blue))
            }

            if (visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Invisible or hidden fragments neither touch the toolbar nor request ads on resume.
        if (isFragmentVisible()) {
            resetToolbarBehavior(isAppBarExpanded)
            // make sure to request cover ad after resume
            requestCoverAd()
        }
    }

    open fun onInvalidateItemMode() {}

    open fun onErrorButtonClicked() {
        refreshList()
    }

    open fun onEmptyButtonClicked() {}

    /**
     * Handles the broadcast events registered in [onCreate].
     *
     * @param intent the broadcast event intent
     */
    open fun onReceiveBroadcastEvent(
        context: Context,
        intent: Intent
    ) {
        // go_to_top acts only in the visible, resumed fragment with items. With a
        // LinearLayoutManager and a first visible position of 40, 40 - 15 = 25 > 0, so the list
        // jumps to 15 and then smooth-scrolls just 15 items. At position 10 there is no jump.
        // Other layout managers only smooth-scroll.
        when (intent.action) {
            "event_id_go_to_top"          -> if (userVisible && isResumed) {
                getAdapter()?.let {
                    if (it.itemCount > 0) {
                        (mainView.layoutManager as? LinearLayoutManager)?.let { lm ->
                            val offset = lm.findFirstVisibleItemPosition()
                            if (offset - 15 > 0) {
                                mainView.scrollToPosition(15)
                            } else if (offset + 15 < 0) {
                                mainView.scrollToPosition(-15)
                            }
                        }
                        mainView.smoothScrollToPosition(0)
                    }
                }
            }

            "event_id_into_foreground"    -> {
            }
        }
    }

    /**
     * The flag is stored before the guards, so a call made while paused, invisible or without an
     * adapter is replayed later. While the CHANNEL_SUBSCRIPTION promotion is active, the state is
     * forced to NotSet and the toolbar is left alone. NonEmpty enables scrolling. Empty with the
     * app bar expanded disables scrolling, and Empty with it collapsed expands it with animation.
     */
    fun resetToolbarBehavior(isAppBarExpanded: Boolean) {
        this.isAppBarExpanded = isAppBarExpanded

        if (!isResumed || !getUserVisibleHint() || getAdapter() == null) {
            return
        }

        val dataState = if (!promotion.hasPromotionType(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION))
            listDataState else ListDataState.NotSet
        "[resetToolbarBehavior] listDataState:$dataState, isAppBarExpanded:$isAppBarExpanded"

        when (dataState) {
            ListDataState.NonEmpty ->
                toolbarBehavior.setScrolling(true)

            ListDataState.Empty    -> {
                if (isAppBarExpanded) {
                    toolbarBehavior.setScrolling(false)
                } else {
                    toolbarBehavior.setExpanded(true, true)
                }
            }

            else                   -> {
            } // do nothing
        }
    }

    /**
     * userVisibleHint goes through the overridden getter, so this reflects userVisible.
     */
    open fun isFragmentVisible() =
        context != null && view != null && userVisibleHint && !isHidden

    /**
     * Builds up to two ad types; for example, if promotion allows both and needSkipAd2 is false,
     * it requests [1, 3]. A null controller drops type 3, and an empty list is still passed to
     * requestCoverAds.
     */
    open fun requestCoverAd() {
        if (!getUserVisibleHint()) {
            return
        }

        val types = ArrayList<Int>(2)

        getMenuType().let {
            if (EtCoverAdUtils.isPerformable(promotion, 1, it)) {
                types.add(1)
            }

            if (EtCoverAdUtils.isPerformable(promotion, 3, it)) {
                adController?.run {
                    if (!needSkipAd2()) {
                        types.add(3)
                    }
                }
            }

            "[requestCoverAd] type: $it, $types"
            coverAdViewModel.requestCoverAds(types)
        }
    }

    /**
     * Returns this fragment's own field, so visibility follows setUserVisibleHint calls and not
     * the framework's stored value.
     */
    override fun getUserVisibleHint(): Boolean = userVisible

    /**
     * @param isVisibleToUser If set to true, content currently visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser

        // Runs on every change; the isResumed guard inside keeps it from reading mainView before
        // the view exists.
        resetToolbarBehavior(isAppBarExpanded)

        if (isVisibleToUser) {
            if (fromChannelFrame) {
                activity?.invalidateOptionsMenu()
            }
            if (isResumed) {
                requestCoverAd()
            }
        } else {
            // Becoming invisible clears the type-3 skip flag, as onPause does.
            adController?.setSkipAd2(false)
        }
    }

    override fun onPause() {
        super.onPause()
        adController?.setSkipAd2(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the listener, which references this fragment, along with the view reference.
        warningPageView?.buttonClickListener = null
        warningPageView = null
    }

    /**
     * Before the lifecycle reaches CREATED, the hit is retried once the fragment is started.
     * GaScreen and Ga4Screen report completion only when their hit returns true, while
     * ExcludeGaAndGa4 always reports after its three hits. All runs the three groups
     * independently, each with its own canHit check and completion callback.
     */
    fun hitPV(hitTarget: HitTarget) {
        if (!lifecycle.isAtLeastCreated()) {
            lifecycleScope.launchWhenStarted { hitPV(hitTarget) }
            return
        }

        if (!isFragmentVisible()) {
            return
        }

        val activity = activity ?: return
        when (hitTarget) {
            HitTarget.GaScreen -> {
                if (canHit(hitTarget)) {
                    if (hitGaScreen(activity)) {
                        onHitPvCompleted(hitTarget)
                    }
                }
            }

            HitTarget.Ga4Screen -> {
                if (canHit(hitTarget)) {
                    if (hitGa4Screen(activity)) {
                        onHitPvCompleted(hitTarget)
                    }
                }
            }

            HitTarget.ExcludeGaAndGa4 -> {
                if (canHit(hitTarget)) {
                    hitDmpScreen()
                    hitListPv()
                    hitListAdPv()
                    onHitPvCompleted(hitTarget)
                }
            }
            HitTarget.All          -> {
                if (canHit(HitTarget.GaScreen) && hitGaScreen(activity)) {
                    onHitPvCompleted(HitTarget.GaScreen)
                }
                if (canHit(HitTarget.Ga4Screen) && hitGa4Screen(activity)) {
                    onHitPvCompleted(HitTarget.Ga4Screen)
                }
                if (canHit(HitTarget.ExcludeGaAndGa4)) {
                    hitDmpScreen()
                    hitListPv()
                    hitListAdPv()
                    onHitPvCompleted(HitTarget.ExcludeGaAndGa4)
                }
            }
        }
    }

    /* ********************
     * IPullRefreshView
     * ****************** */
    override fun setListRefreshEnable(enable: Boolean) {
        // No-op until onViewCreated finds a refresh layout.
        swipeRefreshLayout?.isEnabled = enable
    }

    /**
     * A list with items shows the swipe spinner and returns. An empty list, or a missing refresh
     * layout, falls through to the centered progress bar; for example, 0 items shows the progress
     * bar. Stopping hides both.
     */
    override fun setListRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            if ((getAdapter()?.itemCount ?: 0) > 0) {
                swipeRefreshLayout?.let {
                    it.isRefreshing = true
                    return
                }
            }
            progressBar?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            swipeRefreshLayout?.run { this.isRefreshing = false }
            progressBar?.let {
                if (it.visibility != View.INVISIBLE) {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Binds the warning page only once per view and links the current swipeRefreshLayout, so call
     * it after onViewCreated. Each call still applies the type and shows the content.
     */
    fun initWarningPage(
        owner: View,
        type: WarningPageType = WarningPageType.DEFAULT
    ) {
        if (warningPageView == null) {
            warningPageView = owner.findViewById<WarningPageView>(R.id.warning_page)?.apply {
                refreshLayout = swipeRefreshLayout
                buttonClickListener = WarningPageButtonListener(this@PullRefreshFragmentBase)
            }
        }
        warningPageView?.setWarningPageType(type)
        warningPageView?.showContent()
    }

    /**
     * True also when there is no adapter.
     */
    open fun isMainListEmpty() = (getAdapter()?.itemCount ?: 0) <= 0

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isFragmentVisible()) {
            resetToolbarBehavior(isAppBarExpanded)
        }
    }

    override fun controlAdBySelf() = false

    /**
     * -1 shows content, 0 error, 1 empty; other values are ignored. The 0 and 1 codes match those
     * handled by WarningPageButtonListener.
     */
    fun showWarningPage(rightContentStyle: Int) {
        when (rightContentStyle) {
            -1 -> warningPageView?.showContent()
            0  -> warningPageView?.showError()
            1  -> warningPageView?.showEmpty()
            else               -> {
            }
        }
    }

    /**
     * Set up the style of the error/empty page.
     *
     * @param pageStyle the style to apply.
     */
    fun setUpWarningPageResources(pageStyle: PageStyle) {
        // No-op until initWarningPage has bound the view.
        if (warningPageView == null) {
            return
        }
        warningPageView?.setPageStyle(pageStyle)
    }

    /**
     * Turn on/off the fans related view style.
     *
     * @param mode which kind the view style you want to turn.
     */
    fun setUpWarningPageUiMode(@UiMode mode: Int) {
        warningPageView?.setUiMode(mode)
    }

    /**
     * Only stores the mode; views already styled in onViewCreated are not restyled, and the
     * warning page needs setUpWarningPageUiMode separately.
     */
    open fun setUiMode(@UiMode mode: Int) {
        uiMode = mode
    }

    open fun sendGaEventPullRefresh() {}

    /* ********************
     * IScrollToTop
     * ****************** */
    override fun scrollToTop() {
        "[scrollToTop] userVisibleHint ${getUserVisibleHint()}"
        // Passes two actions to the extension, which decides which one runs: one resets the header
        // offset and expands the toolbar without animation, the other shows the refresh indicator
        // and reloads.
        if (getUserVisibleHint()) {
            mainView.scrollToTopOrRefresh(
                {
                    // reset the vertical offset to make sure that header could be seen
                    resetHeaderGroupViewOffset()
                    toolbarBehavior.setExpanded(true, false)
                },
                {
                    setListRefreshing(true)
                    refreshList()
                }
            )
        }
    }

    open fun resetHeaderGroupViewOffset() {}

    companion object {
        const val UI_MODE_NEWS = 0

        const val UI_MODE_FANS = 1
    }
}
