/*
 * Action carrying whether the seek bar container is visible, for consumeAction.
 */
package net.lantetix.module.player.state

data class SetSeekBarContainer(val isVisible: Boolean) : Action()
