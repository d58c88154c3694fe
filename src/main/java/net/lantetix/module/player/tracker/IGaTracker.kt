/*
 * Contract for a tracker with a fixed id, mutable trackerInfo, and GaEvent sending.
 */
package net.lantetix.module.player.tracker

interface IGaTracker {

    val id: Long
    var trackerInfo: TrackerInfo

    fun setProgramName(programName: String?)

    fun sendGaEvent(event: GaEvent)
}
