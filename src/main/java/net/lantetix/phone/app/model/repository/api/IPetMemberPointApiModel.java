/*
 * Declares point queries as Flow-returning calls: point info, the user's task list, and reward
 * lookups that take either one check key or a list of keys and yield a single PointRewardBean or a
 * list of them.
 */
package net.lantetix.phone.app.model.repository.api;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.data.bean.PointInfoBean;
import net.lantetix.phone.app.model.data.bean.PointRewardBean;
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean;

import org.jetbrains.annotations.NotNull;

public interface IPetMemberPointApiModel {

    @NotNull
    Flow<PointInfoBean> getPointInfo();

    @NotNull
    Flow<PointRewardBean> getRewardsPoint(@NotNull String checkKey);

    @NotNull
    Flow<List<PointRewardBean>> getMultipleRewardsPoint(@NotNull List<String> checkList);

    @NotNull
    Flow<RewardedTaskListBean> getUserTaskList();
}
