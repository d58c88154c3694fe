/*
 * Declares the contract for checking an invoice number against prizes. Input arrives through
 * setInput, and results come back on two streams: highlightNumberList gives pairs of an index and
 * a matched digit count, and winningInfoState is either Winning or Loss. setBeepManager attaches a
 * beep manager and releaseBeepManager releases it, so the two calls belong together around its
 * use.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager

interface ICheckPrizeViewModel {

    // ======================================================================
    //
    // properties
    //
    // ======================================================================

    val highlightNumberList: LiveData<List<HighlightNumber>>

    /**
     * Unlike the two streams, this is a plain list read directly, so callers see only its value at
     * the moment they read it.
     */
    val prizeList: List<InvoiceManager.WinningInfo>

    val winningInfoState: LiveData<WinningInfoState>

    // ======================================================================
    //
    // abstract functions
    //
    // ======================================================================

    fun setInput(input: String)

    fun setBeepManager(beepManager: IBeepManager)

    fun releaseBeepManager()

    fun setInvoiceBean(invoiceBean: InvoicePrizeBean.InvoiceBean?)

    // ======================================================================
    //
    // classes
    //
    // ======================================================================

    sealed class WinningInfoState {

        // Holds a list, so a single check can report more than one WinningInfo.
        data class Winning(val infos: List<InvoiceManager.WinningInfo>) : WinningInfoState()

        data object Loss : WinningInfoState() {

            override fun toString(): String {
                return "Loss"
            }
        }
    }

    /**
     * index is paired with the count of digits that matched at that index.
     */
    data class HighlightNumber(
        val index: Int,
        val matchedDigits: Int
    )
}
