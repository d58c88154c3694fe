/*
 * Declares member account operations: member info, a temporary code, the invited list and channel
 * subscriptions, plus login, logout, extendKey, invite code entry and subscription updates. Most
 * results are RxJava Singles, but the invited list and setInviteCode return Flows.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXGetInvitedListBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo

interface IMemberXRepository {
    val memberInfo: Single<MemberXInfoBean>
    val tempCode: Single<MemberXTempCodeBean>
    val invitedList: Flow<MemberXGetInvitedListBean>
    val channelSubscription: Single<MemberXChannelSubscriptionBean>

    /**
     * Both country parameters are nullable, while the account id and password must always be
     * given.
     */
    fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Single<MemberXLoginBean>

    fun logout(): Single<MemberXResponseBean>

    fun extendKey(): Single<Unit>

    fun setInviteCode(code: String): Flow<MemberXBaseInfoRespVo<Unit>>

    /**
     * Takes two separate id lists, one sorted and one for hidden channels.
     */
    fun updateChannelSubscription(sortedIdList: List<Long>, hiddenIdList: List<Long>):Single<MemberXResponseBean>
}
