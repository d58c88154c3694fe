/*
 * Action carrying the seek bar time as a preformatted string value.
 */
package net.lantetix.module.player.state

data class SetSeekBarTime(val time: String) : Action()
