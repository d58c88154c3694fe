/*
 * Records which tracking hits were already sent: GA, GA4 and ad or backend page views. Each is
 * kept as a flag until resetAll clears them all.
 */
package net.lantetix.phone.widget.interfaces

import android.util.SparseBooleanArray

class PvHitState {

    /**
     * Keys 0, 1 and 2 hold the GA, GA4 and PV flags, and missing keys read as false.
     */
    private val hitFlags = SparseBooleanArray(3)

    private val ga4Index = 1
    private val pvIndex = 2

    /**
     * 紀錄已對GA 送流量
     */
    fun hitGa() {
        hitFlags.put(0, true)
    }

    /**
     * 確認是否已對GA 送流量
     */
    fun isGaHitted(): Boolean = hitFlags.get(0)

    /**
     * 紀錄已對GA4 送流量
     */
    fun hitGa4() {
        hitFlags.put(ga4Index, true)
    }

    /**
     * 確認是否已對GA4 送流量
     */
    fun isGa4Hitted(): Boolean = hitFlags.get(ga4Index)

    /**
     * 紀錄已送廣告/後台PV
     */
    fun hitPv() {
        hitFlags.put(pvIndex, true)
    }

    /**
     * 確認是否已送廣告/後台PV
     */
    fun isPvHitted(): Boolean = hitFlags.get(pvIndex)

    /**
     * 重置狀態
     */
    fun resetAll() {
        hitFlags.clear()
    }
}
