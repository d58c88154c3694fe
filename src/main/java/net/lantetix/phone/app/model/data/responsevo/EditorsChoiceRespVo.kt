/*
 * Gson model for one page of editor's-choice videos: total rows, page size, last id and the
 * videos. Private setters block outside writes, and the getters turn missing values into 0 or an
 * empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class EditorsChoiceRespVo {

    @SerializedName("total_rows")
    var totalCount: Int? = null
        private set
        get() = field ?: 0

    @SerializedName("size")
    var countOfPerPage: Int? = null
        private set
        get() = field ?: 0

    @SerializedName("last_id")
    var lastId: Long? = null
        private set
        get() = field ?: 0

    @SerializedName("videos")
    var videos: List<VideoDataRespVo>? = null
        private set
        get() = field ?: listOf()
}
