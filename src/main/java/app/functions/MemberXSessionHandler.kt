/*
 * Routes one untyped callback argument to a member-session action fixed by caseIndex at
 * construction, and always returns Unit. The actions refresh the stored member's account and
 * token, log out and possibly start the task-model logout, set the crash-report user id and start
 * the channel subscription, or store member info. All member state is read and written through the
 * repository's etMemberX; the handler holds nothing besides its two constructor values.
 */
package app.functions

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.toMemberX
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.EtAppController

class MemberXSessionHandler(private val repository: MemberXRepository, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Case 0 expects a MemberXExtendKeyBean, 1 a Disposable, 2 a MemberXLoginBean, and any
        // other value a MemberXInfoBean; an argument of another type throws ClassCastException.
        when (caseIndex) {
            0 -> updateExtendedKeyOfCurrentUser(p1 as MemberXExtendKeyBean)
            1 -> disconnectXSessionIfLoggedIn(p1 as Disposable)
            2 -> clearUserIds(p1 as MemberXLoginBean)
            else -> broadcastMemberInfo(p1 as MemberXInfoBean)
        }
        return Unit
    }

    fun updateExtendedKeyOfCurrentUser(keyBean: MemberXExtendKeyBean) {
        val memberFixedBean = with(repository) { etMemberX.member }
        val userId = memberFixedBean.userId
        val newUserId = keyBean.userId
        // Key data for a different user is ignored, so only the currently stored member can have
        // its account and token replaced.
        if (userId == newUserId) {
            val bean = memberFixedBean.toMemberX().apply {
                account = keyBean.account
                accountToken = keyBean.accountToken
            }
            // The updated copy replaces the stored member, with false passed as setMember's second
            // argument.
            repository.etMemberX.setMember(bean, false)
        }
    }

    fun disconnectXSessionIfLoggedIn(disposable: Disposable) {
        with(repository) {
            if (etMemberX.isLogin()) {
                etMemberX.logout()

                // The task-model logout is launched on a new MainScope and not awaited, so this
                // method returns without waiting for it.
                if (EtAppController.isEtTaskSupported()) {
                    MainScope().launch { TaskModelLogoutLambda(repository)() }
                }
            }
        }
    }

    fun clearUserIds(loginBean: MemberXLoginBean) {
        with(repository) {
            CrashlyticsUtils.setUserId(etMemberX)

            if (EtAppController.isFeatureFavoriteChannelEnabled()) {
                // The subscription runs on the io scheduler, and the Disposable returned by
                // subscribe is not kept.
                if (etMemberX.isLogin()) {
                    channelSubscription
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }
        }
    }

    fun broadcastMemberInfo(bean: MemberXInfoBean) {
        repository.etMemberX.setMemberInfo(bean)
    }
}
