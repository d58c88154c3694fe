/*
 * Pairs a horoscope entry with its widget bean as one adapter item, exposing the widget bean
 * through getBean and cloning both parts.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class HoroscopeChannelBean(
    var entryBean: HoroscopeEntryBean,
    var data: HoroscopeWidgetBean
) : AdapterData {
    override val identifier: Long = 3L

    override val adapterDataType: Int get() = 140

    override fun <T> getBean(): T = data as T

    fun clone(): HoroscopeChannelBean {
        // Copies positionally: entryBean becomes its own copy and data goes through
        // HoroscopeWidgetBean.clone, so neither instance is shared with the original.
        return copy(entryBean.copy(), data.clone())
    }
}
