package net.lantetix.phone.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Wraps a one-shot payload so a LiveData value redelivered to an observer is not acted on twice.
 */
class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The event is marked before returning, so only the first caller gets content and
            // later calls get null.
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [observer] is *only* called if the [Event]'s contents has not been handled.
 */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    // Null content or an already handled event skips observer. With several observers, only the
    // first one to run sees the content.
    observe(owner, Observer { event ->
        event?.getContentIfNotHandled()?.let {
            observer(it)
        }
    })
}

fun <T> T.toEvent(): Event<T> {
    return Event(this)
}
