/*
 * Pairs a Lifecycle with an untyped, mutable list that callers fill.
 */
package app.callbacks2

import androidx.lifecycle.Lifecycle

class LifecycleHolder(
    val lifecycle: Lifecycle
) {
    val entries = ArrayList<Any?>()
}
