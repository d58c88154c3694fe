package net.lantetix.phone.module.deeplink

/**
 * A parsed deep link (see [DeepLinkUtil.parseDeepLinkUri]). [type] is the ordinal of a
 * [DeepLinkType]; [id] and [newsCId] are the first two numeric path segments (-1 when absent);
 * [data] is the member link's second path segment. [fromInternal] is cleared for links that come
 * from outside the app.
 */
data class DeepLinkBean(
    val uri: String,
    val type: Int,
    val scheme: String,
    val host: String,
    val id: Long,
    val newsCId: Long,
    val data: String,
    val referrer: String,
    val needRedirectToOtherApp: Boolean,
    var fromInternal: Boolean = true
) {
    /** Whether the link names a target of this app (anything but [DeepLinkType.Default]). */
    val isDeepLink: Boolean
        get() = type != DeepLinkType.Default.ordinal
}
