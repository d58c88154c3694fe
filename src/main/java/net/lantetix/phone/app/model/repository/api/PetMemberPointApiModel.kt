/*
 * Fetches a member's pet point info and task list and claims task rewards, turning each response
 * body into a point bean delivered as a Flow. Every public method reads the current member, builds
 * a request object from a method name, "app", partnerHash() and the member's account, and posts it
 * through the injected Retrofit interface to the pet-points URL. setupForResponseBody then gets
 * the same tag and URL. Three methods run checkErrorCode and checkEmptyResult before converting;
 * the task list goes through mapNonError and yields null when info is absent.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.PetPointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PetPointPostRewardReqVo
import net.lantetix.phone.app.model.data.responsevo.toPointInfo
import net.lantetix.phone.app.model.data.bean.toPointReward
import net.lantetix.phone.app.model.data.responsevo.toPointRewardList
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.data.responsevo.toRewardedTaskList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.inject

/**
 * [IPetMemberPointApiModel] 的實作類別
 *
 */
class PetMemberPointApiModel(
    private val logTag: String
) : PetMemberBaseApiModel(logTag), IPetMemberPointApiModel {

    /**
     * These strings are passed as the first argument of each request object and pick which point
     * operation the same URL performs.
     */
    companion object {
        const val METHOD_POINT_INFO = "point_info"
        const val METHOD_USER_TASKS = "tasks"
        const val METHOD_REWARD = "reward"
        const val METHOD_MULTIPLE_REWARDS = "multiple_rewards"
    }

    /**
     * Koin's inject is lazy, so both dependencies are resolved on first use, not when the object
     * is built.
     */
    private val retrofitApi by inject<IPetRetrofitApi>()
    private val appData by inject<IEtAppData>()

    /**
     * The URL is read fresh on each call, twice per request: once for the post and once for
     * setupForResponseBody.
     */
    private fun getPetPointsApi() = appData.apiList.apiPetPoints

    override fun getPointInfo(): Flow<PointInfoBean> {
        // The member is read when the method is called, so the returned Flow keeps that account
        // even if the member changes later.
        val member = petMember.getMember()
        val reqVo = MemberXGetInfoBaseReqVo(METHOD_POINT_INFO, "app", partnerHash(), member.account)
        return retrofitApi.postPetPointInfoFlow(
            "pet_point_info",
            getPetPointsApi(),
            reqVo
        ).setupForResponseBody(
            logTag,
            "pet_point_info",
            getPetPointsApi()
        ).map { response ->
            checkErrorCode(response)
            // The value checkEmptyInfo returns becomes the receiver of toPointInfo, and that
            // result is handed to checkEmptyResult.
            checkEmptyResult(response, checkEmptyInfo(response).run { toPointInfo(response.toResponse()) })
        }
    }

    override fun getUserTaskList(): Flow<RewardedTaskListBean?> {
        val member = petMember.getMember()
        val reqVo = MemberXGetInfoBaseReqVo(METHOD_USER_TASKS, "app", partnerHash(), member.account)
        return retrofitApi.postPetPointUserTasksFlow(
            "pet_user_tasks",
            getPetPointsApi(),
            reqVo
        ).setupForResponseBody(
            logTag,
            "pet_user_tasks",
            getPetPointsApi()
        ).mapNonError().map { response ->
            response.info?.toRewardedTaskList(response.toResponse())
        }
    }

    override fun getRewardsPoint(taskId: String): Flow<PointRewardBean?> {
        val member = petMember.getMember()
        val reqVo = PetPointPostRewardReqVo(
            METHOD_REWARD,
            "app",
            partnerHash(),
            member.account,
            taskId
        )
        // Both reward calls pass an extra 0L to setupForResponseBody, which the info and task
        // calls leave out.
        return retrofitApi.postPetPointRewardFlow(
            "pet_point_reward",
            getPetPointsApi(),
            reqVo
        ).setupForResponseBody(
            logTag,
            "pet_point_reward",
            getPetPointsApi(),
            0L
        ).map { response ->
            checkErrorCode(response)
            checkEmptyResult(response, checkEmptyInfo(response).run { toPointReward(response.toResponse()) })
        }
    }

    override fun getMultipleRewardsPoint(taskList: List<String>): Flow<List<PointRewardBean>> {
        val member = petMember.getMember()
        // All task ids go out in one request, and the reply is converted into a list of rewards.
        val reqVo = PetPointPostMultipleRewardsReqVo(
            METHOD_MULTIPLE_REWARDS,
            "app",
            partnerHash(),
            member.account,
            taskList
        )
        return retrofitApi.postPetPointMultipleRewardsFlow(
            "pet_multiple_reward",
            getPetPointsApi(),
            reqVo
        ).setupForResponseBody(
            logTag,
            "pet_multiple_reward",
            getPetPointsApi(),
            0L
        ).map { response ->
            checkErrorCode(response)
            checkEmptyResult(response, checkEmptyInfo(response).run { toPointRewardList(response.toResponse()) })
        }
    }
}
