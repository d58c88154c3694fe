/*
 * Serves as a flow body that throws an exception stating paging is unsupported whenever it is
 * collected.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector

class UnsupportedPagingFlowLambda : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<*>) {
        throw Exception("Not support paging!!")
    }
}
