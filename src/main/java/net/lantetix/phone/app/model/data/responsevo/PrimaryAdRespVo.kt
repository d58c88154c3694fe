/*
 * Holds one ad record as Gson fills it from JSON under the @SerializedName keys, and toAd turns it
 * into an AdBean. Gson writes the backing fields directly, so a key missing from the JSON leaves
 * its field null. Every custom getter then reports that null as an empty string, 0 or 0L, which is
 * why toAd can put !! on each property without it throwing. Sizes arrive as strings and are only
 * parsed in toAd. Changing a property's type or removing a getter's default would make those !!
 * calls in toAd throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 廣告的資料
 *
 */
class PrimaryAdRespVo {

    /**
     * 廣告 ID
     */
    @SerializedName("kind_id")
    var kindId: String? = null
        get() = field ?: ""

    /**
     * 廣告標題
     */
    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    /**
     * 廣告連結網址
     */
    @SerializedName("link_url")
    var linkUrl: String? = null
        get() = field ?: ""

    /**
     * 文字1
     */
    @SerializedName("txt_1")
    var txt1: String? = null
        get() = field ?: ""

    /**
     * 文字2
     */
    @SerializedName("txt_2")
    var txt2: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片寬度1
     */
    @SerializedName("file_width1")
    var imageWidth: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片高度1
     */
    @SerializedName("file_heigh1")
    var imageHeight: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片網址1
     */
    @SerializedName("file_name1")
    var imageUrl1: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片網址2
     */
    @SerializedName("file_name2")
    var imageUrl2: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片網址3
     */
    @SerializedName("file_name3")
    var imageUrl3: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片網址4
     */
    @SerializedName("file_name4")
    var imageUrl4: String? = null
        get() = field ?: ""

    /**
     * 影片寬度2
     */
    @SerializedName("file_width2")
    var videoWidth: String? = null
        get() = field ?: ""

    /**
     * 影片高度2
     */
    @SerializedName("file_heigh2")
    var videoHeight: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片寬度3
     */
    @SerializedName("file_width3")
    var fileWidth3: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片高度3
     */
    @SerializedName("file_heigh3")
    var fileHeight3: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片寬度4
     */
    @SerializedName("file_width4")
    var fileWidth4: String? = null
        get() = field ?: ""

    /**
     * 廣告圖片高度4
     */
    @SerializedName("file_heigh4")
    var fileHeight4: String? = null
        get() = field ?: ""

    /**
     * 影片連結
     */
    @SerializedName("file_video")
    var videoUrl: String? = null
        get() = field ?: ""

    /**
     * 文章的連結形式
     */
    @SerializedName("app_link_type")
    var appLinkType: Int? = null
        get() = field ?: 0


    /**
     * 最後修改時間
     */
    @SerializedName("last_modTime")
    var lastModTime: Long? = null
        get() = field ?: 0L

    /**
     * 第三方廣告代碼
     */
    @SerializedName("third_party_code")
    var thirdPartyCode: String? = null
        get() = field ?: ""


    /**
     * Labels each value with its JSON key, except the last three, which use property names. Values
     * are read through the getters, so a missing field prints as '' or 0, never null. Entries go
     * width, height, then file name for each numbered slot, which is not the order the properties
     * are declared in.
     */
    override fun toString(): String {
        return "PrimaryAdRespVo{" +
                "kind_id='" + kindId + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", link_url='" + linkUrl + '\''.toString() +
                ", txt_1='" + txt1 + '\''.toString() +
                ", txt_2='" + txt2 + '\''.toString() +
                ", file_width1='" + imageWidth + '\''.toString() +
                ", file_heigh1='" + imageHeight + '\''.toString() +
                ", file_name1='" + imageUrl1 + '\''.toString() +
                ", file_width2='" + videoWidth + '\''.toString() +
                ", file_heigh2='" + videoHeight + '\''.toString() +
                ", file_name2='" + imageUrl2 + '\''.toString() +
                ", file_width3='" + fileWidth3 + '\''.toString() +
                ", file_heigh3='" + fileHeight3 + '\''.toString() +
                ", file_name3='" + imageUrl3 + '\''.toString() +
                ", file_width4='" + fileWidth4 + '\''.toString() +
                ", file_heigh4='" + fileHeight4 + '\''.toString() +
                ", file_name4='" + imageUrl4 + '\''.toString() +
                ", file_video='" + videoUrl + '\''.toString() +
                ", appLinkType='" + appLinkType + '\''.toString() +
                ", lastModTime='" + lastModTime + '\''.toString() +
                ", thirdPartyCode='" + thirdPartyCode +
                '}'.toString()
    }

    /**
     * DEFAULT_DURATION is in milliseconds, so 2000 is the two seconds the comment states. toAd
     * passes it into every AdBean it builds, because this class maps no duration key.
     */
    companion object {

        /**
         * 預設廣告的停留時間（限時 2 秒）
         */
        const val DEFAULT_DURATION: Long = 2000
    }
}
