/*
 * Button style for a member task, chosen by task kind; both kinds share one text style.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

data class GoTask(
    val isDailyTask: Boolean
) : MemberTaskButtonStyle(
    R.style.main_regular_lavender_xs,
    if (isDailyTask) {
        R.color.common_secondary_1st
    } else {
        R.drawable.main_bg_solid_button_secondary_light_xs
    }
)
