/*
 * Calls saveId on the model with 0, 0 and null through a function reference cast to a fixed
 * suspend signature.
 */
package app.koin.provider

import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel

class NewsMoodSaveContinuation(private val model: NewsMoodCachedModel) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() =
        (NewsMoodCachedModel::saveId as suspend (NewsMoodCachedModel, Long, Short, String?) -> Unit)(model, 0, 0, null)
}
