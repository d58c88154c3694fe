/*
 * Writes an InvoiceResBean to the invoice DataStore, then signals completion by emitting Unit to
 * the collector.
 */
package app.prefs.continuation

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository

/** Saves the invoice images and emits Unit once the edit is done. */
internal class SaveInvoiceResFlowLambda(
    private val repository: InvoicePrefRepository,
    private val bean: InvoiceResBean
) : suspend (FlowCollector<Unit>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Unit>) {
        // edit suspends until the write is applied, so Unit reaches the collector only after the
        // save; if edit throws, nothing is emitted.
        repository.dataStore.edit(SaveInvoiceResLambda(bean))
        collector.emit(Unit)
    }
}
