/*
 * Parcelable item with id, title, image, status, due date, used flag and a default response bean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedeemItemBean(
    val id: String,
    val title: String,
    val image: String,
    val status: Int,
    val dueDate: Long,
    val isUsed: Boolean,

    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {}
