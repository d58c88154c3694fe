/*
 * Action with optional ratio and alpha floats; an omitted argument stays null, so callers may pass
 * either one alone.
 */
package net.lantetix.module.player.state

internal data class SetDisplayViewRatioAndAlpha(val ratio: Float? = null,
                                                val alpha: Float? = null) : Action()
