/*
 * Coverage block whose title and url default to "" and news to an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

class CoverageRespVo {

    var title: String? = null
        get() = field ?: ""

    var url: String? = null
        get() = field ?: ""

    var news: List<CoverageNewsRespVo>? = null
        get() = field ?: listOf()

}
