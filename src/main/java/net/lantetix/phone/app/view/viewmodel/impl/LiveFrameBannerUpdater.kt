/*
 * Stores a new banner list in the live frame view model. A null list is stored as it is rather
 * than turned into an empty one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean

/**
 * Banner List 更新者
 */
internal class LiveFrameBannerUpdater(private val viewModel: LiveFrameViewModel) {
    suspend operator fun invoke(bannerList: List<VideoFeaturedBannerBean>?) {
        viewModel.bannerList.value = bannerList
    }
}
