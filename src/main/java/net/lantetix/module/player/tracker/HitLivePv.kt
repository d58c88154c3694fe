/*
 * Page-view event that carries only the id of a live broadcast.
 */
package net.lantetix.module.player.tracker

class HitLivePv(val liveId: Long): PvEvent()
