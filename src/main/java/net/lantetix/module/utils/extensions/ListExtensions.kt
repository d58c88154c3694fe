/*
 * Gives null for null, the same ArrayList instance, or else a new copy.
 */
package net.lantetix.module.utils.extensions

fun <T> Collection<T>?.toArrayList(): ArrayList<T>? {
    return if (this == null) {
        null
    } else {
        (this as? java.util.ArrayList<T>) ?: java.util.ArrayList(this)
    }
}
