/*
 * Checks whether a voucher code grants the no-ad permission by redeeming it through
 * IPermissionApiModel and reducing the response to its isNoAd flag.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.repository.api.IPermissionApiModel
import net.lantetix.phone.app.model.repository.repositories.INoAdRepository
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [INoAdRepository::class])
class NoAdRepository(
    @InjectedParam logTag: String
) : BaseRepository(logTag), INoAdRepository {

    /**
     * Created lazily through Koin on the first request, receiving the constructor's logTag as its
     * parameter.
     */
    private val permissionApiModel: Lazy<IPermissionApiModel> = inject { parametersOf(logTag) }

    /**
     * Maps each emitted voucher result to isNoAd; errors from the redeem flow reach the collector
     * unchanged.
     */
    override fun requestCheckNoAdPermission(
        password: String
    ): Flow<Boolean> = permissionApiModel.value.redeemVVipVoucher(password)
        .map { voucherBean ->
            voucherBean.isNoAd
        }
}
