package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.SubcategoryBean

/**
 * 標示此點擊是點擊在節標題上
 *
 * @param[subcategory] subcategory bean
 * @param[showOnline] 是否顯示直播中標籤
 */
data class ClickChannelEvent(
    val subcategory: SubcategoryBean,
    val showOnline: Boolean
) : VideoChannelClickEvent()
