package app.ui2

/**
 * Hash-code step of generated hashCode bodies: (hash + value) * factor.
 */
object IntHashCombineHelper {
    @JvmStatic
    fun combine(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor
}
