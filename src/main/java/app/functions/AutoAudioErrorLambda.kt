/*
 * Sets the auto-audio repository's state to ERROR when invoked, and does nothing else.
 */
package app.functions

import autoaudio.RepositoryState
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

class AutoAudioErrorLambda(private val repository: AutoAudioRepository) {
    suspend operator fun invoke() {
        repository.setState(RepositoryState.ERROR)
    }
}
