/*
 * Holds a resume result with optional cancel handler, cancellation callback, resume token and
 * cause; file-level suppression allows the library-internal CancelHandler type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancelHandler

internal data class CompletedContinuation(
    val result: Any?,
    val cancelHandler: CancelHandler? = null,
    val onCancellation: ((cause: Throwable, value: Any?, context: CoroutineContext) -> Unit)? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null
)
