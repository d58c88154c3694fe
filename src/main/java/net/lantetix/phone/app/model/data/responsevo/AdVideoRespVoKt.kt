/*
 * Turns one ad entry into the list state shown after a given video position, as an image, video or
 * web ad. The kind is chosen in that order by which URL is non-empty, and that branch returns at
 * once without trying the others. Image and video ads need a parsable, non-zero width and height.
 */
package net.lantetix.phone.app.model.data.responsevo

import android.net.Uri
import kotlinx.collections.immutable.toPersistentList
import net.lantetix.phone.app.model.state.VideoContentListState

fun AdVideoRespVo.toVideoContentListState(
    afterVideoPosition: Int
): VideoContentListState.Ad? {
    // An empty or unparsable kind id such as "abc" becomes 0 instead of failing the conversion.
    val kindId = try {
        kindId!!.toLong()
    } catch (ex: Exception) {
        0L
    }

    // Once imageUrl1 is set the result is decided here, so bad dimensions give null even if a
    // video or web URL is present.
    if (imageUrl1!!.isNotEmpty()) {
        val finalImageWidth = try {
            imageWidth!!.toInt()
        } catch (ex: Exception) {
            0
        }
        val finalImageHeight = try {
            imageHeight!!.toInt()
        } catch (ex: Exception) {
            0
        }

        // A width of "320" with an empty height parses to 320 and 0, so no ad is made.
        return if (finalImageWidth != 0 && finalImageHeight != 0) {
            // Blank slots among the three URLs are dropped, leaving one to three images, and each
            // one gets the timestamp added.
            val imageList = listOf(imageUrl1!!, imageUrl2!!, imageUrl3!!)
                .mapNotNull { it.takeIf { url -> url.isNotBlank() } }
                .mapNotNull { lastModifyTime!!.let { time -> appendLastModifyTimeIfNeeded(it, time) } }
                .toPersistentList()

            VideoContentListState.ImageAd(
                id = kindId,
                title = title!!,
                description = adDescription!!,
                linkUrl = linkUrl!!,
                appLinkType = appLinkType!!,
                impressionUrl = impressionUrl!!,
                thirdPartyCode = thirdPartyCode!!,
                width = finalImageWidth,
                height = finalImageHeight,
                afterVideoPosition = afterVideoPosition,
                advertiserImageUrl = advertiserImageUrl!!,
                advertiserName = advertiserName!!,
                imageDuration = fileDuration!!,
                imageUrlList = imageList,
                lastModifyTime = lastModifyTime!!
            )
        } else {
            null
        }
    }

    // Reached only when imageUrl1 is empty, and it uses the same dimension rule.
    if (videoUrl!!.isNotEmpty()) {
        val finalVideoWidth = try {
            videoWidth!!.toInt()
        } catch (ex: Exception) {
            0
        }
        val finalVideoHeight = try {
            videoHeight!!.toInt()
        } catch (ex: Exception) {
            0
        }

        return if (finalVideoWidth != 0 && finalVideoHeight != 0) {
            VideoContentListState.VideoAd(
                id = kindId,
                title = title!!,
                description = adDescription!!,
                linkUrl = linkUrl!!,
                appLinkType = appLinkType!!,
                impressionUrl = impressionUrl!!,
                thirdPartyCode = thirdPartyCode!!,
                width = finalVideoWidth,
                height = finalVideoHeight,
                afterVideoPosition = afterVideoPosition,
                advertiserImageUrl = advertiserImageUrl!!,
                advertiserName = advertiserName!!,
                videoUrl = videoUrl!!,
                lastModifyTime = lastModifyTime!!
            )
        } else {
            null
        }
    }

    // Web ads carry no size, so a non-empty webUrl is enough on its own.
    if (webUrl!!.isNotEmpty()) {
        return VideoContentListState.WebAd(
            id = kindId,
            title = title!!,
            description = adDescription!!,
            linkUrl = linkUrl!!,
            appLinkType = appLinkType!!,
            impressionUrl = impressionUrl!!,
            thirdPartyCode = thirdPartyCode!!,
            afterVideoPosition = afterVideoPosition,
            advertiserImageUrl = advertiserImageUrl!!,
            advertiserName = advertiserName!!,
            webUrl = webUrl!!
        )
    }

    // With no URL of any kind, the entry yields no ad.
    return null
}

/**
 * Keeps the URL's existing query parameters and adds the time: a.jpg with time 5 becomes
 * a.jpg?lastModifyTime=5.
 */
private fun appendLastModifyTimeIfNeeded(url: String, lastModifyTime: Long): String {
    return Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("lastModifyTime", lastModifyTime.toString())
        .build().toString()
}
