/*
 * Holds one video channel category, with its optional channel, subscriptions and videos, for
 * diffing through IDiffDataHook.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.widget.IDiffDataHook

data class VideoChannelCategoryBean(
    var type: Int,
    var label: String,
    var channel: SubcategoryBean?,
    var subscriptions: ArrayList<SubcategoryBean>,
    var icon: String,
    var videos: List<VideoBean>,
    var url: String,
    var isShowOnLine: Boolean
) : IDiffDataHook {
    /**
     * This is a constant, so every instance reports identifier 0 whatever its contents.
     */
    override val identifier = 0L
}
