/*
 * Action carrying a nullable preview bitmap and its seek time string.
 */
package net.lantetix.module.player.state

import android.graphics.Bitmap

data class SetPreview(val bitmap: Bitmap?, val seekTime: String) : Action()
