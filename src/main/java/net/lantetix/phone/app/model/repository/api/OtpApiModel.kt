/*
 * Requests one-time codes for the register/login and password flows, and verifies codes the user
 * enters. Each public method first waits for the advertising id, then posts a request body with
 * the phone fields, device id, push token and optional member id. The Retrofit call is turned into
 * a Single, and the response passes through checkErrorCode, checkEmptyInfo and checkEmptyResult in
 * that order before it becomes a bean. A rejected response fails the returned Single with the
 * exception thrown by checkErrorCode.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toOtp
import net.lantetix.phone.app.model.data.bean.toOtpVerification
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

@Factory(binds = [IOtpApiModel::class])
internal class OtpApiModel(
    @InjectedParam val logTag: String
) : IOtpApiModel, MemberXBaseApiModel(logTag) {

    companion object

    private val retrofitApi by inject<IEtRetrofitApi>()

    private val appData by inject<IEtAppData>()

    /**
     * Read eagerly while the object is constructed, so appData is resolved at that point; the
     * three paths below then build on it, e.g. an apiOtp of "/otp" gives "/otp/register_login",
     * "/otp/password" and "/otp/verify".
     */
    private val otpApiPath: String = appData.apiList.apiOtp

    private val registerAndLoginOtpPath by lazy { "$otpApiPath/register_login" }

    private val changePasswordAndForgetPasswordOtpPath by lazy { "$otpApiPath/password" }

    private val verifyOtpPath by lazy { "$otpApiPath/verify" }

    // error == 1 means the server rejected the request with a message
    override fun checkErrorCode(vo: MemberXBaseRespVo) {
        // Any other error value, including 0, passes without throwing.
        if (vo.error != 1) {
            return
        }
        // msgCode and msg are asserted non-null, so an error response missing either throws a
        // NullPointerException instead of LogicFailException.
        throw MemberApiException.LogicFailException(vo.msgCode!!, vo.msg!!)
    }

    /**
     * Uses "password" as the request tag suffix, as the body type and as the path suffix; memberId
     * may be null and is set on the body after it is built.
     */
    override fun requestOtpForChangePasswordAndForgetPassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean> {
        // Each request first waits for the advertising id, which is sent as the ad id. If that
        // Single fails, no request is made.
        return appData.advertisementId
            .flatMap { advId: String ->
                retrofitApi.postOtpForForgetPassword(
                    buildReqTag("password"),
                    changePasswordAndForgetPasswordOtpPath,
                    OtpBaseReqVo(
                        "password",
                        countryCallingCode,
                        countryCode,
                        phone,
                        advId,
                        appData.deviceId,
                        appData.pushToken
                    ).apply { this.memberId = memberId }
                ).setLogTag(etLog.tag).toRxAble()
            }
            .mapX { infoRespVo ->
                checkErrorCode(infoRespVo)
                // This runs after checkErrorCode, so a rejected response fails with
                // LogicFailException rather than as an empty-info failure.
                val onResponseRespVo: OtpRespVo = checkEmptyInfo(infoRespVo)
                val onResponseBean: MemberXResponseBean = infoRespVo.toResponse()
                // The wrapper fields from toResponse are combined with the info payload, and the
                // resulting bean is passed through checkEmptyResult before it is emitted.
                checkEmptyResult(infoRespVo, onResponseRespVo.toOtp(onResponseBean))
            }
    }

    /**
     * Mirrors the password request, but every "password" value is swapped for "register_login",
     * covering the tag, the body type and the path.
     */
    override fun requestOtpForRegisterAndLogin(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean> {
        return appData.advertisementId
            .flatMap { advId: String ->
                retrofitApi.postOtpForRegisterAndLogin(
                    buildReqTag("register_login"),
                    registerAndLoginOtpPath,
                    OtpBaseReqVo(
                        "register_login",
                        countryCallingCode,
                        countryCode,
                        phone,
                        advId,
                        appData.deviceId,
                        appData.pushToken
                    ).apply { this.memberId = memberId }
                ).setLogTag(etLog.tag).toRxAble()
            }
            .mapX { infoRespVo ->
                checkErrorCode(infoRespVo)
                val onResponseRespVo: OtpRespVo = checkEmptyInfo(infoRespVo)
                val onResponseBean: MemberXResponseBean = infoRespVo.toResponse()
                checkEmptyResult(infoRespVo, onResponseRespVo.toOtp(onResponseBean))
            }
    }

    /**
     * Unlike the two OTP requests, this call carries the entered code as the last body field, and
     * its response is mapped with plain map rather than mapX.
     */
    override fun verifyOtp(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        code: String,
        memberId: String?
    ): Single<OtpVerificationBean> {
        return appData.advertisementId
            .flatMap { advId: String ->
                retrofitApi.postOtpVerification(
                    buildReqTag("verify"),
                    verifyOtpPath,
                    OtpVerificationReqVo(
                        "verify",
                        countryCallingCode,
                        countryCode,
                        phone,
                        advId,
                        appData.deviceId,
                        appData.pushToken,
                        code
                    ).apply { this.memberId = memberId }
                ).setLogTag(etLog.tag).toRxAble()
            }
            .map { infoRespVo ->
                checkErrorCode(infoRespVo)
                val verificationRespVo: OtpVerificationRespVo = checkEmptyInfo(infoRespVo)
                // The verification bean is built from the info payload and the wrapper from
                // toResponse, then checked by checkEmptyResult.
                checkEmptyResult(infoRespVo, verificationRespVo.toOtpVerification(infoRespVo.toResponse()))
            }
    }

}
