/*
 * Shows the pet member center as a RecyclerView list whose rows, header card status, loading
 * spinner and reward results all come from PetMemberCenterViewModel LiveData observed in
 * onActivityCreated. Row clicks pass through itemClickListener, which sends events that need
 * member authority to the login screen when the user is not logged in. Task rewards form a loop:
 * the task monitor reports completed tasks to onStateCompleted, rewardViewModel requests their
 * points, its callback marks each task rewarded and refreshes the cards, and allRequestFinished
 * reloads point info. The refreshOnResume flag links onPause, onActivityResult and onResume, while
 * the page-view tracker is registered in onPause and removed in onDestroy.
 */
package net.lantetix.phone.app.view.fragment

import listener.BarcodeCloseListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.PetAppLaunch
import net.lantetix.phone.app.model.state.PetBarcodeItem
import net.lantetix.phone.app.model.state.PetDiscountItem
import net.lantetix.phone.app.model.state.PetRegisterItem
import net.lantetix.phone.app.model.state.PetReloadItem
import net.lantetix.phone.app.model.state.ShortcutFirst
import net.lantetix.phone.app.model.state.ShortcutSecond
import net.lantetix.phone.app.model.state.ShortcutThird
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.model.state.ViewAllNewTask
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.PetPointTaskListActivity
import net.lantetix.phone.app.view.activity.PointTaskListBaseActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.pet.PetDiscountInfoActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberProfileActivity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.PlayStoreLauncher
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.widget.PetBarcodeView
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IEmiBanner
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 寵物會員中心
 */
class PetMemberCenterFragment : Fragment(), ITaskMonitor.IStateChangedListener {

    /**
     * Used as the log tag for launches that swallow exceptions, for HitPvApiModel, and as the Koin
     * parameter that builds the task monitor.
     */
    private val logTag: String = PetMemberCenterFragment::class.java.simpleName

    /**
     * Assigned in onViewCreated; as a lateinit, reading it before then throws, which is why
     * onDestroyView can clear its adapter only after the view was created.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var imageLoader: EtImageLoader
    /**
     * Created in onViewCreated and set to null in onDestroyView, so LiveData updates or header
     * changes that arrive without a view are dropped through the safe calls.
     */
    var adapter: PetMemberCenterAdapter? = null
    /**
     * Holds the most recent barcode overlay added to the window decor view by a barcode click.
     */
    var barcodeView: PetBarcodeView? = null
    /**
     * View-scoped wrapper around taskMonitor; built in onViewCreated, destroyed and cleared in
     * onDestroyView, so every use goes through a safe call.
     */
    var taskRewardHelper: EtTaskRewardHelper? = null
    /**
     * Registered at most once, from the first onPause, and removed in onDestroy.
     */
    private var activityTracker: ActiveActivitiesTracker.IActiveActivitiesTracker? = null
    private var emiBanner: IEmiBanner? = null
    /**
     * Kept so a new pet app launch error can dismiss the previous dialog before showing its own.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Starts true and is reset to true on every pause; only the login result can set it false,
     * which skips getPointData on the next resume.
     */
    private var refreshOnResume = true

    /**
     * Activity-scoped, so it is shared with the hosting activity; here it is used only to request
     * the banner in onStart.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    private val petMemberCenterViewModel: IPetMemberCenterViewModel by viewModel<PetMemberCenterViewModel>()
    private val rewardViewModel: IRewardViewModel by viewModel<PetRewardViewModel>()
    /**
     * Resolved eagerly during construction from the Koin scope rather than lazily like the view
     * models, with logTag passed as its parameter.
     */
    private val taskMonitor: ITaskMonitor = getKoinScope().get<PetMemberTaskMonitor>(null) { parametersOf(logTag) }
    private val petMember: IEtPetMember by inject()
    private val appData: IEtAppData by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
        // When banners are unsupported or the activity is not an IEmiBanner, emiBanner stays null
        // and the start and stop calls in onStart and onStop do nothing.
        if (EtAppController.isEmiBannerSupported()) {
            emiBanner = requireActivity() as? IEmiBanner
        }

