/*
 * Passes the fixed enabled flag to the repository's menu request and returns whatever that call
 * returns.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

class AutoAudioToggleLambda(
    private val repository: AutoAudioRepository,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = repository.requestMainMenuAndTabMenuIfNeeded(enabled)
}
