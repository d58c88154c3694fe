/*
 * FullScreenState handles this Action by turning full-screen mode on.
 */
package net.lantetix.module.player.state

internal data object EnterFullScreen : Action()
