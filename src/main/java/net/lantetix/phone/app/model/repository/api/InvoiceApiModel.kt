/*
 * Koin-built implementation of IInvoiceApiModel. getInfo builds a query URL from the configured
 * endpoint, calls it through RxJava and wraps the invoices in an InvoicePrizeBean. getResources
 * calls its endpoint as a coroutine Flow and maps the body to an InvoiceResBean.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.model.data.responsevo.toInvoice
import net.lantetix.phone.app.model.data.bean.toInvoiceRes
import net.lantetix.phone.app.model.data.queryvo.GetInvoiceInfoQueryVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * As a Koin factory, each injection creates a new instance, with logTag given as an injected
 * parameter.
 */
@Factory(binds = [IInvoiceApiModel::class])
class InvoiceApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IInvoiceApiModel {

    /**
     * The simple class name is computed once and serves as getInfo's request tag.
     */
    private val appKey by lazy { javaClass.simpleName }
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun getInfo(): Single<InvoicePrizeBean> {

        val apiGetInvoiceInfo = appData.apiList.apiGetInvoiceInfo
        return GetInvoiceInfoQueryVo().build(apiGetInvoiceInfo).let { query ->
            val requestTag = appKey
            // A null invoice list maps to an InvoicePrizeBean with an empty list.
            retrofitApi.getInvoiceInfo(
                    requestTag = requestTag,
                    url = query!!
            ).setRetrofitSettings(etLog.tag, requestTag, query).map { response ->
                InvoicePrizeBean(response.invoice.orEmpty().map { it.toInvoice() })
            }
        }
    }

    override fun getResources(): Flow<InvoiceResBean> {

        val rsInvoiceResources = appData.apiList.rsInvoiceResources
        // Unlike getInfo, this request is tagged with a fixed constant instead of appKey.
        val requestTag = METHOD_NAME_GET_INVOICE_RESOURCES

        return retrofitApi.getInvoiceResources(
                requestTag,
                rsInvoiceResources
        ).setupForResponseBody(etLog.tag, requestTag, rsInvoiceResources).map {
            // Each emitted response body is converted lazily as the Flow is collected.
            it.toInvoiceRes()
        }
    }

    private companion object {

        const val METHOD_NAME_GET_INVOICE_RESOURCES = "get_invoice_resources"
    }
}
