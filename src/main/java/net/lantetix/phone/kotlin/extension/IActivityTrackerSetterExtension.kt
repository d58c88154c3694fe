package net.lantetix.phone.kotlin.extension

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter

fun IActivityTrackerSetter.detectStartingActivityFlow(): Flow<Unit> = callbackFlow {
    // Each collection registers its own tracker, and removes it when the collector cancels.
    val tracker = ActivityTrackerListener(this)
    addTrackers(tracker)
    awaitClose { removeTrackers(tracker) }
}
