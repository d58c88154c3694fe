/*
 * Declares the view model behind a resizable video frame. getVideoInfo loads a video by id, type
 * and subcategory, and the results, the playlist, related and search lists, and bookmark and
 * follow state are exposed as LiveData. Several members are MutableLiveData, so the frame and
 * player UI can write to them directly. closeFrame, playNext and setLastVideoResult are
 * SingleCallLiveData signals. startTagSearch and stopTagSearch switch tag search on and off, and
 * tagSearchText and isTagSearching reflect that state.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.player.ui.Component
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.widget.player.video.frame.VideoData

interface IScalableFrameViewModel {

    val videoData: MutableLiveData<VideoData>
    val closeFrame: SingleCallLiveData
    val playNext: SingleCallLiveData
    val relatedVideosList: LiveData<List<VideoBean>?>
    val searchVideosList: LiveData<List<VideoBean>?>
    val tagSearchText: LiveData<String?>
    val isTagSearching: LiveData<Boolean?>
    val isSubcategoryFollowed: LiveData<Boolean?>
    val isVideoBookmarked: LiveData<Boolean?>
    val setLastVideoResult: SingleCallLiveData
    val startedVideoId: MutableLiveData<Long?>
    val preGetVideoInfo: LiveData<Unit?>
    val fbCommentCount: MutableLiveData<Int?>
    val liveOverDialog: LiveData<Unit>
    val subcategory: MutableLiveData<SubcategoryBean?>
    val frameUiEvent: MutableLiveData<FrameUiEvent?>
    val playerUiEvent: MutableLiveData<Component?>

    var initialData: FrameData?
    val isCheckLiveTime: Boolean
    var isTaggedVideoClicked: Boolean
    /**
     * Because videoBean defaults to null, callers may pass only the three identifiers.
     */
    fun getVideoInfo(
        videoId: Long,
        videoType: Int,
        subcategoryId: Short,
        videoBean: VideoBean? = null
    )
    fun refreshVideoInfo()
    val isGotVideoInfoError: Boolean
    fun setPlaylist(list: List<VideoBean?>?)
    fun getPlaylist(list: List<VideoBean?>?): List<VideoBean?>
    val playlist: LiveData<List<VideoBean>?>

    val isFullScreen: MutableLiveData<Boolean>
    val isPopViewAdded: MutableLiveData<Boolean>
    fun getFbComments()
    /**
     * Holds a video id and a subcategory id, matching the Long and Short parameters of
     * getVideoInfo.
     */
    var lastRequestVideo: Pair<Long, Short>
    fun setVideoBookmarked(bookmarked: Boolean)
    fun resetVideoList()
    fun stopTagSearch()
    fun startTagSearch(text: String)
}
