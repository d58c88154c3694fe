/*
 * Forwards bookmark and follow results from BookmarkRequestHelper to list view models. Video
 * bookmarks go to one model and program follows go to another, while news and subcategory results
 * are ignored.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.helper.BookmarkRequestHelper

/**
 * VideoContentListFragment passes the same view model for both parameters, so both kinds of update
 * reach one model.
 */
class BookmarkRequestCallback(
    private val videoModel: IVideoContentListViewModel,
    private val programModel: IVideoContentListViewModel
) : BookmarkRequestHelper.IRequestCallback {

    override fun bookmarkNews(isBookmarked: Boolean) {
        // no implement
    }

    override fun bookmarkVideo(video: VideoBean, isBookmarked: Boolean) {
        videoModel.setVideoBookmark(video, isBookmarked)
    }

    override fun followProgram(
        isFollowed: Boolean,
        programId: Long,
        favoritedId: Long
    ) {
        programModel.setProgramFollowing(isFollowed, programId, favoritedId)
    }

    override fun followSubcategory(isFollowed: Boolean) {
        // no implement
    }
}
