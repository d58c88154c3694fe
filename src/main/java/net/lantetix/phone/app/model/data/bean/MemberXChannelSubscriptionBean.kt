package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo

/**
 * Bean class of member-center channel subscription
 *
 */
@Parcelize
data class MemberXChannelSubscriptionBean(
        val sort: List<Long>,
        val hidden: List<Long>,
        val resp: MemberXResponseBean) : Parcelable {
    @IgnoredOnParcel
    var channels: MemberXChannelSubscriptionRespVo.Channels? = null
}
