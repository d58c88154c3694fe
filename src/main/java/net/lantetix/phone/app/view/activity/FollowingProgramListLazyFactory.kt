/*
 * Builds a lazily created value chosen by type: 0 inflates the program list view binding, and any
 * other type returns an image loader bound to the activity.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.databinding.ActivityFollowingProgramListBinding
import net.lantetix.phone.module.imageloader.EtImageLoader

internal class FollowingProgramListLazyFactory(
        private val activity: FollowingProgramListActivity,
        private val type: Int
) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> ActivityFollowingProgramListBinding.inflate(activity.layoutInflater)
        else -> EtImageLoader.with(activity)
    }
}
