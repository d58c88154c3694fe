/*
 * Handles program-list events by type. Type 0 replaces the controller's data with a mutable copy
 * of the received rows, type 1 opens program info for a tapped row, and other types follow or
 * unfollow the row's program.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow

internal class ProgramListCallback(
        private val activity: FollowingProgramListActivity,
        private val type: Int
) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (type) {
            0 -> activity.programListController.dataList = (any as List<ProgramListItemRow>).toMutableList()
            // Taps are ignored while the row is in edit mode; otherwise the row's fields go into
            // EntryArgs with the program list as GA4 referrer.
            1 -> (any as ProgramListItemRow).takeIf { !it.isEditMode }?.let {
                val entryArgs = ProgramInfoActivity.EntryArgs(
                    it.id,
                    it.title,
                    it.description,
                    it.imageUrl,
                    ga4Referrer = Ga4ProgramReferrer.ProgramList
                )
                activity.activityResultLauncher.launch(ProgramInfoActivity.newIntent(activity, entryArgs))
            }
            else -> (any as ProgramListItemRow).run {
                if (isChecked) {
                    // A checked row follows by id, and an unchecked one unfollows, which also
                    // needs favoriteId.
                    activity.viewModel.followProgram(id)
                } else {
                    activity.viewModel.unfollowProgram(id, favoriteId)
                }
            }
        }
    }
}
