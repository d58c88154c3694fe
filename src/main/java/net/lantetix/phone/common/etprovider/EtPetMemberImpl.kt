/*
 * Keeps the logged-in pet member in memory, backed by a preference store, and keeps the app widget
 * and push registration in step when it changes. getMember builds the member from preferences on
 * first use and caches it. setMember writes both the cache and the preferences, and logout clears
 * both. isLogin, getUserId and setMemberInfo all go through getMember. Member info and point info
 * live only in memory.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.text.TextUtils

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.widget.appwidget.PetMemberAppWidgetUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class EtPetMemberImpl(applicationContext: Context) : IEtPetMember, KoinComponent {

    private val context: Context = applicationContext

    /**
     * Lazy, so the registrar is only created when a push refresh first runs.
     */
    private val cmRegistrar: CMRegistrar by lazy { CMRegistrar(context) }
    private val preference: IEtPreference by inject()
    private val memberPref: IEtPetMemberPref by lazy {
        preference.petMember()
    }
    private val pushPref: IEtPreference.IPushPref by lazy {
        preference.push()
    }

    // With isTest only the pet push setting is re-registered; otherwise the device registers with the server.
    private fun refreshPushInfo(isTest: Boolean) {
        val newRegistrationId = CMPrefManager.getRegistrationId()
        // With no registration id, the failure is logged and neither branch below runs.
        if (TextUtils.isEmpty(newRegistrationId)) {
            EtNonFatalLog.log039_RefreshPushInfoFailed()
            return
        }

        val isPushEnable = pushPref.pushNotification
        if (isTest) {
            val reqTag = EtStringUtils.buildReqTag("test_pet_push_settings")
            cmRegistrar.registerNewsPushSetting(reqTag, isPushEnable)
        } else {
            cmRegistrar.registerCMOnServer(newRegistrationId, isPushEnable)
        }
    }

    private var member: PetMemberBean? = null
    private var memberInfo: PetMemberInfoBean? = null
    private var pointInfo: PointInfoBean? = null

    override fun getMember(): PetMemberBean {
        // After the first call the cached bean is returned, so later preference edits made
        // elsewhere are not seen until member is set to null.
        return member ?: PetMemberBean(
            memberPref.userId,
            memberPref.account,
            memberPref.accountToken,
            memberPref.name,
            memberPref.phone,
            memberPref.cardNumber,
            memberPref.memberLevel
        ).also { member = it }
    }

    override fun logout() {
        // Clearing the cache before the preferences means the next getMember rebuilds from the
        // emptied store.
        member = null
        memberPref.editor.clear()
        // Passing true only re-sends the push setting instead of registering the device with the
        // server.
        refreshPushInfo(true)
        CookieUtil.removeAccInfo(false)
        PetMemberAppWidgetUtils.update(context)
        memberInfo = null
        pointInfo = null
    }

    override fun setMember(member: PetMemberBean, refreshPush: Boolean) {
        // The cache and every stored field are updated together so a rebuild from preferences
        // gives the same member.
        this.member = member
        with(memberPref) {
            userId = member.userId
            account = member.account
            accountToken = member.accountToken
            name = member.name
            phone = member.phone
            cardNumber = member.cardNumber
            memberLevel = member.memberLevel
        }
        PetMemberAppWidgetUtils.update(context)
        if (refreshPush) {
            refreshPushInfo(false)
        }
    }

    override fun setMemberInfo(info: PetMemberInfoBean) {
        // Info arriving while logged out is dropped.
        if (!isLogin()) return
        val newInfo = info.copy()
        memberInfo = newInfo
        // A null or blank name leaves the member alone; otherwise the new name is stored without a
        // push refresh.
        newInfo.name?.let { name ->
            if (name.isBlank()) return@let
            val currentMember = getMember()
            currentMember.name = name
            setMember(currentMember, refreshPush = false)
        }
    }

    /**
     * logout clears memberInfo; this check also makes it read as null whenever no one is logged in.
     */
    override fun getMemberInfo(): PetMemberInfoBean? =
        memberInfo?.takeIf { isLogin() }

    override fun getPointInfo(): PointInfoBean? {
        return pointInfo
    }

    override fun getUserId(): String {
        return getMember().userId
    }

    override fun isLogin(): Boolean {
        return getMember().isLogin()
    }

    /**
     * Unlike setMemberInfo, this stores the bean without a login check; logout clears it.
     */
    override fun setPointInfo(bean: PointInfoBean) {
        this.pointInfo = bean
    }
}
