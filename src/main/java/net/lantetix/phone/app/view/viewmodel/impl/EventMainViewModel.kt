/*
 * Holds the state of one event's main screen as LiveData and fills it from repositories and an API
 * model through RxJava subscriptions. requestEventInfo loads the event info, which drives the vote
 * state and the available vote count. The vote actions and record syncs read the vote info back
 * from that stored event info, so before it arrives they work with null. Live info is fetched on
 * resume, rescheduled through a Handler for when the current broadcast ends or the next one
 * starts, and stopped on pause. Each request kind keeps one Disposable, which is disposed before a
 * new request and in onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVoteState
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.api.RealTimeApiModelImpl
import net.lantetix.phone.app.model.repository.repositories.IEventMainRepository
import net.lantetix.phone.app.model.repository.repositories.IEventVoteRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventMainRepositoryImpl
import net.lantetix.phone.app.model.repository.repositories.impl.EventVoteRepositoryImpl
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.common.action.DoneAction
import net.lantetix.phone.common.action.EmptyAction
import net.lantetix.phone.core.services.AppServices
import net.lantetix.phone.module.TimeProvider
import net.lantetix.phone.utils.EtSingleLiveEvent

class EventMainViewModel(
    application: Application,
    override val eventId: Long,
    private val realTimeApiModel: IRealTimeApiModel = RealTimeApiModelImpl(EventMainViewModel::class.java.simpleName),
    private val repository: IEventMainRepository = EventMainRepositoryImpl(EventMainViewModel::class.java.simpleName, eventId),
    private val eventVoteRepository: IEventVoteRepository = EventVoteRepositoryImpl(
        EventMainViewModel::class.java.simpleName,
        eventId
    )
) : AndroidViewModel(application), IEventMainViewModel {

    override val eventInfo: MutableLiveData<NEInfoBean> get() = mutableEventInfo
    private val mutableEventInfo = MutableLiveData<NEInfoBean>()

    /**
     * 記錄投票狀態。。
     */
    override val voteState: MutableLiveData<NEVoteState> get() = mutableVoteState
    private val mutableVoteState = MutableLiveData<NEVoteState>()

    /**
     * 可用的投票數量。
     */
    override val availableVoteCount: EtSingleLiveEvent<Int> get() = mutableAvailableVoteCount
    private val mutableAvailableVoteCount = EtSingleLiveEvent<Int>()

    /**
     * 即時資料列表。
     */
    override val realTime: MutableLiveData<List<RealTimeBean>> get() = mutableRealTime
    private val mutableRealTime = MutableLiveData<List<RealTimeBean>>()

    /**
     * live 資訊
     */
    override val liveInfo: MutableLiveData<NELiveInfoBean> get() = mutableLiveInfo
    private val mutableLiveInfo = MutableLiveData<NELiveInfoBean>()

    /**
     * 頁面目前讀取狀態，若是讀取中，會是 1；讀取完成為 2。
     */
    override val loadingState: MutableLiveData<Int> get() = mutableLoadingState
    private val mutableLoadingState = MutableLiveData<Int>()

    /**
     * 通知登入。
     */
    override val requestLogin: EtSingleLiveEvent<Unit> get() = mutableRequestLogin
    private val mutableRequestLogin = EtSingleLiveEvent<Unit>()

    /**
     * 用來通知使用者點選候選人後要進行的投票動作。true為投票成功；false為失敗
     */
    override val voteToParticipantResponse: EtSingleLiveEvent<Boolean> get() = mutableVoteToParticipantResponse
    private val mutableVoteToParticipantResponse = EtSingleLiveEvent<Boolean>()

    /**
     * One slot per request kind: a new request of the same kind disposes the old one first, except
     * votes, which are refused while one is pending.
     */
    private var eventInfoDisposable: Disposable? = null
    private var voteDisposable: Disposable? = null
    private var syncVoteDisposable: Disposable? = null
    private var realTimeDisposable: Disposable? = null
    private var liveDisposable: Disposable? = null

    /**
     * Set on every vote click, including clicks that end in a login request, so syncRecordToVote
     * can retry the vote for this participant.
     */
    private var lastVotingParticipant: NEParticipantBean? = null
    private val etLog = EtLog.newInstance(javaClass.simpleName)

    /**
     * Shares syncVoteDisposable with syncRecordToVote, so calling either one cancels a pending
     * sync started by the other.
     */
    override fun syncVoteRecord() {
        syncVoteDisposable?.dispose()
        val voteInfo = mutableEventInfo.value?.voteInfo

        etLog.debug("[syncVoteRecord] voteInfo: ${voteInfo != null}")
        // An error is logged and otherwise handled like completion: both paths recompute the
        // available vote count from local data.
        syncVoteDisposable = eventVoteRepository.syncVoteRecord(voteInfo)
            .subscribeBy(
                onError = {
                    etLog.error("[syncVoteFromServer] $it")
                    syncAvailableVotesFromLocal()
                },
                onComplete = {
                    syncAvailableVotesFromLocal()
                })
    }

    override fun requestRealTime() {
        realTimeDisposable?.dispose()

        // Fetched on the IO scheduler and delivered on the main thread, where LiveData.setValue
        // must run; a failure sets the list to null rather than keeping stale data.
        realTimeDisposable = realTimeApiModel.realTime
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    etLog.warn("[requestRealTime]: ${it.message}")
                    mutableRealTime.value = null
                },
                onSuccess = {
                    mutableRealTime.value = it
                })
    }


    fun requestLiveInfo() {
        liveDisposable?.dispose()
        liveDisposable = repository.liveInfo
            .subscribeBy(
                onError = { handleLiveInfoResponse(null) },
                onSuccess = { handleLiveInfoResponse(it) }
            )
    }

    override fun onVoteClick(participant: NEParticipantBean) {
        lastVotingParticipant = participant
        etLog.debug("[onVoteClick] isLogin: ${AppServices.ComponentProvider.loginState.isLogin}, ${participant.title}")
        if (AppServices.ComponentProvider.loginState.isLogin) {
            voteWithParticipant(participant)
        } else {
            mutableRequestLogin.call()
        }
    }

    /**
     * Disposes any pending sync even when no participant is remembered, and in that case does
     * nothing else.
     */
    override fun syncRecordToVote() {
        syncVoteDisposable?.dispose()

        etLog.debug("[syncRecordToVote] $lastVotingParticipant")
        lastVotingParticipant?.let { participant ->
            val voteInfo = mutableEventInfo.value?.voteInfo

            syncVoteDisposable = eventVoteRepository.syncVoteRecord(voteInfo)
                .subscribeBy(
                    onError = {
                        etLog.error("[syncRecordToVote] $it")
                        onVoteClick(participant)
                    },
                    onComplete = {
                        syncAvailableVotesFromLocal()
                        onVoteClick(participant)
                    })
            DoneAction()
        } ?: EmptyAction()
    }

    override fun syncParticipantVoteState(list: List<NEParticipantBean>): List<NEParticipantBean> {
        val voteInfo = mutableEventInfo.value?.voteInfo
        return eventVoteRepository.applyVoteState(voteInfo, list)
    }

    /**
     * Skipped while loadingState is 1, because handleEventInfoSuccess or handleEventInfoError sets
     * both values once the load ends.
     */
    override fun refreshVoteState() {
        if (mutableLoadingState.value != 1) {
            syncAvailableVotesFromLocal()

            val voteInfo = mutableEventInfo.value?.voteInfo
            setVoteState(eventVoteRepository.getVoteState(voteInfo))
        }
    }

    /**
     * The info is stored first because syncAvailableVotesFromLocal reads the vote info back from
     * mutableEventInfo; loadingState 2 is set last, after the vote values.
     */
    private fun handleEventInfoSuccess(eventInfo: NEInfoBean) {
        etLog.debug("[handleEventInfoSuccess]: $eventInfo")
        mutableEventInfo.value = eventInfo
        syncAvailableVotesFromLocal()
        setVoteState(eventVoteRepository.getVoteState(eventInfo.voteInfo))
        mutableLoadingState.value = 2
    }

    /**
     * The vote state is still set, computed by the repository from null vote info, so observers
     * get a state after every load.
     */
    private fun handleEventInfoError(error: Throwable) {
        etLog.warn("[handleEventInfoError]: ${error.message}")
        mutableEventInfo.value = null
        setVoteState(eventVoteRepository.getVoteState(null))
        mutableLoadingState.value = 2
    }

    /**
     * Pairs the new state with the previous new state so observers can see transitions: setting 0
     * and then 1 emits (0, null) and then (1, 0).
     */
    private fun setVoteState(newState: Int) {
        val oldState = mutableVoteState.value
        etLog.debug("[setVoteState] from $oldState to $newState")
        mutableVoteState.value = NEVoteState(newState = newState, oldState = oldState?.newState)
    }

    /**
     * Writes only when the count has changed, so the single-shot event does not fire again for the
     * same value; going from 3 to 3 emits nothing.
     */
    private fun syncAvailableVotesFromLocal() {
        val voteInfo = mutableEventInfo.value?.voteInfo
        val availableVotes = eventVoteRepository.getAvailableVotes(voteInfo)
        if (mutableAvailableVoteCount.value != availableVotes) {
            etLog.debug("[syncAvailableVotesFromLocal] ${mutableAvailableVoteCount.value} to $availableVotes")
            mutableAvailableVoteCount.value = availableVotes
        }
    }


    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs this view
     * model, and refreshLiveRunnable runs on that thread.
     */
    private val handler = Handler()
    private val refreshLiveRunnable = Runnable { requestLiveInfo() }
    private fun handleLiveInfoResponse(liveInfoList: List<NELiveInfoBean>?) {
        // Any scheduled refresh is removed first, so at most one is ever pending.
        handler.removeCallbacks(refreshLiveRunnable)

        if (!liveInfoList.isNullOrEmpty()) {
            val now = TimeProvider.currentTimeMillis()
            var currentTime = 0L
            var currentLiveInfo: NELiveInfoBean? = null
            // Scans in list order and stops at the first entry that is live now or starts later,
            // skipping entries that have ended. With now=1000 and entries (0,500),(900,1500), the
            // second entry is live, so it is shown and a refresh is set 500 ms ahead. With
            // (0,500),(1200,1800), nothing is shown and the refresh is set for 1200.
            for (liveInfo in liveInfoList) {
                if (liveInfo.startTime <= now && liveInfo.endTime > now) {
                    // 直播進行中，於結束時再重新讀取
                    currentLiveInfo = liveInfo
                    currentTime = liveInfo.endTime
                    break
                } else if (liveInfo.startTime > now) {
                    // 直播尚未開始，於開始時再重新讀取
                    currentTime = liveInfo.startTime
                    break
                }
            }

            mutableLiveInfo.value = currentLiveInfo

            // If every entry has ended, currentTime stays 0 and no refresh is scheduled.
            setRefreshLiveTime(currentTime)
        } else {
            mutableLiveInfo.value = null
        }
    }

    /**
     * Times that are not in the future are ignored, so postDelayed only ever gets a positive
     * delay.
     */
    private fun setRefreshLiveTime(refreshTime: Long) {
        val now = TimeProvider.currentTimeMillis()
        if (refreshTime > now) {
            handler.postDelayed(refreshLiveRunnable, refreshTime - now)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        requestLiveInfo()
    }

    /**
     * Cancels both the in-flight request and the pending refresh; otherwise a late response could
     * schedule polling again while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        liveDisposable?.dispose()
        handler.removeCallbacks(refreshLiveRunnable)
    }

    /**
     * Releases every subscription and the pending live refresh, so the Handler does not run the
     * runnable after the view model is gone.
     */
    override fun onCleared() {
        eventInfoDisposable?.dispose()
        realTimeDisposable?.dispose()
        liveDisposable?.dispose()
        voteDisposable?.dispose()
        syncVoteDisposable?.dispose()
        handler.removeCallbacks(refreshLiveRunnable)
    }

    private fun voteWithParticipant(participant: NEParticipantBean) {
        // A click while a vote is still in flight is dropped without emitting any response event,
        // so only one vote runs at a time.
        if (voteDisposable == null || voteDisposable!!.isDisposed) {
            val voteInfo = mutableEventInfo.value?.voteInfo
            voteDisposable = eventVoteRepository
                .vote(voteInfo, participant)
                .subscribeBy(onError = {
                    etLog.error("[voteWithParticipant] error -> $it")
                    mutableVoteToParticipantResponse.value = false
                }, onComplete = {
                    syncAvailableVotesFromLocal()
                    mutableVoteToParticipantResponse.value = true
                })
        }
    }

    /**
     * Returns at once while loadingState is 1, so only one event info load runs at a time; the
     * state is set to 1 before subscribing.
     */
    override fun requestEventInfo() {
        val currentLoadingState = mutableLoadingState.value
        if (currentLoadingState != null && currentLoadingState == 1){return} else  {
            eventInfoDisposable?.dispose()

            mutableLoadingState.value = 1

            eventInfoDisposable = repository.eventInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { handleEventInfoError(it) },
                    onSuccess = { handleEventInfoSuccess(it) }
                )
        }
    }
}
