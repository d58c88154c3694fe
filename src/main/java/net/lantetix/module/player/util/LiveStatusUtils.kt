/*
 * Derives a live event's status code from its start and end times in epoch milliseconds, and maps
 * that code to a label drawable.
 */
package net.lantetix.module.player.util

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import net.lantetix.module.player.R

object LiveStatusUtils {


  fun getStatus(startTime: Long, endTime: Long): Int {
    val now = System.currentTimeMillis()
    return when {
      // A zero start or end means no schedule and wins over the time checks.
      isNoScheduleStatus(startTime, endTime) -> -1
      // Ended is checked first, so now equal to endTime counts as ended.
      now >= endTime -> 3
      now < startTime -> 1
      else -> 2
    }
  }

  fun isNoScheduleStatus(startTime: Long, endTime: Long): Boolean {
    return startTime == 0L || endTime == 0L
  }


  @DrawableRes fun getLabelResourceId(liveStatus: Int): Int = when (liveStatus) {
    1 -> R.drawable.player_ic_live_label_trail
    2 -> R.drawable.player_ic_live_label_living
    3 -> R.drawable.player_ic_live_label_end
    else -> ResourcesCompat.ID_NULL
  }

}
