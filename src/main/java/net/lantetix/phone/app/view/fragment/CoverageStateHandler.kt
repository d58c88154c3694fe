/*
 * Applies results to a CoverageFragment. Mode 0 submits a list to the adapter and switches between
 * the list and the empty warning page, and any other mode maps a loading value to the refresh
 * indicator; it always returns Unit.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.widget.interfaces.HitTarget

/**
 * mode 0：列表資料；其他：讀取狀態
 **/
class CoverageStateHandler(
    private val fragment: CoverageFragment,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = response as List<Nothing>
                fragment.adapter.let { adapter ->
                    adapter.submitList(list)

                    // Only a non-empty list records a page view. An empty result hides the list
                    // and shows warning page 0 with no hit.
                    if (adapter.itemCount > 0) {
                        fragment.apply {
                            showWarningPage(-1)
                            mainView.visibility = View.VISIBLE
                            adapter.lastDurations.clear()
                            hitPV(hitTarget = HitTarget.All)
                        }
                    } else {
                        fragment.mainView.visibility = View.INVISIBLE
                        fragment.showWarningPage(0)
                    }
                }
            }
            else -> {
                // Only 1 turns refreshing on, null or any other Int turns it off, and a value that
                // is not an Int throws ClassCastException.
                when (response as Int?) {
                    1 -> {
                        fragment.setListRefreshing(isRefreshing = true)
                    }
                    else -> {
                        fragment.setListRefreshing(isRefreshing = false)
                    }
                }
            }
        }
        return Unit
    }
}
