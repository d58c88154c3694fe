/*
 * Sealed, empty base for page-view events; subclasses add their own fields.
 */
package net.lantetix.module.player.tracker

sealed class PvEvent {

}
