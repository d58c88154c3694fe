/*
 * Analytics screen and page-view hooks with no-op defaults, so implementers override only what
 * they need. The Boolean hits and canHit return false unless overridden.
 */
package net.lantetix.phone.widget.interfaces

import androidx.fragment.app.FragmentActivity

interface IDataAnalysisHitter {

    fun hitGaScreen(activity: FragmentActivity): Boolean {
        return false
    }

    fun hitGa4Screen(activity: FragmentActivity): Boolean {
        return false
    }

    fun hitDmpScreen() {
    }

    fun hitListPv() {
    }

    fun hitListAdPv() {
    }

    /**
     * call after any hits triggered
     */
    fun onHitPvCompleted (hitTarget: HitTarget) {
    }

    fun canHit(hitTarget: HitTarget):Boolean {
        return false
    }
}
