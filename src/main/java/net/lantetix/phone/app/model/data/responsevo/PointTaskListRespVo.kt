/*
 * Gson target for the point-task list response: task entries in Info, plus an activation flag, an
 * expiry time string and two url strings. Every getter except the one for infoList substitutes a
 * default for a missing key, so only the list itself can read as null. toPointTaskList converts it
 * into a PointTaskListBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.annotations.MillisField
import net.lantetix.module.annotations.MutableField

class PointTaskListRespVo {

    inner class Info {

        @SerializedName("id")
        var id: String? = null
            get() = field ?: ""

        @SerializedName("group_id")
        var groupId: Int? = null
            get() = field ?: 0

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        @MillisField
        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L

        @MillisField
        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L

        /**
         * A missing type defaults to 1, so such a task skips the type-0 group check in
         * toPointTaskList.
         */
        @SerializedName("type")
        var type: Int? = null
            get() = field ?: 1

        @SerializedName("action_url")
        var actionUrl: String? = null
            get() = field ?: ""

        @MutableField
        @SerializedName("rewards")
        var rewards: Int? = null
            get() = field ?: 0

        @SerializedName("sort")
        var sort: Int? = null
            get() = field ?: 0
    }

    @SerializedName("activate")
    var activate: Boolean? = null
        get() = field ?: false

    /**
     * No default here: a missing list stays null, and the !! in toPointTaskList then throws.
     */
    @SerializedName("info")
    var infoList: List<Info>? = null

    /**
     * Falls back to "03:00" when the key is absent.
     */
    @SerializedName("expire_time")
    var expireTime: String? = null
        get() = field ?: "03:00"
        private set

    @SerializedName("ehscoin_prefix_url")
    var etMallPrefix: String? = null
        get() = field ?: ""
        private set

    @SerializedName("ehscoin_history_url")
    var etMallHistoryUrl: String? = null
        get() = field ?: ""
        private set
}
