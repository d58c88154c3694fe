package net.lantetix.phone.module.audio

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.media.MediaBrowserServiceCompat
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.receiver.AudioControlReceiver
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.koin.core.context.stopKoin
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On an article, the voice-news menu item hands the article to the audio service, which queues it for playing; the floating
 * button shows the voice-news controller, also after a collapse. Opened from the main page's list, the article plays with the
 * list's voice news, the controller reads its title and total time, its next and previous move between the list's items,
 * the media-button receiver's PAUSE and PLAY pause it and play it on, and the controller's play/pause pauses it, on the last item too. The controller's
 * 定時 opens the timer dialog as a card with its title on top and 取消 | 確定 at the bottom; 播放 30 分鐘 starts the countdown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VoiceNewsFromArticleTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun voiceNewsMenuQueuesTheArticleInTheAudioService() {
        val app = RuntimeEnvironment.getApplication()
        // The program's start reaches the main page; it fetches the API list that the article's request is built from
        val main = LaunchApp.walk()
        AudioServiceAutoTest.mp3Decoder()
        // As Android does, a media browser's bind reaches the manifest's AudioService
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val bind = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, AudioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, service.onBind(bind))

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

        // The floating button shows the voice-news controller, and shows it again after the user collapses it
        val controller = article.window.decorView.findViewById<View>(R.id.audio_player)
        val floatingButton = article.window.decorView.findViewById<View>(R.id.audio_floating_button)
        floatingButton.performClick()
        assertTrue(LaunchApp.waitFor(10) { controller.isShown && controller.translationY < 0f })
        controller.findViewById<View>(R.id.collapse_btn).performClick()
        assertTrue(LaunchApp.waitFor(10) { controller.translationY == 0f })
        floatingButton.performClick()
        assertTrue(LaunchApp.waitFor(10) { controller.isShown && controller.translationY < 0f })

        // From the main page's list the article plays with the list's voice news
        assertTrue(LaunchApp.waitFor(30) { LaunchApp.tap(main.window.decorView, items[0].mediaMetadata.title.toString()) })
        val pager = LaunchApp.start(shadowOf(main).nextStartedActivity)
        assertTrue(LaunchApp.waitFor(30) { LaunchApp.tapMenuItem(pager, R.id.et_action_voice_news) })
        assertTrue(LaunchApp.waitFor(30) { player.mediaItemCount > 1 && player.isPlaying })
        pager.window.decorView.findViewById<View>(R.id.audio_floating_button).performClick()
        val playPause = pager.window.decorView.findViewById<View>(R.id.play_pause_btn)
        assertTrue(LaunchApp.waitFor(10) { playPause.isShown && !playPause.isSelected })
        // The controller reads the playing article's title and its total time
        val playing = player.currentMediaItem!!.mediaMetadata.title.toString()
        val title = pager.window.decorView.findViewById<View>(R.id.audio_player).findViewById<TextView>(R.id.title)
        val totalTime = pager.window.decorView.findViewById<TextView>(R.id.total_time)
        assertTrue(LaunchApp.waitFor(10) { title.text.toString() == playing && totalTime.text.toString() != "00:00" })
        // Its next shows the second item's title, its previous the first's again
        val queued = (0..1).map { player.getMediaItemAt(it).mediaMetadata.title.toString() }
        pager.window.decorView.findViewById<View>(R.id.next_btn).performClick()
        assertTrue(LaunchApp.waitFor(10) { title.text.toString() == queued[1] })
        pager.window.decorView.findViewById<View>(R.id.previous_btn).performClick()
        assertTrue(LaunchApp.waitFor(10) { title.text.toString() == queued[0] })

        // The media-button receiver: a media button's PAUSE pauses the voice news, its PLAY plays it on. As Android does, the
        // key's broadcast reaches the manifest's AudioControlReceiver, and the receiver's start of AudioService the service
        var starts = 0
        fun press(key: Int) {
            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, AudioControlReceiver::class.java)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, key)))
            LaunchApp.settle(1)
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == AudioService::class.java.name }
                .forEach { service.onStartCommand(it, 0, ++starts) }
        }
        press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        assertTrue(LaunchApp.waitFor(10) { !player.playWhenReady })
        val pausedAt = player.currentPosition
        press(KeyEvent.KEYCODE_MEDIA_PLAY)
        assertTrue(LaunchApp.waitFor(10) { player.isPlaying && player.currentPosition > pausedAt })

        // The controller's play/pause pauses it, also on the list's last item, where next is off
        val next = pager.window.decorView.findViewById<View>(R.id.next_btn)
        repeat(player.mediaItemCount) { if (player.hasNextMediaItem()) next.performClick(); LaunchApp.settle(1) }
        assertTrue(LaunchApp.waitFor(10) { !next.isEnabled && player.isPlaying && player.currentPosition > 0 })
        playPause.performClick()
        // paused in the track (the list's end would leave it at 0), not the list restarted
        assertTrue(LaunchApp.waitFor(10) { !player.playWhenReady && player.currentPosition > 0 && !player.hasNextMediaItem() })

        // The controller's 定時 opens the timer dialog: on its card the title 定時 on top, the choices under it, 取消 | 確定 side
        // by side at the bottom; 播放 30 分鐘 and 確定 start the countdown in the controller's timer label
        val timer = pager.window.decorView.findViewById<TextView>(R.id.timer_btn)
        timer.performClick()
        assertTrue(LaunchApp.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        LaunchApp.settle(1)
        LaunchApp.show(pager, "voice-news-timer")
        val (heading, choices, cancel, confirm) = listOf(R.id.title, R.id.radio_timer_group, R.id.cancel_btn, R.id.confirm_btn)
            .map { dialog.findViewById<View>(it) }
        val card = heading.parent as View
        assertEquals("定時", (heading as TextView).text.toString())
        assertTrue(card.background != null && heading.top == 0 && heading.bottom < choices.top)
        assertTrue(choices.bottom < cancel.top && cancel.top == confirm.top && cancel.right <= confirm.left && cancel.bottom == card.height)
        // (a radio button's click checks it, with no click listener to report)
        LaunchApp.tap(choices, app.getString(R.string.voice_news_play_30mins))
        confirm.performClick()
        assertTrue(LaunchApp.waitFor(10) { !dialog.isShowing && timer.isSelected && timer.text.startsWith("29:") })
        val set = timer.text.toString()
        assertTrue(LaunchApp.waitFor(10) { timer.text.startsWith("29:") && timer.text.toString() < set })
        // 播放 60 分鐘 picked while that countdown runs counts down from 60 minutes
        timer.performClick()
        assertTrue(LaunchApp.waitFor(10) { ShadowDialog.getLatestDialog().let { it != dialog && it.isShowing } })
        ShadowDialog.getLatestDialog().run {
            LaunchApp.tap(findViewById(R.id.radio_timer_group), app.getString(R.string.voice_news_play_60mins))
            findViewById<View>(R.id.confirm_btn).performClick()
        }
        assertTrue(LaunchApp.waitFor(10) { timer.text.startsWith("59:") })
        val reset = timer.text.toString()
        assertTrue(LaunchApp.waitFor(10) { timer.text.startsWith("59:") && timer.text.toString() < reset })
    }
}
