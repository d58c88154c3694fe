/*
 * Keeps the signed-in member's account record in member preferences and serves it through two
 * lazily rebuilt caches, `cachedMember` and `permissions`. `setMember` and `logout` write or
 * remove preference keys and then null both caches, so the next read rebuilds them from storage.
 * Profile (`memberInfo`) and point data live only in memory, are accepted only while logged in,
 * and can be saved to and restored from a Bundle as JSON. Session, verification-tag and identifier
 * strings go straight to the member preference editor, where a null value removes the key.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.MemberXBean
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtComscoreUtils
import net.lantetix.phone.utils.PremiumUtil
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A single instance is bound to `IEtMemberX`. The injected dependencies and the preference
 * sections are resolved on first use through lazy delegates.
 */
@Single(binds = [IEtMemberX::class])
class EtMemberXImpl(applicationContext: Context) : IEtMemberX, KoinComponent {

    private val context: Context = applicationContext

    private val logTag: String = EtMemberXImpl::class.java.simpleName

    private val etPreference: IEtPreference by inject()

    private val memberPref: IEtPreference.IMemberXPref by lazy {
        etPreference.memberX()
    }

    private val pushPref: IEtPreference.IPushPref by lazy {
        etPreference.push()
    }

    /**
     * -1 is the starting value and the value `resetMemberXInfo` restores on logout.
     */
    override var redeemCount: Int = -1

    private val cmRegistrar: CMRegistrar by lazy {
        CMRegistrar(context)
    }

    private val birthdayDialogRepository: IBirthdayDialogPrefRepository by inject()

    override var memberCardInfoUpdatedTime = 0L

    /**
     * Null means the stored record must be re-read. `setMember` and `logout` clear it, while
     * `setMemberInfo` rebuilds it at once.
     */
    private var cachedMember: MemberXFixedBean? = null

    /**
     * The first read after a clear rebuilds from preferences, and that rebuild may persist a login
     * time.
     */
    override val member: MemberXFixedBean
        get() {
            return cachedMember ?: buildMember().also {
                cachedMember = it
            }
        }

    // 取得 Member ID
    override fun getUserId(): String = member.userId

    // 登入狀態
    override fun isLogin(): Boolean = member.isLogin()

    /**
     * Cached alongside `cachedMember` and cleared or rebuilt at the same points, so `isNoAd`
     * follows the stored permission string.
     */
    private var permissions: Permissions? = null

    override val isNoAd: Boolean
        get() = (permissions
                ?: buildPermissions().also {
                    permissions = it
                }).isNoAd

    override val isNewMember: Boolean
        get() = member.version == 2

    /**
     * A logged-out state or missing info makes the elvis yield true, so this is false. Only known
     * info with `isPhoneVerificationInNeed` false gives true.
     */
    override val isMemberActive: Boolean
        get() = !(getMemberInfo()?.isPhoneVerificationInNeed ?: true)

    private var pointInfo: PointInfoBean? = null

    override fun getPointInfo(): PointInfoBean? = pointInfo

    /**
     * Caches are cleared after all writes so the next `member` or `isNoAd` read reflects the new
     * account. Push is re-registered on the server only when `refreshPush` is set.
     */
    override fun setMember(bean: MemberXBean, refreshPush: Boolean) {
        // 登入後，紀錄帳號資料
        memberPref.userId = bean.userId
        memberPref.account = bean.account
        memberPref.token = bean.accountToken
        memberPref.version = bean.version
        memberPref.loginTime = bean.loginTime
        memberPref.hiddenAccountId = bean.hiddenAccount
        memberPref.etMallAcctId = bean.etMallAcctId
        memberPref.vip = bean.vip
        memberPref.vipName = bean.vipName
        memberPref.permission = bean.permission
        cachedMember = null
        permissions = null
        // 連結 TOPIC
        if (refreshPush) {
            refreshPushRegistration(isTest = false)
        }
    }

    /**
     * Returns null while logged out even if `memberInfo` still holds a value.
     */
    override fun getMemberInfo(): MemberXInfoBean? {
        return if (isLogin()) memberInfo else null
    }

    /**
     * Ignored when logged out. The fields shared with the login record are written back to
     * preferences. Both caches are then rebuilt immediately, so a changed permission string
     * updates `isNoAd` right away.
     */
    override fun setMemberInfo(bean: MemberXInfoBean) {
        if (!isLogin()) {
            return
        }
        bean.copy().let {
            memberPref.etMallAcctId = it.etMallAcctId
            memberPref.vip = it.vip
            memberPref.vipName = it.vipName
            memberPref.permission = it.permission
            memberInfo = it
        }
        cachedMember = buildMember()
        permissions = buildPermissions()
    }

