package net.lantetix.phone.utils

/**
 * Object of helper functions about news type.
 */
object EtNewsTypeUtils {

    /**
     * Transfer push type string sent by backend server, which use 'a' as 'news', to
     * news type.
     *
     * @return [Short] that represents the news type.
     */
    fun String.pushTypeToNewsType(): Short =
        if (this == "a") 1 else 5

    /**
     * Transfer real-time type string sent by backend server, which use 'a' as 'news', to
     * news type.
     *
     * @return [Short] that represents the news type.
     */
    fun String.realtimeTypeToNewsType(): Short =
        if (this == "a") 1 else 5

    /**
     * Check [newsType] to see if this news type is news.
     *
     * @return [Boolean] that indicates whether this news type is news.
     */
    fun isNews(newsType: Short): Boolean =
        newsType == 1.toShort()

    /**
     * Check [newsType] to see if this news type is lemontree news type.
     *
     * @return [Boolean] that indicates whether this news type is lemontree news.
     */
    fun isLemon(newsType: Short): Boolean =
        newsType == 5.toShort()

    /**
     * Get have read record kind with [newsType].
     *
     * @return [Int] represents have read record kind. If [newsType] is illegal, returns -1.
     */
    fun getHaveReadKind(newsType: Short): Int {
        // Only news types 1 and 5 have a read-record kind, 0 and 1 respectively. Any other type,
        // including values outside these, returns -1.
        return when (newsType.toInt()) {
            1 -> 0
            5 -> 1
            else -> -1
        }
    }
}
