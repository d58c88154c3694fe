package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Bean class of member-center channel subscription
 *
 */
@Parcelize
data class MemberXChannelSubscriptionBean(
        val sort: List<Long>,
        val hidden: List<Long>,
        val resp: MemberXResponseBean) : Parcelable
