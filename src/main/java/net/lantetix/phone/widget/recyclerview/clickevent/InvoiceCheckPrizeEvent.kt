package net.lantetix.phone.widget.recyclerview.clickevent

// User clicks "check invoice prize" button
data object InvoiceCheckPrizeEvent : WidgetClickEvent()
