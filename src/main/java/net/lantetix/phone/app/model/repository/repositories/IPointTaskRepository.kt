/*
 * Declares the point task contract: member, general and rewarded task lists as Singles, a cached
 * task list, mall URL settings, a daily login reward Flow, and LiveData for idle and expired task
 * states. Rewards are claimed for one task or for a list of tasks.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean

interface IPointTaskRepository {
    /**
     *  會員點數任務列表
     */
    val memberTasks: Single<List<MemberTaskBean>>

    /**
     * 參與贈點任務的總管道
     */
    val tasks: Single<List<MemberTaskBean>>

    /**
     * 會員已得到獎勵任務列表
     */
    val rewardedTasks: Single<List<RewardedTaskBean>>

    /**
     * 登入本站的任務狀態
     */
    val taskActivate: Boolean

    /**
     * 永遠會給 task 贈點任務準備的cache 資料
     */
    val cacheTasks: List<MemberTaskBean>

    /**
     * etmall 網址開頭
     */
    var etMallUrlPrefix: String

    /**
     * etmall 歷史紀錄 url
     */
    var etMallHistoryUrl: String

    /**
     *  每日登入獎勵的 flow
     */
    val dailyLoginReward: Flow<MemberXDailyRewardBean>

    /**
     * 觀察任務進入閒置狀態
     */
    val taskExpired: LiveData<Unit>

    fun getMemberTasksState()

    /**
     * Returns LiveData, so callers observe the idle state with a lifecycle owner instead of
     * subscribing to it.
     */
    fun isMemberTasksIdle(): LiveData<Boolean>

    fun getRewardPoint(taskInfo: PointTaskInfoBean): Single<PointRewardBean>

    fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>>
}
