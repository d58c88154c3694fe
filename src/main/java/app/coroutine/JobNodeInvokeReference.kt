/*
 * Invokes a library-internal JobNode with the given cause; suppression permits that access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.JobNode

internal fun invokeJobNode(node: JobNode, cause: Throwable?) {
    node.invoke(cause)
}
