/*
 * Receives Cast connectivity changes and session availability changes.
 */
package net.lantetix.module.player.cast

interface CastListener {

    fun onDeviceConnectivityChanged(castState: Int) {}

    fun onCastSessionAvailable()

    fun onCastSessionUnAvailable()
}
