package net.lantetix.phone.widget.recyclerview.clickevent

// User clicks "reload"
data class ReloadEvent(val type: Int) : WidgetClickEvent()
