/*
 * Requests point store items and benefit sections. Each request builds a query URL from category
 * and size on top of a base URL from app data, sends it through the Retrofit API under its own
 * request tag and maps the response to beans. The item list comes back as an RxJava Single mapped
 * to a PointStoreSectionBean. Benefits come as a Flow of response bodies mapped to a list of
 * BenefitSectionBean. Both tags come from the log tag given at creation.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.queryvo.PointItemsQueryVo
import net.lantetix.phone.app.model.data.responsevo.toStoreSection
import net.lantetix.phone.app.model.data.responsevo.toSections
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Model for requesting point store items and benefit sections
 */
@Factory(binds = [IPointItemApiModel::class])
class PointItemApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IPointItemApiModel {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()

    private val appData: Lazy<IEtAppData> = inject()

    // normal point section list request
    private val pointItemsTag: Lazy<String> = lazy { "${etLog.tag}_pointItems" }

    // point benefit request
    private val benefitSectionTag: Lazy<String> = lazy { "${etLog.tag}_benefitSection" }


    override fun getPointItemList(category: String?, size: Int?): Single<PointStoreSectionBean> {
        val url = PointItemsQueryVo(category, size).build(appData.value.apiList.apiPointItems)
        val tag = pointItemsTag.value

        // If build returns null, url!! throws right away at the call, before any Single is
        // returned.
        return retrofitApi.value.getPointItemList(tag, url!!)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .map { it.toStoreSection() }
    }

    override fun getBenefitSection(category: String?, size: Int?): Flow<List<BenefitSectionBean>> {
        // Same query as getPointItemList, but built on the store-items base URL.
        val url = PointItemsQueryVo(category, size).build(appData.value.apiList.apiStoreItems)
        val tag = benefitSectionTag.value

        return retrofitApi.value.getPointBenefitSection(tag, url!!)
            .setupForResponseBody(etLog.tag, tag, url)
            .map { responseBody -> responseBody.toSections() }
    }
}
