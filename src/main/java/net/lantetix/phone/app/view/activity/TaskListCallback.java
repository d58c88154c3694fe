/*
 * Handles results for TaskListActivity. Kind 0 receives a reward claim result, and a null result
 * shows a failure toast. Otherwise the bean id is parsed as an int. Task 1010 records its id and
 * rewards as rewarded, while any other id marks the group as notified and shows a success toast,
 * and both paths refresh the list. Other kinds only refresh the list. A null view model skips
 * every refresh.
 */
package net.lantetix.phone.app.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import net.lantetix.module.common.extensions.ContextExtensionsKtKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean;
import net.lantetix.phone.app.view.viewmodel.ITaskListViewModel;

public final class TaskListCallback implements Function1 {
    public final int kind;
    public final TaskListActivity activity;

    public TaskListCallback(TaskListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                PointTaskInfoBean bean = (PointTaskInfoBean) o;
                if (bean == null) {
                    ContextExtensionsKtKt.showToast(activity,
                            activity.getString(R.string.member_center_msg_get_reward_fail));
                } else {
                    String id = bean.getId();
                    // toIntOrNull gives null for a non-numeric id, which is mapped to -1 below.
                    // For example, "abc" yields -1 and no action is taken, while "1010" takes the
                    // rewarded branch.
                    Integer parsedId = StringsKt.toIntOrNull(id);
                    int taskId;
                    if (parsedId != null) {
                        taskId = parsedId;
                    } else {
                        taskId = -1;
                    }
                    if (taskId != -1) {
                        // Task 1010 shows no toast, unlike other ids.
                        if (taskId != 1010) {
                            activity.getTaskMonitor().setTaskNotified(bean.getGroupId());
                            ContextExtensionsKtKt.showToast(activity,
                                    activity.getString(R.string.member_center_msg_get_reward_success));
                            ITaskListViewModel model = activity.viewModel;
                            if (model != null) {
                                model.refreshList();
                            }
                        } else {
                            // Integer.parseInt cannot fail here, because the same id already
                            // parsed to 1010.
                            activity.getTaskMonitor().setTaskRewarded(Integer.parseInt(bean.getId()), bean.getRewards());
                            ITaskListViewModel model = activity.viewModel;
                            if (model != null) {
                                model.refreshList();
                            }
                        }
                    } else {
                        bean.getId();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ITaskListViewModel model = activity.viewModel;
                if (model != null) {
                    model.refreshList();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
