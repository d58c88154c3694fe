/*
 * Builds DongsenBannerBean from the response, converting the three timings with secToMillis and
 * keeping only some companies.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.DongsenCompanyBean
import net.lantetix.phone.app.model.data.bean.toDongsenCompany

fun DongsenRespVo.toBanner(): DongsenBannerBean {
    return DongsenBannerBean(
            bannerShowTimeSec!!.secToMillis(),
            bannerHideTimeSec!!.secToMillis(),
            bannerCdTimeSec!!.secToMillis(),
            ArrayList<DongsenCompanyBean>().apply {
                // Companies keep their response order, so ids 1, 2, 3, 4 give beans for 1 and 3.
                // The !! calls never throw because the getters return defaults.
                companyList!!.forEach {
                    it.takeIf { it.id != 2L }      // 先過濾掉特定廣告商
                        ?.takeIf { it.id != 4L }   // 先過濾掉特定廣告商
                        ?.toDongsenCompany()
                        ?.also {
                            add(it)
                        }
                }
            }
    )
}
