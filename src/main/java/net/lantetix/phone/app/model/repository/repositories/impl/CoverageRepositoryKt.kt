/*
 * Inserts each ad at its position in list order, skipping positions outside 0 until size. Each
 * insert grows the list, so later positions include earlier ads.
 */
@file:JvmName("CoverageRepositoryKt")

package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.common.adapterdata.AdapterData

fun MutableList<AdapterData>.putAds(adList: List<AdBean>): MutableList<AdapterData> {

    adList.forEach { adBean ->
        val adPosition = adBean.position
        if (adPosition in 0 until size) {
            add(adPosition, adBean)
        }
    }
    return this
}
