/*
 * Callback hooks for ad playback; each one does nothing unless overridden.
 */
package net.lantetix.module.player.ad

interface AdListener {
    fun onStarted() {}

    fun onEnded() {}

    fun onError() {}
}
