/*
 * Three outcomes of a cache path fetch; only the error case carries no path.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class FetchCachePathResult {

    data class CacheSaved(val path: String) : FetchCachePathResult()
    data class CacheReady(val path: String) : FetchCachePathResult()
    data object CacheError : FetchCachePathResult()
}
