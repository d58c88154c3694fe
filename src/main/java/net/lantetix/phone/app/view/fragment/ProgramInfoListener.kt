/*
 * Handles both pull-to-refresh and activity results for the program info fragment. A refresh
 * reloads the data for the entry id, and each result invalidates the follow state before an
 * optional scroll to the returned position.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.phone.kotlin.extension.getVideoContentPosition

internal class ProgramInfoListener(private val fragment: ProgramInfoFragment) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        fragment.programInfoViewModel.run {
            refreshData(fragment.entryArgs.id)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // This runs before the result code check, so cancelled results and results without data
        // still invalidate the follow state.
        fragment.programInfoViewModel.invalidateFollowState()

        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            data.getVideoContentPosition()?.let { position ->
                fragment.binding?.list?.smoothScrollToCenterInPage(position)
            }
        }
    }

}
