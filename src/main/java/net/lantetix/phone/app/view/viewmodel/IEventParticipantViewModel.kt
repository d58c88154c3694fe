package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.NEParticipantBean

/**
 * 活動專區 - Participant 的 View Model
 */
interface IEventParticipantViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * 列表的標題名稱
     */
    fun getTabName(): String?

    /**
     * 所有參與者列表
     */
    fun getParticipantList(): LiveData<List<NEParticipantBean>>

    /**
     * 拿取參與者資料
     */
    fun requestParticipantList()
}
