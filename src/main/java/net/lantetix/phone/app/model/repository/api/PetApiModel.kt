/*
 * Fetches banners and the pet list through an injected Retrofit API, with endpoint info taken from
 * injected app data. Each call passes its log tag and endpoint name to setupForResponseBody, then
 * maps the body into beans, and banners are also filtered to those inside their display window.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.BannerPromoBean
import net.lantetix.phone.app.model.data.bean.PetBean
import net.lantetix.phone.app.model.data.responsevo.toBannerList
import net.lantetix.phone.app.model.data.responsevo.toPetList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PetApiModel(
    val logTag: String
) : KoinComponent, IPetApiModel {
    private val retrofitApi: IPetRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    companion object {}

    override fun getBannerList(): Flow<List<BannerPromoBean>> {
        // Endpoint info is read each time the method runs, not cached.
        val apiInfo = appData.apiList.apiPetBanners
        return retrofitApi.getBannerPromoFlow("pet_get_banners", apiInfo)
            .setupForResponseBody(logTag, "pet_get_banners", apiInfo)
            .map { voList ->
                voList.toBannerList()
                    .filter { bean ->
                        // 只保留目前時間在上架期間內的項目
                        val currentMillis = DateTimeManager.getCurrentTimeInMillis()
                        // Both bounds are inclusive: with startTime 1000 and endTime 2000, a
                        // banner is kept at 1000 and at 2000 but dropped at 2001, and the clock is
                        // read again for each banner.
                        currentMillis <= bean.endTime && bean.startTime <= currentMillis
                    }
            }
    }

    override fun getPetList(): Flow<List<PetBean>> {
        val apiInfo = appData.apiList.apiPetPetList
        return retrofitApi.getPetListFlow("pet_get_pets", apiInfo)
            .setupForResponseBody(logTag, "pet_get_pets", apiInfo)
            .map { voList -> voList.toPetList() }
    }
}
