/*
 * Holds points, a count of sign-in days, an expiry time and a shown flag.
 */
package net.lantetix.phone.app.model.data.bean

data class RewardRecordBean(
        val points: Int,
        val signInDays: Int,
        val expireDate: Long,
        val isShown: Boolean
)
