/*
 * Holds the bookmark list of an event's participants for a screen. onResume starts a repository
 * fetch on the IO scheduler and delivers its result on the main thread; onPause disposes it.
 * loadingState follows the request (0 idle, 1 loading, 2 finished) and blocks duplicate requests.
 * On success the list is set and listReady fires once.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.utils.delegates.EtLogDelegate.IFixedTagLog
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.repositories.IEventBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.impl.DefaultBookmarkRepository
import net.lantetix.phone.app.view.viewmodel.IEventBookmarkViewModel
import net.lantetix.phone.utils.EtSingleLiveEvent

/**
 * 活動參與者的書籤清單
 *
 */
class EventBookmarkViewModel(
    application: Application,
    eventId: Long,
    private var tabName: String? = null,
    private var bookmarkRepository: IEventBookmarkRepository =
        DefaultBookmarkRepository(EventBookmarkViewModel::class.java.simpleName, eventId)
) : AndroidViewModel(application), IEventBookmarkViewModel {

    private val etLog: IFixedTagLog = EtLog.newInstance(javaClass.simpleName)

    private var bookmarkList: MutableLiveData<List<NEParticipantBean>> = MutableLiveData()
    // 0: idle, 1: loading, 2: finished
    override var loadingState: MutableLiveData<Int> = MutableLiveData()
    private val listReady =
        EtSingleLiveEvent<Unit>()

    override fun getBookmarkList(): MutableLiveData<List<NEParticipantBean>> = bookmarkList

    override fun getListReady(): EtSingleLiveEvent<Unit> = listReady


    override fun getTabName(): String? = tabName

    override fun requestBookmarkList() {
        // Only a request in flight (state 1) is left alone. States 0, 2 or null all start a new
        // fetch, disposing any earlier subscription first.
        if (loadingState.value != 1) {
            bookmarkDisposable?.dispose()
            loadingState.value = 1
            bookmarkDisposable = bookmarkRepository
                .getParticipants()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        handleBookmarkListOnError(it)
                    }, onSuccess = {
                        handleBookmarkListOnSuccess(it)
                        listReady.call()
                    }
                )
        }
    }

    /**
     * Kept so onPause and the next request can cancel the current fetch.
     */
    private var bookmarkDisposable: Disposable? = null

    override fun onResume() {
        requestBookmarkList()
    }

    override fun onPause() {
        bookmarkDisposable?.dispose()
        // Resetting to 0 keeps the next onResume from being blocked by the check in
        // requestBookmarkList. After dispose, neither handler runs for the cancelled fetch.
        loadingState.value = 0
    }

    private fun handleBookmarkListOnSuccess(list: List<NEParticipantBean>) {
        etLog.debug("[handleBookmarkListOnSuccess]: ${list.size}")
        bookmarkList.value = list
        loadingState.value = 2
    }

    private fun handleBookmarkListOnError(throwable: Throwable) {
        etLog.error("[handleBookmarkListOnErrorListOnSuccess]: ${throwable.message}")
        // On error the previous list is replaced with null, state still ends at 2, and listReady
        // is not fired.
        bookmarkList.value = null
        loadingState.value = 2
    }

}
