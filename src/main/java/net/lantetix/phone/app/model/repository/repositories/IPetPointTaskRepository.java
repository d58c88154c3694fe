/*
 * Declares point task access in three styles: Flow results for task and reward lookups, direct
 * reads of cached tasks and an activation flag, and a LiveData<Boolean> for the idle state.
 * getMemberTasksState returns nothing, so its results are not handed back to the caller directly.
 */
package net.lantetix.phone.app.model.repository.repositories;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.data.bean.MemberTaskBean;
import net.lantetix.phone.app.model.data.bean.PointRewardBean;
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean;

import org.jetbrains.annotations.NotNull;

public interface IPetPointTaskRepository {
    /**
     * 取回使用者任務列表
     * @return Flow<List<RewardedTaskBean>>
     */
    @NotNull
    Flow<List<RewardedTaskBean>> getRewardedTasks();

    @NotNull
    Flow<List<PointRewardBean>> getMultipleRewardsPoint(@NotNull List<String> checkList);

    @NotNull
    Flow<PointRewardBean> getRewardPoint(@NotNull String checkKey);

    /**
     * 取得並更新手機禮多每日、新手任務列表狀態
     */
    void getMemberTasksState();

    @NotNull
    List<MemberTaskBean> getCacheTasks();

    boolean getTaskActivate();

    @NotNull
    Flow<List<MemberTaskBean>> getTasks();

    @NotNull
    LiveData<Boolean> isMemberTasksIdle();

    /**
     * 僅取得手機禮多任務列表
     */
    @NotNull
    Flow<List<MemberTaskBean>> getMemberTasks();
}
