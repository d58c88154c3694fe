/*
 * Payload-free singleton Action; as a data object, every reference is equal and prints its name.
 */
package net.lantetix.module.player.state

internal data object SeekToLastPosition : Action()
