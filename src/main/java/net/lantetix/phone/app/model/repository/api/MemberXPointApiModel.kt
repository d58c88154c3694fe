/*
 * Sends point-related requests for the current member and turns the responses into beans. Each
 * call reads the member account from memberX.member and a partner hash when it runs. It builds a
 * request VO whose first field names the operation, and sends it through the injected retrofit API
 * with a per-method request tag. Each response then goes through checkErrorCode, checkEmptyInfo
 * and checkEmptyResult before mapping. Five calls return an RxJava Single and the daily reward
 * call returns a Flow. Only the injected dependencies and the lazy tags are kept between calls.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RedeemCountBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.bean.toPointReward
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostRewardReqVo
import net.lantetix.phone.app.model.data.requestvo.PointRedeemItemListReqVo
import net.lantetix.phone.app.model.data.responsevo.toMemberXDailyReward
import net.lantetix.phone.app.model.data.responsevo.toPointInfo
import net.lantetix.phone.app.model.data.responsevo.toPointRewardList
import net.lantetix.phone.app.model.data.responsevo.toRedeemCount
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.data.responsevo.toRewardedTaskList
import net.lantetix.phone.app.model.data.responsevo.toTaskId
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Registered as a Koin factory bound to IMemberXPointApiModel, so each injection creates a new
 * instance. The logTag must be passed as a parameter when it is created.
 */
