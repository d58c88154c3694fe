package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import java.net.URI
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import net.lantetix.module.player.ui.EtDanmakuView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.helper.EtLauncher
import newsapi.standin.NewsApiStandIn
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On a live program's page held sideways, what another viewer says in the chatroom flies across the video as danmaku. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveContentListFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun chatMessagesOfTheLiveShowAsDanmaku() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // today's round-the-clock live program (the stand-in's ids: yyMMdd and the slot)
        val liveId = LocalDate.now(ZoneId.of("Asia/Taipei")).format(DateTimeFormatter.ofPattern("yyMMdd")).toLong() * 100 + 1
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        EtLauncher.launchLiveContentByLiveId(page, 0, liveId)
        val intent = shadowOf(page).nextStartedActivity
        val controller = Robolectric.buildActivity(VideoFrameActivity::class.java, intent).setup()
        val player = controller.get()
        // the player is given the live stream's URL
        PlayerChecks.waitPlaying(player, "/live/$liveId.m3u8", "虛構新聞台 全天直播")
        // The user turns the phone sideways
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(app.resources.configuration))
        LaunchApp.settle(2)
        // Another viewer, logged in to the program's chatroom, says something
        val viewer = object : WebSocketClient(URI(NewsApiStandIn.chatroomUrl())) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String?) {}
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        viewer.connectBlocking()
        viewer.send("""{"type":"login","source_to":"live","group_code":"live_$liveId","member":{"member_id":"m1001","member_name":"小明","member_avatar_url":""}}""")
        viewer.send("""{"type":"say","source_to":"live","group_code":"live_$liveId","content":{"content_type":1,"content_text":"主播好棒"}}""")
        val danmaku = views(player.window.decorView).filterIsInstance<EtDanmakuView>().single()
        for (i in 0 until 10) if (danmaku.currentVisibleDanmakus.isEmpty) LaunchApp.settle(1)
        viewer.closeBlocking()

        assertEquals(listOf("主播好棒"), danmaku.currentVisibleDanmakus.items.map { it.text.toString() })
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
