package text

/**
 * Joins message parts for log lines and analytics paths.
 */
object MessageFormatter {
    @JvmStatic
    fun format(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun concat(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun append(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun join(prefix: String?, value: Any?): String = prefix + value

    /** [value], or [default] when it is null or empty. */
    @JvmStatic
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
}
