/*
 * Action carrying a single autoPlay flag, compared by value as a data class.
 */
package net.lantetix.module.player.state

internal data class SetAutoPlay(val autoPlay: Boolean) : Action()
