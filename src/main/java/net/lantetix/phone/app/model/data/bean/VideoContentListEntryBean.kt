package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.compose.ui.video.ListStyle

fun VideoContentListEntryBean.getListStyle(): ListStyle {
    // Featured, following and live shorts entries page, and all other entries use the normal
    // style.
    return if (this is VideoContentListEntryBean.VideoFeatured
        || this is VideoContentListEntryBean.VideoFollowing
        || this is VideoContentListEntryBean.LiveShorts
    ) ListStyle.Paging else ListStyle.Normal
}
