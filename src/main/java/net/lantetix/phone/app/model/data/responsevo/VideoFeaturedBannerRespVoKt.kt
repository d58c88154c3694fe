/*
 * Turns a list of banner responses into beans. It keeps only entries whose type EtAppController
 * reports as supported, in input order.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.utils.EtAppController

private fun VideoFeaturedBannerRespVo.toVideoFeaturedBanner(): VideoFeaturedBannerBean? {
    return VideoFeaturedBannerBean(
        title = title!!,
        imageUrl = imageUrl!!,
        link = link!!,
        type = type!!
    )
}

fun List<VideoFeaturedBannerRespVo>.toVideoFeaturedBannerList(): List<VideoFeaturedBannerBean> {
    // mapNotNull drops the null given for unsupported types. An empty or fully unsupported input
    // yields an empty list.
    return mapNotNull {
        if (EtAppController.isVideoFeaturedBannerSupported(it.type)) {
            it.toVideoFeaturedBanner()
        } else {
            null
        }
    }
}
