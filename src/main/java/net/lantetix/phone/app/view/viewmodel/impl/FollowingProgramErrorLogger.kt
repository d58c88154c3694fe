/*
 * Writes a throwable's string form to the Android info log under the view model's logTag, without
 * rethrowing it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.util.Log

class FollowingProgramErrorLogger(
    private val viewModel: FollowingProgramListViewModel
) {
    suspend fun log(
        error: Throwable
    ) {
        Log.i(
            viewModel.logTag,
            "$error"
        )
    }
}
