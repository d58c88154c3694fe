package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/*
 * 微件設定列表上的item
 */
data class WidgetSettingBean(
    val widgetId: Int,
    val name: String
) : AdapterData {
    // Adapter view type of a widget setting item
    override val adapterDataType: Int
        get() = 130
    /**
     * Widget id 7 gives identifier 7L, so distinct widget ids stay distinct.
     */
    override val identifier: Long = widgetId.toLong()
}