        // 頁面瀏覽紀錄
        trackPageView()
    }

    @SuppressLint("AlwaysShowAction")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The FAQ action exists only when the help URL is non-blank; onOptionsItemSelected opens
        // that same URL.
        val isFaqEnabled = appData.apiList.webPetsAppHelp.isNotBlank()
        if (isFaqEnabled) {
            menu.add(0, R.id.et_action_faq_button, 0, resources.getString(R.string.member_center_faq)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(R.drawable.main_ic_dark_faq)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Without an activity there is no application to unregister from, so the method returns
        // before the tracker reference is cleared.
        val act = activity ?: return
        // Removes the tracker added in onPause so the application stops calling trackPageView on a
        // destroyed fragment.
        activityTracker?.let { tracker ->
            val app = act.application
            if (app is IActivityTrackerSetter) {
                app.removeTrackers(tracker)
            }
        }
        activityTracker = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        taskRewardHelper?.destroyView()
        taskRewardHelper = null

        // The monitor and reward view model outlive the view, so their listeners are cleared here;
        // otherwise they would keep calling into view-bound code after the helper is gone.
        taskMonitor.setStateChangedListener(null)
        rewardViewModel.setOnRewardedCallback(null)

        // Detaches the adapter from the RecyclerView before the fragment drops its own reference.
        recyclerView.adapter = null
        adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Reports the item as unhandled when there is no activity or it is finishing.
        val ctx = activity?.takeIf { !it.isFinishing } ?: return false

        return when (item.itemId) {

            R.id.et_action_faq_button -> {
                ctx.startActivityWithoutException(logTag, Intent(ctx, WebViewActivity::class.java).putExtras(
                    WebViewActivity.BundleBuilder.with(appData.apiList.webPetsAppHelp)
                        .setTitle(ctx.getString(R.string.common_problems))
                        .build()
                ))
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pet_member_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        imageLoader = EtImageLoader.with(this)

        adapter = PetMemberCenterAdapter(imageLoader).also { a ->
            a.itemClickListener = itemClickListener
        }

        // Every row gets the same common_m4 gap; only the last edge-spacing argument is non-zero,
        // and the divider is transparent, so only gaps are visible.
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            val leftRightFix = resources.getDimension(R.dimen.common_m4)
            val topMargin = resources.getDimension(R.dimen.common_m4)
            val decoration = EtItemDecoration().apply {
                setEdgeSpacing(0f, 0f, 0f, leftRightFix)
                setItemSpacing(topMargin)
                setDividerColor(context.getColorById(android.R.color.transparent))
            }
            addItemDecoration(decoration)
            layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            // The qualified this is required because, inside apply on the RecyclerView, a bare
            // adapter would refer to the RecyclerView's own property.
            adapter = this@PetMemberCenterFragment.adapter
        }

        // Built before the monitor listener is set, so onStateRewarded always finds a helper while
        // the view exists.
        taskRewardHelper = EtTaskRewardHelper(taskMonitor).apply {
            createView(view.context)
        }
        // From here until onDestroyView, the fragment receives the monitor's completed and
        // rewarded callbacks.
        taskMonitor.setStateChangedListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no activity, none of the observers, the reward callback or the showcase are set up.
        val act = activity ?: return
        petMemberCenterViewModel.run {
            // Null entries are filtered out before the list is submitted to the adapter.
            mainList.observe(viewLifecycleOwner) { info ->
                // 列表內容改變
                info?.let { adapter?.submitList(it.list.filterNotNull()) }
            }
            headerStatus.observe(viewLifecycleOwner) { status ->
                // 頭部卡片狀態改變
                status?.also { handleHeaderCardItemChanged(it) }
            }
            loadingState.observe(viewLifecycleOwner) { state ->
                // 點數 api 請求 loading 狀態
                state?.let { refreshLoadingState(it) }
            }
            // A null task info is treated as a failed reward request and shows the failure toast.
            rewardedTaskInfo.observe(viewLifecycleOwner) { taskInfo ->
                // 任務領取點數結果
                handleRewardResult(taskInfo)
            }
            // Each emission re-runs the monitor check, whatever value it carries.
            checkTaskState.observe(viewLifecycleOwner) {
                // 檢查任務狀態
                checkTasksState()
            }
            petAppLaunchResult.observe(viewLifecycleOwner) { result ->
                // 開啟寵物 app 結果
                result?.let { handlePetAppLaunchResult(it) }
            }
            // 初始化列表
            initMainList()
        }
        rewardViewModel.run {
            // Once every reward request has finished, the point totals are fetched again with the
            // non-reload flag.
            allRequestFinished.observe(viewLifecycleOwner) {
                // 重新取得點數資訊
                petMemberCenterViewModel.getPointInfo(false)
            }
            setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                // Marks the task as rewarded inside the monitor before the view model rebuilds the
                // task cards, so the rebuilt cards reflect the new state.
                override fun onRewarded(taskType: Int, taskId: Int) {
                    // 任務點數領取結束更改 taskMonitor 內 taskInfo的領取狀態
                    taskMonitor.setTaskRewarded(taskType, taskId)
                    petMemberCenterViewModel.refreshTaskItems()
                }

                // Adds nothing beyond the interface's default error handling.
                override fun onError(vararg taskIds: Int) {
                    super.onError(*taskIds)
                }
            })
        }

        (act as IActivityListenerGetter).iShowcase.performShowcase(EtShowcaseAction.SCPetMemberAction, object : ShowcaseUtils.IShowcaseListener {
            // The reward helper's pending notices are shown only after the showcase overlay leaves
            // the window, so the two do not overlap.
            override fun detachedFromWindow() {
                taskRewardHelper?.show(act, lifecycle)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Skipped once after the login screen returns without a login.
        if (refreshOnResume) {
            petMemberCenterViewModel.getPointData()
        }
        // Re-shows any reward notices queued in the helper each time the page resumes.
        taskRewardHelper?.show(activity, lifecycle)
    }

    override fun onPause() {
        super.onPause()

        // Allow to refresh point data in onResume() by default when this fragment shows
        refreshOnResume = true

        // Track the app returning to foreground to record the page view again
        val act = activity ?: return
        // The null check keeps the tracker from being registered more than once. A count of 1
        // fires for any change that lands on one active activity, e.g. 0 to 1 when the app returns
        // to the foreground, or 2 to 1 when a screen on top closes.
        if (activityTracker == null) {
            val tracker = object : ActiveActivitiesTracker.IActiveActivitiesTracker {
                override fun onActiveCountChanged(activity: Activity, previousCount: Int, count: Int) {
                    if (count == 1) {
                        trackPageView()
                    }
                }

                override fun onForegroundCountChanged(activity: Activity, previousCount: Int, count: Int) {
                    // do nothing here
                }
            }
            // The field is set even when the application cannot take trackers, so registration is
            // not retried on later pauses.
            val app = act.application
            if (app is IActivityTrackerSetter) {
                app.addTrackers(tracker)
            }
            activityTracker = tracker
        }
    }

    override fun onStart() {
        super.onStart()

        // The banner request is made only when banners are supported; startEmiBanner uses the same
        // 4L argument that onStop passes to stopEmiBanner.
        if (EtAppController.isEmiBannerSupported()) {
            mainPageViewModel.requestDongsenBanner()
        }
        emiBanner?.startEmiBanner(4L)
    }

    /**
     * Results come back through the reward callback set in onActivityCreated and through
     * allRequestFinished.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // 開始向 api 請求領取任務點數
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * Each rewarded task is queued in the helper and shown immediately.
     */
    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.run {
            addTaskInfo(taskInfo)
            show(activity, lifecycle)
        }
    }

    override fun onStop() {
        super.onStop()

        emiBanner?.stopEmiBanner(4L)
    }

    /**
     * Only the login request started in handleClickToLogin is handled, and resultCode is ignored.
     * If the user is not logged in on return, the next resume skips the point reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            4123 -> {
                refreshOnResume = petMember.isLogin()
            }
        }
    }

    /**
     * Nothing happens when the activity does not provide a loading progress view.
     */
    private fun refreshLoadingState(isLoading: Boolean) {
        (activity as? IActivityListenerGetter)?.iLoadingProgress?.let { loadingProgress ->
            if (isLoading) {
                loadingProgress.show()
            } else {
                loadingProgress.hide()
            }
        }
    }

    /**
     * A non-blank URL opens as a deep link. Otherwise the throwable's message, which may be null,
     * is shown in an error dialog, but only while the page is resumed.
     */
    private fun handlePetAppLaunchResult(result: IPetMemberCenterViewModel.PetAppLaunchReuslt) {
        val act = activity ?: return
        if (result.url.isNotBlank()) {
            EtLauncher.openDeepLink(act, result.url, true)
        } else {
            val errorMsg = result.throwable?.message
            if (lifecycle.isAtLeastResumed()) {
                errorDialog?.dismiss()
                errorDialog = ErrorMessageDialog(errorMsg).create(act)
                errorDialog?.show()
            }
        }
    }

    /**
     * A null result shows the failure toast, while a task ID with no index (-1) returns silently
     * with no toast and no refresh.
     */
    private fun handleRewardResult(taskInfo: PointTaskInfoBean?) {
        val act = activity ?: return
        if (taskInfo == null) {
            act.showToast(getString(R.string.member_center_msg_get_reward_fail))
        } else {
            val taskIndex = EtPointUtils.petTaskIdToIndex(taskInfo.id)
            if (taskIndex == -1) {
                return
            }
            // The monitor is marked by task index, not by the task ID from the result.
            taskMonitor.setTaskNotified(taskIndex)
            act.showToast(getString(R.string.member_center_msg_get_reward_success))
            petMemberCenterViewModel.run {
                // 更新點數資訊
                getPointInfo(false)
                // 更新任務卡片
                refreshTaskItems()
            }
        }
    }

    /**
     * The header row is replaced with a copy carrying the new status and the list is resubmitted;
     * if the status is unchanged or no header row exists, nothing is submitted.
     */
    private fun handleHeaderCardItemChanged(status: PetMemberCardView.Status) {
        val headerCardIndex = adapter?.findHeaderCardIndex() ?: -1
        if (headerCardIndex != -1) {
            (adapter?.list as? MutableList<IAdapterData>)?.run {
                (getOrNull(headerCardIndex) as? PetMemberCenterHeaderBean)?.also { header ->
                    if (header.status != status) {
                        set(headerCardIndex, header.copy(status = status))
                        adapter?.submitList(this)
                    }
                }
            }
        }
    }

    private fun checkTasksState() {
        // Runs the monitor's state check, whose completed tasks reach onStateCompleted.
        taskMonitor.checkState(1, 2)
    }

    /**
     * Built at construction and given to the adapter in onViewCreated. It ignores clicks unless
     * the lifecycle is at least resumed, and it routes authority-requiring events to login when
     * the user is not logged in.
     */
    private val itemClickListener: IMemberCenterClickEventListener = object : IMemberCenterClickEventListener {
        override fun onClick(event: MemberCenterClickEvent) {
            // Prevent from UI event on background
            if (!lifecycle.isAtLeastResumed())
                return

            val act = activity ?: return

            if (event.needMemberAuthority) {
                if (petMember.isLogin()) {
                    handleClickToEvent(act, event)
                } else {
                    handleClickToLogin()
                }
            } else {
                handleClickToEvent(act, event)
            }
        }
    }

    private fun handleClickToEvent(act: FragmentActivity, event: MemberCenterClickEvent) {
        when(event) {
            // Reloading passes true, unlike the false used after rewards.
            PetReloadItem.INSTANCE -> {
                petMemberCenterViewModel.getPointInfo(true)
            }
            PetRegisterItem.INSTANCE -> {
                startActivity(PetMemberLoginActivity.newIntent(act, PetMemberLoginActivity.EntryArgs(false)))
            }
            is PetBarcodeItem -> {
                GATracker.easySend(getString(R.string.ga_pet_member_center_card_no))

                // The barcode overlay is added to the activity's decor view so it sits above the
                // whole window; the close listener gets that parent and this fragment.
                val parentView = act.window.decorView as ViewGroup
                PetBarcodeView(act).also { barcode ->
                    barcode.setBarcodeNumber(event.cardNumber)
                    barcode.setCloseClickListener(BarcodeCloseListener(parentView, this@PetMemberCenterFragment))
                    barcodeView = barcode
                    parentView.addView(barcode)
                }
            }
            is ShortcutFirst -> {
                // While tasks are not activated, this shortcut does nothing.
                if (petMemberCenterViewModel.isTaskActivated()) {
                    GATracker.easySend(getString(R.string.ga_pet_member_center_point_transaction))

                    startActivity(Intent(act, WebViewActivity::class.java).putExtras(
                        WebViewActivity.BundleBuilder.with(appData.apiList.webPetPointsHistory, WebViewMode.TypeB)
                            .setDisableCoverAd(true)
                            .setTitle(resources.getString(R.string.pet_member_center_point_record))
                            .setPvReqTag("hit_pet_member_page")
                            .setIsParentHitPv(true)
                            .build()
                    ))
                }
            }
            is ShortcutSecond -> {
                GATracker.easySend(getString(R.string.ga_pet_member_center_shop_info))
                startActivity(Intent(act, WebViewActivity::class.java).putExtras(
                    WebViewActivity.BundleBuilder.with(appData.apiList.webPetStores, WebViewMode.TypeB)
                        .setTitle(resources.getString(R.string.pet_member_center_shop_info))
                        .setDisableCoverAd(true)
                        .setPvReqTag("hit_pet_member_page")
                        .setIsParentHitPv(true)
                        .build()
                ))
            }
            is ShortcutThird -> {
                GATracker.easySend(getString(R.string.ga_pet_member_center_profile))
                startActivity(PetMemberProfileActivity.newIntent(act))
            }
            is ViewAllNewTask -> {
                // 新手任務卡片畫面「查看更多」
                val newTasks = petMemberCenterViewModel.oneTimeTasks
                // Opens the task list with the view model's one-time tasks.
                startActivity(PetPointTaskListActivity.newIntent(act, PointTaskListBaseActivity.EntryArgs(0, newTasks)))
            }
            is TaskItem -> {
                val taskId = event.id
                // Unknown task IDs are ignored. State 1 requests the reward, but only for IDs that
                // map to an index; any other state opens the task's action URL.
                taskMonitor.getTaskInfo(taskId)?.let { taskInfo ->
                    when(event.taskState) {
                        1 -> {
                            // 點按可領取點數的任務卡片, 請求領取點數
                            if (EtPointUtils.petTaskIdToIndex(taskId) != -1) {
                                petMemberCenterViewModel.getRewards(taskInfo)
                            }
                        }
                        else -> {
                            // 其餘狀態轉跳至任務連結
                            EtLauncher.gotoTaskActionPage(act, taskInfo.actionUrl, petMember.isLogin())
                        }
                    }
                }
            }
            is PetDiscountItem -> {
                // 點按查看商店資訊寵物優惠卡片
                val discount = event.discountBean
                // A blank link opens the native discount detail screen; any other link opens in
                // the web view.
                if (discount.linkUrl.isBlank()) {
                    act.startActivity(PetDiscountInfoActivity.newIntent(act, discount))
                } else {
                    startActivity(Intent(act, WebViewActivity::class.java).putExtras(
                        WebViewActivity.BundleBuilder.with(event.discountBean.linkUrl, WebViewMode.TypeC)
                            .setTitle(resources.getString(R.string.pet_member_center_discount_info))
                            .setDisableCoverAd(true)
                            .build()
                    ))
                }
            }
            is PetAppLaunch -> {
                GATracker.easySend(getString(R.string.ga_pet_member_launch_pet_app))

                // When the pet app is installed, its launch URL is requested and the result
                // arrives through petAppLaunchResult. Otherwise the store opens by package when no
                // store URL is configured, or the configured URL opens in a browser.
                if (EtLauncher.isPackageInstalled("com.etipets.app", act.packageManager)) {
                    petMemberCenterViewModel.reqPetAppLaunchUrl()
                } else {
                    if (appData.apiList.webPetsAppStore.isBlank()) {
                        PlayStoreLauncher.launchStoreAppByPackage(act, "com.etipets.app")
                    } else {
                        EtLauncher.launchBrowser(act, null, appData.apiList.webPetsAppStore)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Started with request code 4123, which onActivityResult matches to set refreshOnResume.
     */
    private fun handleClickToLogin() {
        context?.let { ctx ->
            startActivityForResultWithoutException(logTag, PetMemberLoginActivity.newIntent(ctx), 4123)
        }
    }

    /**
     * Called from onCreate and from the foreground tracker. Because the launch type extra is
     * removed after reading, only the first call can report the push-prefixed screen name; e.g.
     * with key_launch_type 1 the first call sends the push prefix plus the pet screen name, and
     * later calls read the default 0 and send the plain name.
     */
    fun trackPageView() {
        val act = activity ?: return
        HitPvApiModel(logTag).hitPetMemberPage()

        val intent = act.intent
        val launchType = intent.getIntExtra("key_launch_type", 0)
        intent.removeExtra("key_launch_type")
        val screenName: String
        if (launchType == 1) {   //push 推播, ga需帶入額外資料
            screenName = getString(R.string.ga_action_push) + "/" + getString(R.string.ga_screen_pet_member_center)
        } else {
            screenName = getString(R.string.ga_screen_pet_member_center)
        }
        GATracker.setCurrentScreen(act, screenName)
    }
}
