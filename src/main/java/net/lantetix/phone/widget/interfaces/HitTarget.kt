package net.lantetix.phone.widget.interfaces

/**
 * Passed to IDataAnalysisHitter.canHit and onHitPvCompleted to choose which screen hits apply.
 */
sealed class HitTarget {
    /**
     * GaScreenTrack.hitScreen
     */
    data object GaScreen : HitTarget()

    /**
     * Ga4ScreenTrack.hitScreen
     */
    data object Ga4Screen : HitTarget()

    /**
     * Will not invoke
     * GaScreenTrack.hitScreen
     * Ga4ScreenTrack.hitScreen
     */
    data object ExcludeGaAndGa4 : HitTarget()

    /**
     * Will invoke above hit screen
     */
    data object All : HitTarget()
}