    override fun setPointInfo(bean: PointInfoBean) {
        pointInfo = bean
    }

    override fun supportDailyLoginReward(): Boolean {
        return EtAppController.isEtTaskSupported() && isLogin() && isEtmallAccountExist
    }

    /**
     * 0 when logged out, when no ETmall account id is stored, or when no member info has been set.
     */
    override val inviteCount: Int
        get() = if (isLogin() && isEtmallAccountExist) {
            memberInfo?.invitedTimes ?: 0
        } else {
            0
        }

    override val isEtmallAccountExist: Boolean
        get() = member.etMallAcctId.isNotBlank()

    /**
     * Reads the task state for "1010" only after both checks pass. A state of 2 or more counts as
     * bound, e.g. 1 gives false.
     */
    override val isEtmallBound: Boolean get() {
        if (!EtAppController.isEtTaskSupported()) {
            return false
        }
        // 沒有綁定就不會去任務中心撈資訊
        if (!isEtmallAccountExist) {
            return false
        }
        val state = TaskMonitor(logTag).getTaskState("1010")
        return state >= 2
    }

    /**
     * Writes nothing while logged out. Point info is saved only when member info exists, and a
     * null JSON result leaves its key out.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (!isLogin()) {
            return
        }
        memberInfo?.also {
            EtGsonUtils.toJson(it)?.also { json ->
                outState.putString(KEY_MEMBER_X_INFO, json)
            }
            pointInfo?.also { pointInfo ->
                EtGsonUtils.toJson(pointInfo)?.also { json ->
                    outState.putString(KEY_POINT_INFO, json)
                }
            }
        }
    }

    /**
     * Restores only when the bundle info parses, nothing is already in memory, and its `userId`
     * matches the current one. Point info is restored after member info, so it is never taken from
     * a mismatched member.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (!isLogin()) {
            return
        }
        val restoredMemberInfo = getDataFromBundle(savedInstanceState, KEY_MEMBER_X_INFO, MemberXInfoBean::class.java) as MemberXInfoBean?
                ?: return
        if (memberInfo != null) {
            // already set, no need to restore
            return
        }
        if (getUserId() != restoredMemberInfo.userId) {
            // restored info belongs to another member
            return
        }
        setMemberInfo(restoredMemberInfo)
        val restoredPointInfo = getDataFromBundle(savedInstanceState, KEY_POINT_INFO, PointInfoBean::class.java) as PointInfoBean?
        if (restoredPointInfo != null) {
            setPointInfo(restoredPointInfo)
        }
    }

    /**
     * Caches are cleared after the key removals so a later `member` read rebuilds from the emptied
     * record. Push is then re-registered through the test-settings path, and the in-memory
     * profile, points and counters are reset.
     */
    override fun logout() {
        // 登入資訊
        memberPref.editor.remove("member_id")
        memberPref.editor.remove("member_account")
        memberPref.editor.remove("member_access_token")
        memberPref.editor.remove("member_version")
        memberPref.editor.remove("member_hidden_account_id")
        memberPref.editor.remove("member_login_time")
        memberPref.editor.remove("member_etmall_account_id")
        memberPref.editor.remove("member_vip")
        memberPref.editor.remove("member_vip_name")
        memberPref.editor.remove("member_permission")
        cachedMember = null
        permissions = null
        // 解除綁定 TOPIC
        refreshPushRegistration(isTest = true)
        CookieUtil.removeAccInfo(true)
        resetMemberXInfo()
        // `launchIn` starts the write on a new main scope without waiting, so `logout` returns
        // before the birthday dialog expiry is stored as 0.
        birthdayDialogRepository.dialogExpireDateTimestamp.writeFlow(0).launchIn(MainScope())
        EtComscoreUtils.update1PData()
    }

    /**
     * The decrypted permission is used only when its `mid` equals the current user id. A null
     * decrypt result or a mismatch, e.g. a permission string from another account, gives `isNoAd`
     * false.
     */
    private fun buildPermissions(): Permissions {
        return PremiumUtil.safeDecryptPermission(member.permission)
                ?.takeIf { it.mid == getUserId() }
                ?.let { Permissions(isNoAd = it.isNoAd) }
                ?: Permissions(isNoAd = false)
    }

