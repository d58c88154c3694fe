/*
 * Action carrying a gesture progress as an Int; no range is checked here.
 */
package net.lantetix.module.player.state

internal data class SetGestureProgress(val progress: Int) : Action()
