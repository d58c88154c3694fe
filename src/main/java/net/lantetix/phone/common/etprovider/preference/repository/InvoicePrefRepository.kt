/*
 * Stores the prize and no-prize image URLs of an InvoiceResBean in the invoice DataStore and hands
 * them back through cold flows. Nothing is read or written until a flow is collected. Each flow's
 * empty catch swallows failures, so an error ends the flow without emitting anything.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.invoicePrefDataStore
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import org.koin.core.annotation.Factory

@Factory(binds =[IInvoicePrefRepository::class])
class InvoicePrefRepository(context: Context) : IInvoicePrefRepository {

    companion object PreferencesKeys {
        internal val winningUrlKey = stringPreferencesKey("winning_url")
        internal val loseUrlKey = stringPreferencesKey("lose_url")
    }

    override val dataStore = context.invoicePrefDataStore

    override suspend fun readInvoiceRes(): Flow<InvoiceResBean> {
        return flow {
            val preferences = dataStore.data.first()
            // Absent keys become empty strings; prizeImg is read from the winning key and
            // noPrizeImg from the lose key.
            emit(InvoiceResBean(noPrizeImg = preferences[loseUrlKey].orEmpty(), prizeImg = preferences[winningUrlKey].orEmpty()))
        }.catch { }
    }

    override suspend fun writeInvoiceRes(res: InvoiceResBean): Flow<Unit> {
        return flow {
            dataStore.edit { preferences ->
                preferences[winningUrlKey] = res.prizeImg
                preferences[loseUrlKey] = res.noPrizeImg
            }
            // Unit is emitted only after edit returns, so a collector that receives it knows both
            // keys were written in the same transaction.
            emit(Unit)
        }.catch { }
    }
}
