/*
 * When the flag is set, asks the view model for the next ad after this ad's position, then records
 * a hit for this ad.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel

internal suspend fun AdRequestEffect(
    flagState: MutableState<Boolean>,
    viewModel: IVideoContentListViewModel,
    ad: VideoContentListState.Ad
) {
    if (flagState.value) {
        // Both calls use the same afterVideoPosition, so the request and the hit refer to one
        // slot.
        viewModel.requestNextAd(ad.afterVideoPosition)
        viewModel.hitAd(ad.toAdBean(), ad.afterVideoPosition)
    }
}
