/*
 * Sets out what a barcode-scanning screen's view model must offer. It is given beep, invoice and
 * capture managers, and it starts and resumes scanning. It takes Android permission results, and
 * it publishes invoice details and a match outcome as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.barcode.ActiveCaptureManager

interface IBarcodeViewModel {

    val invoiceInformation: LiveData<Pair<InvoiceManager.InvoiceInfo, InvoiceRecord>>

    val matchedResult: LiveData<MatchedResult>

    fun startScan()

    fun setBeepManager(beepManager: IBeepManager)

    fun releaseBeepManager()

    fun setInvoiceManager(invoiceManager: InvoiceManager)

    fun setCaptureManager(captureManager: ActiveCaptureManager)

    fun resumeScan()

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )

    /**
     * Holds two counts and is emitted beside InvoiceManager.InvoiceInfo as the second half of
     * invoiceInformation's pair.
     */
    data class InvoiceRecord(val invoiceRecordNumber: Int, val winningInvNum: Int)

    /**
     * The class is sealed, so a `when` over matchedResult can cover all five outcomes without an
     * else branch.
     */
    sealed class MatchedResult {

        /**
         * 發票尚未開獎
         */
        data object NotAnnouncedMessage : MatchedResult()

        /**
         * 無中獎訊息
         */
        data object SorryMessage : MatchedResult()

        /**
         * 中獎的發票資訊
         *
         * @param winningInfo 中獎資訊
         */
        data class WinningMessage(
            val winningInfo: InvoiceManager.WinningInfo?
        ) : MatchedResult()

        /**
         * 逾期
         */
        data object ExpiredMessage : MatchedResult()

        /**
         * 無效發票
         */
        data object ErrorMessage : MatchedResult()
    }
}
