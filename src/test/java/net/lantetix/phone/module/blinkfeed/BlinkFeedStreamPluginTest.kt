package net.lantetix.phone.module.blinkfeed

import android.content.Intent
import com.htc.blinkfeed.BlinkFeed
import com.htc.blinkfeed.data.Timeline
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The BlinkFeed host finds the app's plugin and asks it for a timeline: the server's BlinkFeed news, each opening the app's news link. */
@RunWith(RobolectricTestRunner::class)
class BlinkFeedStreamPluginTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun hostGetsATimelineOfTheServersNewsThatOpenTheApp() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.device()
        var timeline: Timeline? = null
        // The host calls the plugin on its own thread
        val host = Thread { timeline = BlinkFeed.requestTimeline(app, "news") }.apply { start() }
        repeat(60) { if (host.isAlive) LaunchApp.settle(1) }

        val stories = timeline!!.stories
        assertTrue(stories.isNotEmpty())
        assertEquals("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放", stories[0].title)
        val open = stories[0].action
        assertEquals("lantetix://news/${stories[0].id}?referrer=blinkfeed", open.dataString)
        assertEquals(ExtLauncherActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
    }
}
