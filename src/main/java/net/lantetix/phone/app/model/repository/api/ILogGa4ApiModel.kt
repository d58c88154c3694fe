/*
 * Logs screens and named events, each as a Flow of Unit; events take key-value string pairs.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow

interface ILogGa4ApiModel {
    fun logScreen(screenName: String): Flow<Unit>
    fun logEvent(eventName: String, vararg gaData: Pair<String, String>): Flow<Unit>
}
