/*
 * Suspends on the cached model's refreshTime with both arguments 0 and returns its result.
 */
package app.koin.provider

import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel

class NewsMoodRefreshContinuation(private val model: NewsMoodCachedModel) {
    suspend operator fun invoke() = model.refreshTime(0, 0)
}
