package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 單一節目興趣的 response vo
 *
 */
class ProgramInterestRespVo {

    /**
     * 節目興趣 ID
     */
    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    /**
     * 節目興趣名稱
     */
    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""

    /**
     * 節目 ID 清單
     */
    @SerializedName("program_list")
    var programList: List<Long>? = null
        get() = field ?: emptyList()
}
