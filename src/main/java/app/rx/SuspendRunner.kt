/*
 * Adapts a plain block to a suspending scope function by calling it once in the caller's context;
 * the scope is ignored.
 */
package app.rx

import kotlinx.coroutines.CoroutineScope

internal class SuspendRunner(
    private val block: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
