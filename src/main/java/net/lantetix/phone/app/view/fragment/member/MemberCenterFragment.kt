/*
 * Drives the member center screen: one RecyclerView whose rows come from the view model's
 * mainList, with the header card patched in place as point, redeem-count and loading-state
 * LiveData change. Taps arrive through mainListListener, which sends members-only items to a login
 * screen when the member is logged out and otherwise routes each MainListClickEvent to analytics
 * plus a screen, browser, dialog or view-model call. Task rewards flow from TaskMonitor's state
 * callbacks into RewardViewModel, whose callback marks the task rewarded and refreshes the task
 * rows. An EtMall account sub-flow moves through the EtMallBoundState values via activity results
 * and the isEtMallAccountExist LiveData. The adapter and helpers live from onCreate to onDestroy,
 * while observers, the reward overlay and the visibility monitor follow the view's lifecycle.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.InviteCodeActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker
import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtSharedEvent
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EnterInviteCodeDialog
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberCenterHelper
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.getInviteShareTitle
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemVisibleStateMonitor
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLLoadingStateChanged
import net.lantetix.phone.widget.recyclerview.utils.PLPointChanged
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

// 會員中心
class MemberCenterFragment : Fragment(), ITaskMonitor.IStateChangedListener {

    /**
     * Tag passed to TaskMonitor, to the startActivity*WithoutException helpers and to
     * HitPvApiModel, so all three use the same name.
     */
    internal val logTag = "MemberCenterFragment"

    /**
     * The TaskMonitor receives this fragment's log tag, and the same instance is handed to the member
     * center view model below.
     */
    internal val taskMonitor: TaskMonitor by inject { parametersOf(logTag) }

    /**
     * Scoped to this fragment; its reward callback is set in onActivityCreated and cleared in
     * onDestroyView, so TaskMonitor is only updated from it while a view exists.
     */
    val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    /**
     * Built with the shared taskMonitor and this fragment's arguments Bundle, which may be null;
     * the view model and the fragment therefore read and update the same task state.
     */
    internal val memberCenterViewModel: IMemberCenterViewModel by viewModel<MemberCenterViewModel> {
        parametersOf(taskMonitor, arguments)
    }

    /**
     * Supplies the URLs opened from the header shortcuts and the pet area item.
     */
    internal val appData: IEtAppData by inject()

    /**
     * Consulted for login, EtMall account existence and binding state before most navigation
     * decisions.
     */
    internal val etMember: IEtMemberX by inject()

    /**
     * Activity-scoped, so the same instance is shared with the hosting page: this fragment mirrors
     * its loading state into memberCenterLoadingState and asks it to open secondary pages.
     */
    internal val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    /**
     * Assigned in onViewCreated; read only by the mainList observer to recompute item decorations.
     */
    private lateinit var mainView: RecyclerView

    /**
     * Created in onCreate and nulled in onDestroy, so it outlives view recreation; every helper
     * reads it through a null check, so calls after onDestroy do nothing.
     */
    private var adapter: MemberCenterAdapter? = null

    /**
     * Exists only between onViewCreated and onDestroyView; holds the reward overlay fed by
     * onStateRewarded.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * onActivityResult runs before onResume, so the resume that follows the binding page skips
     * getPointData while AfterWebEtMallBinding requests member info; onPause clears the flag so
     * later resumes reload points again.
     */
    private var bindingResultPending = false

    /**
     * Registered at most once, on the first onPause with an attached activity, and removed in
     * onDestroy.
     */
    private var activityTracker: ActiveActivitiesTracker.IActiveActivitiesTracker? = null

    private lateinit var breakLineHelper: EtBreakLineHelper

    /**
     * Created in onViewCreated, released and nulled in onDestroyView.
     */
    private var visibleStateMonitor: ListItemVisibleStateMonitor? = null

    private lateinit var savePhotosHelper: SavePhotosHelper

    /**
     * Id of the task whose click starts the EtMall bound-state flow instead of the usual task
     * actions; applyEtMallBoundState looks it up together with group 1010.
     */
    private val pointTaskId = "1010"

    /**
     * Last state passed to applyEtMallBoundState; the isEtMallAccountExist observer compares it
     * against AfterWebEtMallBinding to pick the first argument of the next EtMallAccountNotExist.
     */
    private var etMallBoundState: EtMallBoundState = EtMallAccountNotExist(false, false)

    /**
     * Created on first use and reused for every GA4 event sent from this screen.
     */
    internal val ga4Helper: Ga4MemberCenterHelper by lazy { Ga4MemberCenterHelper() }

    /**
     * Holds the most recent task-reward dialog shown by the rewardedTaskInfo observer.
     */
    internal var alertDialog: AlertDialog? = null

    /**
     * Kept so the enterInviteCodeResult observer can dismiss the dialog once the code has been
     * handled.
     */
    internal var enterInviteCodeDialog: EnterInviteCodeDialog? = null

    /**
     * Created lazily by showWordlessLoadingDialog and then reused by both loading sources.
     */
    private var progressDialog: ProgressDialogWrapper? = null

    /**
     * Login reward dialog currently shown; a replaced dialog has its dismiss listener removed
     * before it is dismissed.
     */
    @JvmField var rewardDialog: AlertDialog? = null

    /**
     * Download outcome from SavePhotosHelper; the result is dropped without a dialog when the
     * fragment is not resumed or has no context.
     */
    private val savePhotosCallback = object : SavePhotosHelper.SavePhotosCallback {
        override fun onSavePhotosResult(isSuccess: Boolean) {
            if (!lifecycle.isAtLeastResumed()) {
                return
            }
            val context = context ?: return
            val message = if (isSuccess) {
                getString(R.string.text_save_photo_success)
            } else {
                getString(R.string.text_save_photo_failed)
            }

            AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private val dataProvider: IEtDataMemberCenterProvider by inject()

    /**
     * Kotlin Lazy around BirthdayDialogPrefLookup; the lookup runs on the first read of value, not
     * when the fragment is constructed.
     */
    internal val birthdayDialogPrefRepository = lazy(BirthdayDialogPrefLookup(this, null, null))

    /**
     * Fragment-scoped; its loading, result, refresh and invited-member streams are observed in
     * onActivityCreated, where requestInvitedMembers is also issued.
     */
    internal val inviteCodeViewModel: InviteCodeViewModel by viewModel()

    // clickable item
    private val mainListListener = object : IMainListEventListener {
        // Ignored unless the lifecycle is at least resumed, so taps during transitions start
        // nothing.
        override fun onClick(clickEvent: MainListClickEvent) {
            if (!lifecycle.isAtLeastResumed()) {
                return
            }
            val activity = activity ?: return
            // need login and havn't login
            if (clickEvent is MainListClickEvent.MemberCenterClickEvent && clickEvent.needMemberAuthority && !etMember.isLogin()) {
                // Only MemberCenterClickEvent values with needMemberAuthority take the login path;
                // every other event, and members-only events once logged in, fall through to
                // handleClickToEvent.
                handleClickToLogin(activity, clickEvent)
                return
            }
            handleClickToEvent(activity, clickEvent)
        }

        // Requests from web-backed rows; request types not listed are ignored.
        override fun onRequest(reqEvent: MainListRequestEvent) {
            when (reqEvent) {
                is MainListRequestEvent.NaviWebReqTempCode -> {
                    checkLoginAndGetTempCode(false)
                }

                is MainListRequestEvent.NaviWebReqMemberLoginAndTempCode -> {
                    checkLoginAndGetTempCode(true)
                }

                is MainListRequestEvent.NaviWebSavePhotos -> {
                    // The result arrives in savePhotosCallback, which shows a success or failure
                    // dialog.
                    savePhotosHelper.downloadToDownloads(
                        reqEvent.fileName, reqEvent.mimeType, reqEvent.fileUrl,
                        savePhotosCallback
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Three outcomes: a logged-in member gets a temp code request; a guest with needLogin is sent
     * to login; a guest without it is reported to the view model as not logged in.
     */
    private fun checkLoginAndGetTempCode(needLogin: Boolean) {
        val activity = activity ?: return
        if (etMember.isLogin()) {
            memberCenterViewModel.requestTempCode()
        } else if (needLogin) {
            val intent = EtIntent.createMemberLaunchIntent(activity, 0)
            // onActivityResult re-checks login for REQUEST_TEMP_CODE_LOGIN, then requests the temp
            // code and reloads point info and redeem count.
            startActivityForResultWithoutException(logTag, intent, REQUEST_TEMP_CODE_LOGIN)
        } else {
            memberCenterViewModel.setMemberNotLogin()
        }
    }

    /**
     * Events in the first group log a not-logged-in analytics event before opening login, the
     * shortcut and invite-code events open login without logging, and any other event is ignored.
     * Every launch uses REQUEST_LOGIN, so the return reloads point info and redeem count.
     */
    private fun handleClickToLogin(activity: FragmentActivity, clickEvent: MainListClickEvent.MemberCenterClickEvent) {
        val intent = EtIntent.createMemberLaunchIntent(activity, 0) { }
        when (clickEvent) {
            MainListClickEvent.HeaderAvatar,
            MainListClickEvent.HeaderNickname,
            is MainListClickEvent.HeaderCardPoint,
            MainListClickEvent.HeaderPointIcon,
            is MainListClickEvent.TaskItem,
            is MainListClickEvent.ShopItem,
            is MainListClickEvent.BenefitShopItem -> {
                when (clickEvent) {
                    is MainListClickEvent.HeaderAvatar -> {
                        GATracker.easySend(getString(R.string.ga_member_center_avatar_not_login))
                        ga4Helper.logEventPictureNotLogin()
                    }
                    is MainListClickEvent.HeaderNickname -> {
                        GATracker.easySend(getString(R.string.ga_member_center_nickname_not_login))
                        ga4Helper.logEventIdNotLogin()
                    }
                    is MainListClickEvent.HeaderCardPoint, MainListClickEvent.HeaderPointIcon -> {
                        GATracker.easySend(getString(R.string.ga_member_center_etmall_coin_not_login))
                        ga4Helper.logEventPointNotLogin()
                    }
                    is MainListClickEvent.TaskItem -> {
                        // Task analytics need the task info; if TaskMonitor does not know the id
                        // and group, or the type is neither 0 nor 1, nothing is logged but login
                        // still opens.
                        val taskInfo = taskMonitor.getRepresentedTaskInfo(clickEvent.id, clickEvent.groupId)
                        if (taskInfo != null) {
                            when (taskInfo.type) {
                                // new task
                                0 -> {
                                    GATracker.easySend(
                                        GaUtils.buildPath(
                                            getString(R.string.ga_member_center_new_task),
                                            taskInfo.title,
                                            getString(R.string.ga_go_task_not_login)
                                        )
                                    )
                                    ga4Helper.logEventNewTaskFinishNotLogin(taskInfo.title)
                                }
                                // daily task
                                1 -> {
                                    GATracker.easySend(
                                        GaUtils.buildPath(
                                            getString(R.string.ga_member_center_daily_task),
                                            taskInfo.title,
                                            getString(R.string.ga_go_task_not_login)
                                        )
                                    )
                                    ga4Helper.logEventDailyTaskFinishNotLogin(taskInfo.title)
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Reached for every event of the first group, whether or not analytics were sent.
                launchMemberLoginForResult(intent)
            }
            // 快捷欄 - 優惠券
            MainListClickEvent.MemberCenterHeaderRedeemItems,
                // 快捷欄 - 每日簽到
            MainListClickEvent.MemberCenterHeaderDailyReward,
            MainListClickEvent.InviteCodeLogin -> {
                launchMemberLoginForResult(intent)
            }
            else -> {
            }
        }
    }

    /**
     * Reached only when the event needs no login or the member is logged in; most branches log the
     * click, then navigate or call a view model. Events not listed do nothing.
     */
    private fun handleClickToEvent(activity: FragmentActivity, clickEvent: MainListClickEvent) {
        when (clickEvent) {
            MainListClickEvent.HeaderAvatar -> {
                logClickEvent(clickEvent)
                // Avatar and nickname open the same member launch intent and differ only in the
                // analytics they send.
                startActivity(EtIntent.createMemberLaunchIntent(activity, 2))
            }
            MainListClickEvent.HeaderNickname -> {
                logClickEvent(clickEvent)
                startActivity(EtIntent.createMemberLaunchIntent(activity, 2))
            }

            MainListClickEvent.HeaderPointIcon -> {
                logClickEvent(clickEvent)
                openEtMallHistory()
            }

            MainListClickEvent.HeaderCardRefresh -> {
                logClickEvent(clickEvent)
                // The card's loading progress comes back through cardLoadingState and is patched
                // into the header row.
                memberCenterViewModel.reloadHeaderCardInfo()
            }

            MainListClickEvent.HeaderCardContact -> {
                this.activity?.let {
                    // Opens contact with a subject built from two string resources; this branch
                    // sends no analytics.
                    ContactLauncher.contactUs(it, getString(R.string.mail_subject) + getString(R.string.member_center_invalid_etmall_bound_code))
                }
            }

            is MainListClickEvent.HeaderCardPoint -> {
                logClickEvent(clickEvent)
                openEtMallHistory()
            }
            // View all campaign
            is MainListClickEvent.ViewAllCampaign -> {
                val residentUri = Uri.parse(clickEvent.url)
                // Tries the URL as a deep link first; only when DeepLinkUtil reports no launch is
                // it opened in the navigation web activity.
                val isLaunched = DeepLinkUtil.launch(activity, DeepLinkUtil.parseDeepLinkUri(residentUri))
                if (!isLaunched) {
                    EtLauncher.startNaviWebActivity(activity, clickEvent.url, true)
                }
            }
            is MainListClickEvent.TaskItem -> {
                // An id and group pair unknown to TaskMonitor does nothing, not even analytics.
                taskMonitor.getRepresentedTaskInfo(clickEvent.id, clickEvent.groupId)?.let { taskInfo ->
                    logClickEvent(clickEvent, taskInfo.type, taskInfo.title)
                    when (taskInfo.id) {
                        // An existing EtMall account moves straight to EtMallAccountExist, which
                        // claims the reward if not yet bound; otherwise
                        // EtMallAccountNotExist(false, true) is applied and applyEtMallBoundState
                        // chooses the next step.
                        pointTaskId -> {
                            val newState = if (etMember.isEtmallAccountExist) EtMallAccountExist else EtMallAccountNotExist(false, true)
                            applyEtMallBoundState(newState)
                        }
                        else -> {
                            // State -2 ignores the tap; 1 claims the reward only when
                            // clickEvent.id parses as an Int, so "12" claims but "a12" does
                            // nothing; any other state opens the task's action page.
                            when (clickEvent.taskState) {
                                -2 -> {
                                }
                                // 領獎
                                1 -> {
                                    if (clickEvent.id.toIntOrNull() != null) {
                                        memberCenterViewModel.getRewards(taskInfo)
                                    }
                                }
                                else -> EtLauncher.gotoTaskActionPage(activity, taskInfo.groupId, taskInfo.actionUrl, etMember.isLogin())
                            }
                        }
                    }
                }
            }
            // 點數百寶袋
            is MainListClickEvent.PointTreasureItem -> {
                // The analytics path joins two resource strings with a hyphen; the page opens in
                // WebViewActivity in TypeB mode.
                GATracker.easySend("${getString(R.string.ga_member_center)}-${getString(R.string.ga_point_treasure_activity)}")
                ga4Helper.logEventTreasure()
                val intent = Intent(activity, WebViewActivity::class.java)
                val urlData = WebViewActivity.BundleBuilder.with(clickEvent.url, WebViewMode.TypeB).build()
                intent.putExtras(urlData)
                activity.startActivity(intent)
            }

            is MainListClickEvent.ViewAllPointShop -> {
                logClickEvent(clickEvent)
                // needLogPv true adds HIT_PV_TAG to the web view bundle; the benefit shop branch
                // below passes false.
                this.openWebPage(clickEvent.url, clickEvent.title, needLogPv = true)
            }

            is MainListClickEvent.ShopItem -> {
                // Point shop items carry the page-view tag; benefit items open the same page
                // without it.
                openPointItemPage(activity, clickEvent.id, needLogPv = true)
            }

            is MainListClickEvent.BenefitShopItem -> {
                openPointItemPage(activity, clickEvent.id, needLogPv = false)
            }

            is MainListClickEvent.ViewAllBenefitShop -> {
                logClickEvent(clickEvent)
                this.openWebPage(clickEvent.url, clickEvent.title, needLogPv = false)
            }

            is MainListClickEvent.MemberCenterRealTime -> {
                // Builds the same TypeB intent as the point treasure item, but sends no analytics.
                val intent = Intent(activity, WebViewActivity::class.java)
                val urlData = WebViewActivity.BundleBuilder.with(clickEvent.url, WebViewMode.TypeB).build()
                intent.putExtras(urlData)
                activity.startActivity(intent)
            }
            // 快捷欄 - 優惠券
            MainListClickEvent.MemberCenterHeaderRedeemItems -> {
                logClickEvent(clickEvent)
                this.activity?.let {
                    val redeemItemsUrl = appData.apiList.apiRedeemItemsUrl
                    // The title comes from the matching shortcut cell, falling back to a fixed
                    // string when no cell has this URL.
                    val title = findShortcutTitle(redeemItemsUrl) ?: getString(R.string.point_items_list)
                    EtLauncher.launchHeaderCardPage(it, title, redeemItemsUrl)
                }
            }

            // 快捷欄 - 每日簽到
            MainListClickEvent.MemberCenterHeaderDailyReward -> {
                logClickEvent(clickEvent)
                this.activity?.let {
                    val dailySignUrl = appData.apiList.webDailySigninInfoFull

                    // No fallback here: a null title is passed on when no shortcut cell matches.
                    EtLauncher.launchHeaderCardPage(it, findShortcutTitle(dailySignUrl), dailySignUrl)
                }
            }
            // 寵物天地
            is MainListClickEvent.PetAreaItem -> {
                GATracker.easySend("${getString(R.string.ga_member_center)}-${getString(R.string.ga_pet_area)}")
                this.activity?.let {
                    val petTaskUrl = appData.apiList.webPetsAppStore
                    // Opens the browser launcher with no title; this branch logs through GATracker
                    // only, with no GA4 event.
                    EtLauncher.launchBrowser(it, null, petTaskUrl)
                }
            }

            // 邀請碼
            // 看全部
            MainListClickEvent.SeeAllInviteCode -> {
                ga4Helper.logEventAllInviteCode()
                startActivityWithoutException(logTag, InviteCodeActivity.newInstance(activity))
            }

            // 填入推薦碼
            MainListClickEvent.EnterInviteCode -> {
                ga4Helper.logEventInputInviteCode()
                // The new dialog replaces the stored reference; the entered code goes to
                // inviteCodeViewModel, whose result observer dismisses the dialog and reloads
                // member info.
                EnterInviteCodeDialog()
                    .also { enterInviteCodeDialog = it }
                    .show(activity) { inviteCode -> inviteCodeViewModel.sendInviteCode(inviteCode) }
            }

            MainListClickEvent.ShareInviteCode -> {
                val memberInfo = etMember.getMemberInfo()
                // Sharing needs member info with a non-blank invitation code; invitationUrl is
                // what gets shared, under SHARE_INVITE_CODE_REQUEST, a code that onActivityResult
                // has no branch for.
                if (memberInfo != null && !memberInfo.invitationCode.isNullOrBlank()) {
                    ga4Helper.logEventShareInviteCode()
                    val shareUrl = memberInfo.invitationUrl
                    val shareTitle = memberInfo.getInviteShareTitle(activity)
                    ShareLauncher.shareTo(this, shareUrl, shareTitle, SHARE_INVITE_CODE_REQUEST)
                }
            }

            // 看全部任務
            MainListClickEvent.ViewAllTask -> {
                memberCenterViewModel.gotoTaskList()
            }
            is MainListClickEvent.CampaignItem -> {
                val campaign = clickEvent.data
                // Only campaigns of type "e" or "f" with a URL open a secondary page; others are
                // ignored without analytics.
                if (!campaign.url.isNullOrBlank() && (campaign.type == "e" || campaign.type == "f")) {
                    ga4Helper.logScreenCampaign(activity, campaign.title)
                    mainPageViewModel.enterSecondaryPage(campaign)
                }
            }
            is MainListClickEvent.MenuItem -> {
                val shortcut = clickEvent.data
                // Unsupported shortcut types stop here; supported types still do nothing when they
                // have no entry in the map below.
                if (EtAppController.isMemberCenterShortcutSupported(shortcut.type)) {
                    // Maps shortcut type to an action and is rebuilt on each tap; indexing by
                    // shortcut.type yields null for unmapped types.
                    val clickAction = mapOf<String, () -> Unit>(
                        "e" to {
                            ga4Helper.logScreenCampaign(activity, shortcut.title)
                            mainPageViewModel.enterSecondaryPage(shortcut)
                        },
                        "f" to {
                            EtLauncher.startNaviWebActivity(activity, shortcut.url, true)
                        },
                        "s" to {
                            openEtMallHistory()
                        },
                        "t" to {
                            memberCenterViewModel.gotoTaskList()
                        },
                        "u" to {
                            startActivityWithoutException(logTag, InviteCodeActivity.newInstance(activity))
                        }
                    )[shortcut.type]
                    if (clickAction != null) {
                        clickAction.invoke()
                        // The GA4 shortcut event is sent after the action, and only when an action
                        // ran.
                        ga4Helper.logEventShortcut(shortcut.title)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows one dialog per invited member in reverse list order; Android draws later dialogs on
     * top, so the first member's dialog ends up uppermost. Each dialog's callback requests member
     * info again.
     */
    internal fun handleInvitedMembers(invitedMembers: List<IInviteCodeViewModel.InvitedMember>) {
        for (member in invitedMembers.reversed()) {
            EtDialogs.createInviteSuccessfullyDialog(requireContext(), member.mid, member.nickname) {
                memberCenterViewModel.requestMemberInfo(false)
            }.show()
        }
    }

    /**
     * Compares view types at position and position + 1: with adapter types [0, 16, 17, 17, 16],
     * position 3 gives true and position 2 false. A null adapter yields null for both, so the
     * result is false.
     */
    internal fun isLastNewTaskType(position: Int): Boolean {
        val viewType = adapter?.getItemViewType(position)
        val nextViewType = adapter?.getItemViewType(position + 1)
        return viewType == 17 && nextViewType == 16
    }

    /**
     * This and the three helpers below compare the adapter's view type at position with one
     * constant and return false once the adapter is released.
     */
    internal fun isMemberHeaderType(position: Int): Boolean {
        val iAdapter = adapter
        return iAdapter != null && iAdapter.getItemViewType(position) == 0
    }

    internal fun isRealTimeType(position: Int): Boolean {
        val iAdapter = adapter
        return iAdapter != null && iAdapter.getItemViewType(position) == 7
    }

    internal fun isTaskHeaderType(position: Int): Boolean {
        val iAdapter = adapter
        return iAdapter != null && iAdapter.getItemViewType(position) == 16
    }

    internal fun isTaskType(position: Int): Boolean {
        val iAdapter = adapter
        return iAdapter != null && iAdapter.getItemViewType(position) == 17
    }

    /**
     * Re-binds every ExtraNaviWebBean row with the given payload; other rows are untouched, and a
     * missing adapter or list does nothing.
     */
    private fun notifyExtraNaviWebBeanDataChanged(payload: EtPayload) {
        adapter?.list?.forEachIndexed { index, i ->
            if (i is ExtraNaviWebBean) {
                adapter?.notifyItemChanged(index, payload)
            }
        }
    }

    /**
     * Copies the latest values into the header bean; for example, pointInfo null and redeemCount 3
     * give point 0, signInDays 1 and redeemCount 3.
     */
    private fun notifyMemberCenterHeaderCard() {
        updateHeaderItems(PLPointChanged) {
            // Missing values default to 0 points, 1 sign-in day and 0 redeemable items, as in the header.
            it.point = memberCenterViewModel.pointInfo.value?.points ?: 0
            it.signInDays = memberCenterViewModel.pointInfo.value?.signInDays ?: 1
            it.redeemCount = memberCenterViewModel.redeemCount.value ?: 0
        }
    }

    /**
     * Keeps only one login reward dialog on screen at a time.
     */
    internal fun showDailyLoginRewardDialog(reward: RewardRecordBean) {
        val context = context ?: return
        rewardDialog?.let {
            // The listener is cleared before dismissing the previous dialog, so that its points
            // refresh does not fire for a reward being replaced.
            it.setOnDismissListener(null)
            it.dismiss()
        }
        // The dialog's button dismisses through rewardDialog, which is assigned right after show.
        val dialog = EtDialogs.createLoginRewardDialog(context, reward.points, reward.signInDays) {
            rewardDialog?.dismiss()
        }
        dialog.show()
        rewardDialog = dialog
        // Points reload only when a dialog that granted points is dismissed; a reward of 0 points
        // leaves the point data as it is.
        dialog.setOnDismissListener {
            if (reward.points > 0) {
                memberCenterViewModel.getPointData()
            }
        }
    }

    /**
     * Both memberCenterViewModel.wordlessLoadingState and inviteCodeViewModel.loadingState feed
     * this, so a false from either one hides the dialog.
     */
    internal fun showWordlessLoadingDialog(isLoading: Boolean) {
        val context = context ?: return
        if (isLoading) {
            // Created once with the fragment lifecycle and reused afterwards; hiding keeps the
            // instance.
            if (progressDialog == null) {
                progressDialog = ProgressDialogWrapper(context, lifecycle)
            }
            progressDialog?.show()
        } else {
            progressDialog?.hide()
        }
    }

    /**
     * Searches every cell of every shortcut button in order and returns the title of the first
     * cell whose url equals url exactly, or null.
     */
    private fun findShortcutTitle(url: String): String? {
        return with(memberCenterViewModel) {
            shortcutButtons.asSequence().flatMap { it.cellList.asSequence() }.firstOrNull { it.url == url }?.title
        }
    }

    /**
     * The adapter and helpers built here last until onDestroy, across any number of view
     * recreations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity()
        breakLineHelper = EtBreakLineHelper(context)
        // Adapter
        this.adapter = MemberCenterAdapter(EtImageLoader.with(this), lifecycle).apply {
            breakLineHelper = this@MemberCenterFragment.breakLineHelper
            mainListListener = this@MemberCenterFragment.mainListListener
        }
        savePhotosHelper = SavePhotosHelper(this)
        // The page view is logged once per fragment creation, not on every resume.
        hitMemberCenterScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first provider clears the menu, so only the member center's own items show while this page is up.
        setUpOptionMenu(requireActivity() as MenuHost, createMenuProvider())
        setUpOptionMenu(requireActivity() as MenuHost, MemberCenterMenuProvider(this))
        // Both spacings read the same dimension resource.
        val spaceBottom = resources.getDimension(R.dimen.common_m4)
        val spaceItem = resources.getDimension(R.dimen.common_m4)
        val listView = view.findViewById<RecyclerView>(R.id.list)
        listView.addItemDecoration(
            EtItemDecoration().apply {
                setEdgeSpacing(0f, 0f, 0f, spaceBottom)
                setItemSpacing(spaceItem)
                setDividerColor(listView.context.getColorById(android.R.color.transparent))
                // Per-position spacing comes from ItemSpacingCallback, which receives this
                // fragment.
                setCustomItemSpacingCallback(ItemSpacingCallback(this@MemberCenterFragment))
            }
        )
        listView.layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // The same adapter instance is reattached each time the view is recreated.
        listView.adapter = adapter
        mainView = listView

        // The shortcut bar belongs to the activity layout and may be null.
        val shortcutLayout = activity?.findViewById<View>(R.id.shortcut_bar)
        val activateController = ListItemActivateController()
        // Tied to the view lifecycle; the first lambda always answers true and the second always
        // returns the same controller.
        visibleStateMonitor = ListItemVisibleStateMonitor(
            viewLifecycleOwner.lifecycle,
            view,
            listView,
            shortcutLayout,
            { true },
            { activateController }
        ).also { it.initialize() }

        // The overlay view is created now and shown in onResume or whenever a task is rewarded.
        taskRewardHelper = EtTaskRewardHelper(taskMonitor).also {
            it.createView(view.context)
        }

        // Registered after taskRewardHelper exists, so onStateRewarded always has a helper to
        // feed; cleared in onDestroyView.
        taskMonitor.setStateChangedListener(this)
    }

    /**
     * Branches depend on requestCode, data and login state only; resultCode is not read, so
     * returning from login by any means reloads point info and redeem count.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_LOGIN -> {
                memberCenterViewModel.initPointInfo()
                memberCenterViewModel.initRedeemCount()
            }
            REQUEST_ETMALL_BINDING -> {
                // Moves to AfterWebEtMallBinding, which requests member info; the flag makes the
                // following onResume skip getPointData.
                applyEtMallBoundState(etMallBoundState = AfterWebEtMallBinding)
                bindingResultPending = true
            }
            // Needs an attached activity and a result Intent; the bound state is recomputed only
            // when the result's boolean extra asks for the binding page.
            REQUEST_ETMALL_BINDING_GO_FROM_MEMBER_CENTER -> if (activity != null && data != null) {
                val goToBindingPage = data.getBooleanExtra(KEY_GO_TO_BIND_ETMALL, false)
                if (goToBindingPage) {
                    val newState = if (etMember.isEtmallAccountExist) EtMallAccountExist else EtMallAccountNotExist(false, true)
                    applyEtMallBoundState(newState)
                }
            }
            // For this code only a completed login requests the temp code and reloads points and
            // redeem count.
            REQUEST_TEMP_CODE_LOGIN -> if (etMember.isLogin()) {
                memberCenterViewModel.requestTempCode()
                memberCenterViewModel.initPointInfo()
                memberCenterViewModel.initRedeemCount()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        if (activity != null) {
            memberCenterViewModel.run {
                // Point info and redeem count both rebuild the header from the current value of
                // each LiveData, so a change to either refreshes all three header fields.
                pointInfo.observeNonNull(viewLifecycleOwner) {
                    notifyMemberCenterHeaderCard()
                }
                redeemCount.observeNonNull(viewLifecycleOwner) {
                    notifyMemberCenterHeaderCard()
                }
                payloadData.observeNonNull(viewLifecycleOwner) { payload ->
                    notifyExtraNaviWebBeanDataChanged(payload)
                }
                // The header's loading state is written into the bean and re-bound with
                // PLLoadingStateChanged.
                cardLoadingState.observeNonNull(viewLifecycleOwner) { state ->
                    updateHeaderItems(PLLoadingStateChanged) { it.loadingState = state }
                }
                // listView
                mainList.observeNonNull(viewLifecycleOwner) { listEvent ->
                    val iAdapter = adapter
                    if (iAdapter != null) {
                        // A null payload means a full list change: submit it and recompute item
                        // decorations. Otherwise the list is submitted with the false argument and
                        // items 0 to itemCount - 1 are re-bound with the payload.
                        if (listEvent.payload == null) {
                            iAdapter.submitList(listEvent.list)
                            mainView.invalidateItemDecorations()
                        } else {
                            iAdapter.submitList(listEvent.list, false)
                            iAdapter.notifyItemRangeChanged(0, iAdapter.itemCount, listEvent.payload)
                        }
                    }
                }
                // Two observers watch rewardedTaskInfo: this one shows the task title in a dialog
                // and refreshes the task rows for non-null values, and
                // MemberCenterPointTaskObserver below also receives every value.
                rewardedTaskInfo.observe(viewLifecycleOwner) { taskInfo ->
                    if (taskInfo != null) {
                        alertDialog = AlertDialog.Builder(activity)
                            .setMessage(taskInfo.title)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                        refreshTaskItems(false)
                    }
                }
                rewardedTaskInfo.observe(viewLifecycleOwner, MemberCenterPointTaskObserver(activity, this@MemberCenterFragment, this))
                // Mirrors loading into the activity-scoped view model; onStop forces it back to
                // false when the fragment is removed.
                loadingState.observeNonNull(viewLifecycleOwner) { state ->
                    mainPageViewModel.memberCenterLoadingState.value = state
                }
                launchTaskListState.observeNonNull(viewLifecycleOwner, TaskResultObserver(activity, this@MemberCenterFragment))
                checkTaskState.observe(viewLifecycleOwner) {
                    refreshTaskItems(false)
                }
                // true leads to EtMallAccountExist; on false the first argument of
                // EtMallAccountNotExist is false only while the current state is
                // AfterWebEtMallBinding, and true otherwise.
                isEtMallAccountExist.observeNonNull(viewLifecycleOwner) { exist ->
                    val newState = if (exist) EtMallAccountExist else EtMallAccountNotExist(etMallBoundState != AfterWebEtMallBinding, false)
                    applyEtMallBoundState(newState)
                }
                showBirthdayDialog.observe(viewLifecycleOwner) {
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.one_time_limit_text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                wordlessLoadingState.observe(viewLifecycleOwner, this@MemberCenterFragment::showWordlessLoadingDialog)
                birthdayUpdateResult.observe(viewLifecycleOwner) { isSuccess ->
                    val text = activity.getString(if (isSuccess == IMemberCenterViewModel.BirthdayUpdateResult.Success) R.string.birthday_update_success else R.string.birthday_update_fail)
                    AlertDialog.Builder(activity)
                        .setMessage(text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                taskExpired.observe(viewLifecycleOwner) {
                    val text = activity.getString(R.string.complete_task_expired)
                    AlertDialog.Builder(activity)
                        .setMessage(text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
                memberTasksLoaded.observe(viewLifecycleOwner) {
                    notifyMemberCenterHeaderCard()
                }
                // The initial loads start only after every observer above is attached;
                // requestMemberInfo(true) runs last.
                initPointInfo()
                initRedeemCount()
                initMainList()
                requestMemberInfo(true)
            }

            // The callback marks the task in TaskMonitor, then refreshes tasks with true only for
            // index 1010, the numeric form of pointTaskId.
            this.rewardViewModel.run {
                setOnRewardedCallback(
                    object : IRewardViewModel.IRewardCallback {
                        override fun onRewarded(taskIndex: Int, rewards: Int) {
                            taskMonitor.setTaskRewarded(taskIndex, rewards)
                            memberCenterViewModel.refreshTaskItems(taskIndex == 1010)
                        }
                    }
                )
                // Each finished reward batch reloads point data.
                allRequestFinished.observe(viewLifecycleOwner) {
                    memberCenterViewModel.getPointData()
                }
                dailyLoginReward.observe(viewLifecycleOwner, this@MemberCenterFragment::showDailyLoginRewardDialog)
            }

            this.inviteCodeViewModel.run {
                // progressbar
                loadingState.observe(viewLifecycleOwner, this@MemberCenterFragment::showWordlessLoadingDialog)

                // 填入推薦碼
                enterInviteCodeResult.observe(viewLifecycleOwner) {
                    // The result's value is not read; it only dismisses the dialog and reloads
                    // member info.
                    enterInviteCodeDialog?.dismiss()
                    memberCenterViewModel.requestMemberInfo(false)
                }

                // 更新 UI
                refreshUi.observe(viewLifecycleOwner) {
                    memberCenterViewModel.requestMemberInfo(false)
                }

                // 邀好友
                invitedMembers.observe(viewLifecycleOwner, this@MemberCenterFragment::handleInvitedMembers)
                // Requested once per view creation, after its observer is attached.
                requestInvitedMembers()
            }
        }

        // Runs even when the activity is null, unlike the observers above.
        observeEtSharedEvent()
    }

    private fun observeEtSharedEvent() {
        // Collection runs in the view lifecycle scope, so it stops with the view;
        // SharedEventCollector handles each event with this fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            EtSharedEvent.getEventFlow().collect(SharedEventCollector(this@MemberCenterFragment))
        }
    }

    /**
     * onMenuItemSelected answers false, so menu selections are left to the other providers.
     */
    private fun createMenuProvider(): MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.clear()
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
    }

    override fun onResume() {
        super.onResume()
        if (!bindingResultPending) {
            memberCenterViewModel.getPointData()
        }
        // Shows any reward overlay content each time the page resumes.
        taskRewardHelper?.show(activity, lifecycle)
    }

    override fun onPause() {
        super.onPause()
        // Clears the one-shot skip set by the binding result.
        bindingResultPending = false
        val activity = activity ?: return
        // The tracker is added once per fragment instance, and only when the application
        // implements IActivityTrackerSetter.
        if (activityTracker != null) {
            return
        }
        activityTracker = ActivityTrackerCallback(this).also {
            (activity.application as? IActivityTrackerSetter)?.addTrackers(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // The shared loading flag is forced off only when the fragment is being removed, not on a
        // plain stop.
        if (isRemoving) {
            mainPageViewModel.memberCenterLoadingState.value = false
        }
    }

    /**
     * Releases what onCreate and onPause set up; view-bound resources were already released in
     * onDestroyView, which runs first.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            activityTracker?.let {
                (activity.application as? IActivityTrackerSetter)?.removeTrackers(it)
            }
            activityTracker = null
        }
        breakLineHelper.release()
        savePhotosHelper.release()
        // Empties the list before dropping the adapter; afterwards every adapter-based helper
        // becomes a no-op.
        adapter?.submitList(emptyList())
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes what onViewCreated and onActivityCreated attached: the reward overlay, the reward
        // callback, the TaskMonitor listener and the visibility monitor.
        taskRewardHelper?.destroyView()
        taskRewardHelper = null

        memberCenterViewModel.resetRealTimes()
        rewardViewModel.setOnRewardedCallback(null)
        taskMonitor.setStateChangedListener(null)
        visibleStateMonitor?.release()
        visibleStateMonitor = null
    }

    /**
     * Each rewarded task reported by TaskMonitor is added to the overlay, which is shown at once.
     */
    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    /**
     * Completed tasks become reward requests; their results return through onRewarded and
     * allRequestFinished.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * Mutates each header bean in place, resubmits the same list, and re-binds only that row with
     * the payload.
     */
    private fun updateHeaderItems(payload: EtPayload, transform: (MemberCenterHeaderBean) -> Unit) {
        val iAdapter = adapter ?: return
        iAdapter.list?.forEachIndexed { index, i ->
            if (i is MemberCenterHeaderBean) {
                transform(i)
                iAdapter.submitList(iAdapter.list, false)
                iAdapter.notifyItemChanged(index, payload)
            }
        }
    }

    /**
     * Sends a page-view hit plus GATracker and GA4 screen events; nothing is sent while detached.
     */
    internal fun hitMemberCenterScreen() {
        val context = activity ?: return
        HitPvApiModel(logTag).hitMemberPage()
        GATracker.setCurrentScreen(context, getString(R.string.ga_member_center))
        ga4Helper.logScreenMemberCenter(context)
    }

    internal fun launchMemberLoginForResult(intent: Intent) {
        // REQUEST_LOGIN results reload point info and redeem count in onActivityResult.
        startActivityForResultWithoutException(logTag, intent, REQUEST_LOGIN)
    }

    /**
     * Does nothing while detached or when the view model has no history URL.
     */
    private fun openEtMallHistory() {
        val activity = activity ?: return
        val url = memberCenterViewModel.etMallHistoryUrl
        if (url.isNullOrBlank()) return
        EtLauncher.launchBrowser(activity, null, url)
    }

    /**
     * Opens WebViewActivity in TypeB mode with a title and a back-to-previous action, adding
     * HIT_PV_TAG only when needLogPv is true.
     */
    private fun openWebPage(
        url: String,
        title: String,
        needLogPv: Boolean
    ) {
        startActivity(
            Intent(activity, WebViewActivity::class.java).apply {
                putExtras(
                    WebViewActivity.BundleBuilder.with(url, WebViewMode.TypeB)
                        .setTitle(title)
                        .setActionBackToPrevious(true)
                        .apply {
                            if (needLogPv) {
                                setPvReqTag(HIT_PV_TAG)
                            }
                        }
                        .build()
                )
            }
        )
    }

    /**
     * The state is stored before acting, so the early return below still leaves it recorded.
     */
    private fun applyEtMallBoundState(etMallBoundState: EtMallBoundState) {
        this.etMallBoundState = etMallBoundState
        when (etMallBoundState) {
            is EtMallAccountNotExist -> {
                // Nothing happens for EtMallAccountNotExist once the point task state is 2 or
                // more; if both flags are set, the member-info check is chosen over the binding
                // page.
                if (taskMonitor.getTaskState(pointTaskId) < 2) {
                    when {
                        etMallBoundState.checkMemberInfo -> {
                            memberCenterViewModel.requestMemberInfoAndCheckEtMallAccount()
                        }

                        etMallBoundState.needToWebBinding -> {
                            val activity = activity ?: return
                            // The point task is looked up with group 1010; if TaskMonitor does not
                            // know it, no page opens.
                            taskMonitor.getRepresentedTaskInfo(pointTaskId, 1010)?.also { taskInfo ->
                                EtLauncher.gotoTaskActionPage(
                                    activity,
                                    taskInfo.groupId,
                                    taskInfo.actionUrl,
                                    etMember.isLogin(),
                                    taskInfo.title,
                                    memberCenterViewModel.etMallUrlPrefix
                                ) { intent ->
                                    // The binding page returns to onActivityResult, which
                                    // re-enters with AfterWebEtMallBinding to confirm the account.
                                    startActivityForResultWithoutException(logTag, intent, REQUEST_ETMALL_BINDING)
                                }
                            }
                        }
                    }
                }
            }

            is AfterWebEtMallBinding -> {
                // The member info reload ends in isEtMallAccountExist, whose observer moves on to
                // EtMallAccountExist or EtMallAccountNotExist.
                memberCenterViewModel.requestMemberInfoAndCheckEtMallAccount()
            }

            is EtMallAccountExist -> {
                // The reward is claimed only while etMember reports the account as not yet bound.
                if (!etMember.isEtmallBound) {
                    taskMonitor.getRepresentedTaskInfo(pointTaskId, 1010)?.also { taskInfo ->
                        memberCenterViewModel.getRewards(taskInfo)
                    }
                }
            }
        }
    }

    /**
     * Only the listed events log anything; taskType and taskTitle are used only for TaskItem.
     */
    private fun logClickEvent(clickEvent: MainListClickEvent, taskType: Int? = null, taskTitle: String? = null) {
        when (clickEvent) {
            is MainListClickEvent.HeaderAvatar -> {
                GATracker.easySend(getString(R.string.ga_member_center_avatar_had_login))
                ga4Helper.logEventPictureLogin()
            }
            is MainListClickEvent.HeaderNickname -> {
                GATracker.easySend(getString(R.string.ga_member_center_nickname_had_login))
                ga4Helper.logEventIDLogin()
            }
            is MainListClickEvent.HeaderCardPoint, MainListClickEvent.HeaderPointIcon -> {
                GATracker.easySend(getString(R.string.ga_member_center_etmall_coin_had_login))
                ga4Helper.logEventPointLogin()
            }
            MainListClickEvent.HeaderCardRefresh -> {
                ga4Helper.logEventCardRefresh()
            }
            is MainListClickEvent.ViewAllPointShop -> {
                GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_member_center), getString(R.string.ga_more), clickEvent.title))
                ga4Helper.logEventBlockMoreBtn(clickEvent.title)
            }

            is MainListClickEvent.ViewAllBenefitShop -> {
                GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_member_center), getString(R.string.ga_more), clickEvent.title))
                ga4Helper.logEventBlockMoreBtn(clickEvent.title)
            }
            is MainListClickEvent.TaskItem -> {
                // State -1 or 0 with percentComplete 0 gives the go-task label and state 1 the
                // collect label; anything else, such as state 0 at 40 percent, returns without
                // logging.
                val linkLabel = when (clickEvent.taskState) {
                    -1, 0 -> {
                        when (clickEvent.percentComplete) {
                            0 -> getString(R.string.ga_go_task)
                            else -> null
                        }
                    }
                    1 -> getString(R.string.ga_member_center_collect)
                    else -> null
                }
                    ?: return
                // Task types other than 0 and 1 log nothing; GA4 events also need taskTitle to
                // pass ifParamIsValid.
                when (taskType) {
                    // new task
                    0 -> {
                        GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_member_center_new_task), taskTitle, linkLabel))
                        taskTitle.ifParamIsValid("taskTitle") { title ->
                            ga4Helper.logEventNewTask(title, clickEvent.taskState)
                        }
                    }
                    // daily task
                    1 -> {
                        GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_member_center_daily_task), taskTitle, linkLabel))
                        taskTitle.ifParamIsValid("taskTitle") { title ->
                            ga4Helper.logEventDailyTask(title, clickEvent.taskState, clickEvent.percentComplete)
                        }
                    }
                }
            }
            MainListClickEvent.MemberCenterHeaderRedeemItems -> {
                GATracker.easySend(getString(R.string.ga_member_center_view_all_redeem))
                ga4Helper.logEventCouponAll()
            }
            // The daily reward shortcut logs a GA4 event only.
            MainListClickEvent.MemberCenterHeaderDailyReward -> {
                ga4Helper.logEventDailyCheck()
            }
            else -> {
            }
        }
    }

    /**
     * Request codes must differ so onActivityResult can tell the flows apart;
     * KEY_GO_TO_BIND_ETMALL is the boolean extra read for
     * REQUEST_ETMALL_BINDING_GO_FROM_MEMBER_CENTER.
     */
    private companion object {
        const val REQUEST_LOGIN = 4101
        const val REQUEST_ETMALL_BINDING = 4125
        const val REQUEST_ETMALL_BINDING_GO_FROM_MEMBER_CENTER = 4126
        const val REQUEST_TEMP_CODE_LOGIN = 4127
        const val SHARE_INVITE_CODE_REQUEST = 4129
        const val KEY_GO_TO_BIND_ETMALL = "net.lantetix.phone.GoToBindEtMall"
        const val HIT_PV_TAG = "hit_member_page"
        /**
         * Opens the point item page whose URL is built from id, in TypeC mode, and adds the
         * page-view tag only when needLogPv is true.
         */
        fun openPointItemPage(context: Activity, id: String, needLogPv: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    putExtras(
                        WebViewActivity.BundleBuilder.with(EtApiUtils.buildPointItemInfoUrl(id), WebViewMode.TypeC)
                            .apply {
                                if (needLogPv) {
                                    setPvReqTag(HIT_PV_TAG)
                                }
                            }
                            .build()
                    )
                }
            )
        }
    }
}
