package net.lantetix.phone.widget.recyclerview.clickevent

// User clicks a weather location entry or header location icon
data class WeatherLocationEvent(val isFromHeaderIcon: Boolean) : WidgetClickEvent()
