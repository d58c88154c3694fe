/*
 * Action carrying whether the seek bar is being dragged, for consumeAction.
 */
package net.lantetix.module.player.state

data class SetSeekBarDragging(val isDragging: Boolean) : Action()
