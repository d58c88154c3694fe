/*
 * Action carrying whether a preview is available, for State.consumeAction.
 */
package net.lantetix.module.player.state

data class SetPreviewAvailable(val isAvailable: Boolean) : Action()
