/*
 * Action carrying an integer live status, for passing to State.consumeAction.
 */
package net.lantetix.module.player.state

data class SetLiveStatus(val status: Int) : Action()
