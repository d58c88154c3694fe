/*
 * Action carrying one isVisible flag for the controller.
 */
package net.lantetix.module.player.state

internal data class SetController(val isVisible: Boolean) : Action()
