/*
 * Serves as one observer function for a search list fragment, with kind choosing the reaction.
 * Kind 0 scrolls the visible fragment's list to the top or refreshes it. Kind 1 submits a new list
 * to the adapter, scrolls to the first item when the list is non-empty, publishes the item count
 * and records a page hit. Any other kind reads the argument as a search response state and sets
 * the progress bar, refresh indicator and warning view to match. Every branch returns Unit.
 */
package search

import android.view.View
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.ListSearching
import net.lantetix.phone.app.model.repository.repositories.ListSuccess
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.app.view.fragment.search.SearchListFragment
import net.lantetix.phone.app.view.viewmodel.impl.PageCount
import net.lantetix.phone.widget.interfaces.HitTarget

class SearchListObserver(
    val fragment: SearchListFragment,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                // Acts only while the fragment reports itself visible to the user, so hidden
                // fragments keep their scroll position.
                if (fragment.userVisibleHint) {
                    val rv = fragment.recyclerView
                    val ref = SearchListCallback(fragment, 2)
                    rv.scrollToTopOrRefresh(ref)
                }
                Unit
            }
            1 -> {
                // A null argument is passed on as a null list. A null adapter skips submitting and
                // counting, but the page hit at the end is still recorded.
                val list = p1 as List<*>?
                with(fragment.adapter) {
                    if (this != null) {
                        submitList(list, false)
                        notifyDataSetChanged()

                        // scroll to the top of list
                        if (!list.isNullOrEmpty()) {
                            fragment.recyclerView.smoothScrollToPosition(0)
                        }

                        // update page/list count
                        val pc = PageCount(fragment.pageIndex, itemCount)

                        // Publishes pageIndex with the adapter's item count only when the pager
                        // view model and its pageListCount holder both exist.
                        fragment.searchPagerViewModel.value?.pageListCount?.value = pc
                    }
                }

                fragment.hitPV(HitTarget.ExcludeGaAndGa4)
                Unit
            }
            else -> {
                // The argument must be a SearchResponseState or the cast throws. A state other
                // than the four handled below changes nothing.
                val state = p1 as SearchResponseState

                if (state is ListSearching) {
                    // show progress bar
                    fragment.progressBar?.setVisibility(View.VISIBLE)
                } else if (state is ListSuccess) {
                    // hide progress bar
                    fragment.progressBar?.setVisibility(View.INVISIBLE)

                    // stop refreshing indicator
                    fragment.setListRefreshing(false)

                    // warning page view
                    fragment.warningPageView?.showContent()
                } else if (state is ListEmpty) {
                    // hide progress bar
                    fragment.progressBar?.setVisibility(View.INVISIBLE)

                    // stop refreshing indicator
                    fragment.setListRefreshing(false)

                    // warning page view
                    fragment.warningPageView?.showEmpty()
                } else if (state is ListError) {
                    // hide progress bar
                    fragment.progressBar?.setVisibility(View.INVISIBLE)

                    // stop refreshing indicator
                    fragment.setListRefreshing(false)

                    // warning page view
                    fragment.warningPageView?.showError()
                }
                Unit
            }
        }
}
