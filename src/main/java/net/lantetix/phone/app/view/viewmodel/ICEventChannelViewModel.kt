/*
 * A channel screen's view model loads channel info, selects a sub-channel by position, and
 * publishes the results, sub-channel loading, alerts and toasts as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean

interface ICEventChannelViewModel : ILoadingViewModel {

    val channelBean: LiveData<CEventChannelBean>

    val subChannelList: LiveData<List<VideoChannelViewBean>>

    val subChannelListHit: LiveData<Unit>

    /**
     * The value is nullable, so observers must handle a null subcategory.
     */
    val updatedSubcategoryBean: LiveData<SubcategoryBean?>

    val subChannelLoading: LiveData<Boolean>

    val requestActionAlert: LiveData<RequestActionBean>

    val errorAlert: LiveData<String>

    val toastMessage: LiveData<String>

    fun requestChannelInfo()

    fun setCurrentSubChannel(position: Int)
}
