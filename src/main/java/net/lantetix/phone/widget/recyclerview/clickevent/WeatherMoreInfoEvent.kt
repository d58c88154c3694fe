package net.lantetix.phone.widget.recyclerview.clickevent

// Get more info
data object WeatherMoreInfoEvent : WidgetClickEvent()
