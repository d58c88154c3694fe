/*
 * Forwards a menu key to the repository's tab-menu request, always with 1 as the second argument.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

class TabMenuDataLambda(
    private val repository: AutoAudioRepository
) {
    suspend operator fun invoke(menuKey: String): Any? {
        return repository.requestTabMenuData(menuKey, 1)
    }
}
