/*
 * Copies the prize and no-prize image values from a bean into invoice preferences, as a DataStore
 * edit transform.
 */
package app.prefs.continuation

import androidx.datastore.preferences.core.MutablePreferences
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository

/** Stores the invoice images, skipping blank ones. */
internal class SaveInvoiceResLambda(private val bean: InvoiceResBean) :
    suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        // Blank values are skipped, so a blank field never clears an earlier stored value.
        if (bean.prizeImg.isNotBlank()) {
            preferences[InvoicePrefRepository.winningUrlKey] = bean.prizeImg
        }
        // Checked separately: for example, a blank prizeImg with a set noPrizeImg updates only the
        // lose key.
        if (bean.noPrizeImg.isNotBlank()) {
            preferences[InvoicePrefRepository.loseUrlKey] = bean.noPrizeImg
        }
    }
}
