/*
 * Declares the UI operations a video frame needs from its helper: a progress bar, a tag search
 * view with its listeners and results, a sliding transition, toasts, status bar auto-hiding and
 * teardown.
 */
package net.lantetix.phone.widget.player.video.helper

import androidx.lifecycle.Lifecycle
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.helper.EtSystemUiHelper

/**
 * An helper class to provide UI operation functions for the video frame.
 */
interface IFrameUiHelper {
    fun setProgressBarVisible(lifecycle: Lifecycle, visible: Boolean)

    /**
     * The optional function, when given, is meant to run after the transition.
     */
    fun startTransitionAnim(visible: Boolean, function: (() -> Unit)? = null)

    fun setTagSearchViewVisible(visible: Boolean)

    fun hideStatusBarIfShown(flags: Int)

    fun setSystemUiHelper(helper: EtSystemUiHelper)

    fun setTagSearchViewListener(onReload: (Int) -> Unit, onClose: () -> Unit)

    fun release()

    fun showToast(msg: String)

    /**
     * Showing with no searchTag passes null as the tag.
     */
    fun showTagSearchView(visible: Boolean, searchTag: String? = null)

    fun refreshTagSearchView(list: List<VideoBean>?)

    fun bindVideosToTagSearchView(
        list: List<VideoBean>?,
        haveReadIdModel: HaveReadIdModel,
        onItemClick: (VideoBean) -> Unit
    )

    /**
     * Controls whether status bar hides that have already been scheduled still take effect.
     */
    var enableAutoHideStatusBar: Boolean
}
