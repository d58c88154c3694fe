/*
 * Counts a PV hit for each list position the first time it becomes visible, keeping the content id
 * seen at that position in a sparse map. Repeat visits to the same position do not call the API
 * again until resetRecords clears the map.
 */
package net.lantetix.phone.helper

import android.util.SparseLongArray
import net.lantetix.phone.app.model.data.bean.LiveShortListBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel

/**
 *    * 方便直播頁推圖時統計PV。
 *    * 同一畫面中，相同ID的內容只要統計一次。（不考慮畫面重整後不同內容ID以同位置組成的情況。）
 */
class PvHitHelper constructor(private val apiModel: IHitPvApiModel) {

    /**
     * Maps position to the recorded content id. A missing position reads back as 0L, so an id of 0
     * counts as unrecorded and would trigger the hit again.
     */
    private val recordsByPosition = SparseLongArray()

    /**
     * 判斷目前位置是否需要做PV統計。
     */
    fun onLiveShortViewVisible(position: Int, data: LiveShortListBean) {
        with(recordsByPosition) {

            val savedLiveShortId = get(position, 0L)

            // Any stored id blocks the hit, even if a different id now sits at the same position.
            if (savedLiveShortId == 0L) {
                // 當前位置尚未 hitPvApi
                put(position, data.id)
                // 需要做PV統計
                apiModel.hitPluginMix()
            }
        }
    }

    /**
     * 重設統計PV資訊
     */
    fun resetRecords() {
        recordsByPosition.clear()
    }
}
