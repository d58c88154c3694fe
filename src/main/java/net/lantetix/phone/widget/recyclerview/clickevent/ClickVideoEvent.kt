package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 標示此點擊事在節目點下去的事件
 *
 * @param[label] 區段名稱
 * @param[subcategory] subcategory bean
 * @param[video] video bean
 */
data class ClickVideoEvent(
    val label: String,
    val subcategory: SubcategoryBean?,
    val video: VideoBean?
) : VideoChannelClickEvent()
