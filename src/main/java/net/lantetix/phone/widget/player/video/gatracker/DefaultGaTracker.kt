/*
 * Routes player analytics events both to the GATracker sender and to GA4 helper objects chosen by
 * video type. sendGaEvent handles easy events directly, and also logs setting events through
 * quickSettingHelper. For normal events it first calls reset so that trackerInfo follows the
 * current source id. It then calls sendNormalEvent, which builds a label, rewrites the action
 * where needed, sends it, and passes it to the video, live or playback helper. trackerInfo is the
 * shared state: once the first Play for a source id is sent, every later Play is sent as
 * ContinuePlay until the id changes.
 */
package net.lantetix.phone.widget.player.video.gatracker

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PlaybackHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4QuickSettingViewHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils

/**
 * 一般的GA埋碼
 *
 */
open class DefaultGaTracker : IGaTracker {

    /**
     * Set through setProgramName and put into every normal-event label and every GA4 helper call;
     * while null, the string template writes "null" into the label.
     */
    private var programName: String? = null

    /**
     * Each helper is created on first use only, so a tracker that sees only live sources never
     * builds the video helper.
     */
    private val videoHelper by lazy { Ga4VideoHelper() }
    private val liveHelper by lazy { Ga4LiveHelper() }
    private val playbackHelper by lazy { Ga4PlaybackHelper() }
    private val quickSettingHelper by lazy { Ga4QuickSettingViewHelper() }

    /**
     * Starts with id 0 and both first-play flags true; reset replaces these values when an event
     * arrives for a different source id.
     */
    override var trackerInfo: TrackerInfo = TrackerInfo(0L, true, true)

    override val id: Long
        get() = trackerInfo.id

    override fun setProgramName(programName: String?) {
        this.programName = programName
    }

    /**
     * Only a change of source id resets the flags, so repeated events for one source keep
     * isFirstUserPlay false after its first Play; for example, ids 5, 5, 7 reset at 5 and again at
     * 7.
     */
    fun reset(source: VideoSource) {
        val id = source.id
        if (trackerInfo.id != id) {
            trackerInfo.id = id
            trackerInfo.isFirstUserPlay = true
            trackerInfo.isFirstPlay = true
        }
    }

    override fun sendGaEvent(event: GaEvent) {
        when (event) {
            is GaEvent.EasyEvent -> {
                // The two halves of the returned pair become the two arguments of easySend.
                val pair = GaUtils.gaEasyAction2Name(event)
                GATracker.easySend(pair.first, pair.second)
                // Of the easy events, only Setting is also sent to GA4.
                when (event) {
                    is GaEvent.EasyEvent.Setting -> {
                        quickSettingHelper.logEventPlayerSetting(event)
                    }
                }
            }
            is GaEvent.NormalEvent -> {
                // reset must run before sendNormalEvent so that the Play or ContinuePlay choice
                // reads the flags of this source.
                reset(event.source)
                sendNormalEvent(
                    event.source,
                    event.gaAction,
                    event.payload,
                    event.isIgnoreTitle
                )
            }

            is GaEvent.SourceInvalidError -> {
            }
            else -> {}
        }
    }

    /**
     * 送出GA事件
     *
     * @param gaAction 播放器動作
     * @param payload 附帶的資料
     */
    fun sendNormalEvent(
        source: VideoSource,
        gaAction: GaAction,
        payload: Any? = null,
        isIgnoreTitle: Boolean = false
    ) {
        val type = source.videoType
        // For example, programName "News", id 12 and title "T" give "News/12/T", or "News/12" when
        // the title is ignored.
        var label = if (isIgnoreTitle) {
            "$programName/${source.id}"
        } else {
            "$programName/${source.id}/${source.title}"
        }

        var action: GaAction = gaAction
        var gaPayload: String? = null

        when (action) {
            is GaAction.Play -> {
                // The first Play after a reset stays Play and clears the flag; later Plays become
                // ContinuePlay, and the GA4 helpers below also receive this rewritten action.
                if (trackerInfo.isFirstUserPlay) {
                    trackerInfo.isFirstUserPlay = false
                } else {
                    action = GaAction.ContinuePlay
                }
            }
            is GaAction.NextVideo, is GaAction.PrevVideo -> {
                // The payload is appended as text, so "News/12/T" with payload 13 becomes
                // "News/12/T/13"; a null payload appends "/null".
                label += "/$payload"
            }
            is GaAction.PlayProgress -> {
                // Only PlayProgress passes a payload string into the event name.
                gaPayload = payload.toString()
            }
            else -> {}
        }
        GATracker.easySend(GaUtils.gaAction2Name(type.toShort(), action, gaPayload), label)
        // Video types other than these three get only the GATracker send above.
        when (source.videoType) {
            VideoSource.VIDEO_TYPE_VIDEO -> {
                // Start, complete and progress actions are logged with the raw payload; every
                // other action goes to logEventToVideo without it.
                when (action) {
                    is GaAction.StartPlay, is GaAction.CompletePlay, is GaAction.PlayProgress -> {
                        videoHelper.logEventToVideoPlay(
                            programName,
                            source.id,
                            source.title,
                            action,
                            payload
                        )
                    }
                    else -> {
                        videoHelper.logEventToVideo(
                            programName,
                            source.id,
                            source.title,
                            action
                        )
                    }
                }
            }
            VideoSource.VIDEO_TYPE_LIVE -> {
                liveHelper.logEvent(
                    programName,
                    source.id,
                    source.title,
                    action
                )
            }
            VideoSource.VIDEO_TYPE_PLAYBACK -> {
                playbackHelper.logEvent(
                    programName,
                    source.id,
                    source.title,
                    action
                )
            }
        }
    }

}
