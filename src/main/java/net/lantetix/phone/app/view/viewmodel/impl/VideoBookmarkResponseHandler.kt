/*
 * Forwards a bookmark response to the view model's success handler, along with the video's id and
 * the requested bookmarked flag.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.VideoBean

internal class VideoBookmarkResponseHandler(
    private val viewModel: VideoContentListViewModel,
    private val video: VideoBean,
    private val bookmarked: Boolean
) : (Any) -> Unit {
    override fun invoke(resp: Any) {
        viewModel.handleVideoBookmarkedSuccess(video.id, resp, bookmarked)
    }
}
