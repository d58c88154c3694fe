/*
 * Flattens an account-check response into one PetMemberAccountInfoBean per listed account, and
 * each bean carries the response's merged point total next to its own points.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean

@JvmName("toAccountInfoList")
fun MemberXBaseInfoRespVo<PetCheckAccountRespVo>.toAccountInfoList(): List<PetMemberAccountInfoBean> {
    return info!!.accountList!!.map {
        // This is read inside the loop, so every account bean gets the same merged total. A null
        // info or mergedPoints throws.
        val totalPoints = info!!.mergedPoints!!
        // Fall back to the card number when the account has no name
        val owner = it.name!!.takeIf { name -> name.isNotEmpty() } ?: it.cardNumber!!
        PetMemberAccountInfoBean(
            totalPoints,
            it.memberId!!,
            owner,
            it.phone!!,
            it.point!!,
            it.cardNumber!!,
            it.cardIssuedDate!!.secToMillis(),
            it.storeName!!,
            it.isPrimaryAccount!!
        )
    }
}
