/*
 * Declares a flow-based request that delivers the Dongsen company list as banner data.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean

interface IDongsenApiModel {
    /**
     * 取得公司列表
     *
     * @return partner flow
     */
    fun requestDongsenCompanyList(): Flow<DongsenBannerBean>
}
