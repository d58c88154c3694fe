/*
 * Declares a write and a read of one InvoiceResBean, and both return Flows.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.InvoiceResBean

interface IInvoicePrefRepository : IBasePrefDataStore {
    suspend fun writeInvoiceRes(res: InvoiceResBean): Flow<Unit>
    /**
     * The Flow's element type is nullable, so collectors must handle a null value.
     */
    suspend fun readInvoiceRes(): Flow<InvoiceResBean?>
}
