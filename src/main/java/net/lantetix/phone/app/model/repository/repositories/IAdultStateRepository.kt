/*
 * Exposes mask visibility as LiveData and a call for closing it by the user.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData

internal interface IAdultStateRepository {

    val maskShowingState: LiveData<Boolean>

    fun closeMaskByUser()
}
