package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import java.net.URI
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import net.lantetix.module.player.ui.EtDanmakuView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.helper.EtLauncher
import newsapi.standin.NewsApiStandIn
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertEquals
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
 * On a live program's page a logged-in viewer chats: an empty message is not sent, two messages show in the chat;
 * held sideways, what another viewer says flies across the video as danmaku.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveContentListFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun aViewerChatsAndMessagesShowAsDanmaku() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        LaunchApp.logIn(LaunchApp.start(Intent(app, MemberLoginActivity::class.java)), "reader01@example.test" to "demo1234")
        // today's round-the-clock live program (the stand-in's ids: yyMMdd and the slot)
        val liveId = LocalDate.now(ZoneId.of("Asia/Taipei")).format(DateTimeFormatter.ofPattern("yyMMdd")).toLong() * 100 + 1
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        EtLauncher.launchLiveContentByLiveId(page, 0, liveId)
        val intent = shadowOf(page).nextStartedActivity
        val controller = Robolectric.buildActivity(VideoFrameActivity::class.java, intent).setup()
        player = controller.get()
        // the player is given the live stream's URL
        PlayerChecks.waitPlaying(player, "/live/$liveId.m3u8", "虛構新聞台 全天直播")
        // The viewer opens the chat's input (its bar shows once the chatroom has logged the member in)
        fun shown() = PlayerChecks.texts(player)
        fun field() = PlayerChecks.nodes(player.window.decorView).firstOrNull { SemanticsActions.SetText in it.config }
        fun openInput() {
            for (i in 0 until 60) if (field() == null && !PlayerChecks.tapText(player, "說點什麼…") && !PlayerChecks.tapText(player, "訊息尚未送出")) step()
            for (i in 0 until 10) if (field() == null) step()
        }
        openInput()
        // an empty message is not sent: the input closes, the chat shows nothing
        field()!!.config[SemanticsActions.OnImeAction].action!!()
        step()
        assertTrue(shown().toString(), shown().none { it.startsWith("小星  ") })
        // two messages, each sent with 送出, show in the chat under the member's name
        for (message in listOf("大家好", "主播加油")) {
            openInput()
            field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString(message))
            step()
            assertTrue(PlayerChecks.tapText(player, "送出"))
            for (i in 0 until 20) if ("小星  $message" !in shown()) step()
        }
        // (the chat lists the newest first)
        assertEquals(listOf("小星  主播加油", "小星  大家好"), shown().filter { it.startsWith("小星  ") })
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

    /** A second of the app, its window drawn as the display does. */
    private fun step() {
        PlayerChecks.frame(player)
        LaunchApp.settle(1)
    }

    private lateinit var player: Activity

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
