/*
 * Carries one ad's image, video and tracking data as a Parcelable adapter item, checks which media
 * it can show, and converts the ad to a player VideoSource.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class AdBean(
    var position: Int,
    var kindId: Long,
    var title: String,
    var linkUrl: String,

    var imageWidth: Int,
    var imageHeight: Int,
    var imageDuration: Long,
    var imageUrlList: List<String>,

    var videoWidth: Int,
    var videoHeight: Int,
    var videoUrl: String,

    var impressionUrl: String,

    var appLinkType: Int,

    var lastModifyTime: Long,

    var thirdPartyCode: String,

    var adType: Int = 0
) : AdapterData, Parcelable {
    /**
     * Computed once from position and skipped when parceling, so unparceling rebuilds it from the
     * parceled position; later changes to position leave it unchanged.
     */
    @IgnoredOnParcel
    override val identifier: Long = position.toLong()

    /**
     * Needs both sizes above zero and at least one URL, so a width of 0 gives false.
     */
    fun canShowImage(): Boolean {
        return imageWidth > 0 && imageHeight > 0 && imageUrlList.isNotEmpty()
    }

    fun canShowVideo(): Boolean {
        return videoWidth > 0 && videoHeight > 0 && videoUrl.isNotEmpty()
    }

    /**
     * Always 0, whatever adType holds.
     */
    override val adapterDataType: Int get() {
        return 0
    }
}

fun AdBean.toVideoSource(
    videoPath: String,
    streamingType: Int
): VideoSource {
    // Only imageDuration comes from the ad; all other arguments are fixed or passed in.
    return VideoSource(
        0,
        videoPath,
        "",
        "",
        false,
        "",
        imageDuration,
        0,
        0,
        true,
        "",
        0,
        streamingType,
        "",
        1,
        ""
    )
}
