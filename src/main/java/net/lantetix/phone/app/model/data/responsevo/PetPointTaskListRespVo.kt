/*
 * Parses the pet partner point-task list and converts it into a PointTaskListBean, keeping only
 * tasks whose id is among the values of EtPointUtils.PET_ID_MAP. Each kept task maps through
 * toInfo, with groupId fixed at 0 and its start and end seconds passed through secToMillis. The
 * mall prefix and history url are always empty.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.utils.EtPointUtils

/**
 * 寵物夥伴的點數任務清單
 */
class PetPointTaskListRespVo {
    class Info {
        @SerializedName("id")
        var id: String? = null
            get() = field ?: ""

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L

        /**
         * An absent type reads as 1, unlike the other numeric fields, which default to 0.
         */
        @SerializedName("type")
        var type: Int? = null
            get() = field ?: 1

        @SerializedName("action_url")
        var actionUrl: String? = null
            get() = field ?: ""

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
     * This has no getter default, so a response without info makes toPointTaskList throw, while an
     * empty list gives an empty task list.
     */
    @SerializedName("info")
    var infoList: List<Info>? = null

    /**
     * An absent expire_time reads as "03:00", which toPointTaskList passes on unchanged.
     */
    @SerializedName("expire_time")
    var expireTime: String? = null
        get() = field ?: "03:00"
}

/**
 * @see PointTaskInfoBean
 */
fun PetPointTaskListRespVo.Info.toInfo() = PointTaskInfoBean(
    id = this.id!!,
    groupId = 0,
    title = this.title!!,
    description = this.description!!,
    type = this.type!!,
    sort = this.sort!!,
    rewards = this.rewards!!,
    startTime = this.startTimeSec.secToMillis(),
    endTime = this.endTimeSec.secToMillis(),
    actionUrl = this.actionUrl!!
)

/**
 * @see PointTaskListBean
 */
fun PetPointTaskListRespVo.toPointTaskList(): PointTaskListBean {
    return PointTaskListBean(
        infoList = this.infoList!!
            .mapNotNull {
                // containsValue checks the map's values, so a task id must equal a value in
                // PET_ID_MAP, not a key, to be kept.
                if (EtPointUtils.PET_ID_MAP.containsValue(it.id)) {
                    it.toInfo()
                } else {
                    // Tasks missing from PET_ID_MAP are skipped
                    null
                }
            },
        activate = this.activate!!,
        expireTime = this.expireTime!!,
        etMallPrefix = "",
        etMallHistoryUrl = ""
    )
}
