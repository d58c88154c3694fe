/*
 * Fetches point store items as a Single and benefit sections as a Flow. Both calls default
 * category and size to null, so either may be omitted.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean

interface IPointItemApiModel {
    fun getPointItemList(category: String? = null, size: Int? = null): Single<PointStoreSectionBean>
    fun getBenefitSection(category: String? = null, size: Int? = null): Flow<List<BenefitSectionBean>>
}
