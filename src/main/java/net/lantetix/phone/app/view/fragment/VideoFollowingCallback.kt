/*
 * Serves VideoFollowingFragment as activity-result handler, swipe-refresh listener and empty-list
 * check, with index choosing the result handling. Refreshing and any index other than 0 or 1 both
 * clear the fragment's hasHitListPv flag and then ask the view model to check the following
 * screen. Index 0 only asks the view model to determine the screen by conditions. Index 1 reads a
 * last id and a video position from an OK result.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.phone.kotlin.extension.getVideoContentPosition
import net.lantetix.phone.widget.interfaces.IAdapterGetter

/**
 * Callback for receiving the activity result back from other activities or providing refreshment at fragment level.
 *
 * 0. IAdapterGetter
 * 0. SwipeRefreshLayout.OnRefreshListener
 *
 * @property index Determine which activity result handling this instance does.
 * @property fragment The [VideoFollowingFragment] instance this instance should communicate with.
 */
internal class VideoFollowingCallback(private val index: Int, private val fragment: VideoFollowingFragment) :
    ActivityResultCallback<ActivityResult>, IAdapterGetter, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Cleared before the screen check, so the flag is already false when the check runs.
        fragment.hasHitListPv = false

        fragment.videoFollowingViewModel.checkFollowingScreen()
    }

    /**
     * Reads pagedAdapter; a null adapter or zero items means empty.
     */
    override fun isEmptyList(): Boolean = fragment.pagedAdapter?.itemCount?.let { count -> count <= 0 } ?: true

    override fun onActivityResult(result: ActivityResult) {
        when (index) {
            0 -> {
                // Runs whatever the result code or data, unlike index 1.
                fragment.videoFollowingViewModel.determineScreenByConditions()
            }
            1 -> {
                val data: Intent? = result.data
                if (data != null && result.resultCode == Activity.RESULT_OK) {
                    // A 0, also the default when the extra is absent, becomes null, so setLastId
                    // gets only non-zero ids.
                    data.getLongExtra("net.lantetix.phone.LastId", 0.toLong())
                        .let { long ->
                            when (long) {
                                0.toLong() -> null
                                else -> long
                            }
                        }
                        ?.let { id ->
                            fragment.videoFollowingViewModel.setLastId(id)
                        }

                    data.getVideoContentPosition()?.let { position ->
                        fragment.binding?.list?.smoothScrollToCenterInPage(position)
                    }
                }
            }
            else -> {
                // Same steps, in the same order, as onRefresh.
                fragment.hasHitListPv = false

                fragment.videoFollowingViewModel.checkFollowingScreen()
            }
        }
    }
}
