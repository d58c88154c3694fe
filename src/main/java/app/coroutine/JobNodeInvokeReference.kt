package app.coroutine

import kotlinx.coroutines.JobNode

fun invokeJobNode(node: JobNode, cause: Throwable?) {
    // cause is null when the job completed normally, otherwise the failure.
    node.invoke(cause)
}
