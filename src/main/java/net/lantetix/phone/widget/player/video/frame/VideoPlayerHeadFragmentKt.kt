/*
 * Extension that injects both view models, the task monitor and the reward helper into a
 * VideoPlayerHeadFragment and returns the same instance as a Fragment for chaining.
 */
@file:JvmName("VideoPlayerHeadFragmentKt")

package net.lantetix.phone.widget.player.video.frame

import androidx.fragment.app.Fragment

import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.module.ITaskMonitor

fun VideoPlayerHeadFragment.setup(
    playerViewModel: IVideoPlayerViewModel,
    frameViewModel: IScalableFrameViewModel,
    monitor: ITaskMonitor?,
    helper: EtTaskRewardHelper?
): Fragment {
    this.playerViewModel = playerViewModel
    this.frameViewModel = frameViewModel
    // Monitor and helper may be null and are assigned as given, overwriting any earlier values on
    // the fragment.
    this.taskMonitor = monitor
    this.taskRewardHelper = helper
    return this
}
