/*
 * Action carrying a non-null danmaku message string as its only field.
 */
package net.lantetix.module.player.state

internal data class SetDanmakuMessage(val msg: String) : Action()
