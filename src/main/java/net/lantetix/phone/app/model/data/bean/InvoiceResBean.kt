/*
 * Holds the no-prize and prize image strings as a parcelable bean, built from the invoice
 * resources response.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.InvoiceResourcesRespVo

@Parcelize
data class InvoiceResBean(
    var noPrizeImg: String,
    var prizeImg: String
) : Parcelable

/**
 * Both fields pass through !!, so a null in either one throws NullPointerException.
 */
fun InvoiceResourcesRespVo.toInvoiceRes(): InvoiceResBean {
    return InvoiceResBean(
        noPrizeImg = noPrizeImg!!,
        prizeImg = prizeImg!!
    )
}
