/*
 * Stores context parts in a serializable array; on reading, they are added in array order starting
 * from EmptyCoroutineContext, so a later part replaces an earlier one with the same key.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SerializedCombinedContext(
    val elements: Array<CoroutineContext>
) : Serializable {

    // Rebuilds the context from its elements on deserialization
    private fun readResolve(): Any =
        elements.fold(EmptyCoroutineContext as CoroutineContext) { c, e -> c + e }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
