/*
 * Single-argument callback for the target-menu request, with kind picking the job: 0 publishes the
 * received TabMessageBean, or null, to menuState, 1 clears menuState, and any other value logs the
 * input.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository

internal class MainPageTabLambda(
    private val mainPageRepository: MainPageRepository,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val bean = input as TabMessageBean?
                mainPageRepository.menuState.value = bean
            }
            1 -> mainPageRepository.menuState.value = null
            else -> {
                // Input here must be a Throwable; a null or any other value throws on the cast.
                val error = input as Throwable
                mainPageRepository.etLog.d("[requestTargetMenu] throwable=$error")
            }
        }
    }
}
