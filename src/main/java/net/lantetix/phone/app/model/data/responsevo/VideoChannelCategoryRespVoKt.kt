/*
 * Converts a channel category response into a VideoChannelCategoryBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean

fun VideoChannelCategoryRespVo.toVideoChannelCategory(): VideoChannelCategoryBean {
    // These !! assertions cannot throw, because each getter supplies a default; channel passes
    // through and may be null.
    return VideoChannelCategoryBean(
        type = type!!,
        label = label!!,
        channel = channel,
        subscriptions = subscriptions!!,
        icon = icon!!,
        videos = videos!!,
        url = url!!,
        isShowOnLine = isShowOnLine!!
    )
}
