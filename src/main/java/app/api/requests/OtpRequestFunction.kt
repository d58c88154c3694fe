/*
 * Sends an OTP request for the ad id it is invoked with, choosing the register/login endpoint when
 * action is 0 and the forgot-password endpoint for any other value. The request body combines the
 * constructor's source, channel, platform and member id with the device id and push token read
 * from the api model at call time. Each call is tagged with the log tag and its URL, then passed
 * through toRxAble().
 */
package app.api.requests

import kotlin.jvm.functions.Function1
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

internal class OtpRequestFunction (  val apiModel: OtpApiModel,
                            val sourceId: String,
                            val channel: String,
                            val platform : String,
                            val memberId: String,
                            val action: Int): Function1<String, Any> {

    // Action 0 requests an OTP for register/login, any other value one for a forgotten password
    override fun invoke(adId: String): Any = when (action) {
        0 -> {
            val url = apiModel.registerAndLoginUrl
            val deviceId = apiModel.deviceInfo.deviceId
            val pushToken = apiModel.deviceInfo.pushToken
            // This body differs from the forgot-password one below only in its first argument.
            val vo = OtpBaseReqVo("regist_post", sourceId, channel, platform, adId, deviceId, pushToken)
            vo.memberId = memberId
            apiModel.retrofitApi.postOtpForRegisterAndLogin(url, apiModel.requestHeaders, vo)
                .setLogTag(apiModel.etLog.tag).setRequestTag(url).toRxAble()
        }
        else -> {
            val url = apiModel.forgetPasswordUrl
            val deviceId = apiModel.deviceInfo.deviceId
            val pushToken = apiModel.deviceInfo.pushToken
            val vo = OtpBaseReqVo("post", sourceId, channel, platform, adId, deviceId, pushToken)
            vo.memberId = memberId
            apiModel.retrofitApi.postOtpForForgetPassword(url, apiModel.requestHeaders, vo)
                .setLogTag(apiModel.etLog.tag).setRequestTag(url).toRxAble()
        }
    }
}
