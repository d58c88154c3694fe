/*
 * Loads adapter items for a position and URL as a Single, and exposes sub-channel state as
 * LiveData.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import io.reactivex.Single
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.common.adapterdata.AdapterData

interface IVideoNewsRepository {
    fun getList(position: Int, url: String): Single<List<AdapterData>>
    val subChannelsState: LiveData<SubChannelState>
}
