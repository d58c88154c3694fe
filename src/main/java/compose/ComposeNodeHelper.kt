package compose

import android.util.Log

/**
 * String and hash-code steps shared by generated toString/hashCode bodies and log lines.
 */
object ComposeNodeHelper {

    /** Folds [value] into [hash] the way a data class hashCode does: (hash + value) * [factor]. */
    @JvmStatic
    fun mixHash(value: Boolean, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun combine(value: Long, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    /** Appends the class name and [end] to [builder], e.g. "No value found for type 'java.lang.String'". */
    @JvmStatic
    fun appendTypeName(type: Class<*>, builder: StringBuilder, end: Char): String =
        builder.append(type.name).append(end).toString()

    @JvmStatic
    fun debug(prefix: String, value: Any?) {
        Log.d("ComposeNodeHelper", concat(prefix, value))
    }
}
