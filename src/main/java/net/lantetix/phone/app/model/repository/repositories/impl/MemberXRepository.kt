/*
 * Manages the member account's session. Login, key extension, logout and member-info calls go
 * through the member API, and their responses update the session id, verification tag and
 * identifier held by etMemberX. When key extension or member info returns a status code other than
 * 0, the session id and identifier are removed together. Key extension also removes them when it
 * fails with EmptyStateMgrException. Invitation, temp-code and channel-subscription reads mostly
 * pass through, except that channel names are flattened from JSON arrays. The API model gets
 * logTag through Koin parameters, while the other dependencies are injected lazily without
 * parameters.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import callbacks.CallbackDispatcher
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXGetInvitedListBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.dao.GuestNewsReadDao
import net.lantetix.phone.kotlin.extension.doOnSubscribeX
import net.lantetix.phone.kotlin.extension.doOnSuccessX
import org.json.JSONArray
import org.json.JSONException
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [IMemberXRepository::class])
class MemberXRepository(@InjectedParam internal val logTag: String) : BaseRepository(logTag), IMemberXRepository {

    internal val etMemberX: IEtMemberX by inject()
    private val memberXApi: IMemberXApiModel by inject { parametersOf(logTag) }
    internal val taskXModel: ITaskXModel by inject()
    internal val guestNewsReadDao: GuestNewsReadDao by inject()

    override fun login(countryCallingCode: String?, countryCode: String?, accountId: String, password: String): Single<MemberXLoginBean> {
        return memberXApi.login(countryCallingCode, countryCode, accountId, password)
            // The member itself is stored (or the login refused) by the login callback.
            .doOnSuccess { CallbackDispatcher(6, this, accountId)(it) }
            .doOnSubscribeX {
                // Clears the stored identifier before the request is sent, so a previous account's
                // id is not kept while logging in as accountId.
                etMemberX.unregisterIdentifier()
            }
            .doOnSuccessX { memberX ->
                memberX.status?.let { status ->
                    when (status.code) {
                        // Only status code 0 writes the session fields; any other code, or a null
                        // status, leaves the stored values untouched. Both sharing flags default
                        // to false when data is null.
                        0 -> {
                            with(memberX.data) {
                                etMemberX.updateSessionId(this?.sessionId)
                                etMemberX.updateVerificationTag(this?.verificationTag)
                                etMemberX.updateIdentifier(this?.uid)
                                etMemberX.enableDeviceSharingFlag(
                                    isDataSharing = this?.isDataSharing ?: false,
                                    isDeviceSharing = this?.isDeviceSharing ?: false
                                )
                            }
                        }
                    }
                }
            }
            .doOnSuccess {
                // Runs after the session step above, so a session id written by this login is
                // already visible here. The competition start is requested whenever any session id
                // is stored.
                etMemberX.getSessionId()?.let {
                    taskXModel.confirmToStartCompetition()
                }
            }
    }

    override fun extendKey(): Single<Unit> {
        return memberXApi.extendKey().doOnSuccessX { memberXExtendKeyBean ->
            memberXExtendKeyBean.status.apply {
                // A null status also counts as failure here, since null != 0, so the session is
                // dropped.
                if (this?.code != 0) {
                    etMemberX.removeSessionId()
                    etMemberX.unregisterIdentifier()
                }
            }
        }.map {
        }.onErrorReturn { throwable ->
            if (throwable is EmptyStateMgrException) {
                // onErrorReturn maps every error to Unit, so the returned Single never fails; only
                // EmptyStateMgrException also clears the session.
                etMemberX.removeSessionId()
                etMemberX.unregisterIdentifier()
            }
        }

    }

    override fun logout(): Single<MemberXResponseBean> {
        return memberXApi.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally clears the local session whether the logout call succeeds, fails or is
                // disposed; after observeOn, the success and error cases run this on the main
                // thread.
                etMemberX.removeSessionId()
                etMemberX.unregisterIdentifier()
                etMemberX.logout()
            }
    }

    override val memberInfo: Single<MemberXInfoBean>
        get() {
        // Unlike extendKey, a null status is skipped here and keeps the session; only a non-null
        // code other than 0 clears it.
        return memberXApi.getMemberInfo().doOnSuccessX { memberX ->
            memberX.status?.let { status ->
                if (status.code != 0) {
                    etMemberX.removeSessionId()
                    etMemberX.unregisterIdentifier()
                }

            }

        }
            .doOnSuccess { app.functions.MemberXSessionHandler(this, 3)(it) }
    }

    override val invitedList: Flow<MemberXGetInvitedListBean>
        get() {
        return memberXApi.postInvitedList()
    }

    override fun setInviteCode(code: String): Flow<MemberXBaseInfoRespVo<Unit>> {
        return memberXApi.putInvitationCode(code)
    }

    override val tempCode: Single<MemberXTempCodeBean>
        get() {
        return memberXApi.getTempCode()
    }

    override val channelSubscription: Single<MemberXChannelSubscriptionBean>
        get() {
        return memberXApi.getChannelSubscription().doOnSuccess {
            it.channels?.channellist?.onEach { channellist ->
                if (!channellist.name.isNullOrBlank()) {
                    try {
                        // A name such as ["Sports","Local"] becomes Sports,Local, and an empty
                        // array gives an empty name. The bean is changed in place, so the emitted
                        // value carries the joined names.
                        val json = JSONArray(channellist.name)
                        val builder = StringBuilder()
                        for (i in 0 until json.length()) {
                            builder.append(json.getString(i))
                            if (i != json.length() - 1) {
                                builder.append(",")
                            }
                        }
                        channellist.name = builder.toString()
                    } catch (e: JSONException) {
                        // Not a JSON array: keep the name as it is
                    }
                }
            }
        }
    }

    override fun updateChannelSubscription(sortedIdList: List<Long>, hiddenIdList: List<Long>): Single<MemberXResponseBean> {
        return memberXApi.updateNewsChannelSubscription(sortedIdList, hiddenIdList)
    }

}
