/*
 * Joins parts by plain concatenation, so a null prefix or value appears as the text null.
 */
package text

/**
 * String building steps shared by generated toString bodies and key builders.
 */
object ToStringHelper {
    @JvmStatic
    fun concat(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun join(first: String?, separator: String, second: String?): String = first + separator + second

    /**
     * Appends to the caller's builder, so that builder keeps the added text after the call.
     */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Int, end: Char): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Long, end: String): String = builder.append(value).append(end).toString()
}
