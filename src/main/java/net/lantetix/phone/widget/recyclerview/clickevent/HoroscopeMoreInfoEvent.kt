/*
 * A data-free click event; one shared instance serves every use.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

data object HoroscopeMoreInfoEvent : WidgetClickEvent()
