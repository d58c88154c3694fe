/*
 * Maps invoice prize responses into InvoicePrizeBean types: toInvoice parses the year-month string
 * and fills in the invoice with its prize numbers, then calls toPrizeInfo, which maps each prize
 * tier through toPrizeItem.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean

fun GetInvoiceInfoRespVo.InvoiceRespVo.toInvoice(): InvoicePrizeBean.InvoiceBean {
    var startYear = 0
    var startMonth = 0
    var endMonth = 0
    val yearMonth = invoYm
    if (yearMonth != null) {
        // A malformed year-month leaves the months at 0
        try {
            // The first three characters are the year, the next two are the second month, and the
            // first month is one less: "11306" gives year 113 and months 5 and 6. With "1130" the
            // year 113 is kept while the months stay 0.
            startYear = yearMonth.substring(0, 3).toInt()
            endMonth = yearMonth.substring(3, 5).toInt()
            startMonth = endMonth - 1
        } catch (e: IndexOutOfBoundsException) {
            endMonth = 0
            startMonth = 0
        } catch (e: NumberFormatException) {
            endMonth = 0
            startMonth = 0
        }
    }
    return InvoicePrizeBean.InvoiceBean(
        code = code!!,
        redeemStart = redeemStartSec.secToMillis(),
        redeemEnd = redeemEndSec.secToMillis(),
        superPrizeNo = superPrizeNo!!,
        spcPrizeNo = spcPrizeNo!!,
        firstPrizeNo = firstPrizeNo!!,
        sixPrizeNo = sixthPrizeNo!!.filterNot { it.isBlank() },
        prize = prize?.toPrizeInfo(),
        invoYear = startYear,
        invoFirstMonth = startMonth,
        invoSecondMonth = endMonth
    )
}

/**
 * Any tier that is absent from the response stays null instead of failing.
 */
fun GetInvoiceInfoRespVo.PrizeRespVo.toPrizeInfo(): InvoicePrizeBean.PrizeInfoBean {
    return InvoicePrizeBean.PrizeInfoBean(
        superPrize = superPrize?.toPrizeItem(),
        spcPrize = spcPrize?.toPrizeItem(),
        firstPrize = firstPrize?.toPrizeItem(),
        secondPrize = secondPrize?.toPrizeItem(),
        thirdPrize = thirdPrize?.toPrizeItem(),
        fourthPrize = fourthPrize?.toPrizeItem(),
        fifthPrize = fifthPrize?.toPrizeItem(),
        sixthPrize = sixthPrize?.toPrizeItem()
    )
}

fun GetInvoiceInfoRespVo.PrizeItemRespVo.toPrizeItem(): InvoicePrizeBean.PrizeItemBean {
    return InvoicePrizeBean.PrizeItemBean(
        amt = amt!!,
        msg = msg!!
    )
}
