/*
 * Redeems member or VVip vouchers from a password string, each returning a Flow of VoucherBean.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.VoucherBean

interface IPermissionApiModel {
    fun redeemMemberVoucher(password: String): Flow<VoucherBean>
    fun redeemVVipVoucher(password: String): Flow<VoucherBean>
}
