/*
 * An internal singleton Action that carries no parameters.
 */
package net.lantetix.module.player.state

internal data object PlayAd : Action()
