package app.functions

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.state.TarotType

/**
 * Mode 0: loads the tarot result and question for [type] from the entry's URLs.
 * Otherwise: caches the loaded tarot data for [type] and passes it on.
 */
internal class TarotUrlPairFunction(
    private val repository: TarotRepository,
    private val type: TarotType,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 expects a TarotEntryBean. Any other argument throws ClassCastException.
                val bean = arg as TarotEntryBean
                val (resultUrl, questionUrl) = when (type) {
                    TarotType.Love -> Pair(bean.loveResultUrl, bean.loveQuestionUrl)
                    TarotType.Relationship -> Pair(bean.relationshipResultUrl, bean.relationshipQuestionUrl)
                    TarotType.Career -> Pair(bean.careerResultUrl, bean.careerQuestionUrl)
                    else -> {
                        // Unknown types are only logged. Both requests still run with empty URLs.
                        EtLog.e(repository.logTag, "[getTarotUrlPair] Unknown tarot type: $type")
                        Pair("", "")
                    }
                }
                val result = repository.tarotApiModel.getResult(resultUrl).map { it.toList() }
                // A failed question load is replaced by an empty list, so the zip fails only when
                // the result request fails.
                val question = repository.tarotApiModel.getQuestion(questionUrl).map { it.toList() }.onErrorReturn { emptyList() }
                val combined = Single.zip(result, question, BiFunction { resultList: List<TarotResultBean>, questionList: List<String> ->
                    TarotRepository.TarotData(resultList, questionList)
                })
                // The mapped step reuses this class in mode 1, so every successful load is cached
                // under the same type.
                return combined.map { TarotUrlPairFunction(repository, type, 1)(it) as TarotRepository.TarotData }
            }
            else -> {
                val data = arg as TarotRepository.TarotData
                // This overwrites any earlier cache entry for this type.
                repository.dataCache[type] = data
                return data
            }
        }
    }
}
