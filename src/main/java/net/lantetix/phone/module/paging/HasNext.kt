/*
 * Load state that holds the server session used to fetch the next page.
 */
package net.lantetix.phone.module.paging

data class HasNext(val session: String) : PagedDataLoadState()
