/*
 * Wraps one invoice as a widget list item whose loading state starts as ItemSuccess(true), with a
 * fixed identifier and adapter type.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

data class InvoiceWidgetBean(
    val invoiceBean: InvoicePrizeBean.InvoiceBean,
    override var loadingState: LoadingState = ItemSuccess(true)
): IWidgetItem {

    /**
     * This is the same value for every instance, so it cannot tell two invoice widgets apart.
     */
    override val identifier: Long = 2
    override val adapterDataType: Int
        get() = 131
}
