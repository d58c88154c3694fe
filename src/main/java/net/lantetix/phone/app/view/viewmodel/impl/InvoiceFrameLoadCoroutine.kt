/*
 * Collects the invoice resource flow into InvoiceFrameCollector with case index 1.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class InvoiceFrameLoadCoroutine(private val invoiceFrameViewModel: InvoiceFrameViewModel) {
	suspend fun load() {
		invoiceFrameViewModel.invoicePrefRepository.readInvoiceRes().collect(InvoiceFrameCollector(invoiceFrameViewModel, 1))
	}
	
}
