/*
 * Action carrying whether a previous button applies, for State.consumeAction.
 */
package net.lantetix.module.player.state

data class SetPrevButton(val hasPrev: Boolean) : Action()
