/*
 * Wraps one gesture event from the dispatcher as an internal Action subtype.
 */
package net.lantetix.module.player.state

import net.lantetix.module.player.helper.EtGestureEventDispatcher

internal
data class ProcessGestureEvent(val event: EtGestureEventDispatcher.GestureEvent) : Action()
