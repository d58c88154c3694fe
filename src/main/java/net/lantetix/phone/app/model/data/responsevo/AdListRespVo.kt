/*
 * Gson fills these classes from an ad-list response. Each nullable backing field sits behind a
 * getter that supplies a default, so reading any property never yields null even when the JSON
 * left the key out. Two getters also change the value: position becomes zero-based, so a JSON 1
 * reads as 0 and a missing one as -1, and fileDuration turns seconds into milliseconds, so 5 reads
 * as 5000. The extension functions in AdListRespVoKt read only these getters to build AdBean
 * objects, and they depend on the defaults to avoid nulls.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 當被要求取得廣告資料，會返回此response vo
 */
class AdListRespVo : BaseRespVo() {

    /**
     * 廣告資料
     */
    class AdRespVo {
        /** 廣告排序 (從 0 開始) */
        @SerializedName("position")
        var position: Int? = null
            get() = (field?.minus(1)) ?: -1

        /** 廣告規格種類 */
        @SerializedName("kind_id")
        var kindId: String? = null
            get() = field ?: ""

        /** 廣告名稱 */
        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        /**
         * Reads as an empty string when link_url is missing, like the other string properties
         * here.
         */
        @SerializedName("link_url")
        var linkUrl: String? = null
            get() = field ?: ""

        /** 圖片寬度 */
        @SerializedName("file_width")
        var imageWidth: String? = null
            get() = field ?: ""

        /** 圖片高度 */
        @SerializedName("file_heigh")
        var imageHeight: String? = null
            get() = field ?: ""

        /** 廣告停留秒數，取得時轉為 ms */
        @SerializedName("file_duration")
        var fileDuration: Long? = null
            get() = field?.let { it * 1000 } ?: AdListRespVo.DEFAULT_DURATION

        /** 首張圖片的 URL */
        @SerializedName("file_name1")
        var imageUrl1: String? = null
            get() = field ?: ""

        /** 若沒有則為空字串 */
        @SerializedName("file_name2")
        var imageUrl2: String? = null
            get() = field ?: ""

        /** 若沒有則為空字串 */
        @SerializedName("file_name3")
        var imageUrl3: String? = null
            get() = field ?: ""

        /**
         * Like file_name2 and file_name3, this reads as an empty string when absent, and toAd
         * drops any blank image slot.
         */
        @SerializedName("file_name4")
        var imageUrl4: String? = null
            get() = field ?: ""

        /** 影片廣告寬度 */
        @SerializedName("file_video_width")
        var videoWidth: String? = null
            get() = field ?: ""

        /** 影片廣告高度 */
        @SerializedName("file_video_heigh")
        var videoHeight: String? = null
            get() = field ?: ""

        /** 影片廣告下載 URL */
        @SerializedName("file_video")
        var videoUrl: String? = null
            get() = field ?: ""

        /**
         * 廣告的 impression URL
         */
        @SerializedName("impression_url")
        var impressionUrl: String? = null
            get() = field ?: ""

        /** 廣告類型 */
        @SerializedName("app_link_type")
        var appLinkType: Int? = null
            get() = field ?: 0

        /** 廣告修改時間 */
        @SerializedName("last_modTime")
        var lastModifyTime: Long? = null
            get() = field ?: 0

        /**
         * 第三方廣告代碼
         * "" 則表示沒有
         */
        @SerializedName("third_party_code")
        var thirdPartyCode: String? = null
            get() = field ?: ""

        /**
         * Built from the getters rather than the raw fields, so the output shows the defaulted and
         * converted values, such as the zero-based position and the duration in milliseconds.
         */
        override fun toString(): String {
            return "AdRespVo{" +
                    "position=${position}" +
                    "', kind_id='${kindId}" +
                    "', title='${title}" +
                    "', link_url='${linkUrl}" +
                    "', file_width='${imageWidth}" +
                    "', file_heigh='${imageHeight}" +
                    "', file_duration='${fileDuration}" +
                    "', file_name1='${imageUrl1}" +
                    "', file_name2='${imageUrl2}" +
                    "', file_name3='${imageUrl3}" +
                    "', file_name4='${imageUrl4}" +
                    "', file_video_width='${videoWidth}" +
                    "', file_video_heigh='${videoHeight}" +
                    "', file_video='${videoUrl}" +
                    "', impression_url='${impressionUrl}" +
                    "', appLinkType='${appLinkType}" +
                    "', lastModTime='${lastModifyTime}" +
                    "', thirdPartyCode='${thirdPartyCode}" +
                    "}"
        }
    }

    /**
     * 回傳的廣告清單，會有 position id 代表廣告顯示的位置
     */
    @SerializedName("ads")
    var ads: List<AdRespVo>? = null
        get() = field ?: emptyList()

    /**
     * An empty string stands for a missing submenu_id, and the same holds for type below.
     */
    @SerializedName("submenu_id")
    var subMenuId: String? = null
        get() = field ?: ""

    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""

    /**
     * The fallback duration in milliseconds. fileDuration's getter returns it when file_duration
     * is missing, and toAd passes it to AdBean as the duration.
     */
    companion object {
        const val DEFAULT_DURATION: Long = 2000
    }
}
