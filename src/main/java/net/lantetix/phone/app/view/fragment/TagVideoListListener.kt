/*
 * Handles two events for TagVideoListFragment. A swipe refresh asks the fragment to request the
 * video list again. A returning activity result can carry a video position, and the list then
 * scrolls to center that position on the page.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.phone.kotlin.extension.getVideoContentPosition

class TagVideoListListener(private val fragment: TagVideoListFragment) :
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        fragment.requestVideoList()
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK with non-null data goes on. A canceled result, a missing position or a
        // null binding leaves the list where it is.
        result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let {
            it.getVideoContentPosition()?.let { position ->
                fragment.binding?.list?.smoothScrollToCenterInPage(position)
            }
        }
    }
}
