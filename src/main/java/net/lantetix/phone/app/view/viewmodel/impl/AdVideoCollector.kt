/*
 * Stores a received ad video as an ad state in the view model at a list position, then reloads the
 * list when the view model allows an ad to be inserted.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.responsevo.AdVideoRespVo
import net.lantetix.phone.app.model.data.responsevo.toVideoContentListState

class AdVideoCollector(private val viewModel: VideoContentListViewModel, position: Int) : FlowCollector<AdVideoRespVo> {

    private val adPosition = position

    override suspend fun emit(value: AdVideoRespVo) {
        var position: Int = adPosition

        val positionWithAds: Int = viewModel.getPositionWithAds(position)
        // Once the current position reaches the ad's slot (counted with ads), the ad is moved two
        // items past the current position, converted back to a count without ads.
        if (viewModel.currentPosition >= positionWithAds) {
            position = viewModel.getPositionWithoutAds(viewModel.currentPosition + 2)
        }

        // When the response yields no state, nothing is stored and the list is not reloaded.
        value.toVideoContentListState(position)?.run {
            viewModel.adStates.put(
                position,
                VideoContentListViewModel.AdState(
                    this,
                    false
                )
            )
            if (viewModel.canInsertAd()) {
                viewModel.reloadList()
            }
        }
    }
}
