/*
 * Provides region codes: an optional cached list, the country as a Single and a default code.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

interface IRegionCodeRepository {

    val cacheCountryList : List<RegionCodeBean>?

    val country: Single<RegionCodeBean>

    val defaultRegionCode: RegionCodeBean
}
