/*
 * Declares two invoice requests: resources arrive as a coroutine Flow, and prize info comes as a
 * one-shot RxJava Single.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoiceResBean

interface IInvoiceApiModel {
    fun getResources(): Flow<InvoiceResBean>
    fun getInfo(): Single<InvoicePrizeBean>
}
