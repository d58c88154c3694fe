package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.state.TarotType

// When user clicks on a tarot card
data class TarotSelectEvent(val type: TarotType) : WidgetClickEvent()
