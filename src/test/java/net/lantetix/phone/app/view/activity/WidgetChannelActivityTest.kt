package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tarot widget's love card opens the tarot page; drawing a card there shows one of the stand-in's love cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetChannelActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun tarotPageDrawsACardOfTheChosenKind() {
        val widgets = LaunchApp.widgetPage()
        // the user scrolls down to the tarot widget and taps its love card
        widgets.findViewById<RecyclerView>(R.id.list).run { scrollToPosition(adapter!!.itemCount - 1) }
        LaunchApp.settle(1)
        click(widgets, "愛情")
        val tarot = LaunchApp.start(shadowOf(widgets).nextStartedActivity)
        val prompt = "靜下心來，想著你的問題，選一張牌"
        for (i in 0 until 20) if (prompt !in LaunchApp.texts(tarot.window.decorView)) LaunchApp.settle(1)
        assertTrue(LaunchApp.texts(tarot.window.decorView).toString(), prompt in LaunchApp.texts(tarot.window.decorView))

        // 點選牌卡 opens the question list; the picked question comes back to the tarot page
        click(tarot, "點選牌卡")
        val pickRequest = shadowOf(tarot).nextStartedActivityForResult
        val questions = LaunchApp.start(pickRequest.intent)
        click(questions, "對方現在怎麼看我？")
        assertTrue(questions.isFinishing)
        shadowOf(tarot).receiveResult(pickRequest.intent, shadowOf(questions).resultCode, shadowOf(questions).resultIntent)
        LaunchApp.settle(2)
        assertTrue(LaunchApp.texts(tarot.window.decorView).toString(), "對方現在怎麼看我？" in LaunchApp.texts(tarot.window.decorView))

        // the user taps the left card, which shows its card image
        val card = tarot.findViewById<ImageView>(R.id.card_img_left)
        assertTrue(card.isShown && card.drawable != null && card.width > 0 && card.height > 0)
        card.performClick()
        LaunchApp.settle(2)
        val shown = LaunchApp.texts(tarot.window.decorView)
        assertTrue(shown.toString(), "真誠表達心意，對方會感受到你的溫柔。" in shown || "保持耐心，美好的緣分正慢慢靠近。" in shown)

    }

    /** Taps the visible text [text] (or the clickable view holding it). */
    private fun click(activity: Activity, text: String) {
        fun find(v: View): View? = if (v.visibility == View.VISIBLE && (v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(activity.window.decorView)!!
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        LaunchApp.settle(1)
    }
}
