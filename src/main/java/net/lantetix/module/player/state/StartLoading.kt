package net.lantetix.module.player.state

/**
 * Argument-free Action singleton for loading; data object gives it value equality.
 */
data object StartLoading : Action()
