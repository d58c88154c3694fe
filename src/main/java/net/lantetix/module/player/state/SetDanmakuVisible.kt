/*
 * Action for danmaku visibility whose single boolean field is named isFullscreen.
 */
package net.lantetix.module.player.state

internal data class SetDanmakuVisible(val isFullscreen: Boolean) : Action()
