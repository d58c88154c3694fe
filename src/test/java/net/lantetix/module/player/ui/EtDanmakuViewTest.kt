/*
 * Lays an EtDanmakuView out at 1080×600 in an activity, sends two messages and advances the main
 * looper's clock, then judges the drawing by the leftmost column holding any non-transparent
 * pixel: that column must exist, move left a second later, and no message may be visible six
 * seconds after that.
 */
package net.lantetix.module.player.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The live page's danmaku view shows the messages it is given, scrolling right to left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EtDanmakuViewTest {

    /**
     * Needs a laid-out view, because createBitmap throws on a zero width or height.
     */
    private fun snapshot(v: View) = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }

    private fun leftmostLit(b: Bitmap): Int {
        // Scans columns from the left, sampling every second row; a non-zero alpha byte marks a
        // drawn pixel, and -1 means nothing was drawn.
        for (x in 0 until b.width) for (y in 0 until b.height step 2) if (b.getPixel(x, y) ushr 24 != 0) return x
        return -1
    }

    @Test
    fun sentMessagesAreDrawnAndScrollLeft() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EtDanmakuView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(1080, 600)) })
        shadowOf(Looper.getMainLooper()).idle()
        // Measured and laid out explicitly, so the view has its full size before any drawing or
        // snapshot.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 600)

        view.sendDanmaku("主播好棒")
        view.sendDanmaku("第二則彈幕")
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // The clock advances add up to 1.5 s at this check, 2.5 s at the next one and 8.5 s at the
        // last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(2, view.currentVisibleDanmakus.size())
        val first = leftmostLit(snapshot(view))
        assertTrue("text drawn", first >= 0)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue("moves right to left", leftmostLit(snapshot(view)) < first)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        assertEquals("scrolled off", 0, view.currentVisibleDanmakus.size())
        view.release()
    }
}
