/*
 * Converts a parsed ad into an AdBean and parses the size strings, falling back to zero when
 * parsing fails. It collects the four image URLs into a list: blank ones are dropped, and each
 * kept one gets '?' plus lastModTime. For example, 'a.jpg', '', '', '' with lastModTime 42 gives
 * ['a.jpg?42'].
 */
@file:JvmName("PrimaryAdRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.AdBean

/**
 * 將原始的 Resp VO 轉成用 AD BEAN
 *
 */
fun PrimaryAdRespVo.toAd(): AdBean {
    return AdBean(
        0,
        try {
            // The getter never returns null, so !! does not throw here. toLong fails on '' or on
            // text such as '12a', and the catch then gives 0L.
            kindId!!.toLong()
        } catch (e: Exception) {
            "[catchException] [$TAG.toAd] kindId, $e"
            0L
        },
        title!!,
        linkUrl!!,
        try {
            // The four sizes use the same pattern: '640' gives 640, while '' or '640.5' falls back
            // to 0.
            imageWidth!!.toInt()
        } catch (e: Exception) {
            "[catchException] [$TAG.toAd] imageWidth, $e"
            0
        },
        try {
            imageHeight!!.toInt()
        } catch (e: Exception) {
            "[catchException] [$TAG.toAd] imageHeight, $e"
            0
        },
        PrimaryAdRespVo.DEFAULT_DURATION,
        listOf(imageUrl1!!, imageUrl2!!, imageUrl3!!, imageUrl4!!)
                // 略過空白網址，並在圖片網址後加上 lastModTime
                .mapNotNull { (it.ifBlank { null })?.plus("?$lastModTime") },
        try {
            videoWidth!!.toInt()
        } catch (e: Exception) {
            "[catchException] [$TAG.toAd] videoWidth, $e"
            0
        },
        try {
            videoHeight!!.toInt()
        } catch (e: Exception) {
            "[catchException] [$TAG.toAd] videoHeight, $e"
            0
        },
        videoUrl!!,
        "",
        appLinkType!!,
        lastModTime!!,
        thirdPartyCode!!
    )
}

private const val TAG = "PrimaryAdRespVo"