@Factory(binds = [IMemberXPointApiModel::class])
internal class MemberXPointApiModel(
    @InjectedParam
    logTag: String
) : MemberXBaseApiModel(
    logTag = logTag
),
    IMemberXPointApiModel {

    /**
     * Both dependencies are resolved from Koin on the first .value access, not when the object is
     * built.
     */
    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()

    private fun getRetrofitApi() = retrofitApi.value

    /**
     * Reads the point URL from app data on each call rather than storing it, so one request may
     * read it more than once.
     */
    private fun getPointApiUrl(): String {
        return appData.value.apiList.apiPoint
    }

    // Request tags, one per API method
    private val rewardTag: String by lazy { "${etLog.tag}_$METHOD_REWARD" }
    /**
     * Each tag joins the log tag and the method string. For example, a log tag "Point" gives
     * "Point_multiple_rewards".
     */
    private val multipleRewardsTag: String by lazy { "${etLog.tag}_$METHOD_MULTIPLE_REWARDS" }
    private val pointInfoTag: String by lazy { "${etLog.tag}_$METHOD_POINT_INFO" }
    private val userTasksTag: String by lazy { "${etLog.tag}_$METHOD_USER_TASKS" }
    private val redeemItemsTag: String by lazy { "${etLog.tag}_$METHOD_REDEEM_ITEMS" }
    /**
     * Uses the literal "daily_reward", which matches the method string sent in
     * postDailyLoginReward's request, since the companion has no constant for it.
     */
    private val dailyRewardTag: String by lazy { "${etLog.tag}_daily_reward" }

    /**
     * Claims rewards for several tasks in one request. The beans are reduced to ids by toTaskId
     * before sending.
     */
    override fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>> {
        val memberFixedBean = memberX.member
        val memberId = memberFixedBean.account
        val list = taskList.toTaskId()
        val reqVo = PointPostMultipleRewardsReqVo(
            METHOD_MULTIPLE_REWARDS,
            "app",
            partnerHash = partnerHash(),
            account = memberId,
            taskList = list
        )
        etLog.cd("[getMultipleRewardsPoint] member account = $memberId, url = ${getPointApiUrl()}, task list = $list")
        // Passes 0L as the last positional argument to setRetrofitSettings, as
        // postDailyLoginReward does for setupForResponseBody.
        return getRetrofitApi().postPointMultipleRewards(multipleRewardsTag, getPointApiUrl(), reqVo)
            .setRetrofitSettings(
                logTag = etLog.tag,
                reqTag = multipleRewardsTag,
                url = getPointApiUrl(),
                0L
            )
            .mapX { respVo ->
                respVo.checkErrorCode()
                // The error code is checked before the info is read. The bean built from the info
                // goes through checkEmptyResult, and its return value is what the Single emits.
                val info = respVo.checkEmptyInfo()
                respVo.checkEmptyResult(info.toPointRewardList(respVo.toResponse()))
            }
    }

    /**
     * A getter rather than a stored value, so each read builds a new request and returns a new
     * Single.
     */
    override val pointInfo: Single<PointInfoBean>
        get() {
        val memberFixedBean = memberX.member
        val reqVo = MemberXGetInfoBaseReqVo(
            METHOD_POINT_INFO,
            "app",
            partnerHash = partnerHash(),
            account = memberFixedBean.account
        )
        // Configured through setLogTag, setRequestTag and toRxAble instead of setRetrofitSettings,
        // and sets no retry limit.
        return getRetrofitApi().postPointInfo(pointInfoTag, getPointApiUrl(), reqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(pointInfoTag)
            .toRxAble()
            .mapX { respVo ->
                respVo.checkErrorCode()
                val info = respVo.checkEmptyInfo()
                respVo.checkEmptyResult(info.toPointInfo(respVo.toResponse()))
            }
    }

    /**
     * Sends to apiRedeemItems instead of the point URL, and passes no fourth argument to
     * setRetrofitSettings.
     */
    override fun getRedeemItemCount(): Single<RedeemCountBean> {
        val memberFixedBean = memberX.member
        val reqVo =
            PointRedeemItemListReqVo(
                METHOD_REDEEM_ITEMS,
                "app",
                partnerHash = partnerHash(),
                account = memberFixedBean.account
            )
        // The redeem URL is read from app data here and again for setRetrofitSettings.
        return getRetrofitApi().getRedeemItemCount(redeemItemsTag, appData.value.apiList.apiRedeemItems, reqVo)
            .setRetrofitSettings(
                logTag = etLog.tag,
                reqTag = redeemItemsTag,
                url = appData.value.apiList.apiRedeemItems
            )
            .mapX { respVo ->
                respVo.checkErrorCode()
                val info = respVo.checkEmptyInfo()
                respVo.checkEmptyResult(info.toRedeemCount(respVo.toResponse()))
            }
    }

    /**
     * Claims the reward for a single task id.
     */
    override fun getRewardPoint(taskId: String): Single<PointRewardBean> {
        val memberFixedBean = memberX.member
        val memberId = memberFixedBean.account
        val reqVo =
            PointPostRewardReqVo(
                METHOD_REWARD,
                "app",
                partnerHash = partnerHash(),
                account = memberId,
                taskId = taskId
            )
        etLog.cd("[getRewardPoint] account = $memberId, url = ${getPointApiUrl()}, taskId = $taskId")
        // setRetryLimit(0) appears only in this method.
        return getRetrofitApi().postPointReward(rewardTag, getPointApiUrl(), reqVo)
            .setRetryLimit(0)
            .setLogTag(etLog.tag)
            .setRequestTag(rewardTag)
            .toRxAble()
            .mapX { respVo ->
                respVo.checkErrorCode()
                val info = respVo.checkEmptyInfo()
                respVo.checkEmptyResult(info.toPointReward(respVo.toResponse()))
            }
    }

    /**
     * Uses the same base request VO as pointInfo; only the method string differs.
     */
    override fun getUserTaskList(): Single<RewardedTaskListBean> {
        val memberFixedBean = memberX.member
        val reqVo = MemberXGetInfoBaseReqVo(
            METHOD_USER_TASKS,
            "app",
            partnerHash = partnerHash(),
            account = memberFixedBean.account
        )
        return getRetrofitApi().postPointUserTasks(userTasksTag, getPointApiUrl(), reqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(userTasksTag)
            .toRxAble()
            .mapX { respVo ->
                respVo.checkErrorCode()
                val info = respVo.checkEmptyInfo()
                respVo.checkEmptyResult(info.toRewardedTaskList(respVo.toResponse()))
            }
    }

    /**
     * Returns a Flow, so the response checks run in kotlinx map for each emitted response body
     * instead of in mapX.
     */
    override fun postDailyLoginReward(): Flow<MemberXDailyRewardBean> {
        val memberFixedBean = memberX.member
        val reqVo = MemberXGetInfoBaseReqVo(
            "daily_reward",
            "app",
            partnerHash = partnerHash(),
            account = memberFixedBean.account
        )
        return getRetrofitApi().postDailyLoginReward(
            dailyRewardTag,
            getPointApiUrl(),
            reqVo
        ).setupForResponseBody(
            logTag = etLog.tag,
            reqTag = dailyRewardTag,
            url = getPointApiUrl(),
            0L
        ).map { respVo ->
            respVo.checkErrorCode()
            // Same check order as the Single-based calls: error code, then empty info, then empty
            // result.
            val info = respVo.checkEmptyInfo()
            respVo.checkEmptyResult(info.toMemberXDailyReward(respVo.toResponse()))
        }
    }

    /**
     * These strings are sent as the first field of each request VO and are also appended to the
     * request tags.
     */
    companion object {
        const val METHOD_REWARD = "reward"
        const val METHOD_MULTIPLE_REWARDS = "multiple_rewards"
        const val METHOD_POINT_INFO = "point_info"
        const val METHOD_REDEEM_ITEMS = "redeem_items"
        const val METHOD_USER_TASKS = "tasks"
    }
}
