/*
 * Redeems a password-protected voucher of one of two types through a single private method and
 * emits the decoded permission. The request goes to the member API path from app data. The
 * resulting Flow is set up with the log tag, request tag and path, and filtered by mapNonError.
 * Each response's info is then checked, and its permission string is passed to
 * PremiumUtil.decryptPermission.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.VoucherBean
import net.lantetix.phone.app.model.data.requestvo.RedeemVoucherReqVo
import net.lantetix.phone.app.model.data.responsevo.RedeemVoucherRespVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.PremiumUtil
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Factory(binds = [IPermissionApiModel::class])
internal class PermissionApiModel(
    @InjectedParam logTag: String
) : IPermissionApiModel, MemberBaseFlowApiModel(logTag), KoinComponent {

    companion object

    private val retrofitApi by inject<IEtRetrofitApi>()
    private val appData by inject<IEtAppData>()
    /**
     * Request tag of the voucher redeem call, built once per instance.
     */
    private val memberToken: String by lazy { buildReqTag("redeem_voucher") }

    private fun redeemVoucher(voucherType: String, password: String): Flow<VoucherBean> {
        // The body is built from the voucher type, password, device id and registration source,
        // and the value returned by fillMemberInfoIfLogin is what gets posted.
        val voucherBean = appData.run {
            (RedeemVoucherReqVo(
                    voucherType,
                    password,
                    deviceId,
                    EtAppController.getRegSrc()
                )).fillMemberInfoIfLogin()
        }
        // This same value serves as the post path and is also passed to setupForResponseBody.
        val apiMemberX = appData.apiList.apiMemberX
        return retrofitApi
            .postRedeemVoucher(memberToken, apiMemberX, voucherBean)
            .setupForResponseBody(
                etLog.tag,
                memberToken,
                apiMemberX
            )
            .mapNonError()
            .map {
                val voucherRespVo = it.checkEmptyInfo<RedeemVoucherRespVo>()
                // A null permission throws inside map, so the Flow fails instead of emitting.
                PremiumUtil.decryptPermission(voucherRespVo.permission!!)
            }
    }

    /**
     * Sends the voucher type "redeem_voucher".
     */
    override fun redeemMemberVoucher(password: String): Flow<VoucherBean> =
        redeemVoucher("redeem_voucher", password)

    /**
     * Sends the voucher type "ruma".
     */
    override fun redeemVVipVoucher(password: String): Flow<VoucherBean> =
        redeemVoucher("ruma", password)

}
