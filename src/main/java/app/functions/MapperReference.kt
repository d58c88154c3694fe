/*
 * Adapts several repositories' six-argument mapper functions to one Kotlin Function6 that turns a
 * news bean plus its numbers into a list-news entity.
 */
package app.functions

import kotlin.jvm.functions.Function6
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.database.entity.ListNewsEntity

class MapperReference(
    private val receiver: Any?,
    private val index: Int
) : Function6<NewsItemBean, Int, Long, Long, Long, Int, ListNewsEntity> {
    override fun invoke(p1: NewsItemBean, p2: Int, p3: Long, p4: Long, p5: Long, p6: Int): ListNewsEntity {
        // The index picks the repository type that receiver is cast to. Indexes 0 to 3 pick
        // Channel, FansNews, HoroscopeChannel and SingleChannel, and any other index picks Tarot.
        // A receiver of a different type throws ClassCastException.
        return when (index) {
            0 -> (receiver as ChannelRepository).mapper(p1, p2, p3, p4, p5, p6)
            1 -> (receiver as FansNewsRepository).mapper(p1, p2, p3, p4, p5, p6)
            2 -> (receiver as HoroscopeChannelRepository).mapper(p1, p2, p3, p4, p5, p6)
            3 -> (receiver as SingleChannelRepository).mapper(p1, p2, p3, p4, p5, p6)
            else -> (receiver as TarotRepository).mapper(p1, p2, p3, p4, p5, p6)
        }
    }
}
