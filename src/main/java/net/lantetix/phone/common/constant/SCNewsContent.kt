/*
 * News content gesture tip, always first in SCNewsContentAction. It sets its own GA label and
 * keeps displayOrientation 1.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCNewsContent : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_news_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_news_content_gesture
    override val gaLabelResId: Int = R.string.ga_label_news_content
}
