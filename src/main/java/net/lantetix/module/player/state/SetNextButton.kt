/*
 * Action carrying whether a next button applies, for State.consumeAction.
 */
package net.lantetix.module.player.state

data class SetNextButton(val hasNext: Boolean) : Action()
