/*
 * Wraps a subcategory and its videos as one adapter row.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 影音頻道類別資料
 */
data class VideoChannelViewBean(
    var subcategoryBean: SubcategoryBean,
    val videos: List<VideoBean>
) : AdapterData {

    /**
     * Read once at construction, so reassigning subcategoryBean later does not change it.
     */
    override val identifier = subcategoryBean.id

    override val adapterDataType: Int get() = 42
}
