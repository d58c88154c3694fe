/*
 * Suspends for 1000 ms, then runs the block on the main dispatcher and returns after it finishes;
 * the scope argument is not used.
 */
package app.rx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class DelayedMainRunner(
    private val block: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        withContext(Dispatchers.Main) { block() }
    }
}
