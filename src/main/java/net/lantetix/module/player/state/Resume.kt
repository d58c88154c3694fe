/*
 * Action for resuming that carries a single isCasting flag, compared by value.
 */
package net.lantetix.module.player.state

internal data class Resume(val isCasting: Boolean) : Action()
