package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 點數任務Info 實體
 *
 * @property title 任務標題
 * @property description 任務內容描述
 * @property type 任務類型
 * @property sort 任務排序
 * @property rewards 完成後可得獎點數
 * @property startTime 活動起始時間(millis)
 * @property endTime 活動結束時間(millis)
 * @property actionUrl 完成任務連結
 */
@Parcelize
data class PointTaskInfoBean(
    val id: String,
    val groupId: Int,
    val title: String,
    val description: String,
    val type: Int,
    val sort: Int,
    var rewards: Int,
    val startTime: Long,
    val endTime: Long,
    val actionUrl: String
) : Parcelable
