/*
 * Extends IMember with member account state: member and info beans, redeem and invite counts,
 * membership and account flags, and the session, verification tag and identifier values.
 */
package net.lantetix.phone.common.etprovider

import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.MemberXBean
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

interface IEtMemberX : IMember {

    var redeemCount: Int

    val isNewMember: Boolean

    val isMemberActive: Boolean

    /**
     * refreshPush defaults to true, so a caller must pass false to skip it.
     */
    fun setMember(bean: MemberXBean, refreshPush: Boolean = true)

    fun getMemberInfo(): MemberXInfoBean?

    val inviteCount: Int

    fun canEnterInviteCode(): Boolean

    fun setMemberInfo(bean: MemberXInfoBean)

    val member: MemberXFixedBean

    var memberCardInfoUpdatedTime: Long

    val isEtmallBound: Boolean

    val isNoAd: Boolean

    fun supportDailyLoginReward(): Boolean

    val isEtmallAccountExist: Boolean

    /**
     * The session of a login answered with status 0; a null value removes the stored one.
     */
    fun updateSessionId(sessionId: String?)

    fun getSessionId(): String?

    fun removeSessionId()

    fun updateVerificationTag(verificationTag: String?)

    fun updateIdentifier(identifier: String?)

    fun unregisterIdentifier()

    /**
     * Sets the data sharing and device sharing flags together in one call.
     */
    fun enableDeviceSharingFlag(isDataSharing: Boolean, isDeviceSharing: Boolean)
}
