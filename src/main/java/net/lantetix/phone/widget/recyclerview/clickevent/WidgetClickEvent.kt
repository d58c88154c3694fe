package net.lantetix.phone.widget.recyclerview.clickevent

/**
 * Base class for widget click events.
 */
sealed class WidgetClickEvent
