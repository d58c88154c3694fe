/*
 * Wraps the fragment's refreshList as a suspend call on a separate object.
 */
package net.lantetix.phone.app.view.fragment

class LiveListRefresher(
    val fragment: LiveListFragment
) {
    suspend fun refresh() {
        fragment.refreshList()
    }
}
