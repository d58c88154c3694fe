/*
 * Immutable daily reward data, with a nested Detail holding day, holiday and weekend values.
 */
package net.lantetix.phone.app.model.data.bean

data class MemberXDailyRewardBean(
    val rewards: Int,
    val signInDays: Int,
    val detail: Detail
) {

    data class Detail(
        val day: Int,
        val holiday: Int,
        val weekend: Int
    )
}
