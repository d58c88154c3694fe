/*
 * Action carrying an integer error type and an optional message, defaulting null.
 */
package net.lantetix.module.player.state

data class ShowError(val errorType: Int, val errorMsg: String? = null) : Action()
