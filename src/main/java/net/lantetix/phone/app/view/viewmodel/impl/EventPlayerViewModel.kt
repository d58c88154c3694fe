/*
 * Holds the participant list, the participant whose videos were last loaded, and the selected
 * video's details for an event player, and exposes each as LiveData. Each refresh method
 * subscribes to a request from the repository and keeps the resulting Disposable in
 * compositeDisposable, which onCleared clears. Video lists fetched by refreshVideoList are cached
 * by participant id in videoListMap, and refreshParticipantList reads that cache to attach videos
 * to each participant. The participant and video taken from defaultVideo are appended to server
 * results whenever those results lack them.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.utils.delegates.EtLogDelegate.IFixedTagLog
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.IEventPlayerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventPlayerRepository
import net.lantetix.phone.app.view.viewmodel.IEventPlayerViewModel
import net.lantetix.phone.helper.EtCompositeDisposable

/**
 * The repository defaults to an EventPlayerRepository built from this class's simple name and
 * eventId; passing another IEventPlayerRepository replaces it.
 */
class EventPlayerViewModel(application: Application,
                           eventId: Long,
                           private val defaultVideo: VideoBean,
                           private val tabName: String? = null,
                           private val gaScreen: String? = null,
                           private val eventPlayerRepository: IEventPlayerRepository =
                               EventPlayerRepository(EventPlayerViewModel::class.java.simpleName, eventId)) :
        AndroidViewModel(application), IEventPlayerViewModel {
    private val etLog: IFixedTagLog
    private val participantList: MutableLiveData<List<NEParticipantBean>> = MutableLiveData()
    private val lastParticipant: MutableLiveData<NEParticipantBean> = MutableLiveData()
    private val videoInfo: MutableLiveData<VideoBean> = MutableLiveData()
    /**
     * Filled only by refreshVideoList on a non-empty response and never emptied, so once an id is
     * present its list is not fetched again.
     */
    private val videoListMap: MutableMap<Long, List<VideoBean>> = mutableMapOf()
    /**
     * Kept so the next refreshParticipantList call can remove the previous request from
     * compositeDisposable before starting a new one.
     */
    private var participantListDisposable: Disposable? = null
    private var videoInfoDisposable: Disposable? = null
    private val compositeDisposable = EtCompositeDisposable(CompositeDisposable())
    /**
     * Holds the latest video list request per participant id, so cancelVideoListRequest can find
     * it by id.
     */
    private val videoListDisposableMap: MutableMap<Long, Disposable> = mutableMapOf()

    init {
        etLog = EtLog.newInstance(this.javaClass.simpleName)
        // Before any fetch, the list holds the single default participant that the repository
        // derives from defaultVideo.
        participantList.b(listOf(eventPlayerRepository.getDefaultParticipant(defaultVideo)))
        videoInfo.b(null)
    }

    override fun getParticipantList(): LiveData<List<NEParticipantBean>> = participantList

    override fun getLastParticipant(): LiveData<NEParticipantBean> = lastParticipant

    override fun getVideoInfo(): LiveData<VideoBean> = videoInfo

    override fun getTabName(): String? = tabName

    override fun getGaScreen(): String? = gaScreen


    /**
     * On success, the response is copied, the default participant is appended if missing, each
     * participant gets its videos, and the list is ordered by arrangeParticipants. On error, the
     * failure is only logged and the current list stays as it was.
     */
    override fun refreshParticipantList() {
        compositeDisposable.remove(participantListDisposable)
        eventPlayerRepository.fetchParticipantList()
                .subscribeBy(
                        onError = {
                            etLog.error("refreshParticipantList: ${it.message}")
                        }, onSuccess = { responseList ->
                    val participants: MutableList<NEParticipantBean> = responseList.toMutableList()
                    addDefaultToEndIfNotExist(participants)
                    for (participant in participants) {
                        // For example, a participant whose id already has three cached videos gets
                        // those three, while an uncached one gets a one-item list holding the
                        // repository's default video for it.
                        val videos: List<VideoBean> = videoListMap[participant.id]
                                ?: listOf(eventPlayerRepository.getDefaultVideo(participant, defaultVideo))
                        participant.videoList = videos
                    }
                    participantList.b(eventPlayerRepository.arrangeParticipants(participants))
                }).let {
                    participantListDisposable = it
                    compositeDisposable.add(it)
                }
    }

    /**
     * A cached id returns at once without a request. Otherwise any pending request for the same
     * participant is removed before the new one starts.
     */
    override fun refreshVideoList(participant: NEParticipantBean) {
        if (videoListMap.containsKey(participant.id)) {
            return
        }
        cancelVideoListRequest(participant)
        eventPlayerRepository.fetchVideoList(participant.id)
                .subscribeBy(
                        onError = {
                            etLog.error("refreshVideoList: ${it.message}")

                        }, onSuccess = { responseList ->
                    val videos: MutableList<VideoBean> = responseList.toMutableList()
                    addDefaultVideoToEndIfNotExist(participant, videos)
                    if (videos.isNullOrEmpty()) {
                        etLog.error("refreshVideoList: response is empty")
                    } else {
                        videoListMap[participant.id] = videos
                        participant.videoList = videos
                        lastParticipant.b(participant)
                    }
                }).let{
                    compositeDisposable.add(it)
                    // Replaces the handle that cancelVideoListRequest removed from
                    // compositeDisposable just before this request started.
                    videoListDisposableMap[participant.id] = it
                }
    }

    /**
     * Removes the previous video request first; on error, null is passed on in place of the video
     * details.
     */
    override fun refreshVideo(video: VideoBean) {
        compositeDisposable.remove(videoInfoDisposable)
        eventPlayerRepository.fetchVideo(video.id)
                .subscribeBy(
                onError = {
                    etLog.error("refreshVideo: ${it.message}")
                    videoInfo.b(null)
                }, onSuccess = {
            videoInfo.b(it)
        }).also { compositeDisposable.add(it) }
                .apply { videoInfoDisposable = this }
    }


    override fun cancelVideoListRequest(participant: NEParticipantBean) {
        // With no request recorded for this id, the lookup yields null and null is passed to
        // remove.
        compositeDisposable.remove(videoListDisposableMap[participant.id])
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()

    }

    /**
     * Does nothing when defaultVideo has no participant and matches by id. For example, with ids
     * [3, 5], a default id of 5 leaves the list unchanged, while a default id of 9 gives [3, 5,
     * 9].
     */
    private fun addDefaultToEndIfNotExist(participants: MutableList<NEParticipantBean>) {
        defaultVideo.participant ?: return
        val existDefault = participants.any { it.id ==defaultVideo.participant!!.id }
        if (!existDefault) {
            participants.add(defaultVideo.participant!!)
        }
    }

    private fun addDefaultVideoToEndIfNotExist(originParticipant: NEParticipantBean, videos: MutableList<VideoBean>){
        // When defaultVideo has no participant, no participant matches, so no video is ever added.
        val isDefaultParticipant = originParticipant.id == defaultVideo.participant?.id
        if (isDefaultParticipant) {
            val defaultVideoNotIncluded = !videos.any { it.id == defaultVideo.id }
            if (defaultVideoNotIncluded) {
                videos.add(defaultVideo)
            }
        }
    }
}
