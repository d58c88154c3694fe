/*
 * setListener installs a CastListener built from lambdas and replaces any previous one; each
 * lambda that is left out does nothing.
 */
@file:JvmName("ICastManagerKt")

package net.lantetix.module.player.cast

/**
 * The lambdas are crossinline because they run inside the anonymous listener's methods, so they
 * cannot return from the caller.
 */
inline fun ICastManager.setListener(
    crossinline onDeviceConnectivityChanged: (Int) -> Unit = {},
    crossinline onCastSessionAvailable: () -> Unit = {},
    crossinline onCastSessionUnAvailable: () -> Unit = {}
) {
    castListener = object : CastListener {
        override fun onDeviceConnectivityChanged(castState: Int) {
            onDeviceConnectivityChanged.invoke(castState)
        }

        override fun onCastSessionAvailable() {
            onCastSessionAvailable.invoke()
        }

        override fun onCastSessionUnAvailable() {
            onCastSessionUnAvailable.invoke()
        }
    }
}
