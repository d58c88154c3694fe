/*
 * Builds a CoverageBean, numbering news items from 1 so the first item gets position 1.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.CoverageBean

fun CoverageRespVo.toCoverage(): CoverageBean {
    return CoverageBean(
        url!!,
        title!!,
        news!!.mapIndexed { index, news -> news.toNews(index + 1) }
    )
}
