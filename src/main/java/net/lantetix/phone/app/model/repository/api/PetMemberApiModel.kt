/*
 * Wraps the pet member HTTP endpoints as Kotlin Flows: password change and reset, login and
 * logout, registration, key extension, temporary and app login codes, the store list, account
 * check and merge, and profile read and update. Most methods read the member endpoint URL from the
 * injected app data and build a request object whose first argument is an action string such as
 * "login" or "me". Each passes that request to the Retrofit API with a call name, then runs the
 * result through setupForResponseBody with the same name and URL. Calls that need no payload end
 * with mapNonErrorToResponse, and calls that return data use mapNonErrorWithInfo with a converter
 * to a bean. Member-scoped calls add the current member's account and partnerHash(), while
 * forgetPassword, login and register first wait for the advertising ID and then add the device ID
 * and push token.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.PetCheckAccountReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMemberPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMemberUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMergeAccountReqVo
import net.lantetix.phone.app.model.data.responsevo.toAccountInfoList
import net.lantetix.phone.app.model.data.responsevo.toBean
import net.lantetix.phone.app.model.data.responsevo.toMemberInfo
import net.lantetix.phone.app.model.data.responsevo.toMemberLogin
import net.lantetix.phone.app.model.data.responsevo.toMemberXExtendKey
import net.lantetix.phone.app.model.data.bean.toMemberXRegister
import net.lantetix.phone.app.model.data.bean.toMemberXTempCode
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.data.responsevo.toPetStoreList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject

/**
 * 寵物會員系統的 model
 */
