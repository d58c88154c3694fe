/*
 * Reports audio playback as GA4 events through Ga4AudioHelper and as page-view hits through
 * hitPvApiModel. It skips repeats by remembering the last media id, the last car channel and
 * whether Android Auto focus was already seen. From construction it observes the Android Auto
 * connection flag; release removes that observer, clears the remembered state and cancels any
 * pending news load. A car play needs the news kind, which comes from newsKindCache or, on a miss,
 * from newsApiModel before the car hit is sent.
 */
package net.lantetix.phone.module.audio

import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.models.impl.NewsKindHashMapCache
import app.audio.mediasession.loadPlayCountFlow
import app.audio.mediasession.reportPlayCount
import net.lantetix.phone.common.etprovider.preference.interfaces.IVoiceNewsPrefRepository
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AudioHelper
import net.lantetix.phone.utils.AndroidAutoUtils
import net.lantetix.phone.utils.AudioUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AudioPvManager(
    private val scope: CoroutineScope
) : KoinComponent {
    companion object

    /**
     * Passed as the injection parameter for both API models.
     */
    val logTag = "AudioPvManager"

    /** How many news kinds are kept in memory. */
    private val NEWS_KIND_CACHE_SIZE = 5

    internal val audioHelper = Ga4AudioHelper()
    /**
     * Resolved lazily through Koin on first use, not at construction.
     */
    internal val hitPvApiModel by inject<IHitPvApiModel>(parameters = {
        parametersOf(logTag)
    })
    internal val newsApiModel by inject<INewsApiModel>(parameters = {
        parametersOf(logTag)
    })
    internal val newsKindCache by inject<NewsKindHashMapCache>(parameters = {
        parametersOf(NEWS_KIND_CACHE_SIZE)
    })
    internal val voiceNewsPrefRepository by inject<IVoiceNewsPrefRepository>()

    /**
     * The connect event is sent only when this flag goes from false to true.
     */
    @JvmField internal var firstFocused = false
    @JvmField internal var lastMediaId: String? = null
    private var playJob: Job? = null
    @JvmField internal var carChannel: String? = null

    // Resets the focus state once Android Auto is no longer connected.
    private val connectedObserver = Observer<Boolean> {
        // Both null and false count as disconnected.
        if (it != true) {
            firstFocused = false
        }
    }

    init {
        // observeForever is not tied to a lifecycle, so release must run to detach it. If
        // isConnected is null, nothing is observed and disconnection never resets firstFocused.
        AndroidAutoUtils.isConnected?.observeForever(connectedObserver)
    }

    /**
     * Clearing lastMediaId and carChannel means the next play or channel is reported even if it
     * matches the previous one.
     */
    fun release() {
        AndroidAutoUtils.isConnected?.removeObserver(connectedObserver)
        firstFocused = false
        carChannel = null
        lastMediaId = null
        playJob?.cancel()
        playJob = null
    }


    fun setFirstFocused(isFocused: Boolean) {
        // For example, false then true logs once; true then true logs nothing; true, false, true
        // logs twice.
        if (!firstFocused && isFocused) {
            audioHelper.logEventConnectAndroidAuto()
            hitPvApiModel.hitCarConnection()
        }
        firstFocused = isFocused
    }

    fun sendAudioPlayIfNotRepeat(
        mediaId: String,
        newsId: Long,
        type: Short,
        audioTone: Int,
        voiceSpeed: Float
    ) {
        // Playing the same mediaId twice in a row reports once; a different id in between makes it
        // report again.
        if (lastMediaId == mediaId) {
            return
        }
        // Ads return before lastMediaId is updated. So item A, then an ad, then A again still
        // skips the second A.
        if (AudioUtil.isAdMediaId(mediaId)){
            return
        }
        lastMediaId = mediaId
        // An unknown connection state is treated as an in-app play.
        val isCarSource = AndroidAutoUtils.isConnected?.value ?: false
        audioHelper.logEventPlay(isCarSource, audioTone, voiceSpeed)
        scope.launch {
            // Car plays and in-app plays are counted separately.
            loadPlayCountFlow(isCarSource)
        }
        if (isCarSource) {
            val kindId = newsKindCache[newsId]
            if (kindId == null) {
                // Cancelling the earlier load means only the latest uncached car item gets its
                // hit. An unfinished earlier load sends nothing.
                playJob?.cancel()
                // Loads the news kind first, caches it and then reports the car page view.
                playJob = scope.launch {
                    // Every emitted news item is cached and hit, so a flow that emits more than
                    // once reports more than once.
                    newsApiModel.getNewsContentFlow(newsId, type, "").collect { news ->
                        newsKindCache.addData(newsId, news.newskind)
                        hitPvApiModel.hitCarNewsContent(newsId, news.newskind)
                    }
                }
            } else {
                hitPvApiModel.hitCarNewsContent(newsId, kindId)
            }
        }
    }

    fun sendCarChannel(channelName: String) {
        // Only a channel change reports, so reselecting the current channel sends nothing.
        if (carChannel == channelName) {
            return
        }
        carChannel = channelName
        audioHelper.logEventChannelPlay(channelName)
        hitPvApiModel.hitCarNewsList()
    }

    fun sendGa4PlayCount() {
        // Fire-and-forget in the caller's scope; cancelling that scope can drop the report.
        scope.launch {
            reportPlayCount()
        }
    }
}
