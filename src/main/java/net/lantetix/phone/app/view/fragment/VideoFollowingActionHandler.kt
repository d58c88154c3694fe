/*
 * Handles one VideoFollowingFragment callback chosen by the fixed selector. It scrolls to the top,
 * opens program info for a tapped row, or applies and logs a selected interest list.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.view.activity.ProgramInfoActivity
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow

class VideoFollowingActionHandler(private val selector: Int, private val fragment: VideoFollowingFragment) : ((Any?) -> Unit) {
    override fun invoke(param: Any?) {
        when (selector) {
            0 -> {
                fragment.scrollToTop()
            }
            1 -> {
                val row = param as ProgramOptionRow
                val activity = fragment.getActivity()
                // Without an attached activity no intent can be built, and the tap is ignored.
                if (activity != null) {
                    val args = ProgramInfoActivity.EntryArgs(
                        row.id,
                        row.title,
                        row.description,
                        row.img,
                        ga4Referrer = Ga4ProgramReferrer.VideoFollowing
                    )
                    val intent = ProgramInfoActivity.newIntent(activity, args)
                    // The intent is launched through the fragment's result launcher, with
                    // VideoFollowing as the GA4 referrer.
                    fragment.unhandledResultLauncher.launch(intent)
                }
            }
            else -> {
                // The cast does not check element types, so a wrong element type fails only later,
                // when it is used.
                val interestList = param as List<ProgramInterestBean>
                // An empty list skips the analytics event, yet it is still passed to the view
                // model below, which clears the selection.
                if (!interestList.isEmpty()) {
                    val ga4Helper = fragment.ga4Helper
                    val names = interestList.map { it.name }
                    ga4Helper.logEventProgramTypeList(names)
                }
                // The view model is updated for every list, empty or not.
                fragment.videoFollowingViewModel.setSelectedVideoTypeList(interestList)
            }
        }
    }
}