    /**
     * A stored login time of 0 or less is replaced by the current time and persisted, so the first
     * build after a login without a time stamps it once.
     */
    private fun buildMember(): MemberXFixedBean {
        val existingLoginTime: Long = memberPref.loginTime
        val loginTime: Long
        if (existingLoginTime <= 0) {
            loginTime = DateTimeUtils.getCurrentTimeInMillis()
            memberPref.loginTime = loginTime
        } else {
            loginTime = existingLoginTime
        }
        return MemberXFixedBean(
            userId = memberPref.userId,
            account = memberPref.account,
            accountToken = memberPref.token,
            version = memberPref.version,
            loginTime = loginTime,
            etMallAcctId = memberPref.etMallAcctId,
            vip = memberPref.vip,
            vipName = memberPref.vipName,
            permission = memberPref.permission
        ).apply {
            hiddenAccount = memberPref.hiddenAccountId
        }
    }

    /**
     * An empty registration id only logs a non-fatal event. Otherwise the push preference is sent
     * either as a tagged news-push setting (`isTest`) or as a server registration of the id.
     */
    private fun refreshPushRegistration(isTest: Boolean) {
        val pushNotification: Boolean
        val registrationId: String = CMPrefManager.getRegistrationId()
        if (TextUtils.isEmpty(registrationId)) {
            EtNonFatalLog.log039_RefreshPushInfoFailed()
        } else {
            pushNotification = pushPref.pushNotification
            if (isTest) {
                cmRegistrar.registerNewsPushSetting(EtStringUtils.buildReqTag("test_push_settings"), pushNotification)
            } else {
                cmRegistrar.registerCMOnServer(registrationId, pushNotification)
            }
        }
    }

    /**
     * Held in memory only, and cleared by `resetMemberXInfo` on logout.
     */
    private var memberInfo: MemberXInfoBean? = null
    private fun resetMemberXInfo() {
        memberInfo = null
        pointInfo = null
        redeemCount = -1
        memberCardInfoUpdatedTime = 0L
    }

    /**
     * Returns null when the key is missing or parsing throws; the exception is logged and the
     * caller casts the result.
     */
    private fun getDataFromBundle(bundle: Bundle, key: String, clazz: Class<*>): Any? {
        val json = bundle.getString(key) ?: return null
        try {
            return EtGsonUtils.fromJson(json, clazz)
        } catch (e: Exception) {
            EtLog.e(logTag, e, "[getDataFromBundle] failed to restore ${clazz.simpleName}")
        }
        return null
    }


    /**
     * Without member info the invite code counts as expired. For example, an `invitationExp` of
     * 1000 with a current time of 2000 is expired, so this returns false.
     */
    override fun canEnterInviteCode(): Boolean {
        var expired: Boolean = memberInfo?.let { it.invitationExp < DateTimeUtils.getCurrentTimeInMillis() } ?: true
        return isLogin() && isEtmallAccountExist && !expired
    }

    override fun updateSessionId(sessionId: String?) = writeOrRemove(KEY_SESSION_ID, sessionId)

    /**
     * A missing key falls back to "" and is returned as null, the same as a stored empty string.
     */
    override fun getSessionId(): String? = memberPref.editor.readString(KEY_SESSION_ID, "").ifEmpty { null }

    override fun removeSessionId() = memberPref.editor.remove(KEY_SESSION_ID)

    override fun updateVerificationTag(verificationTag: String?) = writeOrRemove(KEY_VERIFICATION_TAG, verificationTag)

    override fun updateIdentifier(identifier: String?) = writeOrRemove(KEY_IDENTIFIER, identifier)

    override fun unregisterIdentifier() = memberPref.editor.remove(KEY_IDENTIFIER)

    override fun enableDeviceSharingFlag(isDataSharing: Boolean, isDeviceSharing: Boolean) {
        memberPref.editor.writeBoolean(KEY_DATA_SHARING, isDataSharing)
        memberPref.editor.writeBoolean(KEY_DEVICE_SHARING, isDeviceSharing)
    }

    private fun writeOrRemove(key: String, value: String?) {
        if (value == null) memberPref.editor.remove(key) else memberPref.editor.writeString(key, value)
    }

    data class Permissions(val isNoAd: Boolean)

    /**
     * The first two keys name Bundle entries for saved instance state; the rest name entries in
     * the member preferences.
     */
    private companion object {
        const val KEY_MEMBER_X_INFO = "net.lantetix.phone.MemberXInfo"
        const val KEY_POINT_INFO = "net.lantetix.phone.PointInfo"
        const val KEY_SESSION_ID = "member_session_id"
        const val KEY_VERIFICATION_TAG = "member_verification_tag"
        const val KEY_IDENTIFIER = "member_identifier"
        const val KEY_DATA_SHARING = "member_data_sharing"
        const val KEY_DEVICE_SHARING = "member_device_sharing"
    }
}
