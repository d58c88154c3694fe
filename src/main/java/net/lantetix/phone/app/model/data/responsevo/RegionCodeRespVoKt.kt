/*
 * Converts any collection of region responses into a RegionCodeBean list, keeping the collection's
 * iteration order.
 */
@file:JvmName("RegionCodeRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.bean.toRegionCode

fun Collection<RegionCodeRespVo>.toRegionCodeList(): List<RegionCodeBean> =
    map { it.toRegionCode() }