class PetMemberApiModel(@JvmField val logTag: String) :
    PetMemberBaseApiModel(logTag), IPetMemberApiModel {

    /**
     * Resolved lazily from Koin on first access, so the container must hold an IPetRetrofitApi
     * binding before any request method runs.
     */
    private val retrofitApi: IPetRetrofitApi by inject()
    /**
     * Supplies endpoint URLs, device ID, push token and the advertising ID flow; each method reads
     * these values when it runs instead of storing them, so a changed endpoint list is used by the
     * next request.
     */
    private val appData: IEtAppData by inject()

    /**
     * reset password
     * 變更密碼
     * @param countryCallingCode
     * @param countryCode
     * @param phone
     * @param password
     * @param passwordCheck
     * @param verificationCode 驗證碼
     * @return Flow of the response of change password
     */
    override fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String,
    ): Flow<MemberXResponseBean> {
        // URL and member are read when changePassword is invoked, not when the returned Flow is
        // collected, so collecting it later still posts for the account captured here.
        val apiUrl = appData.apiList.apiPetMember
        val member = petMember.getMember()
        // Positional order must match the request constructor: action, calling code, country code,
        // verification code, registration source, client type, partner hash, account.
        val vo = MemberXChangePasswordReqVo(
            "change_pw",
            countryCallingCode,
            countryCode,
            verificationCode,
            EtAppController.getRegSrc(),
            "app",
            partnerHash(),
            member.account,
        )
            .apply {
                // These three nullable values are assigned after construction, so a null phone or
                // password is placed on the request as null and gets no default here.
                this.phone = phone
                this.password = password
                this.passwordCheck = passwordCheck
            }
        // The call name appears twice, once for the API call and once for setupForResponseBody
        // with the URL, so the request and its logging share one label; keep both in step when
        // renaming.
        return retrofitApi.postPetMemberChangePasswordFlow("pet_change_password", apiUrl, vo)
            .setupForResponseBody(etLog.tag, "pet_change_password", apiUrl)
            .mapNonErrorToResponse()  // no info needed
    }

    override fun extendKey(): Flow<MemberXExtendKeyBean> {
        val apiUrl = appData.apiList.apiPetMember
        val member = petMember.getMember()
        val vo = MemberXGetInfoBaseReqVo(
            "login_extend",
            "app",
            partnerHash(),
            member.account,
        )
        // When toMemberXExtendKey returns null, EmptyInfoException is thrown inside the mapping
        // step and reaches the collector as a Flow error instead of an emitted bean.
        return retrofitApi.postPetMemberKeyExtend("pet_login_extend_key", apiUrl, vo)
            .setupForResponseBody(etLog.tag, "pet_login_extend_key", apiUrl)
            .mapNonErrorWithInfo { info, response ->
                info.toMemberXExtendKey(response) ?: throw MemberApiException.EmptyInfoException("empty extend key")
            }
    }

    /**
     * 忘記密碼流程的起始請求，會一併送出廣告 ID 與裝置資訊
     * @return Flow of the response of the request
     */
    override fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String,
    ): Flow<MemberXResponseBean> {
        // flatMapConcat defers building the request until an advertising ID is emitted and handles
        // emissions one at a time; if the ID flow emits twice, two reset requests are posted in
        // sequence. URL, device ID and push token are read per emission.
        return appData.advertisementIdFlow().flatMapConcat { advertisingId: String ->
            val apiUrl = appData.apiList.apiPetMember
            val etId = appData.deviceId
            val pushToken = appData.pushToken
            // Unlike the member-scoped calls, this request carries no account or partner hash and
            // identifies the user only by phone and country codes.
            val vo = MemberXPostForgetPasswordReqVo(
                "forget_pw_init",
                countryCallingCode,
                countryCode,
                phone,
                advertisingId,
                etId,
                pushToken,
            )
            retrofitApi.postPetMemberForgetPasswordFlow("pet_forget_pw_init", apiUrl, vo)
                .setupForResponseBody(etLog.tag, "pet_forget_pw_init", apiUrl)
                .mapNonErrorToResponse() // no result needed.
        }
    }

    /**
     * 用戶忘記密碼，取得驗證碼後，可以透過此方法透過驗證碼驗證
     * @param phone user phone
     * @param password new password
     * @param verificationCode verifying code
     * @return Flow of the response of the request
     */
    override fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String,
    ): Flow<MemberXResponseBean> {
        val apiUrl = appData.apiList.apiPetMember
        // Second step of the reset: the verification code is sent with the new password and its
        // confirmation, and no member account is included.
        val vo = MemberXPostForgetPasswordPhoneVerifiedReqVo(
            "forget_pw",
            countryCallingCode,
            countryCode,
            phone,
            password,
            passwordCheck,
            verificationCode,
            EtAppController.getRegSrc(),
        )
        // Emits only the response bean; there is no info payload to convert.
        return retrofitApi.postPetMemberForgetPasswordPhoneVerifiedFlow("pet_forget_pw", apiUrl, vo)
            .setupForResponseBody(etLog.tag, "pet_forget_pw", apiUrl)
            .mapNonErrorToResponse() // no result needed.
    }

    companion object {}

    /**
     * [PetMemberApiModel] 給 App 間溝通的驗證碼
     * @return Flow of the response of the request
     */
    override fun getPetAppLoginCode(): Flow<PetAppLoginCodeBean> {
        val apiUrl = appData.apiList.apiPetMember
        val member = petMember.getMember()
        val vo = MemberXGetInfoBaseReqVo(
            "req_login_code",
            "app",
            partnerHash(),
            member.account,
        )
        // Tagged with logTag, while most other calls here use etLog.tag; toBean converts the
        // response info into the emitted login code bean.
        return retrofitApi.postPetAppLoginCode("pet_app_login_code", apiUrl, vo)
            .setupForResponseBody(logTag, "pet_app_login_code", apiUrl)
            .mapNonErrorWithInfo { info, response -> info.toBean(response) }
    }

    override fun getPetStoreList(): Flow<List<PetStoreBean>> {
        // Uses the separate store list URL and a request without a body; the result goes straight
        // to toPetStoreList with no mapNonError step.
        val apiUrl = appData.apiList.apiPetStoreList
        return retrofitApi.getPetStoreListFlow("pet_store_list", apiUrl)
            .setupForResponseBody(logTag, "pet_store_list", apiUrl)
            .map { it.toPetStoreList() }
    }

    /**
     * 取得臨時的驗證碼，請連線的一方拿到這個驗證碼後可以用 [PetMemberApiModel.login] 進行登入，<br></br>
     * 登入後會換得一把專屬該連線方的私鑰，可在整個 app 使用期間存活。
     * @return Flow of the response of the request
     */
    override fun getTempCode(): Flow<MemberXTempCodeBean> {
        val apiUrl = appData.apiList.apiPetMember
        val member = petMember.getMember()
        val vo = MemberXGetInfoBaseReqVo(
            "app_login_init",
            "app",
            partnerHash(),
            member.account,
        )
        // toMemberXTempCode receives both the info and the full response, so it can use fields
        // outside info when building the bean.
        return retrofitApi.postPetMemberTempCodeFlow("pet_app_login_temp_code", apiUrl, vo)
            .setupForResponseBody(etLog.tag, "pet_app_login_temp_code", apiUrl)
            .mapNonErrorWithInfo { info, response -> info.toMemberXTempCode(response) }
    }

    /**
     * 以帳號與密碼登入會員
     * @param countryCallingCode
     * @param countryCode
     * @param accountId
     * @param password
     * @return Flow of the response of the request
     */
    override fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String,
    ): Flow<PetMemberBean> {
        // Same deferral as forgetPassword: nothing is posted until an advertising ID arrives, and
        // each emitted ID triggers its own login request, in order.
        return appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val apiUrl = appData.apiList.apiPetMember
            val deviceId = appData.deviceId
            val pushToken = appData.pushToken
            val regSrc = EtAppController.getRegSrc()
            // Account and password go through the constructor, while the country codes are
            // nullable and assigned afterwards, so a login without them sends null for both.
            val vo = MemberXPostLoginReqVo(
                "login",
                accountId,
                password,
                advertisementId,
                deviceId,
                pushToken,
                regSrc,
            ).apply {
                this.countryCallingCode = countryCallingCode
                this.countryCode = countryCode
            }
            // toMemberLogin turns the response info into the PetMemberBean emitted downstream.
            retrofitApi.postPetMemberLoginFlow("pet_login", apiUrl, vo)
                .setupForResponseBody(etLog.tag, "pet_login", apiUrl)
                .mapNonErrorWithInfo { info, response -> info.toMemberLogin(response) }
        }
    }

    /**
     * 登出並結束此次登入會員的使用
     * @return Flow of the response of the request
     */
    override fun logout(): Flow<MemberXResponseBean> {
        val apiUrl = appData.apiList.apiPetMember
        val member = petMember.getMember()
        // Logout sends only the action, client type, partner hash and current account, and emits
        // the response without converting any info.
        val vo = MemberXGetInfoBaseReqVo("logout", "app", partnerHash(), member.account)
        return retrofitApi.postPetMemberLogoutFlow("pet_logout", apiUrl, vo)
            .setupForResponseBody(etLog.tag, "pet_logout", apiUrl)
            .mapNonErrorToResponse() // no result needed.
    }

    /**
     * 註冊寵物會員
     * @return Flow of the response of the request
     */
    override fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        name: String,
        idNumber: String,
        storeNumber: String,
    ): Flow<MemberXRegisterBean> {
        // Registration also waits for the advertising ID, then adds device ID, push token and
        // registration source read at that moment.
        return appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val apiUrl = appData.apiList.apiPetMember
            val deviceId = appData.deviceId
            val pushToken = appData.pushToken
            val regSrc = EtAppController.getRegSrc()
            // Fourteen positional arguments whose order must follow the constructor exactly; the
            // verification code comes after the push token and before the registration source.
            val vo = PetMemberPostRegisterReqVo(
                "regist",
                countryCallingCode,
                countryCode,
                phone,
                password,
                passwordCheck,
                name,
                idNumber,
                storeNumber,
                advertisementId,
                deviceId,
                pushToken,
                code,
                regSrc,
            )
            retrofitApi.postPetMemberRegisterFlow("pet_register", apiUrl, vo)
                .setupForResponseBody(etLog.tag, "pet_register", apiUrl)
                .mapNonErrorWithInfo { info, response -> info.toMemberXRegister(response) }
        }
    }

    /**
     * Posts phone and OTP to the member endpoint and emits the accounts tied to that phone.
     * mapNonErrorWithInfo is called without a converter, and the following map turns its output
     * into a list of account info beans.
     */
    override fun requestCheckAccount(
        phone: String,
        otpCode: String,
    ): Flow<List<PetMemberAccountInfoBean>> {
        val apiUrl = appData.apiList.apiPetMember
        val vo = PetCheckAccountReqVo(
            otpCode = otpCode,
            phone = phone,
        )
        val dataFlow = retrofitApi.postPetCheckAccountFlow("pet_check_account", apiUrl, vo)
            .setupForResponseBody(logTag, "pet_check_account", apiUrl)
            .mapNonErrorWithInfo()

        return dataFlow.map { it.toAccountInfoList() }
    }

    /**
     * 透過此 API 取得會員個人資訊
     */
    override fun requestMemberInfo(): Flow<PetMemberInfoBean> {
        val apiUrl = appData.apiList.apiPetMember
        // Action "me" asks for the profile of the member whose account is read when this method is
        // invoked.
        val vo = MemberXGetInfoBaseReqVo(
            "me",
            "app",
            partnerHash(),
            petMember.getMember().account,
        )
        return retrofitApi.postPetMemberInfoFlow("pet_member_info", apiUrl, vo)
            .setupForResponseBody(logTag, "pet_member_info", apiUrl)
            .mapNonErrorWithInfo { info, response -> info.toMemberInfo(response) }
    }

    /**
     * Posts memberId, phone and OTP with no partner hash or stored account, and emits only the
     * response bean.
     */
    override fun requestMergeAccount(
        memberId: String,
        phone: String,
        otpCode: String,
    ): Flow<MemberXResponseBean> {
        val apiUrl = appData.apiList.apiPetMember
        val vo = PetMergeAccountReqVo(
            otpCode = otpCode,
            phone = phone,
            memberId = memberId,
        )
        val dataFlow = retrofitApi.postPetMergeAccountFlow("pet_merge_account", apiUrl, vo)
            .setupForResponseBody(logTag, "pet_merge_account", apiUrl)
            .mapNonErrorToResponse() // no result needed.
        return dataFlow
    }

    /**
     * 透過此 API 進行會員更新個人資訊, 參數會自動與原有的 info 進行差異比較, 僅送出修改欄位
     * @param oriInfo 原本會員資訊
     * @param modifiedInfo 已經輸入新資訊的物件
     */
    override fun updateMemberInfo(
        oriInfo: PetMemberInfoBean,
        modifiedInfo: PetMemberInfoBean,
    ): Flow<MemberXResponseBean> {
        val apiUrl = appData.apiList.apiPetMember
        val member = petMember.getMember()
        // The constructor sets only action, client type, partner hash and account; the profile
        // fields are filled below only where the two infos differ.
        val vo = PetMemberUpdateInfoReqVo(
            "profile_change",
            "app",
            partnerHash(),
            member.account,
        )
            .apply {
                // Each takeIf compares with != (equals) and keeps the new value only when it
                // differs. For example, name "Amy" against "Amy" gives null, so the field is left
                // out, while sex changing from 1 to 2 sends 2. A field that is null in
                // modifiedInfo is also sent as null.
                this.name = modifiedInfo.name.takeIf { it != oriInfo.name }
                this.sex = modifiedInfo.sex.takeIf { it != oriInfo.sex }
                this.email = modifiedInfo.email.takeIf { it != oriInfo.email }
                this.year = modifiedInfo.year.takeIf { it != oriInfo.year }
                this.month = modifiedInfo.month.takeIf { it != oriInfo.month }
                this.day = modifiedInfo.day.takeIf { it != oriInfo.day }
                this.pets = modifiedInfo.petIds.takeIf { it != oriInfo.petIds }
                // The address is rebuilt only when it differs, mapping region to country and
                // detail to address; an unchanged address leaves the field null.
                this.address = modifiedInfo.address.takeIf { it != oriInfo.address }?.let {
                    PetMemberUpdateInfoReqVo.Address().apply {
                        country = it.region
                        city = it.city
                        district = it.district
                        zipCode = it.zipCode
                        address = it.detail
                    }
                }
                // Identity maps to identityNumber under the same difference rule.
                this.identityNumber = modifiedInfo.identity.takeIf { it != oriInfo.identity }
            }
        // Emits the response bean only; the profile is not read back here, so requestMemberInfo
        // gives the saved values.
        return retrofitApi.postPetMemberUpdateInfoFlow("pet_profile_change", apiUrl, vo)
            .setupForResponseBody(etLog.tag, "pet_profile_change", apiUrl)
            .mapNonErrorToResponse() // no result needed.
    }
}
