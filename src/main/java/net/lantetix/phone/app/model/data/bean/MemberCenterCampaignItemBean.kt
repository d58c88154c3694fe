package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * App會員中心活動bean
 */
@Parcelize
data class MemberCenterCampaignItemBean(
        /**
         * 活動編號
         */
        val id: String,
        /**
         * 活動標題
         */
        val title: String,
        /**
         * 活動圖片
         */
        val img: String,
        /**
         * 活動url
         */
        val url: String,
        /**
         * 活動type
         */
        val type: String
) : Parcelable
