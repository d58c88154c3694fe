/*
 * Clears the preference repository as a suspend lambda, resolving `IDongsenPrefRepository` from
 * the Koin scope of `main`; the coroutine scope argument is not used.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.android.getKoinScope

import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository

class MainClearPrefDataSuspendLambda(

    /** [Main] object to be used when executing the lambda. */
    private val main: Main) : suspend (
    CoroutineScope
) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val dongsenPrefRepository = main.getKoinScope().get<IDongsenPrefRepository>()
        dongsenPrefRepository.clear()
    }
}
