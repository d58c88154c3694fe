/*
 * Pet-member version of the point task list screen. It supplies the base activity with the pet
 * member, a Koin view model built from taskList, a pet task monitor, page-view tracking,
 * task-id-to-index mapping and the route to the pet login page. The entry arguments travel in the
 * launch intent as an extra. The member and monitor come from the activity's Koin scope.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.utils.GATracker
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
class PetPointTaskListActivity : PointTaskListBaseActivity() {

    companion object {
        fun newIntent(context: Context, args: PointTaskListBaseActivity.EntryArgs): Intent {
            val intent = Intent(context, PetPointTaskListActivity::class.java).apply {
                // putExtra takes args here only if EntryArgs is Parcelable or Serializable.
                putExtra("net.lantetix.phone.EntryArgs", args)
            }
            return intent
        }
    }

    /**
     * The member is resolved on first access, not at construction; SYNCHRONIZED makes concurrent
     * first reads share a single instance.
     */
    private val memberLazy: Lazy<IEtPetMember> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IEtPetMember>()
    }
    override val member: IEtPetMember
        get() = memberLazy.value

    override fun createViewModel(): IPointTaskListViewModel {
        // taskList from the base class is passed as the constructor parameter of the view model.
        return getViewModel<PetPointTaskListViewModel> { parametersOf(taskList) }
    }

    override fun createTaskMonitor(): ITaskMonitor {
        // logTag is passed to the monitor as its construction parameter.
        return getKoinScope().get<PetMemberTaskMonitor>{ parametersOf(logTag) }
    }

    override fun hitPv() {
        // Reports the pet member page view to the hit API and sets the GA screen name.
        hitPvApiModel.hitPetMemberPage()
        GATracker.setCurrentScreen(this, getString(R.string.ga_screen_pet_new_task_list))
    }

    override fun sendGaClickToEvent(item: TaskItem) {

    }

    /** 點擊內部登入 */
    override fun sendGaClickToLogin(item: TaskItem) {
        logTag.let { tag ->
            taskType.let { taskType: Int ->
                if (taskType == 0) {

                } else {

                }
            }
        }
    }

    override fun taskIdToIndex(taskId: String): Int {
        // Mapping rules live in EtPointUtils.petTaskIdToIndex.
        return EtPointUtils.petTaskIdToIndex(taskId)
    }

    override fun enterLoginPage() {
        val intent = PetMemberLoginActivity.newIntent(this)
        // Request code 4123 marks the result that returns from the pet login page.
        startActivityForResultWithoutException(logTag, intent, 4123)
    }
}
