/*
 * Contract for listing favorite channels and saving subscription changes, with uploadState
 * tracking a save from NotUploaded through Uploading to Uploaded.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean

interface IFavoriteChannelViewModel : ILoadingViewModel {

    val leaveState: LiveData<Unit?>

    val channelList: LiveData<List<FavoriteChannelBean>>

    val uploadState: UploadState

    enum class UploadState {
        NotUploaded, Uploading, Uploaded
    }

    fun requestChannelList()

    /**
     * Takes only the differences, the ids to add and the ids to remove, rather than the full
     * subscription list.
     */
    fun updateChannelSubscription(addedIds: List<Long>, removedIds: List<Long>)
}
