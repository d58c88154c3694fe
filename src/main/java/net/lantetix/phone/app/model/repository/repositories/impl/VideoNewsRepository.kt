/*
 * Loads the focus feed for a position and URL, and returns only its videos as a Single. It reports
 * the state of the video sub-channels through subChannelsState: InProgress is posted as soon as
 * getList is called, then Response with the sub-channels, or Error with the throwable, once the
 * request finishes.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IVideoNewsRepository
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.common.adapterdata.AdapterData
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implementation for [IVideoNewsRepository]
 */
@Factory(binds = [IVideoNewsRepository::class])
class VideoNewsRepository(@InjectedParam logTag: String) : BaseRepository(logTag), IVideoNewsRepository {

    /**
     * Created on first use and given this repository's logTag as its parameter.
     */
    private val apiModelLazy = inject<INewsApiModel> { parametersOf(logTag) }

    override val subChannelsState: MutableLiveData<SubChannelState> = MutableLiveData()

    override fun getList(position: Int, url: String): Single<List<AdapterData>> {
        // Posted when getList is called, not when the Single is subscribed, so observers see
        // InProgress even if the request never runs.
        subChannelsState.postValue(SubChannelState.InProgress)

        // Errors post an Error state and still reach the subscriber; success posts the video sub
        // channels and hands on the videos.
        return apiModelLazy.value.rx().getNewsFocusRx(position, url)
            .doOnError { throwable -> subChannelsState.postValue(SubChannelState.Error(throwable)) }
            .map { newsFocusBean ->
                subChannelsState.postValue(SubChannelState.Response(newsFocusBean.vdoSubChannels))
                // The sub-channels leave only through the LiveData; subscribers get only the video
                // list.
                newsFocusBean.videos
            }
    }
}
