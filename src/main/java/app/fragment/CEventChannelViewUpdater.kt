/*
 * Applies observed values to the views of a CEventChannelFragment, with one instance per observer
 * and the integer kind picking the branch. Kinds 0 to 3 drive the description expand and collapse
 * UI: the arrow animation resource, the description height, its line limit with the matching more
 * or less label, and the arrow's progress. Kind 4 renders a channel bean into the header, the
 * warning page and the tab layout, and any other kind sends two screen hits. The value must
 * already have the type its branch casts to, or the cast throws.
 */
package app.fragment

import android.text.TextUtils
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.widget.interfaces.HitTarget
import tasks.LoadUrlTask

/**
 * Observer bodies of [CEventChannelFragment]; [kind] selects which one runs.
 */
class CEventChannelViewUpdater(val kind: Int, val fragment: CEventChannelFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // handle members' behavior of playing the ArrowAnim animation.
                val shouldExpand = value as Boolean
                // True picks the bottom-to-top arrow animation and false the top-to-bottom one;
                // the resource is set before playAnimation so the new one is what plays.
                val resId = if (shouldExpand) R.raw.arrow_line_bottom_to_top else R.raw.arrow_line_top_to_bottom
                fragment.animViewArrow.setAnimation(resId)
                fragment.animViewArrow.playAnimation()
            }
            1 -> {
                // handle members' behavior of changing desc's height.
                val currHeightSize = value as Int
                fragment.tvDesc.layoutParams.height = currHeightSize
                // Changing layoutParams alone does not re-measure the view; requestLayout makes
                // the new height take effect.
                fragment.tvDesc.requestLayout()
            }
            2 -> {
                // handle members' behavior of hiding desc.
                if (value as Boolean) {
                    // show less
                    fragment.tvDesc.maxLines = Int.MAX_VALUE
                    // Unlimited maxLines with no ellipsis shows the whole description, and the
                    // label then offers to collapse it.
                    fragment.tvDesc.ellipsize = null
                    fragment.tvMore.setText(R.string.cevent_show_less)
                } else {
                    // show more
                    fragment.tvDesc.maxLines = 2
                    // Two lines ending in an ellipsis is the collapsed state, and the label then
                    // offers to expand it.
                    fragment.tvDesc.ellipsize = TextUtils.TruncateAt.END
                    fragment.tvMore.setText(R.string.cevent_show_more)
                }
            }
            3 -> {
                // handle members' behavior of toggling desc's expanding status.
                val toggling = value as Float
                // The float is written straight to the arrow's progress, so the arrow follows the
                // value instead of playing from the start.
                fragment.animViewArrow.progress = toggling
            }
            4 -> {
                // A null bean hides the header and switches the warning page to its error state.
                val bean = value as CEventChannelBean?
                if (bean == null) {
                    fragment.setHeaderVisibility(false)
                    fragment.warningPageView.showError()
                } else {
                    fragment.setHeaderVisibility(true)
                    fragment.warningPageView.showContent()
                    fragment.imageLoader.loadUrl(fragment.imgIntro, bean.img, true)
                    fragment.tvTitle.text = bean.title
                    fragment.tvSubtitle.text = bean.subtitle
                    val description = bean.description
                    // The description goes to LoadUrlTask kind 7, posted on the fragment's view so
                    // it runs after the current message; if the view is null nothing is posted.
                    fragment.view?.post(LoadUrlTask(7, fragment, description))
                }
                // Tabs are rebuilt on every call, a null bean included, so old tabs never stay
                // behind.
                val tabs = bean?.tabs
                fragment.tabLayout.removeAllTabs()
                // Tabs with a blank title or url are dropped; a null tab list stays null and takes
                // the GONE branch.
                val tabList = tabs?.filter { it.title.isNotBlank() && it.url.isNotBlank() }
                val tabListener = fragment.tabSelectedListener
                if (!tabList.isNullOrEmpty()) {
                    fragment.tabLayout.visibility = View.VISIBLE
                    // Focus goes to the first tab flagged isFocus, or to index 0 if none is; for
                    // example flags false, true, true give 1.
                    val focusIndex = tabList.indexOfFirst { it.isFocus }.takeIf { it >= 0 } ?: 0
                    tabList.forEachIndexed { index, item ->
                        val tab = fragment.tabLayout.newTab().setText(item.title)
                        fragment.tabLayout.addTab(tab, index == focusIndex)
                    }
                    // The listener is added only after every tab exists, so the selection made
                    // while adding tabs does not reach it.
                    fragment.tabLayout.addOnTabSelectedListener(tabListener)
                    fragment.updateWarningPageLayout(true)
                    // The view model is given the focused index directly, since the listener did
                    // not see that first selection.
                    fragment.viewModel.setCurrentSubChannel(focusIndex)
                } else {
                    fragment.tabLayout.visibility = View.GONE
                    // With no tabs the listener is detached until a later non-empty list adds it
                    // again.
                    fragment.tabLayout.removeOnTabSelectedListener(tabListener)
                }
            }
            else -> {
                // Any kind other than 0 to 4 records the screen for both hit targets, GA4 first.
                fragment.hitScreen(HitTarget.Ga4Screen)
                fragment.hitScreen(HitTarget.ExcludeGaAndGa4)
            }
        }
    }
}
