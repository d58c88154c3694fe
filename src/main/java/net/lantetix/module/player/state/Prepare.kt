package net.lantetix.module.player.state

/**
 * @property shouldSkipIfLoading 若已經在 Loading 的狀態是否要跳過此次 Prepare Action
 */
internal data class Prepare(val shouldSkipIfLoading: Boolean = false) : Action()
