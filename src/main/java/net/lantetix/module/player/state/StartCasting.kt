package net.lantetix.module.player.state

/**
 * Argument-free Action singleton for casting; data object gives it value equality.
 */
data object StartCasting : Action()
