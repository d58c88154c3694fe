/*
 * Collects haveReadPayload into a SearchReadStateCollector, suspending meanwhile; it returns at
 * once if the view model or payload is null.
 */
package search

import net.lantetix.phone.app.view.fragment.search.SearchListFragment
import net.lantetix.phone.app.view.fragment.search.SearchReadStateCollector

suspend fun collectHaveReadState(fragment: SearchListFragment) {
    fragment.haveReadViewModel
        ?.haveReadPayload
        ?.collect(SearchReadStateCollector(fragment))
}
