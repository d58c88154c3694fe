/*
 * Turns the Gson ad response into AdBean objects. Numeric values that arrive as strings are parsed
 * with a fallback of zero, and the image slots are filtered and tagged with the modification time
 * before AdBean is built.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.AdBean

fun AdListRespVo.AdRespVo.toAd(): AdBean {
    // The !! here and below cannot throw, because every AdRespVo getter replaces null with a
    // default.
    val safeKindId = this.kindId!!
    // A non-numeric or empty kindId throws NumberFormatException and falls back to 0L, and the
    // width and height parses below fall back to 0 in the same way.
    val parsedKindId = try {
        safeKindId.toLong()
    } catch (e: Exception) {
        "[catchException] [AdListRespVo.AdRespVo.toAd] kindId, $e"
        0L
    }

    val safeImageWidth = this.imageWidth!!
    val parsedImageWidth = try {
        safeImageWidth.toInt()
    } catch (e: Exception) {
        "[catchException] [AdListRespVo.AdRespVo.toAd] imageWidth, $e"
        0
    }

    val safeImageHeight = this.imageHeight!!
    val parsedImageHeight = try {
        safeImageHeight.toInt()
    } catch (e: Exception) {
        "[catchException] [AdListRespVo.AdRespVo.toAd] imageHeight, $e"
        0
    }

    val safeVideoWidth = this.videoWidth!!
    val parsedVideoWidth = try {
        safeVideoWidth.toInt()
    } catch (e: Exception) {
        "[catchException] [AdListRespVo.AdRespVo.toAd] videoWidth, $e"
        0
    }

    val safeVideoHeight = this.videoHeight!!
    val parsedVideoHeight = try {
        safeVideoHeight.toInt()
    } catch (e: Exception) {
        "[catchException] [AdListRespVo.AdRespVo.toAd] videoHeight, $e"
        0
    }

    // Blank image URLs become null and are filtered out, and the rest get "?" plus lastModifyTime
    // appended. For example, "a.jpg", "", "", "" with time 17 give ["a.jpg?17"].
    return AdBean(
        this.position!!,
        parsedKindId, this.title!!,
        this.linkUrl!!, parsedImageWidth, parsedImageHeight,
        AdListRespVo.DEFAULT_DURATION,
        listOf(this.imageUrl1!!, this.imageUrl2!!, this.imageUrl3!!, this.imageUrl4!!)
            .map { it.ifBlank { null } }
            .map { it?.plus("?${this.lastModifyTime}") }
            .filterNotNull(),
        parsedVideoWidth,
        parsedVideoHeight,
        this.videoUrl!!, this.impressionUrl!!, this.appLinkType!!,
        this.lastModifyTime!!, this.thirdPartyCode!!
    )
}

/**
 * Ads are converted in list order, and a missing ads list yields an empty result through the
 * getter.
 */
fun AdListRespVo.toAdList(): List<AdBean> {
    return this.ads!!.map { it.toAd() }
}
