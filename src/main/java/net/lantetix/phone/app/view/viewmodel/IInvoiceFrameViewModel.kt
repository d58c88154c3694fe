/*
 * Contract holding invoice resources, with default URL setup and a resource request.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.InvoiceResBean

interface IInvoiceFrameViewModel {
    val invoiceResources: InvoiceResBean
    fun initDefaultUrls()
    fun requestInvoiceResources()
}
