package collections

/**
 * An immutable one-element list.
 */
object ListFactory {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)
}
