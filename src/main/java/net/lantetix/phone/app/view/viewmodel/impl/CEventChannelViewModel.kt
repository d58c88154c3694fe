/*
 * Loads the channel for the injected tab's id from a lazily resolved repository and publishes the
 * results through LiveData fields for a view. requestChannelInfo collects the repository flow in
 * viewModelScope and hands each emission to CEventChannelCollector. setCurrentSubChannel picks a
 * sub channel from the tabs of the channel already held in channelBean and runs
 * CEventChannelSubscribeJob for it. The log tag is used both as the repository's injection
 * parameter and as the idling-resource key, and the two calls share that counter.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.repository.repositories.ICEventChannelRepository
import net.lantetix.phone.app.view.viewmodel.ICEventChannelViewModel
import net.lantetix.phone.helper.IdlingResourceHelper
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * tabBean is passed in at creation as a Koin injected parameter, and only its id is read in this
 * class.
 */
@KoinViewModel
class CEventChannelViewModel(
    @InjectedParam
    private val tabBean: CEventTabBean
) : ViewModel(), ICEventChannelViewModel, KoinComponent {

    companion object

    private val tag: String = CEventChannelViewModel::class.java.simpleName

    /**
     * Resolved lazily on first use, with this view model's log tag as its parameter.
     */
    internal val repository: ICEventChannelRepository by inject {
        parametersOf(tag)
    }

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val subChannelLoading: SingleLiveData<Boolean> = SingleLiveData()
    override val channelBean: SingleLiveData<CEventChannelBean> = SingleLiveData()
    override val subChannelListHit: SingleCallLiveData = SingleCallLiveData()
    override val subChannelList: MutableLiveData<List<VideoChannelViewBean>> = MutableLiveData()
    override val updatedSubcategoryBean: SingleLiveData<SubcategoryBean> = SingleLiveData()
    override val errorAlert: SingleLiveData<String> = SingleLiveData()
    override val requestActionAlert: SingleLiveData<RequestActionBean> = SingleLiveData()
    override val toastMessage: SingleLiveData<String> = SingleLiveData()
    internal var job: Job? = null

    override fun requestChannelInfo() {

        // The busy count goes up before the coroutine starts; in this class it only goes down in
        // setCurrentSubChannel's branch with no sub channel.
        IdlingResourceHelper.increaseIdlingResources(tag)
        viewModelScope.launch {

            // A failure is shown as an error alert with its message.
            repository.requestCEventChannel(tabBean.id)
                .setupForLoading()
                .catch { errorAlert.value = it.message ?: it.toString() }
                .collect(CEventChannelCollector(this@CEventChannelViewModel, 0))
        }
    }

    override fun setCurrentSubChannel(position: Int) {

        // This is null when channelBean has no value yet, when tabs is null, or when position is
        // out of range; for example, position 3 with three tabs gives null.
        val subChannel = channelBean.value?.tabs?.getOrNull(position)
        if (null == subChannel) {
            // The empty list is set before the hit signal, so an observer reacting to the signal
            // already sees the cleared list.
            subChannelList.value = emptyList()
            subChannelListHit.call()
            IdlingResourceHelper.decreaseIdlingResources(tag)

        } else {

            // start time of the sub channel request, filled in by the coroutine
            val startTime = Ref.LongRef()
            viewModelScope.launch {
                // The job object is built for this sub channel and run at once through its invoke
                // operator.
                CEventChannelSubscribeJob(this@CEventChannelViewModel, subChannel, startTime)()
            }
        }
    }
}
