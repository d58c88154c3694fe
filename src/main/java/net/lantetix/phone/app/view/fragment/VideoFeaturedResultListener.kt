/*
 * Serves a VideoFeaturedFragment as its empty-list check, activity result callback and swipe
 * refresh listener, and passes each event to the fragment's view model, list or refresh.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.phone.kotlin.extension.getVideoContentPosition
import net.lantetix.phone.widget.interfaces.IAdapterGetter

class VideoFeaturedResultListener(private val fragment: VideoFeaturedFragment) :
    IAdapterGetter,
    ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * A missing adapter counts as empty.
     */
    override fun isEmptyList(): Boolean = fragment.adapter?.let { it.itemCount <= 0 } ?: true

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.apply {
                // An id of 0 is treated as absent, so it never reaches setLastId.
                getLongExtra("net.lantetix.phone.LastId", 0L).takeIf { it != 0L }?.let {
                    fragment.editorsChoiceViewModel.setLastId(id = it)
                }
                // Scrolling is skipped when no position is found or when the binding or list is
                // null.
                getVideoContentPosition()?.let {
                    fragment.binding?.list?.smoothScrollToCenterInPage(position = it)
                }
            }
        }
    }

    override fun onRefresh() {
        fragment.refreshVideoList()
    }
}
