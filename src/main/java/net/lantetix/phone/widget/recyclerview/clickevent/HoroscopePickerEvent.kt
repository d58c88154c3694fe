/*
 * Click event carrying whether the header icon triggered it, plus an optional status.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.state.HoroscopeStatus

data class HoroscopePickerEvent(val isFromHeaderIcon: Boolean,
                                val status: HoroscopeStatus?): WidgetClickEvent()
