package net.lantetix.phone.module.audio

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import net.lantetix.phone.LaunchApp
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Android Auto's media browser binds the manifest's AudioService: it lists a folder's voice news from the server, plays one,
 * and gets the retry item for a folder whose load fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AudioServiceAutoTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun autoListsAFolderPlaysAVoiceNewsItemAndIsAnsweredWhenALoadFails() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.device()
        mp3Decoder()
        // As Android does, a media browser's bind reaches the manifest's AudioService
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, AudioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.onBind(bind))
        val browser = MediaBrowserCompat(app, bind.component!!, MediaBrowserCompat.ConnectionCallback(), null).apply { connect() }
        LaunchApp.waitFor(30) { browser.isConnected }

        assertEquals(listOf("焦點", "政治", "體育", "精選頻道"), children(browser, "/")!!.map { it.description.title.toString() })
        val focus = children(browser, "/focus")!!
        assertEquals("播放全部", focus[0].description.title.toString())
        val item = focus[1]
        assertEquals("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放", item.description.title.toString())

        MediaControllerCompat(app, browser.sessionToken).transportControls.playFromMediaId(item.mediaId, null)
        LaunchApp.waitFor(30) { service.mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertTrue(service.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.path!!.startsWith("/tts/${item.mediaId}/"))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mediaSession.controller.playbackState?.state)

        // With the server gone, a folder's load fails and the browser gets the retry item
        NewsApiStandIn.stop()
        assertEquals(listOf("發生錯誤，請點擊重試"), children(browser, "/politics")!!.map { it.description.title.toString() })
    }

    companion object {
        /** The browser's answer for a folder (null when none comes within a minute). */
        fun children(browser: MediaBrowserCompat, parentId: String): List<MediaBrowserCompat.MediaItem>? {
            var items: List<MediaBrowserCompat.MediaItem>? = null
            browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    items = children
                }
            })
            LaunchApp.waitFor(60) { items != null }
            browser.unsubscribe(parentId)
            return items
        }

        /** The device's MP3 decoder (Robolectric's media codec list is empty): hands the frames on as they come. */
        fun mp3Decoder() {
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("standin.mp3.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build())
            ShadowMediaCodec.addDecoder("standin.mp3.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        }
    }
}
