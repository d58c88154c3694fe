/*
 * Supplies the showcase id and image resource for the widget setting showcase entry.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCWidgetSetting : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_widget_setting"
    override val imageResId: Int = R.drawable.main_bg_showcase_widget_setting
}
