/*
 * Base class for member API models that checks member responses coming through RxJava Singles and
 * coroutine Flows. The extension operators all run checkErrorCode first, then optionally require a
 * non-null info payload, then optionally map it with a caller function whose result must also be
 * non-null. An error code of -1 also logs the member out, and the task model too where tasks are
 * supported.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.doOnSuccessX
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.inject

/**
 * base api model for member api requests
 * - handles the response error, checks whether it is an authentication error. (logout when auth error)
 * - provides common request parameters
 *
 * @param logTag the tag for logger
 */
open class MemberXBaseApiModel(logTag: String) : BaseApiModel(logTag) {

    companion object {
        const val PARTNER_ID = "app"
    }

    /**
     * Injected through Koin; checkErrorCode calls its logout when the error code is -1.
     */
    val memberX: IEtMemberX by inject()

    /**
     * Logged out only when EtAppController reports task support.
     */
    internal val taskXModel: ITaskXModel by inject()

    /**
     * The response passes on unchanged unless checkErrorCode throws for it.
     */
    fun Single<MemberXBaseRespVo>.mapNonError(): Single<MemberXBaseRespVo> =
        this.doOnSuccessX {
            checkErrorCode(it)
        }

    /**
     * Like mapNonError, but the info payload must also be present.
     */
    fun <DATA_INFO : Any> Single<MemberXBaseInfoRespVo<DATA_INFO>>.mapNonErrorWithInfo(): Single<MemberXBaseInfoRespVo<DATA_INFO>> =
        this.doOnSuccessX {
            checkErrorCode(it)
            checkEmptyInfo(it)
        }

    /**
     * An exception thrown inside map reaches whoever collects the Flow.
     */
    fun <DATA_INFO : Any> Flow<MemberXBaseInfoRespVo<DATA_INFO>>.mapNonError(): Flow<MemberXBaseInfoRespVo<DATA_INFO>> =
        this.map {
            checkErrorCode(it)
            it
        }

    fun <
            DATA_INFO : Any,
            API_RESULT_BEAN : Any> Single<MemberXBaseInfoRespVo<DATA_INFO>>.mapNonErrorWithInfo(
        func: (DATA_INFO, MemberXResponseBean) -> API_RESULT_BEAN?
    ): Single<API_RESULT_BEAN> =
        this.mapX { baseRespVo ->
            checkErrorCode(baseRespVo = baseRespVo)
            // This runs only after the error check, so a failed response reports its error code
            // rather than a missing payload.
            val dataInfo = checkEmptyInfo(baseRespVo)
            // func gets the non-null payload plus a MemberXResponseBean built from the same
            // response.
            val result = func(dataInfo, baseRespVo.toResponse())
            // A null from func raises EmptyInfoException carrying the response message, or "" when
            // that message is null.
            checkEmptyResult(baseRespVo, result)
        }

    fun <
            DATA_INFO : Any> Flow<MemberXBaseInfoRespVo<DATA_INFO>>.mapNonErrorWithInfo(): Flow<MemberXBaseInfoRespVo<DATA_INFO>> =
        this.map {
            checkErrorCode(it)
            checkEmptyInfo(it)
            it
        }

    fun <
            DATA_INFO : Any,
            API_RESULT_BEAN : Any?> Flow<MemberXBaseInfoRespVo<DATA_INFO>>.mapNonErrorWithInfo(
        func: (DATA_INFO, MemberXResponseBean) -> API_RESULT_BEAN?
    ): Flow<API_RESULT_BEAN> =
        this.map { baseRespVo ->
            checkErrorCode(baseRespVo)
            val dataInfo = checkEmptyInfo(baseRespVo)
            val result = func(dataInfo, baseRespVo.toResponse())
            checkEmptyResult(baseRespVo, result)
        }

    /**
     * Returns info as non-null; for example, error 0 with info null and msg null throws
     * EmptyInfoException("").
     */
    fun <DATA_INFO : Any?> checkEmptyInfo(baseRespVo: MemberXBaseInfoRespVo<DATA_INFO>): DATA_INFO =
        baseRespVo.info ?: throw MemberApiException.EmptyInfoException(baseRespVo.msg.orEmpty())

    fun <API_RESULT_BEAN : Any?, DATA_INFO> checkEmptyResult(baseRespVo: MemberXBaseInfoRespVo<DATA_INFO>, result: API_RESULT_BEAN) =
        result ?: throw MemberApiException.EmptyInfoException(baseRespVo.msg.orEmpty())

    /** Receiver forms of the checks above, for calls on the response itself. */
    @JvmName("checkErrorCodeOf")
    fun MemberXBaseRespVo.checkErrorCode() = checkErrorCode(this)

    /**
     * JvmName keeps these extension forms from clashing on the JVM with the same-named methods
     * that take the response as a parameter.
     */
    @JvmName("checkEmptyInfoOf")
    fun <DATA_INFO : Any?> MemberXBaseInfoRespVo<DATA_INFO>.checkEmptyInfo(): DATA_INFO = checkEmptyInfo(this)

    @JvmName("checkEmptyResultOf")
    fun <API_RESULT_BEAN : Any?, DATA_INFO> MemberXBaseInfoRespVo<DATA_INFO>.checkEmptyResult(result: API_RESULT_BEAN) =
        checkEmptyResult(this, result)

    open fun checkErrorCode(
        baseRespVo: MemberXBaseRespVo
    ) {
        // 0 means success, -1 means authentication failure, and any other code is a logic failure.
        when (baseRespVo.error) {
            0 -> Unit
            -1 -> {
                memberX.logout()

                // The member logout above runs synchronously, while the task logout is launched in
                // a new MainScope and not awaited before the throw.
                if (EtAppController.isEtTaskSupported()) {
                    MainScope().launch {
                        taskXModel.logout()
                    }
                }
                // Expects msg to be non-null here, and both msgCode and msg on the logic-failure
                // branch.
                throw MemberApiException.AuthFailException(baseRespVo.msg!!)
            }
            else -> throw MemberApiException.LogicFailException(baseRespVo.msgCode!!, baseRespVo.msg!!)
        }
    }

    /**
     * Checks the error code, then converts the response to a MemberXResponseBean.
     */
    fun Single<MemberXBaseRespVo>.mapNonErrorToResponse(): Single<MemberXResponseBean> =
        mapX {
            checkErrorCode(it)
            it.toResponse()
        }

    /**
     * Delegates to MemberUtils so subclasses can build request parameters.
     */
    internal fun partnerHash(): String =
        MemberUtils.partnerHash()
}
