package net.lantetix.module.common.utils

/**
 * This object provides utility functions relating to [String]
 */
object EtStringUtils {
    /**
     * Convenient value for representing the symbol '-'.
     */
    const val HYPHEN = '-'

    /**
     * Convenient value for representing the symbol '_'.
     */
    const val UNDERSCORE = '_'

    /**
     * Add the [prefix] to the front of the specified [text] if the [text] does not contain the specified [prefix] yet.
     * @param prefix the prefix of text
     * @param text the specified text string
     * @return the text which added the prefix if necessary.
     */
    fun addPrefixIfMissing(prefix: String, text: String): String =
        if (text.indexOf(prefix) == -1) prefix + text else text

    /**
     * AppendTags appends the tags arguments, separated by '_'.
     *
     * This function helps remove boilerplate code, but may also be less efficient because it
     * involves conversions of arguments to strings with no capacity estimation.
     *
     * @param tags    arguments to append to the string
     * @return    the joined string, or an empty string if no tags are given
     */
    fun appendTags(vararg tags: Any): String {
        // With no tags there is nothing to join, so the result is "".
        if (tags.isEmpty()) {
            return ""
        }

        // The first tag has no leading separator; each tag is appended through its string form.
        // Example: appendTags("a", 1, true) gives "a_1_true".
        val stringBuilder = StringBuilder()
        stringBuilder.append(tags[0])

        // Separator precedes each later tag, so a single tag is returned without any underscore.
        for (i in 1 until tags.size) {
            stringBuilder.append(UNDERSCORE).append(tags[i])
        }

        return stringBuilder.toString()
    }

    /**
     * Build "req_ad_click_[tagString]"
     */
    fun buildReqAdClick(tagString: String = ""): String = addPrefixIfMissing("req_ad_click_", tagString)

    /**
     * Build "req_ga4_[tagString]"
     */
    fun buildReqGa4(tagString: String): String = addPrefixIfMissing("req_ga4_", tagString)

    /**
     * Build "req_tag_[tagString]"
     */
    fun buildReqTag(tagString: String = ""): String = addPrefixIfMissing("req_tag_", tagString)

    /**
     * Build "req_web_[tagString]"
     */
    fun buildReqWeb(tagString: String = ""): String = addPrefixIfMissing("req_web_", tagString)

    /**
     * Fill char to the front of the source string with the specified length
     * @param c         the fill character
     * @param length    the specified length
     * @param source    the source string
     */
    fun fillCharToString(c: Char, length: Int, source: String): String =
        StringBuilder(length).apply { for (i in 0 until (length - source.length)) append(c) }.append(source).toString()
}
