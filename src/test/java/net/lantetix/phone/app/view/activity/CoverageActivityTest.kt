package net.lantetix.phone.app.view.activity

import net.lantetix.phone.LaunchApp
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A coverage item in a channel's list (財經) opens the coverage page with its news. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoverageActivityTest {

    @After
    fun tearDown() {
        // Runs after the test whether it passed or failed.
        NewsApiStandIn.stop()
    }

    @Test
    fun coverageItemOpensItsNews() {
        val main = LaunchApp.walk()
        // The tap is retried inside waitFor until 財經 can be tapped; waitFor's result is not
        // asserted here, so a miss only shows up at the later steps.
        LaunchApp.waitFor(30) { LaunchApp.tap(main.window.decorView, "財經") }
        LaunchApp.waitFor(30) { LaunchApp.tap(main.window.decorView, "雲朵公園專題") }
        // Robolectric records started intents instead of launching them, so the coverage page is
        // started by hand from the main activity's next started intent.
        val coverage = LaunchApp.start(shadowOf(main).nextStartedActivity)
        assertTrue(coverage.javaClass.name, coverage is CoverageActivity)
        val news = listOf("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放", "月光橋整修完工 市民搶先散步拍照")
        // A local function, so every call reads the view tree again instead of keeping a snapshot.
        fun shown() = LaunchApp.texts(coverage.window.decorView)
        LaunchApp.waitFor(30) { shown().containsAll(news) }
        // The wait above is not asserted, so this check is what fails the test, printing every
        // shown text.
        assertTrue(shown().toString(), shown().containsAll(news))
    }
}
