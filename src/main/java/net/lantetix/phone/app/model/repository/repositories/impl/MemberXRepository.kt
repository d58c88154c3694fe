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
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin factory binding: every injection builds a new instance with the caller's logTag.
 */
@Factory(binds = [IMemberXRepository::class])
class MemberXRepository(@InjectedParam internal val logTag: String) : BaseRepository(logTag), IMemberXRepository {

    internal val etMemberX: IEtMemberX by inject()
    private val memberXApi: IMemberXApiModel by inject { parametersOf(logTag) }
    internal val taskXModel: ITaskXModel by inject()
    internal val guestNewsReadDao: GuestNewsReadDao by inject()

    override fun login(countryCallingCode: String?, countryCode: String?, accountId: String, password: String): Single<MemberXLoginBean> {
        // The api model logs the member out on an auth failure, so a failed login leaves no
        // session behind.
        return memberXApi.login(countryCallingCode, countryCode, accountId, password)
            .doOnSuccess { CallbackDispatcher(6, this, accountId)(it) }
    }

    /**
     * The response is mapped to Unit, and every error is turned into Unit, so the returned Single
     * never fails. An expired key is cleared by the api model's auth check.
     */
    override fun extendKey(): Single<Unit> {
        return memberXApi.extendKey().map {
        }.onErrorReturn { }
    }

    override fun logout(): Single<MemberXResponseBean> {
        // The local session is cleared on success, error or dispose, whatever the server answers.
        // On success or error this runs on the main thread.
        return memberXApi.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                etMemberX.logout()
            }
    }

    override val memberInfo: Single<MemberXInfoBean>
        get() {
        return memberXApi.getMemberInfo()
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
        return memberXApi.getChannelSubscription()
    }

    override fun updateChannelSubscription(sortedIdList: List<Long>, hiddenIdList: List<Long>): Single<MemberXResponseBean> {
        return memberXApi.updateNewsChannelSubscription(sortedIdList, hiddenIdList)
    }

}
