/*
 * Collect-task button style: white text, plus a highlight color for daily tasks, else a highlight
 * drawable.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

data class CollectTask(val isDailyTask: Boolean) : MemberTaskButtonStyle(
    R.style.main_regular_white_xs,
    if (isDailyTask) R.color.main_et_highlight
    else R.drawable.main_bg_solid_button_highlight_light_xs
)
