/*
 * Post-processes region-code lists in three modes chosen by type. Mode 0 returns a mutable copy,
 * with the default code put first when the list lacks it. Mode 1 caches the list and returns Unit.
 * Any other mode returns the matching entry, or the default itself.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.repository.repositories.impl.RegionCodeRepository

class RegionCodeListHandler(private val repository: RegionCodeRepository, private val type: Int) :
        (List<RegionCodeBean>) -> Any {

    override fun invoke(list: List<RegionCodeBean>): Any {
        return when (type) {
            0 -> {
                list.toMutableList().apply {
                    // The search runs on the original list, not the copy, so the default is
                    // inserted at index 0 at most once.
                    if (with(repository) { list.findRegionCode(defaultRegionCode) } == null) {
                        add(0, repository.defaultRegionCode)
                    }
                }
            }
            1 -> {
                // Stores the list as given.
                repository.cacheCountryList = list
                Unit
            }
            else -> {
                with(repository) { list.findRegionCode(defaultRegionCode) } ?: repository.defaultRegionCode
            }
        }
    }
}
