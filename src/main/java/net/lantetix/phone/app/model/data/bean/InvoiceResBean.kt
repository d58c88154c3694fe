package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.InvoiceResourcesRespVo

data class InvoiceResBean(
    val noPrizeImg: String,
    val prizeImg: String
)

/**
 * Throws NullPointerException if either image field of the response is null.
 */
fun InvoiceResourcesRespVo.toInvoiceRes(): InvoiceResBean {
    return InvoiceResBean(
        noPrizeImg = noPrizeImg!!,
        prizeImg = prizeImg!!
    )
}
