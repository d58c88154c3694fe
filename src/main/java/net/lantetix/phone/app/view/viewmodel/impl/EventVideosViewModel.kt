/*
 * Holds one event's videos for a screen and fetches them from the event API model. Each
 * requestVideoList call drops any pending request and starts a new one, whose handlers pass the
 * list (or null on error) and the finished state to b. onCleared disposes the pending
 * subscription.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.EventApiModel
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.view.viewmodel.IEventVideosViewModel

/**
 * eventApiModel defaults to an EventApiModel tagged with this class's simple name.
 */
class EventVideosViewModel(application: Application, private val eventId: Long, private val tabName: String? = null, private val eventApiModel: INEventApiModel = EventApiModel(EventVideosViewModel::class.java.simpleName)) : AndroidViewModel(application), IEventVideosViewModel {

    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(javaClass.simpleName)

    private val videoList = MutableLiveData<List<VideoBean>>()
    // 0: initial, 1: loading, 2: finished
    override var loadingState = MutableLiveData<Int>()

    /**
     * Keeps the running subscription so a new request or onCleared can dispose it.
     */
    private var disposable: Disposable? = null

    init {
        loadingState.b(0)
    }


    override fun getTabName(): String? = tabName

    override fun getVideoList(): MutableLiveData<List<VideoBean>> = videoList

    override fun requestVideoList() {
        loadingState.b(1)

        // Disposing first stops an older request from delivering its late result after a newer
        // one.
        disposable?.dispose()
        // Both outcomes end by giving loadingState 2.
        disposable = eventApiModel.getEventVideos(eventId)
                .subscribeBy(onError = {
                    etLog.log("requestVideoList fail: " + it.message)
                    videoList.b(null)
                    loadingState.b(2)
                }, onSuccess = {
                    videoList.b(it.videoList)
                    loadingState.b(2)
                })
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

}
