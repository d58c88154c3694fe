/*
 * Declares a task list screen contract: LiveData for loading, rows, payload updates, rewarded task
 * and expiry, plus calls to build, refresh and claim rewards.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import org.koin.core.component.KoinComponent

interface ITaskListViewModel : KoinComponent {
    val loadingState: LiveData<Boolean>
    val payloadData: LiveData<EtPayload>
    val mainList: LiveData<List<AdapterData>>
    val rewardedTaskInfo: LiveData<PointTaskInfoBean>
    /**
     * Typed as Unit, so it serves only as an event with no data.
     */
    val taskExpired: LiveData<Unit>

    fun initList()
    fun refreshList()

    fun setSavePhotoResult(isSuccess: Boolean)
    fun requestTempCode()
    fun setMemberNotLogin()

    fun getRewards(taskInfo: PointTaskInfoBean)
}
