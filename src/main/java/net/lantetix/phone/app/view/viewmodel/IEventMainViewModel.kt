package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVoteState
import net.lantetix.phone.app.model.data.bean.RealTimeBean

/**
 * 互動事件內頁：主頁 view model
 */
interface IEventMainViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * 事件id
     *
     * @return 事件id
     */
    fun getEventId(): Long

    /**
     * 互動事件資訊 bean
     *
     * @return 互動事件資訊 LiveData
     */
    fun getEventInfo(): LiveData<NEInfoBean>

    /**
     * 互動事件投票相關資訊
     *
     * @return 互動事件投票相關資訊 LiveData
     */
    fun getVoteState(): LiveData<NEVoteState>

    /**
     * 這次互動事件的剩餘可投票次數
     *
     * @return 這次互動事件的剩餘可投票次數 LiveData
     */
    fun getAvailableVoteCount(): LiveData<Int>

    /**
     * 是否需要登入
     *
     * @return 是否需要登入 LiveData
     */
    fun getRequestLogin(): LiveData<Unit>

    /**
     * 投票給某個參賽者的回應
     *
     * @return 投票給某個參賽者的回應
     */
    fun getVoteToParticipantResponse(): LiveData<Boolean>

    /**
     * 即時秒報
     *
     * @return 即時秒報列表
     */
    fun getRealTime(): LiveData<List<RealTimeBean>>

    /**
     * live資訊
     *
     * @return live資訊
     */
    fun getLiveInfo(): LiveData<NELiveInfoBean>

    /**
     * 請求重新整理投票資訊
     */
    fun refreshVoteState()

    /**
     * 請求取得互動事件資訊
     */
    fun requestEventInfo()

    /**
     * 對列表中的某個參賽者投票的反應
     *
     * @param participant 想要投票的參賽者
     */
    fun onVoteClick(participant: NEParticipantBean)

    /**
     * 將投票資訊試著跟參賽者列表資訊做同步
     *
     * @param list 參賽者列表
     * @return 同步過後的列表
     */
    fun syncParticipantVoteState(list: List<NEParticipantBean>): List<NEParticipantBean>

    /**
     * 重新整理投票狀態
     */
    fun syncVoteRecord()

    /**
     * 請求即時秒報最新一筆資料
     */
    fun requestRealTime()

    /**
     * 請求 live 資訊
     */
    fun requestLiveInfo()
}
