/*
 * Holds one featured banner entry as Gson reads it. Missing or null fields read as empty strings.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class VideoFeaturedBannerRespVo {

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    /**
     * The JSON key "url" goes to imageUrl, while link comes from the separate "link" key.
     */
    @SerializedName("url")
    var imageUrl: String? = null
        get() = field ?: ""

    @SerializedName("link")
    var link: String? = null
        get() = field ?: ""

    /**
     * toVideoFeaturedBannerList checks this string to decide whether to keep the banner.
     */
    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""

}
