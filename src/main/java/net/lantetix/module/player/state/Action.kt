package net.lantetix.module.player.state

/**
 * [IStateManager] 會接受的動作
 *
 */
sealed class Action
