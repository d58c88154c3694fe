/*
 * Builds either the member login request or the request that binds a phone to an old member, once
 * the advertising ID is known. The constructor captures the credentials, the country codes and a
 * mode flag. invoke takes the ID, reads the device ID, push token and registration source from the
 * model at call time, and returns the Retrofit call wrapped with the model's log tag and the
 * request tag.
 */
package app.api.requests

import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class MemberLoginRequestFunction(
                val model: MemberXApiModel,
                val account: String,
                val password: String,
                val countryCallingCode: String,
                val countryCode: String,
                val loginAction: Int
) : (String) -> Any {
    override fun invoke(adId: String): Any {
        // Only 0 selects phone binding. Any other value, including an unexpected one, falls
        // through to a plain login.
        return when (loginAction) {
            // 舊會員綁定手機
            0 -> {
                val old = model.memberX.member
                val deviceId = model.appData.deviceId
                val pushToken = model.appData.pushToken
                val partnerHash = model.partnerHash()
                val oldMemberId = old.account
                val regSrc = model.regSrc
                // The arguments are positional, so the order must match the constructor. The
                // current member's account goes in as the old member ID, and the source is fixed
                // to "app".
                val reqVo = MemberXPostPhoneVerificationForOldMemberReqVo(
                        "login_bind",
                        account,
                        password,
                        countryCallingCode,
                        adId,
                        deviceId,
                        pushToken,
                        countryCode,
                        "app",
                        partnerHash,
                        oldMemberId,
                        regSrc)
                val tag = model.verifyPhoneForOldMemberTag
                model.retrofitApi.postMemberPhoneVerificationForOldMember(tag, model.getMemberXApiUrl(), reqVo)
                        .setLogTag(model.etLog.tag).setRequestTag(tag).toRxAble()
            }

            // 登入
            else ->{
                val tag = model.loginTag

                val deviceId = model.appData.deviceId
                val pushToken = model.appData.pushToken
                val regSrc = model.regSrc
                // Unlike the binding request, the country codes are not constructor arguments
                // here. They are set as properties below, before the call is built, so they are
                // part of the request that is sent.
                val reqVo = MemberXPostLoginReqVo(
                        "login",
                        account,
                        password,
                        adId,
                        deviceId,
                        pushToken,
                        regSrc
                )
                reqVo.countryCallingCode = countryCallingCode
                reqVo.countryCode = countryCode

                model.retrofitApi.postMemberLogin(tag, model.getMemberXApiUrl(), reqVo)
                        .setLogTag(model.etLog.tag).setRequestTag(tag).toRxAble()
            }
        }

    }
}
