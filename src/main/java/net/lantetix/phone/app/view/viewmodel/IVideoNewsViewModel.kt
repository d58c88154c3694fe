/*
 * Declares the view-model contract for a video news list. The view observes videoListResult and
 * subChannelsState, and calls refresh to reload.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.common.adapterdata.AdapterData

interface IVideoNewsViewModel : IBaseViewModel, ILoadingStateViewModel {
    val videoListResult: LiveData<ListResult>
    val viewPagerId: Int
    val singleChannelBean: SingleChannelBean
    val subChannelsState: LiveData<SubChannelState>
    val isSubChannelsInProgressing: Boolean

    fun refresh()

    /**
     * The base list is nullable so that Error can pass null, while Success always carries a
     * non-null list.
     */
    sealed class ListResult(open val list: List<AdapterData>?) {
        data class Success(override val list: List<AdapterData>) :
            ListResult(list)

        data object Error : ListResult(null)
    }
}
