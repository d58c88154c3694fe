/*
 * Requests one-time codes for pet member flows (register/login and change/forgot password),
 * verifies a code, and maps each reply into a bean. Every public method first collects the
 * advertisement ID flow, builds a request object from app data, that ID and the fixed "886"/"TW"
 * country values, then posts it through the lazily injected Retrofit API. Replies pass through
 * checkErrorCode inside the flow's map, so a thrown exception reaches whoever collects the
 * returned flow. Nothing runs until that flow is collected.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.requestvo.PetOtpBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toOtp
import net.lantetix.phone.app.model.data.bean.toOtpVerification
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi

import org.koin.core.component.inject

class PetOtpApiModel(logTag: String) : PetMemberBaseApiModel(logTag), IPetOtpApiModel {
    /**
     * Resolved only on first use, which happens inside flatMapConcat when a request is actually
     * sent.
     */
    private val petApiLazy: Lazy<IPetRetrofitApi> = inject()
    val appData: IEtAppData by inject()

    override fun requestOtpForRegisterAndLogin(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean> {
        // flatMapConcat sends one request per advertisement ID emitted, one after another, so an
        // ID flow emitting twice produces two requests and two results.
        return appData.advertisementIdFlow()
            .flatMapConcat {
                // Read at collection time, not when this method is called. All three requests post
                // to this same URL and differ only in the method field, the API call and the
                // request tag.
                val apiUrl = appData.apiList.apiPetOtp
                val deviceId = appData.deviceId
                val pushToken = appData.pushToken
                val systemCode = "886"
                val siteId = "TW"
                // memberId is assigned after construction, so a null memberId is passed through
                // unchanged.
                val requestVo = PetOtpBaseReqVo(
                    method = "regist_post",
                    countryCallingCode = systemCode,
                    countryCode = siteId,
                    phone = phone,
                    adId = it,
                    deviceId = deviceId,
                    pushToken = pushToken
                ).apply { this.memberId = memberId }
                // The same constant is used both as the API code argument and as the request tag
                // given to the response setup.
                petApiLazy.value.postPetOtpForRegisterAndLoginFlow(PET_API_CODE_REGISTER_AND_LOGIN, apiUrl, requestVo)
                    .setupForResponseBody(logTag = etLog.tag, reqTag = PET_API_CODE_REGISTER_AND_LOGIN, url = apiUrl)
            }
            .map { responseVo ->
                checkErrorCode(vo = responseVo)
                // The error code is checked before the info is read, so a logic failure throws
                // LogicFailException rather than reaching the empty checks.
                val otpRespVo = checkEmptyInfo(vo = responseVo)
                checkEmptyResult(
                    vo = responseVo,
                    result = otpRespVo.toOtp(responseVo.toResponse())
                )
            }
    }

    override fun requestOtpForChangePasswordAndForgetPassword(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean> {
        return appData.advertisementIdFlow()
            .flatMapConcat {
                val apiUrl = appData.apiList.apiPetOtp
                val deviceId = appData.deviceId
                val pushToken = appData.pushToken
                val systemCode = "886"
                val siteId = "TW"
                val requestVo = PetOtpBaseReqVo(
                    method = "post",
                    countryCallingCode = systemCode,
                    countryCode = siteId,
                    phone = phone,
                    adId = it,
                    deviceId = deviceId,
                    pushToken = pushToken
                ).apply { this.memberId = memberId }
                petApiLazy.value.postPetOtpForForgetPasswordFlow(PET_API_CODE_FORGET_PASSWORD_AND_CHANGE_PASSWORD, apiUrl, requestVo)
                    .setupForResponseBody(logTag = etLog.tag, reqTag = PET_API_CODE_FORGET_PASSWORD_AND_CHANGE_PASSWORD, url = apiUrl)
            }
            .map { responseVo ->
                checkErrorCode(vo = responseVo)
                val otpRespVo = checkEmptyInfo(vo = responseVo)
                checkEmptyResult(
                    vo = responseVo,
                    result = otpRespVo.toOtp(responseVo.toResponse())
                )
            }
    }

    /**
     * Only error == 1 throws, carrying the server's msgCode and msg. If either is null on that
     * code, the !! throws NullPointerException instead. Any other error value, including other
     * nonzero ones, passes without complaint.
     */
    override fun checkErrorCode(vo: MemberXBaseRespVo) {
        when (vo.error) {
            LOGIC_FAIL_CODE -> {
                val msgCode = vo.msgCode!!
                val msg = vo.msg!!
                throw MemberApiException.LogicFailException(msgCode, msg)
            }
            else -> {
                //do nothing
            }
        }
    }

    override fun verifyOtp(
        phone: String,
        code: String,
        memberId: String?
    ): Flow<OtpVerificationBean> {
        return appData.advertisementIdFlow()
            .flatMapConcat {
                val apiUrl = appData.apiList.apiPetOtp
                val deviceId = appData.deviceId
                val pushToken = appData.pushToken
                val systemCode = "886"
                val siteId = "TW"
                // Same fields as the OTP requests, plus the user-entered code, sent with method
                // "get".
                val requestVo = OtpVerificationReqVo(
                    method = "get",
                    countryCallingCode = systemCode,
                    countryCode = siteId,
                    phone = phone,
                    adId = it,
                    deviceId = deviceId,
                    pushToken = pushToken,
                    code = code
                ).apply { this.memberId = memberId }
                petApiLazy.value.postPetOtpVerificationFlow(PET_API_CODE_OTP_VERIFICATION, apiUrl, requestVo)
                    .setupForResponseBody(logTag = etLog.tag, reqTag = PET_API_CODE_OTP_VERIFICATION, url = apiUrl)
            }
            .map { responseVo ->
                checkErrorCode(vo = responseVo)
                // Unlike the OTP requests, a missing info is replaced by a default
                // OtpVerificationRespVo instead of going through the empty checks. A reply without
                // info therefore still emits a bean.
                val verifyRespVo = (responseVo.info ?: OtpVerificationRespVo())
                verifyRespVo.toOtpVerification(responseVo.toResponse())
            }
    }

    companion object {
        /**
         * Compared with the response's error field in checkErrorCode.
         */
        private const val LOGIC_FAIL_CODE = 1
        private const val PET_API_CODE_REGISTER_AND_LOGIN = "pet_register_and_login"
        private const val PET_API_CODE_FORGET_PASSWORD_AND_CHANGE_PASSWORD = "pet_change_and_forget_pwd"
        private const val PET_API_CODE_OTP_VERIFICATION = "pet_verify"
    }
}
