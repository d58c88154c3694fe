/*
 * Holds one ad entry as Gson fills it from the server's JSON. Each getter puts a default in place
 * of a missing value: an empty string for text, zero for numbers, and a fixed duration for
 * file_duration. Because of this, no getter returns null, and the !! that callers apply to these
 * properties does not throw. An empty string therefore means the key was absent or empty, and
 * callers test for that instead of null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class AdVideoRespVo {

    @SerializedName("kind_id")
    var kindId: String? = null
        get() = field ?: ""

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("link_url")
    var linkUrl: String? = null
        get() = field ?: ""

    @SerializedName("app_link_type")
    var appLinkType: Int? = null
        get() = field ?: 0

    // Server sends seconds; exposed in milliseconds
    @SerializedName("file_duration")
    var fileDuration: Long? = null
        get() = field?.times(1000) ?: DEFAULT_DURATION

    @SerializedName("file_width1")
    var imageWidth: String? = null
        get() = field ?: ""

    /**
     * The serialized key is spelled "heigh" without a t, and it must match the server's key for
     * Gson to fill this field.
     */
    @SerializedName("file_heigh1")
    var imageHeight: String? = null
        get() = field ?: ""

    @SerializedName("file_video")
    var videoUrl: String? = null
        get() = field ?: ""

    @SerializedName("file_width2")
    var videoWidth: String? = null
        get() = field ?: ""

    @SerializedName("file_heigh2")
    var videoHeight: String? = null
        get() = field ?: ""

    @SerializedName("third_party_code")
    var thirdPartyCode: String? = null
        get() = field ?: ""

    @SerializedName("txt_1")
    var advertiserName: String? = null
        get() = field ?: ""

    @SerializedName("file_name4")
    var advertiserImageUrl: String? = null
        get() = field ?: ""

    @SerializedName("impression_url")
    var impressionUrl: String? = null
        get() = field ?: ""

    @SerializedName("txt_2")
    var adDescription: String? = null
        get() = field ?: ""

    @SerializedName("txt_3")
    var webUrl: String? = null
        get() = field ?: ""

    @SerializedName("file_name1")
    var imageUrl1: String? = null
        get() = field ?: ""

    @SerializedName("file_name2")
    var imageUrl2: String? = null
        get() = field ?: ""

    @SerializedName("file_name3")
    var imageUrl3: String? = null
        get() = field ?: ""

    /**
     * Falls back to 0 when the key is absent, and the conversion still appends it to image URLs,
     * giving lastModifyTime=0.
     */
    @SerializedName("last_modTime")
    var lastModifyTime: Long? = null
        get() = field ?: 0

    companion object {
        /**
         * Used only when file_duration is missing; a sent value of 2 seconds gives the same 2000
         * ms.
         */
        const val DEFAULT_DURATION = 2000L //2s
    }
}
