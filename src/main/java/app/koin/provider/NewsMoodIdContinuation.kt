/*
 * Suspends on the cached model's getId with both arguments 0 and returns its result.
 */
package app.koin.provider

import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel

class NewsMoodIdContinuation(private val model: NewsMoodCachedModel) {
    suspend operator fun invoke() = model.getId(0, 0)
}
