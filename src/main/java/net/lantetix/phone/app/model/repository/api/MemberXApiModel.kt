/*
 * Builds and sends the member account requests of the app. Each public method fills a request
 * object with a fixed action string and, for most calls, the partner hash and current member
 * account, then posts it to the member API URL taken from the injected app data, tagging the call
 * with a per-method tag derived from the injected logTag. Rx methods return a Single and either
 * validate the response in a fixed order (error code, then info payload, then the mapped bean) or
 * reduce it to the common response through mapNonErrorToResponse. Calls that send device
 * identifiers wait for the advertisement id Single and build their request inside flatMap. The
 * invited-list and invitation-code calls return Kotlin Flows instead of Singles.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.module.utils.utils.EtLog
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
import net.lantetix.phone.app.model.data.bean.toMemberXChannelSubscription
import net.lantetix.phone.app.model.data.bean.toMemberXChatRoomKey
import net.lantetix.phone.app.model.data.bean.toMemberXProfileUpload
import net.lantetix.phone.app.model.data.bean.toMemberXRegister
import net.lantetix.phone.app.model.data.bean.toMemberXTempCode
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInvitedListReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPutInvitationCodeReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateNewsChannelSubscriptionReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.toMemberXExtendKey
import net.lantetix.phone.app.model.data.responsevo.toMemberXGetInvitedList
import net.lantetix.phone.app.model.data.responsevo.toMemberXLogin
import net.lantetix.phone.app.model.data.responsevo.toInfo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtAppController
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

// 會員api model
@Factory(binds = [IMemberXApiModel::class])
class MemberXApiModel(@InjectedParam val logTag: String) : MemberXBaseApiModel(logTag), IMemberXApiModel {
    /**
     * Koin's inject delegate resolves the instance on first access, not at construction. Every
     * request in this class goes through it, so the first call triggers the lookup.
     */
    internal val retrofitApi by inject<IEtRetrofitApi>()
    /**
     * Supplies the advertisement id Single, the device id, the push token and the API list that
     * holds the member URL. Device fields are read at the moment each request object is built.
     */
    internal val appData by inject<IEtAppData>()

    /**
     * Read once when this instance is created, so a later change to EtAppController.getRegSrc() only
     * reaches instances created afterwards.
     */
    internal val regSrc = EtAppController.getRegSrc()
    /**
     * Each tag lazily appends a fixed suffix to logTag, e.g. logTag "Member" gives
     * "Member_forgetPassword". The same tag is the Retrofit call's first argument and the
     * setRequestTag value, so it links one request across both. Some tags are internal and others
     * private; only the internal ones are reachable from elsewhere in the module.
     */
    internal val forgetPasswordTag by lazy { "${logTag}_forgetPassword" }
    private val forgetPasswordByEmailTag by lazy { "${logTag}_forgetPasswordByEmail" }
    private val memberInfoTag by lazy { "${logTag}_memberInfo" }
    private val updateMemberInfoTag by lazy { "${logTag}_updateMemberInfo" }
    private val changePasswordTag by lazy { "${logTag}_changePassword" }
    internal val loginTag by lazy { "${logTag}_login" }
    private val forgetPasswordPhoneVerifiedTag by lazy { "${logTag}_forgetPasswordPhoneVerified" }
    private val logoutTag by lazy { "${logTag}_logout" }
    private val extendKeyTag by lazy { "${logTag}_extendKey" }
    internal val registerTag by lazy { "${logTag}_register" }

    private val uploadProfileImageTag by lazy { "${logTag}_uploadProfileImage" }
    private val updateNewsChannelSubscriptionTag by lazy { "${logTag}_updateNewsChannelSubscription" }
    private val channelSubscriptionTag by lazy { "${logTag}_channelSubscription" }
    private val chatroomKeyTag by lazy { "${logTag}_chatroomKey" }
    internal val verifyPhoneForOldMemberTag by lazy { "${logTag}_verifyPhoneForOldMember" }
    private val tempCodeTag by lazy { "${logTag}_tempCode" }
    private val postInvitedListTag by lazy { "${logTag}_postInvitedList" }
    private val putInvitationCodeTag by lazy { "${logTag}_putInvitationCode" }

    // ==================== implementation of IMemberXApiModel ====================

    override fun uploadProfileImage(imageFilePath: String): Single<MemberXProfileUploadBean> {
        // The request object is built when uploadProfileImage is called, not when the Single is
        // subscribed. A Single held and subscribed later still sends the account and partner hash
        // read at call time.
        val vo = MemberXGetInfoBaseReqVo(
            "profile_picture_change",
            "app",
            partnerHash(),
            memberX.member.account
        )
        // imageFilePath is non-null here, so createAvatarPart returns a part. The file itself is
        // only read when the body is written, so a bad path fails during the request rather than
        // on this line.
        val avatarPart = createAvatarPart(imageFilePath)
        val tag = uploadProfileImageTag
        return retrofitApi.postMemberProfileImageUpload(tag, getMemberXApiUrl(), vo, avatarPart)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                // The error code is checked before the info is read, so a server error surfaces as
                // that error rather than as an empty or mistyped payload.
                val respVo = infoVo.checkEmptyInfo()
                // toResponse builds the common response part from the outer vo and is handed to
                // the mapper. The value returned by checkEmptyResult is what the lambda yields as
                // the Single's result.
                val respBean = infoVo.toResponse()
                infoVo.checkEmptyResult(respVo.toMemberXProfileUpload(respBean))
            }
    }

    /**
     * Sends the full channel ordering and the hidden set in one request.
     */
    override fun updateNewsChannelSubscription(
        sort: List<Long>,
        hidden: List<Long>
    ): Single<MemberXResponseBean> {
        // sort and hidden go into the request unchanged; no check for empty lists or ids appearing
        // in both happens here.
        val vo = MemberXUpdateNewsChannelSubscriptionReqVo(
            "post_news_subscribes",
            "app",
            partnerHash(),
            memberX.member.account,
            sort,
            hidden
        )
        val tag = updateNewsChannelSubscriptionTag
        return retrofitApi.postMemberChannelSubscriptionUpdate(tag, getMemberXApiUrl(), vo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapNonErrorToResponse()
    }

    /**
     * Uses plain map with toChannelSubscription instead of mapX. An exception thrown inside
     * RxJava's map ends the Single with that error.
     */
    override fun getChannelSubscription(): Single<MemberXChannelSubscriptionBean> {
        val vo = MemberXGetInfoBaseReqVo(
            "get_news_subscribes",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = channelSubscriptionTag
        return retrofitApi.postMemberChannelSubscriptionState(tag, getMemberXApiUrl(), vo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .map { toChannelSubscription(it) }
    }

    /**
     * The error code is checked before info is read; a missing info gives an empty subscription.
     */
    private fun toChannelSubscription(
        vo: MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>
    ): MemberXChannelSubscriptionBean {
        checkErrorCode(vo)
        // toResponse is built from the same outer vo, so the status part is kept even when the
        // info falls back to the default object.
        return (vo.info ?: MemberXChannelSubscriptionRespVo()).toMemberXChannelSubscription(vo.toResponse())
    }

    override fun getChatroomKey(): Single<MemberXChatRoomKeyBean> {
        // Same request shape as the other account-only calls; only the action string selects the
        // server operation.
        val vo = MemberXGetInfoBaseReqVo(
            "get_chatroom_token",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = chatroomKeyTag
        return retrofitApi.postMemberChatroomKey(tag, getMemberXApiUrl(), vo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                // Same three-step order as uploadProfileImage: error code, then info, then
                // checkEmptyResult on the mapped chat room key bean.
                val infoRespVo = infoVo.checkEmptyInfo()
                val respVo = infoVo.toResponse()
                infoVo.checkEmptyResult(infoRespVo.toMemberXChatRoomKey(respVo))
            }
    }

    override fun verifyPhoneForOldMember(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        verificationCode: String
    ): Single<MemberXResponseBean> {
        // The request is built only after the advertisement id Single succeeds. If it fails, no
        // request is sent and its error reaches the caller. Device id, push token, partner hash
        // and account are read at that moment, not at call time.
        return appData.advertisementId
            .flatMap { advertisementId ->
                val vo = MemberXPostPhoneVerificationForOldMemberReqVo(
                    "login_bind",
                    countryCallingCode,
                    countryCode,
                    phone,
                    advertisementId,
                    appData.deviceId,
                    appData.pushToken,
                    verificationCode,
                    "app",
                    partnerHash(),
                    memberX.member.account,
                    regSrc
                )
                // Combines the phone fields with the current account and regSrc, so it needs a
                // logged-in member in memberX.
                val tag = verifyPhoneForOldMemberTag
                retrofitApi.postMemberPhoneVerificationForOldMember(tag, getMemberXApiUrl(), vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * Takes no arguments. The result depends only on the current account and partner hash read at
     * call time.
     */
    override fun getTempCode(): Single<MemberXTempCodeBean> {
        val vo = MemberXGetInfoBaseReqVo(
            "app_login_init",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = tempCodeTag
        return retrofitApi.postMemberTempCode(tag, getMemberXApiUrl(), vo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                // The temp code bean is built from the info plus the common response, then passed
                // through checkEmptyResult.
                val infoRespVo = infoVo.checkEmptyInfo()
                val respVo = infoVo.toResponse()
                infoVo.checkEmptyResult(infoRespVo.toMemberXTempCode(respVo))
            }
    }

    override fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String
    ): Single<MemberXResponseBean> {
        // Sends no partner hash or account, so it works without a logged-in member. It still waits
        // for the advertisement id first.
        return appData.advertisementId
            .flatMap { advertisementId ->
                val vo = MemberXPostForgetPasswordReqVo(
                    "forget_pw_init",
                    countryCallingCode,
                    countryCode,
                    phone,
                    advertisementId,
                    appData.deviceId,
                    appData.pushToken
                )
                val tag = forgetPasswordTag
                retrofitApi.postMemberForgetPassword(tag, getMemberXApiUrl(), vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    override fun forgetPasswordByEmail(email: String): Single<MemberXResponseBean> {
        // Same flow as forgetPassword, but identified by email only. The email string is passed
        // through without validation here.
        return appData.advertisementId
            .flatMap { advertisementId ->
                val vo = MemberXPostForgetPasswordByEmailReqVo(
                    "forget_pw_email",
                    email,
                    advertisementId,
                    appData.deviceId,
                    appData.pushToken
                )
                val tag = forgetPasswordByEmailTag
                retrofitApi.postMemberForgetPasswordByEmail(tag, getMemberXApiUrl(), vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    override fun getMemberInfo(): Single<MemberXInfoBean> {
        // The action "me" requests the current member's own info for the account read at call
        // time.
        val vo = MemberXGetInfoBaseReqVo(
            "me",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = memberInfoTag
        return retrofitApi.postMemberInfo(tag, getMemberXApiUrl(), vo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                val infoRespVo = infoVo.checkEmptyInfo()
                val respVo = infoVo.toResponse()
                // The second toInfo argument is fixed to true in this call.
                infoVo.checkEmptyResult(infoRespVo.toInfo(respVo, true))
            }
    }

    /**
     * Every profile field is optional; a null imageFilePath means no avatar part is sent.
     */
    override fun updateMemberInfo(
        imageFilePath: String?,
        email: String?,
        nickname: String?,
        name: String?,
        year: String?,
        month: String?,
        day: String?,
        sex: String?,
        address: MemberXUpdateInfoReqVo.Address?
    ): Single<MemberXResponseBean> {
        // action = api action
        // partner = 固定為app
        val vo = MemberXUpdateInfoReqVo(
            "profile_change",
            "app",
            partnerHash(),
            memberX.member.account
        ).apply {
            // Fields are assigned after construction because the constructor takes only the four
            // common values. Null arguments are assigned as null rather than skipped.
            this.email = email
            this.nickname = nickname
            this.name = name
            this.year = year
            this.month = month
            this.day = day
            this.sex = sex
            this.address = address
        }

        // A null path gives a null part through createAvatarPart's safe call.
        val fileBodyPart: MultipartBody.Part? = createAvatarPart(imageFilePath)
        val tag = updateMemberInfoTag
        // Chooses the overload by whether an avatar part exists, then the with block applies the
        // same log tag, request tag and Rx conversion to whichever call was picked.
        return with(if (fileBodyPart == null) {
            retrofitApi.postMemberUpdateInfo(tag, getMemberXApiUrl(), vo)
        } else {
            retrofitApi.postMemberUpdateInfo(tag, getMemberXApiUrl(), vo, fileBodyPart)
        }) { setLogTag(etLog.tag).setRequestTag(tag).toRxAble() }.mapNonErrorToResponse()
    }

    override fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String
    ): Single<MemberXResponseBean> {
        // verificationCode and regSrc are required in the constructor, while phone and the two
        // password fields are nullable and set afterwards.
        val vo = MemberXChangePasswordReqVo(
            "change_pw",
            countryCallingCode,
            countryCode,
            verificationCode,
            regSrc,
            "app",
            partnerHash(),
            memberX.member.account
        ).apply {
            this.phone = phone
            this.password = password
            this.passwordCheck = passwordCheck
        }

        val tag = changePasswordTag
        // with is used only to chain the tagging calls. mapNonErrorToResponse applies to the
        // resulting Single.
        return with(retrofitApi.postMemberChangePassword(tag, getMemberXApiUrl(), vo)) {
            setLogTag(etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
        }.mapNonErrorToResponse()
    }

    override fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Single<MemberXLoginBean> {
        // Sends no partner hash or account because none exists before login. The request is built
        // only after the advertisement id Single emits.
        return appData.advertisementId
            .flatMap { advertisementId ->
                val vo = MemberXPostLoginReqVo(
                    "login",
                    accountId,
                    password,
                    advertisementId,
                    appData.deviceId,
                    appData.pushToken,
                    regSrc
                ).apply {
                    // The country fields are optional for login, so accountId alone can identify
                    // the member; null values are assigned as given.
                    this.countryCallingCode = countryCallingCode
                    this.countryCode = countryCode
                }
                val tag = loginTag
                retrofitApi.postMemberLogin(tag, getMemberXApiUrl(), vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                // The login bean is produced from the info payload only after the error code check
                // passes.
                val infoRespVo = infoVo.checkEmptyInfo()
                val respVo = infoVo.toResponse()
                infoVo.checkEmptyResult(infoRespVo.toMemberXLogin(respVo))
            }
    }

    override fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String
    ): Single<MemberXResponseBean> {
        // Built at call time without the advertisement id or device fields, unlike forgetPassword.
        // It carries the new password pair plus the verification code and regSrc.
        val vo = MemberXPostForgetPasswordPhoneVerifiedReqVo(
            "forget_pw",
            countryCallingCode,
            countryCode,
            phone,
            password,
            passwordCheck,
            verificationCode,
            regSrc
        )
        val tag = forgetPasswordPhoneVerifiedTag
        // Only the common response comes back; no info payload is read.
        return with(retrofitApi.postMemberForgetPasswordPhoneVerified(tag, getMemberXApiUrl(), vo)) {
            setLogTag(etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
        }.mapNonErrorToResponse()
    }

    override fun logout(): Single<MemberXResponseBean> {
        // Identifies the member by the account read at call time. Logging out must happen before
        // memberX's account is cleared, or the request carries the new value.
        val vo = MemberXGetInfoBaseReqVo(
            "logout",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = logoutTag
        return with(retrofitApi.postMemberLogout(tag, getMemberXApiUrl(), vo)) {
            setLogTag(etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
        }.mapNonErrorToResponse()
    }

    override fun extendKey(): Single<MemberXExtendKeyBean> {
        // The action "login_extend" returns an extend key bean, so this call goes through the full
        // three-step validation.
        val vo = MemberXGetInfoBaseReqVo(
            "login_extend",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = extendKeyTag
        return retrofitApi.postMemberKeyExtend(tag, getMemberXApiUrl(), vo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                val infoRespVo = infoVo.checkEmptyInfo()
                val respVo = infoVo.toResponse()
                // The extend key bean is built from the info and the common response, then checked
                // by checkEmptyResult.
                infoVo.checkEmptyResult(infoRespVo.toMemberXExtendKey(respVo))
            }
    }

    override fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        year: String?,
        month: String?,
        day: String?,
        sex: String?
    ): Single<MemberXRegisterBean> {
        // All required registration fields go through the constructor. The optional birthday parts
        // and sex are assigned after it inside the advertisement id flatMap.
        return appData.advertisementId
            .flatMap { advertisementId ->
                val vo = MemberXPostRegisterReqVo(
                    "regist",
                    countryCallingCode,
                    countryCode,
                    phone,
                    password,
                    passwordCheck,
                    advertisementId,
                    appData.deviceId,
                    appData.pushToken,
                    code,
                    regSrc
                ).apply {
                    this.year = year
                    this.month = month
                    this.day = day
                    this.sex = sex
                }
                val tag = registerTag
                retrofitApi.postMemberRegister(tag, getMemberXApiUrl(), vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapX { infoVo ->
                infoVo.checkErrorCode()
                // Checking the error code first means a rejected registration surfaces as that
                // error rather than as a missing info payload.
                val infoRespVo = infoVo.checkEmptyInfo()
                val respVo = infoVo.toResponse()
                infoVo.checkEmptyResult(infoRespVo.toMemberXRegister(respVo))
            }
    }

    /**
     * Returns a Flow instead of a Single. The request object is built at call time, while the map
     * body runs for each value the Flow emits.
     */
    override fun postInvitedList(): Flow<MemberXGetInvitedListBean> {
        val vo = MemberXGetInvitedListReqVo(
            "get_invited_list",
            "app",
            partnerHash(),
            memberX.member.account
        )
        val tag = postInvitedListTag
        // getMemberXApiUrl is called twice: once for the request and once passed to
        // setupForResponseBody along with the log tag and request tag.
        return retrofitApi.postMemberGetInvitedList(tag, getMemberXApiUrl(), vo)
            .setupForResponseBody(
                etLog.tag,
                tag,
                getMemberXApiUrl()
            ).map {
                // An exception thrown by these checks inside the Flow's map propagates to the
                // collector.
                it.checkErrorCode()
                val infoVo = it.checkEmptyInfo()
                val bean = it.toResponse()
                it.checkEmptyResult(infoVo.toMemberXGetInvitedList(bean))
            }
    }

    override fun putInvitationCode(
        invitationCode: String
    ): Flow<MemberXBaseInfoRespVo<Unit>> {
        // The invitation code is passed through without checks. The result stays the raw
        // MemberXBaseInfoRespVo<Unit> with no mapping to a bean.
        val vo = MemberXPutInvitationCodeReqVo(
            "put_invitation_code",
            "app",
            partnerHash(),
            memberX.member.account,
            invitationCode
        )
        val tag = putInvitationCodeTag
        // mapNonError is used instead of the three-step check because there is no info payload to
        // read.
        return retrofitApi.postPutMemberInvitationCode(tag, getMemberXApiUrl(), vo)
            .setupForResponseBody(
                etLog.tag,
                tag,
                getMemberXApiUrl()
            ).mapNonError()
    }

    // ==================== end of implementation ====================

    // ==================== private methods ====================

    /**
     * 創建上傳大頭貼的 MultipartBody.Part
     * @param filePath String 圖片檔案的路徑
     * @return 圖片的 MultipartBody.Part
     */
    private fun createAvatarPart(filePath: String?): MultipartBody.Part? {
        // A null path returns null without creating anything. A non-null path is wrapped in a File
        // without checking that it exists.
        return filePath?.let { path ->
            File(path).let { imageFile ->
                "image/jpeg".toMediaTypeOrNull().let { type ->
                    if (type == null) {
                        // The error is only logged. Execution continues and the null media type is
                        // passed to asRequestBody.
                        EtLog.e(logTag, "[createAvatarFileBody] unexpected result, contentType = null")
                    }
                    // The content type is always "image/jpeg" regardless of the file's real
                    // format. OkHttp's asRequestBody reads the file when the body is written, so
                    // read errors occur during the request.
                    imageFile.asRequestBody(type)
                }.let { fileBody ->
                    MultipartBody.Part.createFormData(
                        "file",
                        imageFile.name,
                        fileBody
                    )
                }
            }
        }
    }

    /**
     * Read from appData on every call and never cached, so each request uses the URL current at
     * build time.
     */
    internal fun getMemberXApiUrl(): String {
        return appData.apiList.apiMemberX
    }

    // ==================== end of private methods ====================

    companion object
}
