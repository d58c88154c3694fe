/*
 * Gives the member center list decoration per-position vertical spacing, classifying each position
 * through the fragment's item type checks.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class ItemSpacingCallback(
    private val fragment: MemberCenterFragment
) : EtItemDecoration.ISpecificItemSpacingCallback {
    override fun getItemSpacing(position: Int, defaultSpacing: EtItemDecoration.ItemSpacing): EtItemDecoration.ItemSpacing {
        // The first matching branch wins: the last new task gets common_m2, real-time, task, task
        // header and member header items get zero, and other positions keep the default.
        when {
            fragment.isRealTimeType(position) -> {
                defaultSpacing.apply {
                    verticalSpacing = 0f
                }
            }

            fragment.isLastNewTaskType(position) -> {
                defaultSpacing.apply {
                    verticalSpacing = fragment.resources.getDimension(R.dimen.common_m2)
                }
            }

            fragment.isTaskType(position) || fragment.isTaskHeaderType(position) -> {
                defaultSpacing.apply {
                    verticalSpacing = 0f
                }
            }

            fragment.isMemberHeaderType(position) -> {
                defaultSpacing.apply {
                    verticalSpacing = 0f
                }
            }
        }
        // Returns the same object it received, mutated in place.
        return defaultSpacing
    }
}
