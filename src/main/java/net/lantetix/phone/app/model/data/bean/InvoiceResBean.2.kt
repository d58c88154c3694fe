package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The Parcelable code is generated from the two constructor properties.
 */
@Parcelize
data class InvoiceResBean(
    var noPrizeImg: String,
    var prizeImg: String
) : Parcelable
