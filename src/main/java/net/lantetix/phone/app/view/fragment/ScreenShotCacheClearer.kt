/*
 * Clears the screenshot cache on the IO dispatcher, suspends until the flow ends and discards
 * whatever it emits; nothing runs without a context.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.helper.ScreenShotHelper

class ScreenShotCacheClearer(private val fragment: HoroscopeScreenShotFragment) {

    suspend operator fun invoke() {
        fragment.context?.let { context ->
            ScreenShotHelper(context).clearCache()
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }
}
