/*
 * Exposed to Java as StateKt; builds consume-action log text labelled Internal or External with
 * the player's hash code, and sets isFullScreen on a state.
 */
@file:JvmName("StateKt")

package net.lantetix.module.player.state

import net.lantetix.module.player.IEtPlayer

fun printConsumeActionLog(
    state: State,
    action: Action,
    player: IEtPlayer,
    actionFromInternal: Boolean
) {
    // The log message is built but not written anywhere.
    state.javaClass
    if (actionFromInternal) {
        "[consumeAction](Internal)${player.hashCode()}: $action"
    } else {
        "[consumeAction](External)${player.hashCode()}: $action"
    }
}

/**
 * Mutates and returns the receiver itself rather than a copy, so callers share one instance.
 */
fun State.transferArgs(isFullScreen: Boolean): State {
    this.isFullScreen = isFullScreen
    return this
}
