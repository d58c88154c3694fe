/*
 * When the item is live, saves it as read through the have-read view model unless its video type
 * is 1, then stores its position as the last seen video position; otherwise it does nothing.
 */
package app.video.compose2

import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel

fun HaveReadSaveEffect(
    isLive: Boolean,
    videoContent: VideoContentListState.VideoContent,
    haveReadViewModel: IHaveReadViewModel,
    videoListViewModel: IVideoContentListViewModel
) = when {
    isLive -> {
        if (videoContent.videoData.videoType.toInt() != 1) {
            haveReadViewModel.saveHaveRead(
                2,
                videoContent.id
            )
        }
        videoListViewModel.setLastSeenVideoPosition(videoContent.videoData.position)
    }
    else -> Unit
}
