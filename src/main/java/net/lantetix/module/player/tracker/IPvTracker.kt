/*
 * Contract for sending PvEvents, with init, reset and a nullable percent-to-level mapping.
 */
package net.lantetix.module.player.tracker

interface IPvTracker {
    var lastPercent: Float

    fun sendPvEvent(event: PvEvent)

    fun init()

    fun reset()

    fun getPercentLevel(percent:Float): Long?
}
