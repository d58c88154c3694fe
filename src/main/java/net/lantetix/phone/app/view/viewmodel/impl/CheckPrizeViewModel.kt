/*
 * Checks a typed number against invoice prize numbers. setInvoiceBean has to run first, because it
 * builds prizeList from the bean's prize number lists, with the period and amount copied onto each
 * entry. setInput compares the input with the last three digits of every prize number. It
 * publishes how many leading digits match, and for a full three-character input it publishes a win
 * or a loss. A win also plays a sound through the beep manager, if one has been set.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel.WinningInfoState
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel.HighlightNumber
import androidx.lifecycle.ViewModel
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel
import net.lantetix.phone.module.IBeepManager
import net.lantetix.phone.module.InvoiceManager
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class CheckPrizeViewModel : ViewModel(), ICheckPrizeViewModel {

    companion object

    private val tag = "CheckPrizeViewModel"

    /**
     * This stays null until setBeepManager is called, and until then releasing and beeping do
     * nothing.
     */
    private var beepManager: IBeepManager? = null

    override var prizeList: List<InvoiceManager.WinningInfo> = listOf()
        private set

    override val highlightNumberList = SingleLiveData<List<HighlightNumber>>()
    override val winningInfoState = SingleLiveData<WinningInfoState>()

    override fun releaseBeepManager() {
        beepManager?.releasePlayers()
    }

    override fun setBeepManager(beepManager: IBeepManager) {

        this.beepManager = beepManager
    }

    override fun setInput(input: String) {

        // The list exists only for a three-character input, so a partial input produces highlights
        // but never a win or loss state.
        val winningPrizeList = if (input.length == 3) {
            java.util.ArrayList<InvoiceManager.WinningInfo>()
        } else {
            null
        }
        val highlightNumberList = arrayListOf<HighlightNumber>()
        prizeList.forEachIndexed { index, winningInfo ->

            val prizeNum = winningInfo.prizeNum
            var count = 0
            // The loop counts matching characters in a row, starting at the third-last digit, and
            // stops at the first mismatch. With prizeNum "12345678", input "67" gives 2, "68"
            // gives 1 and "7" gives 0.
            for (i in 0 until input.length) {

                if (prizeNum[prizeNum.length - 3 + i] == input[i]) {
                    count++
                } else {
                    break
                }
            }

            // An entry with no matching digit is left out, so the index in HighlightNumber is the
            // entry's position in prizeList, not in this list.
            if (count > 0) {
                highlightNumberList.add(HighlightNumber(index, count))
            }

            winningPrizeList?.run {
                if (count == 3) {
                    add(prizeList[index])
                }
            }
        }

        // When nothing matches, nothing is posted, so observers get no new value.
        if (highlightNumberList.isNotEmpty()) {
            this.highlightNumberList.value = highlightNumberList
        }

        winningPrizeList?.apply {
            if (isEmpty()) {

                winningInfoState.value = WinningInfoState.Loss
            } else {
                // The beep plays before the state is set and is skipped when no beep manager is
                // set.
                beepManager?.playBeepSound(R.raw.sound)
                winningInfoState.value = WinningInfoState.Winning(this)
            }
        }
    }

    override fun setInvoiceBean(invoiceBean: InvoicePrizeBean.InvoiceBean?) {

        // A null bean or a null prize returns early and keeps the previous prizeList.
        if (invoiceBean == null) {
            return
        }

        val prize = invoiceBean.prize ?: return

        val winningPeriod = InvoiceWinningPeriod(
            year = invoiceBean.invoYear,
            firstMonth = invoiceBean.invoFirstMonth,
            redeemStart = invoiceBean.redeemStart,
            redeemEnd = invoiceBean.redeemEnd,
            secondMonth = invoiceBean.invoSecondMonth
        )

        // Entries are added in the order Super, Special, First, AddSixth, and the highlight
        // indexes from setInput refer to this order.
        prizeList = buildList {

            addAll(
                convertToWinningInfoList(
                    prize = InvoiceManager.Prize.Super,
                    list = invoiceBean.superPrizeNo,
                    amt = prize.superPrize?.amt,
                    period = winningPeriod
                )
            )

            addAll(
                convertToWinningInfoList(
                    prize = InvoiceManager.Prize.Special,
                    list = invoiceBean.spcPrizeNo,
                    amt = prize.spcPrize?.amt,
                    period = winningPeriod
                )
            )

            addAll(
                convertToWinningInfoList(
                    prize = InvoiceManager.Prize.First,
                    list = invoiceBean.firstPrizeNo,
                    amt = prize.firstPrize?.amt,
                    period = winningPeriod
                )
            )

            addAll(
                convertToWinningInfoList(
                    prize = InvoiceManager.Prize.AddSixth,
                    list = invoiceBean.sixPrizeNo,
                    amt = prize.sixthPrize?.amt,
                    period = winningPeriod
                )
            )
        }
    }

    private data class InvoiceWinningPeriod(
        val year: Int,
        val firstMonth: Int,
        val redeemStart: Long,
        val redeemEnd: Long,
        val secondMonth: Int
    )

    private fun convertToWinningInfoList(
        prize: InvoiceManager.Prize,
        list: List<String?>,
        amt: String?,
        period: InvoiceWinningPeriod
    ): ArrayList<InvoiceManager.WinningInfo> {

        /**
         * A null or blank amount becomes an empty string; in the other branch amt is smart-cast to
         * non-null.
         */
        val prizeAmt = when {
            amt.isNullOrBlank() -> ""
            else -> amt
        }

        return arrayListOf<InvoiceManager.WinningInfo>().apply {

            list.forEach {

                val winningInfo = when {
                    // Only numbers with at least three characters are kept, so prizeNum.length - 3
                    // in setInput is never negative. Null or shorter numbers are logged and
                    // dropped.
                    it != null && it.length >= 3 -> InvoiceManager.WinningInfo().apply {
                        this.prize = prize
                        this.year = period.year
                        this.firstMonth = period.firstMonth
                        this.secondMonth = period.secondMonth
                        this.redeemStart = period.redeemStart
                        this.redeemEnd = period.redeemEnd
                        this.prizeNum = it
                        this.amt = prizeAmt
                    }
                    else -> {
                        EtLog.e(tag, "[convertToWinningInfoList][$prize]: invoiceNumber=$it")
                        null
                    }
                }

                winningInfo?.apply {
                    add(this)
                }
            }
        }
    }
}
