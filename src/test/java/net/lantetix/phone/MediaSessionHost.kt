package net.lantetix.phone

import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import java.lang.ref.WeakReference
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Host shims (registered in robolectric.properties): Android's media session service carries a controller's commands
 * to its session, and the session's metadata and queue to its controllers; Robolectric's session binders drop them.
 * A session's metadata and queue are kept here and read by the controllers of its token, whose callbacks hear of each
 * change on the main thread; a controller's transport controls and media buttons call the session's callback as the
 * service does.
 */
@Implements(MediaSession::class)
class MediaSessionService : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession
    private var metadata: MediaMetadata? = null
    private var queue: List<MediaSession.QueueItem>? = null

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        this.metadata = metadata
        publish { it.onMetadataChanged(metadata) }
    }

    @Implementation
    protected fun setQueue(queue: List<MediaSession.QueueItem>?) {
        this.queue = queue?.toList()
        publish { it.onQueueChanged(queue) }
    }

    private fun publish(change: (MediaController.Callback) -> Unit) {
        val callbacks = controllers.mapNotNull { it.get() }.filter { binder(it.sessionToken) === binder(session.sessionToken) }
            .flatMap { Shadow.extract<ShadowMediaController>(it).callbacks }
        Handler(Looper.getMainLooper()).post { callbacks.forEach(change) }
    }

    companion object {
        private val sessions = mutableListOf<WeakReference<MediaSession>>()
        private val controllers = mutableListOf<WeakReference<MediaController>>()

        private fun binder(token: MediaSession.Token?): Any? =
            token?.let { MediaSession.Token::class.java.getDeclaredField("mBinder").apply { isAccessible = true }.get(it) }

        /** The session of [controller]'s token, kept here, or null. */
        fun of(controller: MediaController): MediaSessionService? = sessions.mapNotNull { it.get() }
            .firstOrNull { binder(it.sessionToken) === binder(controller.sessionToken) }?.let { Shadow.extract(it) }

        /** [controller]'s [command] reaches its session's callback as the service calls it; false with no session. */
        private fun forward(controller: MediaController, command: String, vararg args: Any?): Boolean {
            val session = of(controller)?.session ?: return false
            val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
            Class.forName("android.media.session.ISessionCallback").methods.single { it.name == command }
                .invoke(stub, RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid(), *args)
            return true
        }
    }

    /** The constructor that MediaSessionCompat calls. */
    @Implementation
    protected fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?) {
        reflector(SessionReflector::class.java, session).__constructor__(context, tag, sessionInfo)
        sessions += WeakReference(session)
    }

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?)
    }

    /** The controller's reads of its session's metadata and queue. */
    @Implements(MediaController::class)
    class Controller : ShadowMediaController() {
        @RealObject
        private lateinit var controller: MediaController

        @Implementation
        override fun __constructor__(context: Context, token: MediaSession.Token) {
            super.__constructor__(context, token)
            controllers += WeakReference(controller)
        }

        @Implementation
        public override fun getMetadata(): MediaMetadata? = of(controller)?.metadata ?: super.getMetadata()

        @Implementation
        protected fun getQueue(): List<MediaSession.QueueItem>? = of(controller)?.queue

        /** A media button reaches the session's callback as the MEDIA_BUTTON intent the service makes of it. */
        @Implementation
        protected fun dispatchMediaButtonEvent(keyEvent: KeyEvent): Boolean = KeyEvent.isMediaSessionKey(keyEvent.keyCode)
            && forward(controller, "onMediaButtonFromController", Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent))
    }

    /** A controller's commands reach its session's callback. */
    @Implements(MediaController.TransportControls::class)
    class TransportControls {
        @RealObject
        private lateinit var controls: MediaController.TransportControls

        @Implementation
        fun play() = forward("onPlay")

        @Implementation
        fun pause() = forward("onPause")

        @Implementation
        fun playFromMediaId(mediaId: String, extras: Bundle?) = forward("onPlayFromMediaId", mediaId, extras)

        @Implementation
        fun prepareFromMediaId(mediaId: String, extras: Bundle?) = forward("onPrepareFromMediaId", mediaId, extras)

        @Implementation
        fun skipToNext() = forward("onNext")

        @Implementation
        fun skipToPrevious() = forward("onPrevious")

        @Implementation
        fun seekTo(pos: Long) = forward("onSeekTo", pos)

        @Implementation
        fun setPlaybackSpeed(speed: Float) = forward("onSetPlaybackSpeed", speed)

        @Implementation
        fun stop() = forward("onStop")

        private fun forward(command: String, vararg args: Any?) {
            forward(controls.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(controls) as MediaController, command, *args)
        }
    }
}
