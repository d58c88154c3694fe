/*
 * Reads one snapshot of the invoice preferences and emits it to the collector as an
 * InvoiceResBean, or emits null.
 */
package app.prefs.continuation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository

/** Emits the stored invoice images, or null when no preferences are available. */
internal class InvoiceResFlowLambda(private val repository: InvoicePrefRepository) :
    suspend (FlowCollector<InvoiceResBean?>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<InvoiceResBean?>) {
        // firstOrNull takes only the first preferences value and stops collecting, so null is
        // emitted only if the data flow ends without emitting anything.
        collector.emit(repository.dataStore.data.firstOrNull()?.let {
            // Missing keys become empty strings rather than null.
            InvoiceResBean(
                noPrizeImg = it[InvoicePrefRepository.loseUrlKey]
                    ?: "",
                prizeImg = it[InvoicePrefRepository.winningUrlKey]
                    ?: ""
            )
        })
    }
}
