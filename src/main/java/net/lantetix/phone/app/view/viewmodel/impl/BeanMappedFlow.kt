/*
 * Turns a flow of Int into a flow of MemberXRegisterBean: each collect wraps the caller's
 * collector in a BeanMappedFlowCollector, so every upstream value becomes one emission.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean

/**
 * Flow<Int> -> Flow<MemberXRegisterBean>
 */
internal class BeanMappedFlow(
    private val upstream: Flow<Int>,
    private val bean: MemberXRegisterBean
) : Flow<MemberXRegisterBean> {

    override suspend fun collect(collector: FlowCollector<MemberXRegisterBean>) {
        // The upstream starts only when this runs, and each collect call builds a fresh wrapping
        // collector.
        upstream.collect(BeanMappedFlowCollector(collector, bean))
    }
}
