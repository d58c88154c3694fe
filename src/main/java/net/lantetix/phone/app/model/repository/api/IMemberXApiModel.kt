/*
 * Declares member account calls for registration, login and logout, password reset by phone or
 * email, profile reads and updates, image upload, chat room key, channel subscription, key
 * extension and invitations. Most calls return an RxJava Single of a response bean, while
 * postInvitedList and putInvitationCode return coroutine Flows. Phone-based calls pass the country
 * calling code and country code alongside the number.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXChatRoomKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXGetInvitedListBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXProfileUploadBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo

interface IMemberXApiModel {
    /**
     * year, month and day default to null and sex defaults to "n", so only the phone, password and
     * code fields must be given.
     */
    fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        year: String? = null,
        month: String? = null,
        day: String? = null,
        sex: String? = "n"
    ): Single<MemberXRegisterBean>

    fun getTempCode(): Single<MemberXTempCodeBean>

    fun verifyPhoneForOldMember(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        verificationCode: String
    ): Single<MemberXResponseBean>

    /**
     * Takes phone first, unlike the other phone calls, which lead with countryCallingCode. All
     * three are Strings, so a positional mix-up still compiles; named arguments avoid it.
     */
    fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String
    ): Single<MemberXResponseBean>

    fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String
    ): Single<MemberXResponseBean>

    fun forgetPasswordByEmail(email: String): Single<MemberXResponseBean>

    /**
     * phone, password and passwordCheck are nullable here, while verificationCode is required.
     */
    fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String
    ): Single<MemberXResponseBean>

    /**
     * The country codes are nullable here, unlike in register.
     */
    fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Single<MemberXLoginBean>

    fun logout(): Single<MemberXResponseBean>

    fun getMemberInfo(): Single<MemberXInfoBean>

    /**
     * Only imageFilePath has a default, so the other fields must be passed, even if as null.
     * address uses the nested Address type of MemberXUpdateInfoReqVo.
     */
    fun updateMemberInfo(
        imageFilePath: String? = null,
        email: String?,
        nickname: String?,
        name: String?,
        year: String?,
        month: String?,
        day: String?,
        sex: String?,
        address: MemberXUpdateInfoReqVo.Address?
    ): Single<MemberXResponseBean>

    fun uploadProfileImage(imageFilePath: String): Single<MemberXProfileUploadBean>

    fun getChatroomKey(): Single<MemberXChatRoomKeyBean>

    /**
     * Both lists of Long are sent together in each call.
     */
    fun updateNewsChannelSubscription(
        sort: List<Long>,
        hidden: List<Long>
    ): Single<MemberXResponseBean>

    fun getChannelSubscription(): Single<MemberXChannelSubscriptionBean>

    fun extendKey(): Single<MemberXExtendKeyBean>

    fun postInvitedList(): Flow<MemberXGetInvitedListBean>

    /**
     * The response wraps Unit as its payload type.
     */
    fun putInvitationCode(invitationCode: String): Flow<MemberXBaseInfoRespVo<Unit>>
}
