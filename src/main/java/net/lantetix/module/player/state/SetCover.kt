/*
 * Action carrying a cover image URL, which may be null.
 */
package net.lantetix.module.player.state

internal data class SetCover(val imgUrl: String?) : Action()
