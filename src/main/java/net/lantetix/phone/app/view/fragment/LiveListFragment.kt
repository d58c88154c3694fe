/*
 * Shows a scrolling list of live broadcasts with sticky headers, fed by LiveData from a
 * fragment-scoped LiveListViewModel, and lets the user turn start reminders on or off for each
 * broadcast. A reminder toggle from the adapter goes through the exact-alarm and
 * notification-channel checks to the ViewModel, whose remindMeState then comes back here to
 * schedule or cancel the alarm and refresh that row. Tapping a row opens the player activity. The
 * page also reports screen and event analytics only while its tab in the parent frame is focused,
 * and it passes the next broadcast time to the activity-scoped MainPageViewModel. The adapter is
 * built in onCreate and lives as long as the fragment, while the view, decorations and dialog are
 * attached in onViewCreated and released in onDestroyView.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.utils.utils.EtLog
import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.toVideoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.databinding.FragmentRefreshListBinding
import net.lantetix.phone.helper.AlarmManagerHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.LiveDateTimeFormatter
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.NotificationUtils
import net.lantetix.phone.utils.SystemSettingLauncher
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.LiveItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Implements the adapter's reminder listener, so every toggle switch in a row calls
 * onReminderChanged here.
 */
class LiveListFragment : PullRefreshFragmentBase(), LiveListAdapter.OnReminderChangedListener {

    companion object {

        /**
         * Passed as the payload to notifyItemChanged, so the adapter can rebind only the reminder
         * state instead of the whole row.
         */
        const val PAYLOAD_REMIND_STATE = 1

        /**
         * Stores EntryArgs in the arguments Bundle; onCreate reads them back with
         * requireArguments, so a fragment created without them throws there.
         */
        fun newInstance(args: EntryArgs): LiveListFragment = LiveListFragment().applyArgs(args)
    }

    /**
     * Scoped to this fragment, unlike mainPageViewModel, which is shared through the host
     * activity.
     */
    private val liveListViewModel: ILiveListViewModel by viewModel<LiveListViewModel>()
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    /** 由父 Fragment 取得的 ViewModel，沒有父 Fragment 時為 null */
    @OptIn(KoinInternalApi::class)
    private val liveFrameViewModel: ILiveFrameViewModel? by lazy<ILiveFrameViewModel?> {
        // Resolved once, against the parent's ViewModelStore and Koin scope, so it is the same
        // instance the parent fragment uses; because lazy caches the result, a null from the first
        // access stays null.
        val parent = parentFragment ?: return@lazy null
        resolveViewModel(
            LiveFrameViewModel::class,
            parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope()
        )
    }

    /**
     * Created in onCreate rather than with the view, so its list is still available to
     * updateNextLiveTime in onDestroy after the view is gone.
     */
    internal lateinit var liveAdapter: LiveListAdapter
    private lateinit var liveItemDecoration: LiveItemDecoration
    /**
     * Kept so a second dialog is not stacked on a visible one, and so it can be dismissed when the
     * view is destroyed.
     */
    private var reminderDialog: AlertDialog? = null

    private var binding: FragmentRefreshListBinding? = null

    /**
     * Value 3 selects the deep-link screen names in hitGaScreen and hitGa4Screen; it is reset to 0
     * once the page loses focus.
     */
    private var launchType: Int = 0

    override fun getMenuType(): String = "j"

    private val ga4LiveHelper by inject<Ga4LiveHelper>()

    /**
     * Index of this page in the parent frame; compared with the page LiveData and passed to
     * isPageFocused.
     */
    private val pageIndex: Int = 2

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created; the result itself is ignored.
     */
    private val startPlayerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchType = this@LiveListFragment.requireArguments().getEntryArgs<EntryArgs>().launchType

