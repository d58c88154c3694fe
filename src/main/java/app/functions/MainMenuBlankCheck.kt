/*
 * Always throws IllegalArgumentException with the repository's tag, so the collecting flow fails
 * rather than emitting. The emitter is never used.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector

/**
 * 主選單網址為空時，直接丟出例外
 */
internal class MainMenuBlankCheck(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository
) {
    suspend operator fun invoke(emitter: FlowCollector<Any?>): Nothing = throw IllegalArgumentException("""[${repository.tag}] mainMenuUrl is blank""")
}
