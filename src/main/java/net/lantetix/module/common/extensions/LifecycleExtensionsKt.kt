package net.lantetix.module.common.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State.CREATED
import androidx.lifecycle.Lifecycle.State.DESTROYED
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.Lifecycle.State.STARTED

/**
 * Check current [Lifecycle.State] is at state Destroyed
 *
 * @receiver [Lifecycle]
 * @return Boolean
 */
fun Lifecycle.isAtDestroyed(): Boolean = currentState == DESTROYED

/**
 * Check current [Lifecycle.State] is at least state Created
 *
 * @receiver [Lifecycle]
 * @return Boolean
 */
fun Lifecycle.isAtLeastCreated(): Boolean = currentState.isAtLeast(CREATED)

/**
 * Check current [Lifecycle.State] is at least state Resumed
 *
 * @receiver [Lifecycle]
 * @return Boolean
 */
fun Lifecycle.isAtLeastResumed(): Boolean = currentState.isAtLeast(RESUMED)

/**
 * Check current [Lifecycle.State] is at least state Started
 *
 * @receiver [Lifecycle]
 * @return Boolean
 */
fun Lifecycle.isAtLeastStarted(): Boolean = currentState.isAtLeast(STARTED)
