/*
 * Holds a single InvoiceResBean whose image urls are updated in place and not replaced.
 * initDefaultUrls loads cached values through InvoiceFrameLoadCoroutine, and
 * requestInvoiceResources runs requestInvoiceResourcesAction. cacheImageUrls launches
 * InvoiceWriter. All of this work runs in viewModelScope, so it is cancelled when the view model
 * is cleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [IInvoiceFrameViewModel] 的實作
 */
@KoinViewModel
class InvoiceFrameViewModel : ViewModel(),
    IInvoiceFrameViewModel, KoinComponent {

    @JvmField
    internal val logTag = this::class.java.simpleName

    // Read by the coroutine blocks launched below
    internal val invoiceApiModel: IInvoiceApiModel by inject(
        parameters = { parametersOf(logTag) }
    )
    /**
     * The api model above receives logTag as its injection parameter.
     */
    internal val invoicePrefRepository: IInvoicePrefRepository by inject()

    /**
     * This starts with two empty urls. The reference never changes, so any code holding it sees
     * later updates.
     */
    override val invoiceResources: InvoiceResBean = InvoiceResBean("", "")

    internal fun cacheImageUrls(bean: InvoiceResBean) {
        viewModelScope.launch(block = InvoiceWriter(this@InvoiceFrameViewModel, bean))
    }

    /**
     * Copies the non-blank image urls of [bean] into [invoiceResources].
     */
    internal fun updateImageUrls(bean: InvoiceResBean) {
        // For example, a bean with prizeImg "a" and noPrizeImg "  " updates only prizeImg, and the
        // old noPrizeImg is kept.
        if (bean.prizeImg.isNotBlank()) {
            invoiceResources.prizeImg = bean.prizeImg
        }
        if (bean.noPrizeImg.isNotBlank()) {
            invoiceResources.noPrizeImg = bean.noPrizeImg
        }
    }

    /**
     * 初始化Invoice預設網址(Load data from cache preference)
     *
     * @see [IInvoiceFrameViewModel.initDefaultUrls]
     */
    override fun initDefaultUrls() {
        viewModelScope.launch(block = { InvoiceFrameLoadCoroutine(this@InvoiceFrameViewModel).load() })
    }

    /**
     * 從後端回傳更新 InvoiceResources 網址 (Load data from server)
     *
     * @see [IInvoiceFrameViewModel.requestInvoiceResources]
     */
    override fun requestInvoiceResources() {
        viewModelScope.launch { requestInvoiceResourcesAction() }
    }
}
