package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean

/**
 * The Int values are discarded; downstream sees only how many arrive and when.
 */
internal class BeanMappedFlowCollector(
    private val collector: FlowCollector<MemberXRegisterBean>,
    private val bean: MemberXRegisterBean
) : FlowCollector<Int> {
    // Every upstream value is replaced by the same bean.
    override suspend fun emit(value: Int) {
        collector.emit(bean)
    }
}
