/*
 * Holds one chat message body; contentType defaults to 1, the plain-text type.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

data class Content(
    /**
     * 1: 一般文字
     * 2: 圖片
     * 3: 貼圖
     */
    @SerializedName("content_type")
    val contentType: Int = 1,

    @SerializedName("content_text")
    val contentText: String
)
