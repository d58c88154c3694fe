/*
 * Always throws, though typed String, so it fits String-valued expressions.
 */
package app.api.requests

import kotlinx.coroutines.flow.FlowCollector

class FbShareUrlErrorFlow {

    suspend fun FlowCollector<*>.fail(): String {
        throw Exception("invalid fb share url")
    }
}
