package net.lantetix.module.player.state

/**
 * Action with no arguments, sent when the host stops. The data object gives it equality and a
 * readable toString.
 */
internal data object Stop : Action()