        liveAdapter = LiveListAdapter(EtImageLoader.with(this)).apply {
            mainListEventListener = object : IMainListEventListener {

                override fun onClick(clickEvent: MainListClickEvent) {

                    when (clickEvent) {
                        is MainListClickEvent.LiveItem -> {
                            // Clicks are dropped while the activity is missing or finishing.
                            activity?.takeIf {
                                !it.isFinishing
                            }?.let {
                                clickEvent.position.let {
                                    // getItem can return null for a stale position, and separator
                                    // rows carry no broadcast to open, so both cases return before
                                    // anything is launched.
                                    val item = getItem(it)
                                    if (item == null) {
                                        EtLog.d(logTag, "[onClick] no adapter item, pos: $it")
                                        return
                                    }

                                    if (item.itemType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal) {
                                        return
                                    }

                                    item.bean.let {
                                        launchLivePlayer(it)
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            countdownCallback = CallbackDispatcher(this@LiveListFragment, 1)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root is not attached here; the binding is kept until
        // onDestroyView clears it.
        return FragmentRefreshListBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context

        binding?.run {
            // One callback feeds both decorations, so the divider drawing and the sticky header
            // offset stay consistent.
            val callback = LiveItemDividerCallback(this@LiveListFragment, context)

            liveItemDecoration = LiveItemDecoration(callback)

            val itemDecoration = StickyHeaderDecoration(list, liveAdapter, callback.headerOffset)

            // Decorations draw in the order they are added, so the sticky headers are painted over
            // the item dividers.
            list.addItemDecoration(liveItemDecoration)
            list.addItemDecoration(itemDecoration)

            list.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            list.adapter = liveAdapter

            liveAdapter.reminderChangedListener = this@LiveListFragment
        }

        initWarningPage(view, WarningPageType.VIDEO)
        setUpWarningPageResources(PageStyle.EmptyLives(R.string.see_other_videos))

        with(liveListViewModel) {

            // Observers are bound to viewLifecycleOwner, so they are removed with the view and
            // never touch a binding that has been cleared.
            liveList.observeNonNull(viewLifecycleOwner, this@LiveListFragment::handleLiveList)
            listRefreshing.observeNonNull(viewLifecycleOwner, this@LiveListFragment::setListRefreshing)
            // Emits after setReminder or removeReminder, which completes the toggle path started
            // in onReminderChanged.
            remindMeState.observeNonNull(viewLifecycleOwner) { state ->
                onRemindMeCheckChanged(state.checked, state.bean)
            }

            debugInfo.observeNonNull(viewLifecycleOwner) { items ->
                items.forEach { printList ->
                    onPrintList(printList.list, printList.logInfo)
                }
            }
        }

        // A page value equal to pageIndex counts as selected; any other value clears the deep-link
        // launchType.
        liveFrameViewModel?.page?.observe(viewLifecycleOwner) {
            onPageFocused(isFromSelected = (it == pageIndex))
        }

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveListRepeatCollector(this@LiveListFragment).collectWhileResumed()
        }
    }

    override fun onErrorButtonClicked() {
        super.onErrorButtonClicked()
        ga4LiveHelper.logEventReloadLiveList()
    }

    override fun onPause() {
        super.onPause()

        // While a cover ad is present the pending list request is left running; otherwise it is
        // cancelled when the page pauses.
        val hasCoverAd = promotion.hasPromotionType(IPromotion.PROMOTION_TYPE.COVER_AD)
        when {
            !hasCoverAd -> liveListViewModel.cancelList()
        }
    }

    override fun onDestroy() {
        liveListViewModel.release()

        // Uses the adapter's last list, which outlives the view, so MainPageViewModel gets a final
        // next-live time as the fragment goes away.
        updateNextLiveTime()

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the dialog window does not outlive the view it was shown from.
        reminderDialog?.dismiss()
        reminderDialog = null
        binding?.apply {
            list.run {
                // The adapter outlives the view, so it is detached from the RecyclerView before
                // the binding is dropped.
                removeItemDecoration(liveItemDecoration)
                adapter = null
            }
        }
        binding = null
    }

    override fun scrollToTop() {
        // Scrolling to the top or refreshing only happens when this tab is the focused page; an
        // unresolved liveFrameViewModel counts as unfocused.
        val isFocused = (liveFrameViewModel?.isPageFocused(pageIndex) == true)
        EtLog.d(logTag, "isFocused: $isFocused")
        when {
            isFocused -> {
                mainView.scrollToTopOrRefresh({ refreshList() })
            }
        }
    }

    override fun canHit(hitTarget: HitTarget): Boolean {
        val liveTabHasFocus = (liveFrameViewModel?.isPageFocused(pageIndex) == true)
        return when {
            // Page-view hits are suppressed while another tab of the parent frame is showing.
            liveTabHasFocus -> super.canHit(hitTarget)
            else -> false
        }
    }

    override fun hitListPv() {
        liveListViewModel.hitListPV()
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // Deep-link entries (launchType 3) report a different screen prefix; all other values
        // report the TV wall prefix.
        val screenNameRes = when (launchType) {
            3 -> R.string.ga_screen_member_deep_link // 由深層連結進入
            else -> R.string.ga_tv_wall
        }
        GATracker.setCurrentScreen(activity,
            "${getString(screenNameRes)}/${getString(R.string.ga_live)}")
        return true
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        when (launchType) {
            3 -> ga4LiveHelper.logScreenLiveListDeepLink(activity)
            else -> ga4LiveHelper.logScreenLiveListChannel(activity)
        }
        return true
    }

    override fun hitDmpScreen() {
        // Returns without sending anything if the fragment is detached.
        val context = context ?: return
        val page = DmpReqVo.Page.Category().apply {
            name = context.resources.getString(R.string.ga_live)
        }

        getKoinScope().get<IEtDmpClient>().sendCategory(page)
    }

    override fun onEmptyButtonClicked() {
        val activity = activity ?: return

        // Ignored while the fragment is being removed, so a late click cannot switch pages.
        if (isRemoving) return

        liveFrameViewModel?.run {
            val page = 0
            // Switches the parent frame to its page 0.
            setPage(page)
        }

        // Builds the same "tv wall/live" screen name as sendGaEventPullRefresh.
        val gaStr = activity.run {
            val list = listOf(resources.getString(R.string.ga_tv_wall),
                resources.getString(R.string.ga_live))
            "%s/%s".format(*list.toTypedArray())
        }
        GATracker.easySend(getString(R.string.ga_action_live_goto_video), gaStr)
        ga4LiveHelper.logEventTabChannel()
    }

    override fun sendGaEventPullRefresh() {
        val screenName = "%s/%s".format(
            getString(R.string.ga_tv_wall),
            getString(R.string.ga_live)
        )
        val actionName = getString(R.string.ga_action_reload_list)
        GATracker.easySend(actionName, screenName)
        ga4LiveHelper.logEventReloadLiveList()
    }

    override fun refreshList() {
        liveListViewModel.requestList()
    }

    override fun onReminderChanged(checked: Boolean, bean: LiveReminderBean, toggleView: EtToggleView) {
        // Returns before anything else when exact alarms are not allowed; canScheduleReminders has
        // already shown a toast in that case.
        if (!canScheduleReminders()) {
            EtLog.d(logTag, "[onReminderChanged#cannot schedule alarms] checked: $checked, bean: $bean")
            return
        }
        val context = context

        // Only when both notifications and the live channel are enabled does the change go to the
        // ViewModel; the alarm itself is set later by the remindMeState observer.
        if (context != null && NotificationUtils.isNotificationAndChannelOpened(context,
                getString(R.string.notification_channel_id_live))) {
            if (checked) {
                liveListViewModel.setReminder(bean)
            } else {
                liveListViewModel.removeReminder(bean)
            }
            return
        }

        // If the enable-notifications dialog is already visible, no second dialog is built.
        reminderDialog?.takeIf {
            it.isShowing
        }?.let {
            return
        }

        val message = R.string.dlg_msg_please_enable_notification
        // Posted so the flip back runs after the toggle's current click handling, which returns
        // the switch to its earlier state.
        toggleView.post {
            toggleView.toggle() // 通知未開啟，還原開關狀態
        }

        val dialogContext = this.context ?: return
        reminderDialog = EtDialogManager.createAlertDialogBuilder(dialogContext)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                SystemSettingLauncher.gotoNotificationSettings(dialogContext, getString(R.string.notification_channel_id_live))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Does nothing when the activity is gone or finishing, or when the bean is null.
     */
    private fun launchLivePlayer(bean: LiveBean?) {
        val activity = activity
        if (activity == null || activity.isFinishing || bean == null) {
            return
        }
        val now = DateTimeUtils.getCurrentTimeInMillis()
        // 開播前五分鐘起至結束
        val canReserve = (bean.startTime - 300_000L) <= now && now <= bean.endTime
        val liveBean = bean.toVideoBean()
        // The player receives a one-item list holding this broadcast, at index 0.
        val entryBead = VideoContentListEntryBean.LiveList(0, liveBean, true)

        val referrer = Ga4LiveReferrer.Live
        val item = DmpVideoItem(tab = context?.resources?.getString(R.string.bobuting_live))
        val intent = VideoFrameActivity.newIntent(
            activity,
            VideoFrameActivity.EntryArgs.LiveContentList(entryBead, 0, canReserve, referrer, item)
        )
        startPlayerLauncher.launch(intent)
    }

    /**
     * 此頁面的選取狀態改變
     * @param isFromSelected `true` 直播頁被選取 (e.g., 由選單按鈕進入此頁), `false` 選到其他 Menu 選單
     */
    private fun onPageFocused(isFromSelected: Boolean) {
        EtLog.d(logTag, "[onPageFocused] isFromSelected: $isFromSelected")
        if (!isFromSelected) {
            launchType = 0 // 跳出當前直播解除深層連結
        }
    }

    /**
     * Alarms are keyed by bean.id, so turning a reminder off cancels the one set earlier for the
     * same id.
     */
    private fun onRemindMeCheckChanged(isChecked: Boolean, bean: LiveReminderBean) {
        val context = activity
        if (context != null) {
            if (isChecked) {
                AlarmManagerHelper.setAlarmForSendingNotification(context, bean.startTime, bean.id)
                context.showToast(R.string.bobuting_remind_in_five_mins)
            } else {
                AlarmManagerHelper.cancelAlarmForSendingNotification(context, bean.id)
            }

            // Updates the cached item's flag and rebinds only the reminder part of the row, using
            // PAYLOAD_REMIND_STATE.
            val position = liveAdapter.findItemPositionById(bean.id)
            val item = liveAdapter.getItem(position)
            item?.hasReminder = isChecked
            liveAdapter.notifyItemChanged(position, PAYLOAD_REMIND_STATE)
        }
    }

    /**
     * Success shows the list, Empty an empty list and Error a null list; updateWarningPage then
     * picks the warning state from the adapter's count.
     */
    private fun handleLiveList(state: ILiveListViewModel.LiveListState) = when (state) {
        is ILiveListViewModel.LiveListState.Success -> {
            with (state) {
                list.let {
                    // When saved reminders exist but exact alarms are not allowed, all reminders
                    // are removed in the ViewModel and the flags are cleared before the list is
                    // shown, so no row shows a reminder that cannot fire.
                    if (hasReminder && !canScheduleReminders()) {
                        liveListViewModel.removeAllReminders()
                        it.forEach { item ->
                            EtLog.d(logTag, "[handleLiveList#cannot schedule alarms] reset hasReminder to false, item.id: ${item.id}, title: ${item.bean.title}")
                            item.hasReminder = false
                        }
                    }

                    liveAdapter.setList(it)
                    updateWarningPage()
                    // Only a successful load changes the next-live time; Empty and Error leave the
                    // earlier value in MainPageViewModel.
                    updateNextLiveTime()
                }
            }
        }
        is ILiveListViewModel.LiveListState.Empty -> {
            liveAdapter.setList(arrayListOf())
            updateWarningPage()
        }
        is ILiveListViewModel.LiveListState.Error -> {
            liveAdapter.setList(null)
            updateWarningPage()
        }
    }

    /**
     * Debug output only, skipped once the fragment is detached or being removed.
     */
    private fun onPrintList(list: List<LiveBean>, logInfo: String?) {
        val context = activity
        if (context == null || isRemoving) {
            return
        }

        val dateTimeFormatter = LiveDateTimeFormatter()
        list.forEach {
            val bean = it
            // Takes the first, ninth and tenth components of LiveBean as id, startTime and
            // endTime.
            val (id, _, _, _, _, _, _, _, startTime, endTime) = bean
            val start = dateTimeFormatter.format(startTime)
            val end = dateTimeFormatter.format(endTime)
            EtLog.d(
                logTag,
                "[onPrintList] -------------TestOnly/onPrintList start------------\n$logInfo\n# [$id] $start/$end/ $bean-------------TestOnly/onPrintList end------------"
            )
        }
    }

    private fun updateWarningPage() {
        val itemCount = liveAdapter.itemCount

        // A count of NO_POSITION (-1) maps to showWarningPage(0) and a count of 0 maps to
        // showWarningPage(1); any positive count, such as 5, passes -1 and also records a page
        // view.
        when (itemCount) {
            RecyclerView.NO_POSITION -> showWarningPage(0)
            0 -> showWarningPage(1)
            else -> {
                showWarningPage(-1)
                hitPV(HitTarget.All)
            }
        }

        // Run after every list change, because the content height may have changed.
        resetToolbarBehavior(isAppBarExpanded)
    }

    private fun updateNextLiveTime() {
        // Does nothing while the adapter has no list.
        val list = liveAdapter.list ?: return

        val nextLiveTime = liveListViewModel.getNextLiveTime(list)
        EtLog.d(logTag, "[updateNextLiveTime] nextLiveTime: $nextLiveTime")
        mainPageViewModel.setNextLiveTime(nextLiveTime)
    }

    private fun canScheduleReminders(): Boolean {
        val can = when {
            // From Android 12 (S) onward, exact alarms need the user's permission, and a missing
            // context counts as not allowed; older versions always return true.
            EtEnvironment.isAtLeastVersionS -> context?.let(AlarmManagerHelper::canScheduleExactAlarms) == true
            else -> true
        }

        when {
            // Shows a toast on every false result, so every caller that gets false has already
            // told the user.
            !can -> context?.let {
                it.showToast(R.string.toast_notification_not_enabled)
            }
        }
        return can
    }

    /**
     * Parcelable so that applyArgs and getEntryArgs can carry it through the fragment's arguments
     * Bundle.
     */
    @Parcelize
    class EntryArgs(
            val launchType: Int
    ) : Parcelable
}
