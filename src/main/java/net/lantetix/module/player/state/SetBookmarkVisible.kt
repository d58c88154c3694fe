/*
 * Action whose only field is the bookmark isVisible flag.
 */
package net.lantetix.module.player.state

internal data class SetBookmarkVisible(val isVisible: Boolean) : Action()
