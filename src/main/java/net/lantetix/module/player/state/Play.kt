package net.lantetix.module.player.state

/**
 * @property isUserTriggered 是否由使用者行為觸發，UI 會隨著狀態改 icon
 * @property onlyChangeUi 是否只需要改變 UI
 */
internal data class Play(val isUserTriggered: Boolean = false, val isCasting: Boolean = false, val onlyChangeUi: Boolean = false) : Action()
