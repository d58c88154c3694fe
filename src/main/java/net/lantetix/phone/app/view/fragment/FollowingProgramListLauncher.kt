/*
 * Opens the following program list screen with the view model's current following programs through
 * the fragment's activity launcher, then logs the all-programs GA4 event after the launch call.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.activity.FollowingProgramListActivity
import net.lantetix.phone.databinding.FragmentVideoFollowingBinding

class FollowingProgramListLauncher(
    private val fragment: VideoFollowingFragment,
    private val binding: FragmentVideoFollowingBinding
) {
    suspend fun launch() {
        val args = FollowingProgramListActivity.EntryArgs(fragment.videoFollowingViewModel.followingProgramList)
        val intent = FollowingProgramListActivity.newIntent(binding.all.context, args)
        fragment.programListLauncher.launch(intent)
        fragment.ga4Helper.logEventAllProgram()
    }
}
