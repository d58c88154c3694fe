/*
 * Supplies member-specific rules to PointTaskModelBase, which receives the task storage and pet
 * member from Koin at construction. A group counts as complete only if its first task in the
 * current list passes a per-task check. That check maps the task id to an index: index 1 requires
 * a logged-in member, and index 2 requires a completed member profile.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.utils.EtPointUtils
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Point task model for pet member tasks.
 */
class PetMemberPointTaskModel : PointTaskModelBase(
    KoinJavaComponent.get(PetMemberTaskStorage::class.java),
    KoinJavaComponent.get(IEtPetMember::class.java)
) {

    private val petMember by inject<IEtPetMember>()

    override fun isTaskCompleted(groupId: Int): Boolean {
        // A group with no task in the current list is never complete.
        val task = tasks.firstOrNull { it.pointTaskInfo.groupId == groupId } ?: return false
        return isTaskCompleted(task)
    }

    private fun isTaskCompleted(task: MemberTaskBean): Boolean = when (EtPointUtils.petTaskIdToIndex(task.pointTaskInfo.id)) {
        // 首次收藏：用戶在會員系統有登入狀態就表示任務完成
        1 -> petMember.isLogin()
        // 完成個人資料：用戶在會員系統完成個人資料後才算任務完成
        2 -> TaskCompletionHelper.isPetMemberProfileCompleted(petMember)
        // default: 任務沒有 complete 狀態
        else -> false
    }

    /**
     * Every member task is treated as having a completion state, including those whose check can
     * only return false.
     */
    override fun hasCompleteState(task: MemberTaskBean): Boolean = true

    /**
     * Records the case through the non-fatal log.
     */
    override fun logRewardedTaskNotOnServer() {
        EtNonFatalLog.log067_PetMergeRewardedState("[Pet] rewarded task not in server rewarded list!")
    }

    /**
     * Ordering is delegated to sortAllTasks.
     */
    override fun List<MemberTaskBean>.sortTasks(): List<MemberTaskBean> = sortAllTasks()
}
