/*
 * Adds picker text, two tarot load calls and a plain question list to a widget channel.
 */
package net.lantetix.phone.app.view.viewmodel

/**
 * 用來描述塔羅頻道中 ViewModel 的行為
 */
interface ITarotChannelViewModel : IWidgetChannelViewModel {
    fun updatePickerText(text: String)

    fun loadTarotChoose()
    fun loadTarotResult()

    val questionList: List<String>
}
