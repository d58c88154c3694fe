/*
 * Extends the news channel contract with tarot data: a settable news source tab, tarot choices,
 * result loading, the current questions and a picker text update.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

interface ITarotRepository : INewsChannelRepository {

    var newsSource: TabBean?

    val tabBean: Single<TabBean>

    fun loadTarotChoose(): Single<TarotRepository.TarotData>

    fun loadTarotResult()

    val currentQuestionList: List<String>

    fun updatePickerText(text: String)
}
