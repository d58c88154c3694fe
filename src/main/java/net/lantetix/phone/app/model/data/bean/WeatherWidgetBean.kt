/*
 * Presents a list of daily weather entries as a widget item with view type 80 and identifier 1,
 * whose loading state starts as a success.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class WeatherWidgetBean(
        var data: List<DailyWeatherBean>,
        override var loadingState: LoadingState = ItemSuccess(true)
) : IWidgetItem {
    // Adapter view type of the weather widget item
    override val adapterDataType: Int
        get() = 80
    override val identifier: Long = 1
    /**
     * The list comes back through an unchecked cast, so callers must request the list type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> getBean(): T {
        return data as T
    }
}
