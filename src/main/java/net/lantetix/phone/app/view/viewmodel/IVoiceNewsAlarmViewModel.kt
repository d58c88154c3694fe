/*
 * The alarm list is LiveData of strings, and the four calls take no arguments and return nothing.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 語音新聞鬧鐘設定頁的鬧鐘清單與新增、修改、刪除。
 */
interface IVoiceNewsAlarmViewModel {
    val alarmList: MutableLiveData<List<String>>

    fun updateAlarm()
    fun addAlarm()
    fun deleteAlarm()
    fun requestAlarmList()
}
