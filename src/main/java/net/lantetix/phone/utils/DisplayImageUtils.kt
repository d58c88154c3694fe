/*
 * Returns a non-blank URL as the primary of a pair whose secondary is always null.
 */
package net.lantetix.phone.utils

object DisplayImageUtils {
    fun getPrimaryAndSecondaryDisplayUrl(url: String?): Pair<String?, String?> {
        return if (!url.isNullOrBlank()) {
            url to null
        } else {
            null to null
        }
    }
}
