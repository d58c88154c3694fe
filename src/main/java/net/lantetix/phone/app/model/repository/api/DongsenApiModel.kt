/*
 * Loads the Dongsen company list as a Flow of DongsenBannerBean. requestDongsenCompanyList takes
 * the endpoint from the injected app data's api list and sets up the Retrofit call with a fixed
 * request tag. It logs any upstream failure and ends the flow without emitting, then maps each
 * response to a banner.
 */
package net.lantetix.phone.app.model.repository.api

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.responsevo.toBanner
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Factory(binds = [IDongsenApiModel::class])
class DongsenApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IDongsenApiModel, KoinComponent {
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun requestDongsenCompanyList(): Flow<DongsenBannerBean> =
        with(appData.apiList) {
            // A fixed literal, unlike the other api models, which derive their tags through
            // buildReqTag.
            val requestTag = "dongsen_company_list"
            val url = this.apiDongsenCompanyList
            val result = retrofitApi.getDongsenCompanyList(
                requestTag,
                url
            ).setupForResponseBody(
                etLog.tag,
                requestTag,
                url
            ).catch { error ->
                Log.e(etLog.tag, "requestDongsenCompanyList failed", error)
            }

            // Placed after catch, so an exception thrown by toBanner is not caught here and
            // reaches the collector.
            result.map { it.toBanner() }
        }

    companion object
}
