/*
 * Rx completion actions for task-reward requests across three view models, plus a helper that runs
 * a function synchronously. For the reward ids, target and payload are cast by id, and the task's
 * entry in the view model's in-progress map is set to false. Then loading is cleared, or the view
 * model checks whether every request has finished.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.List;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean;
import net.lantetix.phone.kotlin.extension.RxExtensionsKtKt;
import net.lantetix.phone.module.ITaskMonitor;

import rx.FunctionSingleOnSubscribe;

public final class RewardTaskActionRunner implements Action {
    public final int classId;
    /**
     * Cast by id: a view model for 0, 2 and 3, a TaskCompletedInfo list for 1, and a Function0 for
     * any other id.
     */
    public final Object target;
    public final Object payload;

    public RewardTaskActionRunner(int classId, Object target, Object payload) {
        this.classId = classId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                ((MemberCenterViewModel) this.target).rewardingTaskIds.put(((PointTaskInfoBean) this.payload).getId(), false);
                ((MemberCenterViewModel) this.target).getLoadingState().setValue(false);
                return;
            case 1:
                // Id 1 swaps the roles: the target holds the completed tasks and the payload the
                // RewardViewModel, so the check runs once, after all entries are cleared.
                for (ITaskMonitor.TaskCompletedInfo taskCompletedInfo : (List<ITaskMonitor.TaskCompletedInfo>) this.target) {
                    ((RewardViewModel) this.payload).rewardedTaskStates.put(taskCompletedInfo.getTaskInfo().getId(), false);
                }
                ((RewardViewModel) this.payload).checkAllRequestsFinished();
                return;
            case 2:
                ((RewardViewModel) this.target).rewardedTaskStates.put(((PointTaskInfoBean) this.payload).getId(), false);
                ((RewardViewModel) this.target).checkAllRequestsFinished();
                return;
            case 3:
                ((TaskListViewModel) this.target).rewardingTasks.put(((PointTaskInfoBean) this.payload).getId(), false);
                ((TaskListViewModel) this.target).getLoadingState().setValue(false);
                return;
            default:
                Function0 function = (Function0) this.target;
                Scheduler scheduler = (Scheduler) this.payload;
                // On the main thread the function runs in place; in both branches run returns only
                // after the function has finished.
                if (RxExtensionsKtKt.isMainThread()) {
                    function.invoke();
                    return;
                } else {
                    // Runs the function on the given scheduler and waits for it to finish.
                    Single.create(new FunctionSingleOnSubscribe(function)).subscribeOn(scheduler).blockingGet();
                    return;
                }
        }
    }
}
