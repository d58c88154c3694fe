/*
 * FullScreenState handles this Action by turning full-screen mode off.
 */
package net.lantetix.module.player.state

internal data object LeaveFullScreen : Action()
