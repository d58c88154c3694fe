/*
 * Button style with disabled text; daily tasks get a brand colour background, others a disabled
 * drawable.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.R

data class LockTask(
        val isDailyTask: Boolean
) : MemberTaskButtonStyle(
        textAppearanceResId = R.style.member_center_task_btn_disable,
        backgroundResId = if (isDailyTask) R.color.common_brand_medium else R.drawable.main_bg_solid_button_disable_xs
)
