package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Single

import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.bean.toRegionCode
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo
import net.lantetix.phone.app.model.repository.api.IPhoneRegionApiModel
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
@Factory(binds = [IRegionCodeRepository::class])
class RegionCodeRepository(
    @InjectedParam logTag: String,
) : BaseRepository(logTag), IRegionCodeRepository {

    // region Core Properties & Injection

    private val apiModel: Lazy<IPhoneRegionApiModel> = inject { parametersOf(logTag) }

    /**
     * Null until the first successful fetch through country, which is the only place that sets it.
     */
    override var cacheCountryList: List<RegionCodeBean>? = null
        internal set

    // endregion

    override val defaultRegionCode: RegionCodeBean = RegionCodeRespVo.newTaiwan().toRegionCode()

    // region Reactive API

    override val country: Single<RegionCodeBean>
        get() = apiModel.value.getRegionCodeList()
            .doOnSuccess {
                // Caches the whole mapped list before it is narrowed to one entry. The cache stays
                // unchanged if the request fails.
                cacheCountryList = it
            }
            .map {
                // Picks the entry that matches defaultRegionCode. When the fetched list has no such
                // entry the default itself is emitted (a Single cannot emit null).
                it.findRegionCode(defaultRegionCode) ?: defaultRegionCode
            }

    // endregion

    // region Helpers

    /**
     * Attempts to find a matching [RegionCodeBean] in this list based on
     * the country code and country calling code of [regionCodeBean].
     *
     * @param regionCodeBean The region code to search for.
     * @return The matching [RegionCodeBean], or null if no match found.
     */
    internal fun List<RegionCodeBean>.findRegionCode(
        regionCodeBean: RegionCodeBean,
    ): RegionCodeBean? =
        firstOrNull {
            // Both codes must match. A list entry with the same country code but a different
            // calling code is not picked.
            it.countryCode == regionCodeBean.countryCode
                    && it.countryCallingCode == regionCodeBean.countryCallingCode
        }

    // endregion

}
