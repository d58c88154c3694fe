/*
 * Plain holder for a top mood record, where only position and top_mood_list can change after
 * construction.
 */
package net.lantetix.phone.database.entity

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class TopMoodBean(
    val chs_type: Int,
    val submenu_id: Long,
    val list_id: Long,
    val id: Long,
    val type: Int,
    var position: Int,
    var top_mood_list: String
)
