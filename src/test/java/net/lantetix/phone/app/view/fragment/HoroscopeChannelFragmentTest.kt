package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.utils.EtIntent
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The widget page's horoscope 查看更多 opens the horoscope page: a logged-in member sees the reading of their own sign
 * (from the birthday the news API holds), and a sign picked in the sign picker shows that sign's reading.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HoroscopeChannelFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun horoscopePageShowsTheMembersSignAndAPickedSign() {
        // reader02 was born on 3 November: 天蠍座
        LaunchApp.walk(login = "reader02@example.test" to "demo5678")
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        page.startActivity(EtIntent.createWidgetIntent(page, 2, null, page.getString(R.string.ga_widget_invoice), 0))
        val widgets = LaunchApp.start(shadowOf(page).nextStartedActivity)
        val list = widgets.findViewById<RecyclerView>(R.id.list)
        // the horoscope card's 查看更多 (the weather card has one too)
        LaunchApp.waitFor(90) {
            (0 until (list.adapter?.itemCount ?: 0)).any { p ->
                list.scrollToPosition(p)
                LaunchApp.settle(1)
                (0 until list.childCount).map { list.getChildAt(it) }.any { "星座運勢" in LaunchApp.texts(it) && LaunchApp.tap(it, "查看更多") }
            }
        }
        val horoscope = LaunchApp.start(shadowOf(widgets).nextStartedActivity)
        val root = horoscope.window.decorView
        assertTrue(LaunchApp.texts(root).toString(), LaunchApp.waitFor(60) { "天蠍座今日：專注力強，適合深入研究。" in LaunchApp.texts(root) })

        // the user opens the sign picker and picks 牡羊座
        assertTrue(LaunchApp.tap(root, "天蠍座"))
        LaunchApp.settle(1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.picker1)!!
        picker.value = picker.displayedValues.indexOf("牡羊座")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(LaunchApp.texts(root).toString(), LaunchApp.waitFor(60) { "牡羊座今日：行動力十足，適合開始新計畫。" in LaunchApp.texts(root) })
    }
}
