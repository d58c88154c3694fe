/*
 * Holds one coverage entry parsed by Gson, along with its news list and tags. Each getter swaps a
 * missing or null JSON value for a default, so readers get empty strings, empty lists, 0 or a
 * companion color instead of null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Since pos is shifted on read, a JSON pos of 3 reads as 2. Writing a read value back stores one
 * less than before.
 */
class CoverageListRespVo {

    /**
     * 專題 id
     */
    var id: Long? = null
        get() = field ?: 0

    /**
     * 小分類名稱
     */
    @SerializedName(value = "tag_name")
    var tagName: String? = null
        get() = field ?: ""

    /**
     * 小分類文字顏色
     */
    @SerializedName(value = "tag_txtcolor")
    var tagTextColor: String? = null
        get() = field ?: DEFAULT_TAG_TEXT_COLOR

    /**
     * 小分類背景顏色
     */
    @SerializedName(value = "tag_bgcolor")
    var tagBgColor: String? = null
        get() = field ?: DEFAULT_TAG_BG_COLOR

    /**
     * 專題標題
     */
    var title: String? = null
        get() = field ?: ""

    /**
     * 標題文字顏色
     */
    @SerializedName(value = "txtcolor")
    var textColor: String? = null
        get() = field ?: DEFAULT_TEXT_COLOR

    /**
     * 專題內容的新聞清單
     */
    var news: List<CoverageNewsRespVo>? = null
        get() = field ?: emptyList()

    /**
     * 位置，回傳時由 1 起算轉為 0 起算，未設定時為 -1
     */
    var pos: Int? = null
        get() = field?.minus(1) ?: -1

    /**
     * 專題的標籤
     */
    var tags: List<TagRespVo>? = null
        get() = field ?: emptyList()

    /**
     * Colors are #AARRGGBB hex strings, and the tag background and title text share one default
     * value.
     */
    companion object {
        /**
         * 小分類預設文字顏色
         */
        const val DEFAULT_TAG_TEXT_COLOR = "#FFFFFFFF"

        /**
         * 小分類預設背景顏色
         */
        const val DEFAULT_TAG_BG_COLOR = "#FF2E2870"

        /**
         * 標題預設文字顏色
         */
        const val DEFAULT_TEXT_COLOR = "#FF2E2870"
    }

    /**
     * 專題標籤：名稱與連結
     */
    class TagRespVo {
        @SerializedName("name")
        var name: String? = null
            get() = field ?: ""

        @SerializedName("url")
        var url: String? = null
            get() = field ?: ""
    }
}
