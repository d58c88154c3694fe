package net.lantetix.phone.kotlin.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch

/**
 * Invokes [block] in a new coroutine once [Activity][android.app.Activity] reaches [State.RESUMED].
 *
 * [launchWhenResumed] launches coroutine immediately in the [Activity][android.app.Activity]'s [Lifecycle]'s
 * [coroutineScope][Lifecycle.coroutineScope].
 *
 */
fun LifecycleOwner.launchWhenResumed(block: () -> Unit) {
    // If the owner is destroyed before reaching RESUMED, lifecycleScope is cancelled and block
    // never runs.
    lifecycleScope.launch {
        // Runs block at once if already resumed, otherwise suspends until resumed; block cannot
        // suspend.
        lifecycle.withResumed {
            block()
        }
    }
}

/**
 * Invokes [block] in a new coroutine once [Activity][android.app.Activity] reaches [State.STARTED].
 *
 * [launchWhenStarted] launches coroutine immediately in the [Activity][android.app.Activity]'s [Lifecycle]'s
 * [coroutineScope][Lifecycle.coroutineScope].
 *
 */
fun LifecycleOwner.launchWhenStarted(block: () -> Unit) {
    // Same as launchWhenResumed, but waits only for STARTED.
    lifecycleScope.launch {
        lifecycle.withStarted {
            block()
        }
    }
}
