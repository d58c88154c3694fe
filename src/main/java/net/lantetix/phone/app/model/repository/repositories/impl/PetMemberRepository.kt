/*
 * Wraps the pet member API calls and mirrors their results into the locally stored member held by
 * petMember. Each method returns a cold Flow, so the API call and the local updates only happen
 * when a caller collects it. Login and logout refresh the Crashlytics user id from memberX when
 * their flow finishes. Dependencies come lazily from Koin, and apiModel is built with this
 * repository's logTag.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberRepository(val logTag: String) : BaseRepository(logTag), IPetMemberRepository {

    private val memberX: IEtMemberX by inject()
    private val petMember: IEtPetMember by inject()
    private val stringRes: IEtStringRes by inject()
    private val apiModel: IPetMemberApiModel by inject { parametersOf(logTag) }

    /**
     * Null unless pets are supported, so callers must handle null.
     */
    var pointTaskModel: PetMemberPointTaskModel? = null

    init {
        if (EtAppController.isEtPetsSupported()) {
            pointTaskModel = get()
        }
    }

    /**
     * 更新 session key
     */
    override fun extendKey(): Flow<Unit> {
        // Any exception from the API flow, not just auth failures, is swallowed by catch, so the
        // returned flow completes normally instead of failing. Each emitted bean becomes Unit.
        return apiModel
            .extendKey()
            .onEach { bean ->
                // 只在新 key 屬於目前登入的使用者時才更新
                petMember.getMember().let {
                    // A refreshed key for a different userId is ignored, so another user's account
                    // and token are never written over the current member.
                    if (it.userId == bean.userId) {
                        val newBean = it.copy(
                            account = bean.account,
                            accountToken = bean.accountToken
                            )
                        petMember.setMember(newBean, false)

                    }
                }
            }.catch { err ->
                if (err is MemberApiException.AuthFailException) {
                    // Collecting here runs the whole logout flow, including the local logout,
                    // before this flow completes.
                    logout().collect()
                }
            }.map { Unit }
    }

    override fun login(
        accountId: String,
        password: String,
        socialId: String?,
        socialType: String?
    ): Flow<PetMemberBean> {
        // The API takes the social fields before the account and password, which is the reverse of
        // this method's parameter order.
        return apiModel
            .login(socialId, socialType, accountId, password)
            .onEach { memberBean ->
                withContext(Dispatchers.Main) {
                    petMember.setMember(memberBean)
                }
            }
            .onCompletion {
                // onCompletion also runs after an error or cancellation, so the user id is
                // refreshed even when login fails.
                CrashlyticsUtils.setUserId(memberX)
            }
    }

    override fun logout(): Flow<MemberXResponseBean> {
        return apiModel
            .logout()
            .onCompletion {
                // NonCancellable lets the local logout finish even if the collector is cancelled.
                // It runs whether the API logout succeeded or failed.
                withContext(NonCancellable + Dispatchers.Main) {
                    petMember.logout()
                }
                CrashlyticsUtils.setUserId(memberX)
            }
    }

    override fun requestMemberInfo(): Flow<PetMemberInfoBean> {
        // Each member info the API returns is cached in petMember before it reaches the caller.
        return apiModel
            .requestMemberInfo()
            .onEach { petMember.setMemberInfo(it) }
    }

    override fun getTempCode(): Flow<MemberXTempCodeBean> {
        return apiModel.getTempCode()
    }

    override fun updateMemberInfo(oriInfo: PetMemberInfoBean, modifiedInfo: PetMemberInfoBean): Flow<MemberXResponseBean> {
        return apiModel.updateMemberInfo(oriInfo, modifiedInfo)
    }
}
