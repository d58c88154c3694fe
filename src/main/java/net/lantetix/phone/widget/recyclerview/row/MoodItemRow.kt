/*
 * Mood entry whose count and isSelected change in place, shifting its equals and hashCode.
 */
package net.lantetix.phone.widget.recyclerview.row

data class MoodItemRow(
    val id: String,
    val imgUrl: String,
    var count: Int,
    var isSelected: Boolean
)
