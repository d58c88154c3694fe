package net.lantetix.phone.module.audio

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.media.MediaMetadata
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Process
import androidx.appcompat.widget.Toolbar
import androidx.media.MediaBrowserServiceCompat
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.NewsContentActivity
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.koin.core.context.stopKoin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * On an article, the voice-news menu item hands the article to the audio service, which queues it for playing; Android Auto's
 * media browser lists the service's folders and a folder's voice news (with artwork from the app's provider), plays one, and
 * gets an answer for a folder whose load fails.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [VoiceNewsFromArticleTest.SessionTransportControls::class, VoiceNewsFromArticleTest.Session::class, VoiceNewsFromArticleTest.Controller::class])
class VoiceNewsFromArticleTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun autoBrowsesAFolderPlaysAVoiceNewsItemAndIsAnsweredWhenALoadFails() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.device()
        mp3Decoder()
        // As Android does, a media browser's bind reaches the manifest's AudioService
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, AudioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.onBind(bind))
        SessionTransportControls.session = service.mediaSession.mediaSession as MediaSession
        val browser = MediaBrowserCompat(app, bind.component!!, MediaBrowserCompat.ConnectionCallback(), null).apply { connect() }
        for (i in 0 until 30) if (!browser.isConnected) LaunchApp.settle(1)
        fun children(parentId: String): List<MediaBrowserCompat.MediaItem>? {
            var items: List<MediaBrowserCompat.MediaItem>? = null
            browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    items = children
                }
            })
            for (i in 0 until 60) if (items == null) LaunchApp.settle(1)
            browser.unsubscribe(parentId)
            return items
        }

        assertEquals(listOf("焦點", "政治", "體育", "精選頻道"), children("/")!!.map { it.description.title.toString() })
        val focus = children("/focus")!!
        assertEquals("播放全部", focus[0].description.title.toString())
        val item = focus[1]
        assertEquals("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放", item.description.title.toString())
        // Its artwork is a content URI of the app's provider, which Android Auto opens from its own thread
        val icon = item.description.iconUri!!
        assertEquals("content://net.lantetix.phone", "${icon.scheme}://${icon.authority}")
        var art: Bitmap? = null
        val reader = Thread { art = app.contentResolver.openInputStream(icon)!!.use { BitmapFactory.decodeStream(it) } }.apply { start() }
        for (i in 0 until 30) if (reader.isAlive) LaunchApp.settle(1)
        assertNotNull(art)

        MediaControllerCompat(app, browser.sessionToken).transportControls.playFromMediaId(item.mediaId, null)
        for (i in 0 until 30) if (service.mediaSession.controller.playbackState?.state != PlaybackStateCompat.STATE_PLAYING) LaunchApp.settle(1)
        assertTrue(service.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.path!!.startsWith("/tts/${item.mediaId}/"))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mediaSession.controller.playbackState?.state)

        // With the server gone, a folder's load fails and the browser gets the retry item
        NewsApiStandIn.stop()
        assertEquals(listOf("發生錯誤，請點擊重試"), children("/politics")!!.map { it.description.title.toString() })
    }

    /** The device's MP3 decoder (Robolectric's media codec list is empty): hands the frames on as they come. */
    private fun mp3Decoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("standin.mp3.decoder").setIsEncoder(false)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build())
        ShadowMediaCodec.addDecoder("standin.mp3.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
    }

    @Test
    fun voiceNewsMenuQueuesTheArticleInTheAudioService() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program's start fetches the API list that the article's request is built from
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // As Android does, a media browser's bind reaches the manifest's AudioService
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, AudioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.onBind(bind))
        SessionTransportControls.session = service.mediaSession.mediaSession as MediaSession

        val article = LaunchApp.start(Intent(app, NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(101001, 1).build()))
        // The article's voice tracks put 「語音新聞」 in the toolbar; the user taps it
        val menu = article.findViewById<Toolbar>(R.id.et_toolbar).menu
        assertEquals("語音新聞", menu.findItem(R.id.et_action_voice_news)?.title)
        menu.performIdentifierAction(R.id.et_action_voice_news, 0)
        LaunchApp.settle(5)

        val player = service.exoPlayer
        val items = (0 until player.mediaItemCount).map { player.getMediaItemAt(it) }
        assertEquals(listOf("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"), items.map { it.mediaMetadata.title.toString() })
        assertTrue(items[0].localConfiguration!!.uri.toString(), items[0].localConfiguration!!.uri.path!!.startsWith("/tts/101001/"))
    }

    /** Android's media session service carries commands from controllers to the session and its metadata back; Robolectric's drops them. */
    @Implements(MediaController.TransportControls::class)
    class SessionTransportControls {
        @Implementation
        fun playFromMediaId(mediaId: String, extras: Bundle?) = forward("onPlayFromMediaId", mediaId, extras)

        @Implementation
        fun prepareFromMediaId(mediaId: String, extras: Bundle?) = forward("onPrepareFromMediaId", mediaId, extras)

        private fun forward(command: String, mediaId: String, extras: Bundle?) {
            val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
            val int = Int::class.javaPrimitiveType
            Class.forName("android.media.session.ISessionCallback")
                .getMethod(command, String::class.java, int, int, String::class.java, Bundle::class.java)
                .invoke(stub, RuntimeEnvironment.getApplication().packageName, Process.myPid(), Process.myUid(), mediaId, extras)
        }

        companion object {
            var session: MediaSession? = null
            var metadata: MediaMetadata? = null
        }
    }

    @Implements(MediaSession::class)
    class Session : ShadowMediaSession() {
        @Implementation
        fun setMetadata(metadata: MediaMetadata?) {
            SessionTransportControls.metadata = metadata
        }
    }

    @Implements(MediaController::class)
    class Controller : ShadowMediaController() {
        @Implementation
        public override fun getMetadata(): MediaMetadata? = SessionTransportControls.metadata
    }
}
