/*
 * Holds the title, URL and text for sharing a mood, each reading as empty when the response omits
 * it.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MoodShareJsonRespVo : BaseRespVo() {

    @SerializedName("title")
    var shareTitle: String? = null
        get() = field.orEmpty()

    @SerializedName("url")
    var shareUrl: String? = null
        get() = field.orEmpty()

    @SerializedName("text")
    var shareText: String? = null
        get() = field.orEmpty()
}
