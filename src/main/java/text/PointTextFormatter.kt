package text

/**
 * Puts a value and its label text together, e.g. "1,200" and "點" give "1,200點".
 */
object PointTextFormatter {
    @JvmStatic
    fun format(value: String?, label: String?): String = value + label
}
