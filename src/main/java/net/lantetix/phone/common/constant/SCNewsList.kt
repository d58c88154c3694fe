/*
 * List swipe tip, first in SCNewsListAction, with its own GA label. A stored true flag under
 * showcaseId hides it.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCNewsList : EtShowcaseData() {

    override val showcaseId: String = "key_showcase_view_list_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_news_list_gesture
    override val gaLabelResId: Int = R.string.ga_label_list_swipe
}
