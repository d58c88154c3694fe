/*
 * Tracks the Cast session and its remote media client so a video can be sent to a Cast device and
 * controlled there. initCast registers a state listener and a session listener on the Cast
 * context, records any current session, and at once tells castListener whether that session is
 * connected. After that, session callbacks keep castSession and remoteMediaClient in step: both
 * are set on start or resume and both are cleared on end, failure or suspension. isCasting,
 * setVideoSource, startCasting and stopCasting act only while a remote client is held; otherwise
 * they return false or do nothing.
 */
package net.lantetix.module.player.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.extension.getCastContext
import net.lantetix.module.utils.extensions.setVisible

class CastManager : ICastManager {
    /**
     * Set this before initCast, because initCast reports the initial session state to it straight
     * away.
     */
    override var castListener: CastListener? = null

    private var castContext: CastContext? = null

    private var sessionManager: SessionManager? = null
    private var castSession: CastSession? = null
    private var remoteMediaClient: RemoteMediaClient? = null

    private val castStateListener =
        CastStateListener { state ->
            castListener?.onDeviceConnectivityChanged(state)
        }

    /**
     * Start and resume set the session, while every end, failure or suspension clears it; the
     * in-progress events (starting, ending, resuming) are ignored until they settle.
     */
    private val sessionManagerListener = object : SessionManagerListener<Session> {
        override fun onSessionEnded(
            session: Session,
            error: Int
        ) {
            setCastSession(false)
            notifyCastSessionListener(false)
        }

        override fun onSessionEnding(session: Session) {}

        override fun onSessionResumeFailed(
            session: Session,
            error: Int
        ) {
            setCastSession(false)
            notifyCastSessionListener(false)
        }

        override fun onSessionResumed(
            session: Session,
            wasSuspended: Boolean
        ) {
            setCastSession(true)
            notifyCastSessionListener(true)
        }

        override fun onSessionResuming(
            session: Session,
            s: String
        ) {}

        override fun onSessionStartFailed(
            session: Session,
            error: Int
        ) {
            setCastSession(false)
            notifyCastSessionListener(false)
        }

        override fun onSessionStarted(
            session: Session,
            s: String
        ) {
            setCastSession(true)
            notifyCastSessionListener(true)
        }

        override fun onSessionStarting(session: Session) {}

        override fun onSessionSuspended(
            session: Session,
            reason: Int
        ) {
            setCastSession(false)
            notifyCastSessionListener(false)
        }
    }

    private fun notifyCastSessionListener(
        available: Boolean
    ) {
        if (available) {
            castListener?.onCastSessionAvailable()
        } else {
            castListener?.onCastSessionUnAvailable()
        }
    }

    /**
     * On connect, the session is read back from the session manager rather than taken from the
     * callback argument. On disconnect, both references are dropped so that isCasting becomes
     * false.
     */
    private fun setCastSession(
        connected: Boolean
    ) {
        if (connected) {
            castSession = sessionManager?.currentCastSession
            remoteMediaClient = castSession?.remoteMediaClient
        } else {
            castSession = null
            remoteMediaClient = null
        }
    }

    override fun initCast(
        context: Context
    ) {
        castContext = context.getCastContext()
        castContext?.addCastStateListener(castStateListener)
        sessionManager = castContext?.sessionManager
        sessionManager?.addSessionManagerListener(sessionManagerListener)
        castSession = sessionManager?.currentCastSession
        remoteMediaClient = castSession?.remoteMediaClient

        // A session can exist without being connected, so only a connected one is reported as
        // available.
        if (castSession?.isConnected == true) {
            castListener?.onCastSessionAvailable()
        } else {
            castListener?.onCastSessionUnAvailable()
        }
    }

    override fun isCasting(): Boolean {
        return castSession != null && remoteMediaClient != null
    }

    /**
     * The state listener is removed before castListener is cleared, and remote playback is stopped
     * before the client reference is dropped.
     */
    override fun release() {
        castContext?.removeCastStateListener(castStateListener)
        castListener = null
        remoteMediaClient?.stop()
        remoteMediaClient = null
        sessionManager?.removeSessionManagerListener(sessionManagerListener)
    }

    override fun setMediaRouteButton(
        context: Context,
        mediaRouteButton: MediaRouteButton?
    ) {
        // Without an earlier initCast there is no Cast context, so the button is left untouched; a
        // null button is ignored too.
        val castContext = castContext ?: return
        if (null == mediaRouteButton) return
        CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
        // The button is shown in every Cast state except NO_DEVICES_AVAILABLE.
        mediaRouteButton.setVisible(castContext.castState != CastState.NO_DEVICES_AVAILABLE)
    }

    override fun setVideoSource(source: VideoSource) {
        // Does nothing when no session is connected, since there is then no remote client.
        remoteMediaClient?.let { remoteMediaClient ->
            val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            movieMetadata.putString(MediaMetadata.KEY_TITLE, source.title)
            val mediaInfoBuilder = MediaInfo.Builder(source.url)
                .setMetadata(movieMetadata)
            // video type 1 is a live stream
            if (source.videoType == 1) {
                // Live streams get no duration; all other types are sent as buffered with
                // videoTime as the duration.
                mediaInfoBuilder.setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            } else {
                mediaInfoBuilder
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setStreamDuration(source.videoTime)
            }
            remoteMediaClient.load(mediaInfoBuilder.build())
        }
    }

    override fun startCasting() {
        remoteMediaClient?.play()
    }

    /**
     * Pauses rather than stops, so the session and the loaded media stay in place.
     */
    override fun stopCasting() {
        remoteMediaClient?.pause()
    }
}
