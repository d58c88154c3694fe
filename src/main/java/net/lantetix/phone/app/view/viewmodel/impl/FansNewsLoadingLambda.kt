/*
 * Marks the fans-news tab as loading by setting its response state to PagedLoading(true); the
 * collector is unused, so nothing is emitted.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.module.paging.PagedLoading

internal class FansNewsLoadingLambda(val model: FansNewsViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>): Unit {
        model.tabResponseState.value = PagedLoading(true)
    }
}
