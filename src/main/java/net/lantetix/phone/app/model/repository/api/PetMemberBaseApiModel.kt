/*
 * Validates pet-member API responses and turns them into flows of results or MemberApiException
 * failures. Each Flow extension first runs checkErrorCode on every emitted response, and some then
 * require a non-null info and a non-null mapped result before emitting. Failure messages come from
 * resolveMessage, which falls back to a localized default string. An error code of -1 also logs
 * out the pet member and, when pets are supported, the point task model.
 */
package net.lantetix.phone.app.model.repository.api

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.rx2.await
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 *  寵物會員基本 api model
 */
open class PetMemberBaseApiModel(logTag: String) : BaseApiModel(logTag) {
    companion object {
        const val PARTNER_ID = "app"
        @StringRes
        const val DEFAULT_MSG_STRING_RES = R.string.error_occurred_msg_try_it_later
    }

    /**
     * Resolved through Koin on first access of petMember or stringRes, not when the model is
     * built.
     */
    private val petMemberLazy = inject<IEtPetMember>()
    private val stringResLazy = inject<IEtStringRes>()
    val petMember: IEtPetMember
        get() = petMemberLazy.value
    val stringRes: IEtStringRes
        get() = stringResLazy.value

    private var pointTaskModel: PetMemberPointTaskModel? = null

    /**
     * Stays null when pets are unsupported, so logout on an auth failure then skips the point task
     * model.
     */
    init {
        if (EtAppController.isEtPetsSupported()) {
            pointTaskModel = get<PetMemberPointTaskModel>()
        }
    }

    /**
     * A null, empty or whitespace-only msg, such as "  ", yields the default resource text
     * instead.
     */
    fun resolveMessage(vo: MemberXBaseRespVo): String {
        return if (vo.msg.isNullOrBlank()) {
            stringRes.toString(DEFAULT_MSG_STRING_RES)
        } else {
            vo.msg!!
        }
    }

    fun <INFO> checkEmptyInfo(vo: MemberXBaseInfoRespVo<INFO>) =
        vo.info ?: throw MemberApiException.EmptyInfoException(resolveMessage(vo))

    /**
     * Error 0 passes, -1 clears the login state before throwing an auth failure, and any other
     * value throws a logic failure carrying msgCode.
     */
    open fun checkErrorCode(vo: MemberXBaseRespVo) {
        when (vo.error) {
            0 -> Unit // 不做任何事情
            -1 -> {
                petMember.logout()
                pointTaskModel?.logout()
                throw MemberApiException.AuthFailException(resolveMessage(vo))
            }
            else -> throw MemberApiException.LogicFailException(vo.msgCode!!, resolveMessage(vo))
        }
    }

    /**
     * Order matters: the error code is checked before the info, so a failed call reports its error
     * rather than an empty info, and a null func result also fails.
     */
    fun <INFO, BEAN> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(
        func: (INFO, MemberXResponseBean) -> BEAN
    ): Flow<BEAN> = transform { vo ->
        checkErrorCode(vo)
        val info = checkEmptyInfo(vo)
        val result = func(info, vo.toResponse()).let { result ->
            checkEmptyResult(vo, result)
        }
        emit(result)
    }

    fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonErrorWithInfo(): Flow<MemberXBaseInfoRespVo<INFO>> =
        transform { vo ->
            checkErrorCode(vo)
            checkEmptyInfo(vo)
            emit(vo)
        }

    fun <BEAN, INFO> checkEmptyResult(vo: MemberXBaseInfoRespVo<INFO>, result: BEAN?) =
        result ?: throw MemberApiException.EmptyInfoException(resolveMessage(vo))

    /**
     * Lets a null info through, unlike mapNonErrorWithInfo.
     */
    fun <INFO> Flow<MemberXBaseInfoRespVo<INFO>>.mapNonError(): Flow<MemberXBaseInfoRespVo<INFO>> =
        transform { vo ->
            checkErrorCode(vo)
            emit(vo)
        }

    fun Flow<MemberXBaseRespVo>.mapNonErrorToResponse(): Flow<MemberXResponseBean> = transform { vo ->
        checkErrorCode(vo)
        emit(vo.toResponse())
    }

    /**
     * Suspends until the advertisement id source yields a value, then emits it once.
     */
    fun IEtAppData.advertisementIdFlow(): Flow<String> = flow { emit(advertisementId.await()) }

    internal fun partnerHash(): String = MemberUtils.petPartnerHash()
}
