/*
 * Once the showcase leaves the window, shows the task-reward helper with the fragment's activity
 * and lifecycle; a null helper skips this.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.utils.ShowcaseUtils

class TaskRewardShowcaseListener(private val fragment: ChannelPagerFragment) : ShowcaseUtils.IShowcaseListener {

    override fun detachedFromWindow() {
        fragment.taskRewardHelper?.show(fragment.activity, fragment.lifecycle)
    }
}
