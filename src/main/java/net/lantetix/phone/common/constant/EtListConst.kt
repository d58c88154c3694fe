/*
 * Integer codes for list types, news layout styles and item view types, plus a range check that
 * picks out plugin item types.
 */
package net.lantetix.phone.common.constant

object EtListConst {
    /**
     * List type
     */
    const val INVALID_LIST_TYPE = -1

    const val LIST_TYPE_NEWS = 0
    const val LIST_TYPE_VIDEO_NEWS = 1
    const val LIST_TYPE_WEB = 2

    /**
     * News Style
     */
    internal const val NEWS_STYLE_SMALL_NEWS = 1
    internal const val NEWS_STYLE_LARGE_NEWS = 2
    internal const val NEWS_STYLE_TEXT_NEWS = 3

    /**
     * News Page Item View Type
     */
    internal const val ITEM_TYPE_UNKNOWN = -1
    const val ITEM_TYPE_IMAGE = 4
    const val ITEM_TYPE_NAVI_WEB = 5
    const val ITEM_TYPE_COVERAGE = 6
    const val ITEM_TYPE_LEADERBOARD = 7
    const val ITEM_TYPE_AD = 8
    const val ITEM_TYPE_REALTIME = 9
    const val ITEM_TYPE_SHORTS = 10
    const val ITEM_TYPE_LIVE_SHORTS = 11

    /**
     * Relies on the plugin types being contiguous from 4 to 11. Null or any value outside that
     * range, such as 3 or -1, returns false, so new plugin types must extend the range.
     */
    fun isSupportPluginType(type: Int?): Boolean =
        type != null && type in ITEM_TYPE_IMAGE..ITEM_TYPE_LIVE_SHORTS
}
