/*
 * Declares what a channel home screen can observe: sub-channels, a paged list of adapter items,
 * paging response and load states, a one-shot position value and a weather refresh signal. Callers
 * start loading through requestList, requestListFromDb, refresh or requestNewsPosition, and read
 * results from the LiveData properties. nextSession is mutable state that callers can read and set
 * between list requests.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedResponseState

/**
 * 頻道首頁 View Model
 */

interface IChannelViewModel : IBaseViewModel {

    // ======================================================================
    //
    // properties
    //
    // ======================================================================

    val subChannels: LiveData<List<SubChannelBean>>

    val postSession: LiveData<PagedList<IAdapterData>>

    val responseState: LiveData<PagedResponseState>

    val dataLoadState: LiveData<PagedDataLoadState>

    val positionValue: SingleLiveData<Int>

    val weatherStyleRefresh: LiveData<Unit>

    /**
     * This is a plain nullable list, not LiveData, so callers only get its value at the moment
     * they read it and are not told of later changes.
     */
    val listAds: List<AdBean>?

    var nextSession: String?

    // ======================================================================
    //
    // abstract functions
    //
    // ======================================================================
    fun requestList(
        session: String?,
        isFromPullDown: Boolean
    )

    fun cancel()

    fun refresh()

    fun refreshWeather()

    fun requestNewsPosition(
        bulletinId: Long,
        kind: Short
    )

    /**
     * nextSession is passed in here as an argument, separate from the mutable nextSession property
     * above.
     */
    fun requestListFromDb(
        chsType: Int,
        chsSubId: Long,
        sessionId: Long,
        nextSession: String?
    )
}
