/*
 * Declares what a member-center screen's view model offers: LiveData streams the view observes and
 * commands the view calls to load, refresh or cancel content. The streams cover list changes,
 * loading flags, points, tasks, birthday prompts and redeem counts. Every command returns Unit, so
 * results reach the view only through these streams or through the plain list and string
 * properties.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointItemBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterCardLoadingState
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean

interface IMemberCenterViewModel : IBaseViewModel {
    /**
     * Unlike most streams here, this one is a MediatorLiveData, so any holder of the interface can
     * also add sources to it or set its value.
     */
    val cardLoadingState: MediatorLiveData<MemberCenterCardLoadingState>
    val mainList: LiveData<ListChanging>
    val wordlessLoadingState: LiveData<Boolean>
    val rewardedTaskInfo: LiveData<PointTaskInfoBean>
    val showBirthdayDialog: LiveData<MemberXInfoBean>
    val birthdayUpdateResult: LiveData<BirthdayUpdateResult>
    val payloadData: LiveData<EtPayload>

    fun initMainList()

    fun gotoTaskList()

    fun requestExtraNaviWeb()

    fun requestNaviWeb()

    fun cancelNaviWeb()

    fun cancelExtraNaviWeb()

    fun requestExtraBottomNaviWeb()

    fun cancelExtraBottomNaviWeb()

    fun reloadHeaderCardInfo()

    fun requestMemberInfo(checkBirthday: Boolean)

    fun checkBirthdayFieldFromServer(member: MemberXInfoBean)

    fun updateBirthday(dateString: String)

    val shortcutButtons: List<CampaignCellListBean>

    val etMallHistoryUrl: String
    val etMallUrlPrefix: String

    val isEtMallAccountExist: LiveData<Boolean>

    fun requestMemberInfoAndCheckEtMallAccount()

    val pointInfo: LiveData<PointInfoBean>

    val dailyTasks: List<MemberTaskBean>
    val oneTimeTasks: List<MemberTaskBean>
    val loadingState: LiveData<Boolean>

    /**
     * This is typed as SingleCallLiveData rather than the generic LiveData used elsewhere.
     */
    val memberTasksLoaded: SingleCallLiveData

    fun refreshList()

    /**
     * The flag defaults to false, so callers that omit it get the default behaviour.
     */
    fun refreshTaskItems(needToCheckState: Boolean = false)
    fun initPointInfo()
    /**
     * The flag defaults to false, so a plain call does not ask for the activate refresh.
     */
    fun requestPointInfo(needToRefreshActivate: Boolean = false)

    fun getPointData()

    val pointItems: List<PointItemBean>

    fun getRewards(taskInfo: PointTaskInfoBean)

    fun requestTempCode()

    val redeemCount: LiveData<Int>

    fun initRedeemCount()

    fun getRedeemItemCount()

    val launchTaskListState: LiveData<LoadingTaskResult>
    fun resetRealTimes()

    fun setMemberNotLogin()

    val taskActivate: LiveData<Boolean>
    val checkTaskState: LiveData<Unit>
    val taskExpired: LiveData<Unit>

    fun setSavePhotoResult(isSuccess: Boolean)

    /**
     * Pairs the full adapter list with a nullable EtPayload, so a list change can arrive with or
     * without a payload.
     */
    data class ListChanging(val list: List<AdapterData>, val payload: EtPayload?)

    /**
     * Success carries the one-time list first and the daily list second; Fail and Idle carry no
     * data.
     */
    sealed class LoadingTaskResult {
        data class Success(val oneTimeTasklist: List<MemberTaskBean>, val dailyTasklist: List<MemberTaskBean>) : LoadingTaskResult()
        data object Fail : LoadingTaskResult()
        data object Idle : LoadingTaskResult()
    }

    /**
     * Neither case carries data, so observers learn only whether the update worked, not why it
     * failed.
     */
    sealed class BirthdayUpdateResult {
        data object Success : BirthdayUpdateResult()
        data object Fail : BirthdayUpdateResult()
    }

}
