/*
 * Declares a helper that fetches info for a URL, loads groups by play second, returns bitmaps by
 * position and reports through a listener.
 */
package net.lantetix.module.player.ui

import android.graphics.Bitmap

interface IPreviewHelper {

    interface IListener {
        fun onInfoUpdate()
        fun onInfoError()
        fun onGroupReady(from: Long, to: Long)
    }

    fun setListener(listener: IListener)
    fun release()
    fun fetchInfo(url: String)
    fun loadGroup(playSec: Long)
    fun getBitmap(position: Int): Bitmap?
}

/**
 * Wraps the lambdas in one IListener; any omitted callback defaults to a no-op.
 */
fun IPreviewHelper.setListener(
    onInfoUpdate: () -> Unit = {},
    onInfoError: () -> Unit = {},
    onGroupReady: (from: Long, to: Long) -> Unit = { _, _ -> }
) {
    setListener(object : IPreviewHelper.IListener {
        override fun onInfoUpdate() {
            onInfoUpdate.invoke()
        }

        override fun onInfoError() {
            onInfoError.invoke()
        }

        override fun onGroupReady(from: Long, to: Long) {
            onGroupReady.invoke(from, to)
        }
    })
}
