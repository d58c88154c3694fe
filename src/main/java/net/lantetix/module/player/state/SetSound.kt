/*
 * Action carrying whether sound is muted, for passing to State.consumeAction.
 */
package net.lantetix.module.player.state

data class SetSound(val isMute: Boolean) : Action()
