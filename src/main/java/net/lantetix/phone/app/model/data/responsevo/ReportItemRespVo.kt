/*
 * Gson model of a report option with id and name, plus a list conversion to ReportItemBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.ReportItemBean

class ReportItemRespVo {
    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""

    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""
}

/**
 * 轉換為 [ReportItemBean] 清單
 *
 * @receiver 服務向Api回來的檢舉項目清單
 * @return
 *  - [ReportItemBean] 清單
 */
fun List<ReportItemRespVo>.mapItem() = map {
    // Both !! pass because the getters return an empty string when null.
    ReportItemBean(
        id = it.id!!,
        name = it.name!!
    )
}
