/*
 * Action whose only field is the bookmark isSelected flag.
 */
package net.lantetix.module.player.state

internal data class SetBookmarkSelected(val isSelected: Boolean) : Action()
