package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 點數任務清單 實體
 *
 * @property infoList [PointTaskInfoBean]
 * @property activate 任務活動是否啟用
 * @property expireTime 失效時間
 * @property etMallPrefix ET Mall 前置連結
 * @property etMallHistoryUrl 點數歷史紀錄連結
 */
@Parcelize
data class PointTaskListBean (
    val infoList: List<PointTaskInfoBean>,
    val activate: Boolean,
    val expireTime: String,
    val etMallPrefix: String,
    val etMallHistoryUrl: String
): Parcelable
