/*
 * Declares point and reward calls. The daily login reward comes as a Flow, while point info, task
 * rewards, the task list and the redeem count come as RxJava Singles.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RedeemCountBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean

interface IMemberXPointApiModel {
    fun postDailyLoginReward(): Flow<MemberXDailyRewardBean>

    val pointInfo: Single<PointInfoBean>

    fun getRewardPoint(taskId: String): Single<PointRewardBean>

    /**
     * Takes several tasks at once and returns a list of reward beans.
     */
    fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>>

    fun getUserTaskList(): Single<RewardedTaskListBean>

    fun getRedeemItemCount(): Single<RedeemCountBean>
}
