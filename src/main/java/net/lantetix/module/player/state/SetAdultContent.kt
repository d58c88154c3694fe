package net.lantetix.module.player.state

/**
 * @param isVisible 是否要顯示三級
 */
internal data class SetAdultContent(val isVisible: Boolean, val checkVideoError: Boolean = false) : Action()
