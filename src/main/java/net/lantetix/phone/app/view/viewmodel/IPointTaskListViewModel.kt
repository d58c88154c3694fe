/*
 * Declares the point task list view model: initList and refreshList feed mainList with adapter
 * rows, loadingState tracks progress, and getRewards takes one task, with rewardedTaskInfo and
 * taskExpired as its observable outcomes.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData

interface IPointTaskListViewModel : IBaseViewModel {
    val mainList: LiveData<List<AdapterData>>
    val loadingState: LiveData<Boolean>
    val rewardedTaskInfo: LiveData<PointTaskInfoBean?>
    val taskExpired: LiveData<out Unit?>
    fun initList()
    fun refreshList()
    fun getRewards(taskInfo: PointTaskInfoBean)
}
