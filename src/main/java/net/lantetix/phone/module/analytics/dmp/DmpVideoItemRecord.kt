/*
 * Mutable pair of video id and program type, updated in place.
 */
package net.lantetix.phone.module.analytics.dmp

data class DmpVideoItemRecord(var vid: Long, var programType: Int)
