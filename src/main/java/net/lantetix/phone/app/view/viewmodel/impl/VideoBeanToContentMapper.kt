package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.toVideoData

/**
 * 將 [VideoBean] mapping 到需要的格式
 */
private fun mapVideoBeanToContent(videoBean: VideoBean) =
    VideoContentListState.VideoContent(
        videoBean.toVideoData()
    )
