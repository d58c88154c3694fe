/*
 * Action carrying one visibility flag for the display view.
 */
package net.lantetix.module.player.state

internal data class SetDisplayViewVisible(val isVisible: Boolean) : Action()
