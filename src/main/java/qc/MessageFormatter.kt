package qc

/**
 * Fills a pattern (a URL or a string resource with one %s) with its argument.
 */
object MessageFormatter {
    @JvmStatic
    fun format(pattern: String, arg: Any?): String = String.format(pattern, arg)
}
