/*
 * Fetches the phone region code list from a URL held in app data and maps the response to
 * RegionCodeBean items. The Retrofit API and app data are injected lazily through Koin and
 * resolved on first use inside getRegionCodeList, while the request tag comes from the log tag
 * given at creation.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.responsevo.toRegionCodeList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Model for requesting phone region codes
 */
@Factory(binds = [IPhoneRegionApiModel::class])
class PhoneRegionApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IPhoneRegionApiModel {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()

    private val appData: Lazy<IEtAppData> = inject()

    // tag for region code request
    private val requestTag: Lazy<String> = lazy { "${etLog.tag}_regionCode" }


    override fun getRegionCodeList(): Single<List<RegionCodeBean>> {
        // The URL is read from app data on each call, not cached in this model.
        val url = appData.value.apiList.apiPhoneRegions
        val obs = retrofitApi.value.getRegionCode(requestTag.value, url)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag.value)
            .toRxAble()

        // Each response the Single emits is turned into a bean list by toRegionCodeList.
        return obs
            .map { it.toRegionCodeList() }
    }

    companion object
}
