package net.lantetix.module.common.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes the [LiveData] and calls [observer] only with non-null values.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { value ->
        if (value != null) {
            observer(value)
        }
    })
}

/**
 * Observes a [LiveData] carrying one-shot events; null values are skipped.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    observeNonNull(owner, observer)
}
