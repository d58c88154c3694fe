/*
 * Defines the contract for the live list screen: list results, refresh status, reminder toggles
 * and debug dumps are observed as LiveData, while commands request or cancel the list, manage
 * reminders and release resources.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import org.koin.core.component.KoinComponent

/**
 * Type of viewmodel for live list page
 *
 */
interface ILiveListViewModel : KoinComponent {

    val debugInfo: LiveData<List<PrintList>>

    val liveList: LiveData<LiveListState>

    val listRefreshing: LiveData<Boolean>

    val remindMeState: LiveData<RemindMeState>

    fun hitListPV()

    fun requestList()

    fun cancelList()

    fun setReminder(bean: LiveReminderBean)

    fun removeReminder(bean: LiveReminderBean)

    fun removeAllReminders()

    fun getNextLiveTime(list: List<LiveListAdapter.Item>): Long

    fun release()

    sealed class LiveListState {
        data object Error : LiveListState()
        data object Empty : LiveListState()

        // Only this state carries items, and it pairs them with a hasReminder flag in the same
        // value.
        data class Success(val list: List<LiveListAdapter.Item>, val hasReminder: Boolean) : LiveListState()
    }

    data class PrintList(val list: List<LiveBean>, val logInfo: String)

    /**
     * Pairs the checked result with the reminder bean it belongs to.
     */
    data class RemindMeState(val checked: Boolean, val bean: LiveReminderBean)

}
