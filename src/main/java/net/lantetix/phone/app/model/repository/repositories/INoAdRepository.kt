/*
 * Checks a password for no-ad permission and reports the outcome as a Boolean Flow.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow

interface INoAdRepository {
    fun requestCheckNoAdPermission(password: String): Flow<Boolean>
}
