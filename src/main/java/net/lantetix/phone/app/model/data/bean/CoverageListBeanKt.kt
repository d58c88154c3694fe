/*
 * Converts a coverage list item into a CoverageBean by copying its url, title and news.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage

fun CoverageListBean.toCoverage(): CoverageBean {
    // Other fields keep what a default-built response object maps to.
    val coverage = CoverageRespVo().toCoverage()

    // part of the fields are from RespVo
    coverage.url = url
    coverage.title = title
    coverage.news = news

    return coverage
}
