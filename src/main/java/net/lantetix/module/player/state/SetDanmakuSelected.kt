/*
 * Action whose only field is the danmaku isSelected flag.
 */
package net.lantetix.module.player.state

internal data class SetDanmakuSelected(val isSelected: Boolean) : Action()
