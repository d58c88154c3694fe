package net.lantetix.phone.kotlin.extension

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter

fun IActivityTrackerSetter.detectStartingActivityFlow(): Flow<Unit> = callbackFlow {
    // Each collection replaces the setter's current activityTracker.
    activityTracker = ActivityTrackerListener(this)
    // Keeps the flow open until the collector cancels.
    awaitClose()
}
