/*
 * Writes an invoice result through the view model's invoice preference repository, then collects
 * the returned flow with an InvoiceFrameCollector of kind 0.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.data.bean.InvoiceResBean

internal class InvoiceWriter(
    private val viewModel: InvoiceFrameViewModel,
    private val bean: InvoiceResBean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.invoicePrefRepository.writeInvoiceRes(bean)
            .collect(InvoiceFrameCollector(viewModel, 0))
    }
}
