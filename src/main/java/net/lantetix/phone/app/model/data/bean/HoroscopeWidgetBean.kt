/*
 * Widget-list item for a horoscope that holds a status, the horoscope data, a type and a loading
 * state that defaults to a successful ItemSuccess. getBean returns the data, and clone builds a
 * copy whose parts pass through their own copy calls.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class HoroscopeWidgetBean(
    var status: HoroscopeStatus,
    var data: HoroscopeBean,
    var type: Int,
    override var loadingState: LoadingState = ItemSuccess(true)
) : IWidgetItem {
    override val identifier: Long = 3L

    override val adapterDataType: Int get() = 132

    override fun <T> getBean(): T = data as T

    /**
     * Passes status, data and loadingState through cloneStatus, copy and cloneState instead of
     * reusing the original references; type is an Int and is copied by value.
     */
    fun clone() = copy(status.cloneStatus(), data.copy(), type, loadingState.cloneState())
}
