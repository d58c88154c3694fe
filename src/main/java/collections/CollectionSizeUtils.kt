package collections

/**
 * Initial capacity for a list mapped from [iterable]: its size when it is a collection.
 */
object CollectionSizeUtils {
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
