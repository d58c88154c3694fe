/*
 * Handles one TarotRepository step by type: 0 applies loaded tarot data, 1 records
 * TarotData.ERROR, and any other value caches the entry bean and returns it unchanged.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

class TarotDataCallback(
    val repository: TarotRepository,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (type) {
        0 -> {
            val data = it as TarotRepository.TarotData
            repository.updateTarotBean(data)
        }
        1 -> {
            // The throwable is not read; every failure maps to the same ERROR state.
            val e = it as Throwable?
            repository.updateTarotBean(TarotRepository.TarotData.ERROR)
        }
        else -> {
            val bean = it as TarotEntryBean
            repository.cachedEntry = bean
            bean
        }
    }
}
