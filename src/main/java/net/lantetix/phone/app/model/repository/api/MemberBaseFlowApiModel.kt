/*
 * Validates member API responses and turns flows of them into checked results. checkErrorCode is
 * the central gate: error 0 passes, -1 logs the member out (and the task model when supported) and
 * throws an auth failure, and any other code throws a logic failure. The flow mappers call it
 * first, then check that the info or the derived bean is present. memberX and taskXModel are
 * injected through Koin.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.MemberXOptionalInfoBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.inject

open class MemberBaseFlowApiModel(logTag: String) : BaseApiModel(logTag) {
    companion object {
        const val PARTNER_ID = "app"
    }

    val memberX: IEtMemberX by inject()
    private val taskXModel: ITaskXModel by inject()

    internal fun partnerHash(): String = MemberUtils.partnerHash()

    /**
     * Open so subclasses can override it, and every flow mapper below goes through it, so an
     * override changes all of them; for example, error -1 logs out and then throws
     * AuthFailException.
     */
    open suspend fun checkErrorCode(vo: MemberXBaseRespVo) {
        when (vo.error) {
            0 -> return
            -1 -> {
                // Auth failure: log the member out before reporting it
                memberX.logout()
                // The task model is logged out only when the app reports task support.
                if (EtAppController.isEtTaskSupported()) {
                    taskXModel.logout()
                }
                throw MemberApiException.AuthFailException(vo.msg!!)
            }
            else -> throw MemberApiException.LogicFailException(vo.msgCode!!, vo.msg!!)
        }
    }

    fun <INFO> checkEmptyInfo(vo: MemberXBaseInfoRespVo<INFO>): INFO {
        // A null info throws EmptyInfoException carrying the response message, or an empty message
        // when msg is null.
        return vo.info ?: throw MemberApiException.EmptyInfoException(vo.msg.orEmpty())
    }

    /**
     * When not logged in, the request's fields are left untouched; the receiver is returned so the
     * call can be chained.
     */
    fun <T : MemberXOptionalInfoBaseReqVo> T.fillMemberInfoIfLogin(): T {
        if (memberX.isLogin()) {
            partnerId = PARTNER_ID
            partnerHash = partnerHash()
            account = memberX.member.account
        }
        return this
    }

    /**
     * Each collection suspends until the Rx advertisementId source yields, then emits that one
     * value.
     */
    fun IEtAppData.advertisementIdFlow(): Flow<String> = flow {
        emit(advertisementId.await())
    }

    fun <BEAN, INFO> checkEmptyResult(vo: MemberXBaseInfoRespVo<INFO>, bean: BEAN?): BEAN
            = bean ?: throw MemberApiException.EmptyInfoException(vo.msg.orEmpty())

    /** Receiver forms of the checks above, for calls on the response itself. */
    @JvmName("checkErrorCodeOf")
    suspend fun MemberXBaseRespVo.checkErrorCode() = checkErrorCode(this)

    /**
     * Both forms would compile to the same JVM signature, so distinct JvmNames keep them apart.
     */
    @JvmName("checkEmptyInfoOf")
    fun <INFO> MemberXBaseInfoRespVo<INFO>.checkEmptyInfo(): INFO = checkEmptyInfo(this)

    @JvmName("checkEmptyResultOf")
    fun <BEAN, INFO> MemberXBaseInfoRespVo<INFO>.checkEmptyResult(bean: BEAN?): BEAN = checkEmptyResult(this, bean)

    fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonError(): Flow<MemberXBaseInfoRespVo<INFO>> {
        return this.map {
            checkErrorCode(it)
            it
        }
    }

    fun Flow<MemberXBaseRespVo>.mapNonErrorToResponse(): Flow<MemberXResponseBean> {
        return this.map {
            checkErrorCode(it)
            it.toResponse()
        }
    }

    /**
     * Emits the response unchanged, throwing on an error code first and then on missing info.
     */
    fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(): Flow<MemberXBaseInfoRespVo<INFO>> {
        return this.map { vo ->
            checkErrorCode(vo)
            checkEmptyInfo(vo)
            vo
        }
    }

    /**
     * func receives the non-null info and the converted response; if func returns null,
     * EmptyInfoException is thrown.
     */
    inline fun <INFO, BEAN> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(crossinline func: (INFO, MemberXResponseBean) -> BEAN): Flow<BEAN> {
        return this.map { vo ->
            checkErrorCode(vo)
            checkEmptyResult(vo, func(checkEmptyInfo(vo), vo.toResponse()))
        }
    }
}
