/*
 * Action carrying whether the share control is visible, for State.consumeAction.
 */
package net.lantetix.module.player.state

data class SetShare(val isVisible: Boolean) : Action()
