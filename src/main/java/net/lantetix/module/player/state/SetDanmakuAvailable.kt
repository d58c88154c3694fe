/*
 * Action carrying whether danmaku is available as one boolean.
 */
package net.lantetix.module.player.state

internal data class SetDanmakuAvailable(val isAvailable: Boolean) : Action()
