package net.lantetix.phone.widget.recyclerview.clickevent

// User clicks term entry (either the header icon or elsewhere)
data class InvoiceTermEvent(val isFromHeaderIcon: Boolean) : WidgetClickEvent()
