/*
 * Callback contract for a tap on a mood item row.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

interface IMoodIconClickListener {
    fun onItemClicked(data: MoodItemRow)
}
