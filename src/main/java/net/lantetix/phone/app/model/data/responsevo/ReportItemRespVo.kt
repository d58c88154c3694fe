package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class ReportItemRespVo {
    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""

    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""
}
