package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * Loads featured banner list from API.
 *
 * @param viewModel The [LiveFrameViewModel] that this part belongs to.
 */
internal class FeaturedBannerLoader(
    private val viewModel: LiveFrameViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // collectLatest cancels an unfinished banner update when a newer list arrives, so the
        // newest list wins.
        viewModel.boBuTingApiModel.value.videoFeaturedBannerList
            .catch { TabListErrorHandler2(viewModel, 2)(this, it) }
            .collectLatest { LiveFrameBannerUpdater(viewModel)(it) }
    }
}
