package net.lantetix.phone.widget.recyclerview.clickevent

// User clicks "scan" button
data object InvoiceScanEvent : WidgetClickEvent()
