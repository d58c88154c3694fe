package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 最新獲得點數資訊
 */
@Parcelize
data class MemberRealTimeBean(
        /**
         * 訊息
         */
        val message: String,
        /**
         * 任務說明連結
         */
        val url: String,
        /**
         * 排序
         */
        val sort: Int
) : Parcelable
