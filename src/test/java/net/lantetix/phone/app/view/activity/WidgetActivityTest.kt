package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** The invoice menu entry opens the widget page: its weather widget shows the week's weather, its invoice widget shows the latest term's winning numbers, 對獎 opens the invoice page (its bar reads 統一發票) at its keypad on those terms, where a winning number is told apart from a losing one, and 掃描 opens the barcode scanner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun widgetPageShowsTheWidgets() {
        val widgets = LaunchApp.widgetPage()

        // the weather widget shows the week's weather of the user's city
        val list = widgets.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        LaunchApp.waitFor(90) { list.scrollToPosition(0); "20°" in LaunchApp.texts(list) }
        val weather = (0 until list.childCount).map { LaunchApp.texts(list.getChildAt(it)) }.firstOrNull { "天氣" in it } ?: LaunchApp.texts(list)
        assertTrue(weather.toString(), "天氣" in weather && "臺北市" in weather && "20°" in weather && "13°" in weather)
        list.scrollToPosition(1)
        for (i in 0 until 20) if ("52839104" !in LaunchApp.texts(widgets.window.decorView)) LaunchApp.settle(1)

        // the invoice widget shows the latest term's winning numbers
        val shown = LaunchApp.texts(widgets.window.decorView).map { it.replace(Regex("\\s"), "") }
        assertTrue(shown.toString(), "114年09-10月" in shown && "52839104" in shown && "17046285" in shown && "417" in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("309581276471029388215036") })

        // 對獎 opens the invoice page on these terms, at its number keypad
        for (i in 0 until 20) if (tap(widgets, "對獎") == null) LaunchApp.settle(1) else break
        val invoice = LaunchApp.start(shadowOf(widgets).nextStartedActivity)
        for (i in 0 until 20) if (invoice.findViewById<View>(R.id.input_pad)?.isShown != true) LaunchApp.settle(1)
        assertTrue(LaunchApp.texts(invoice.window.decorView).toString(), invoice.findViewById<View>(R.id.input_pad).isShown)
        // its bar names the invoice card the user tapped, not 新聞
        val bar = LaunchApp.texts(invoice.findViewById(R.id.et_toolbar))
        assertTrue(bar.toString(), "統一發票" in bar && "新聞" !in bar)

        // The keypad: 417 (the term's sixth prize) wins and beeps, 123 wins nothing
        // (Robolectric's media player plays only sources it is told of: the app's raw beep is one)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val pad = invoice.findViewById<View>(R.id.input_pad)
        for (digit in "417") assertTrue(digit.toString(), LaunchApp.tap(pad, digit.toString()))
        LaunchApp.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val won = LaunchApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(won.toString(), won.any { "恭喜中六獎 200 元" in it })
        // the dialog's card shows the whole message under the picture: all its lines lie within its text view
        fun wholeMessage(name: String) = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.simple_message).let { m ->
            LaunchApp.settle(1); LaunchApp.show(invoice, "invoice-$name")
            assertTrue(name, (m.parent as View).background != null && m.layout.height + m.totalPaddingTop + m.totalPaddingBottom <= m.height)
            m.text.toString()
        }
        wholeMessage("417")
        ShadowDialog.getLatestDialog().dismiss()
        // 675 on 114年07-08月, the special prize's last three digits, asks to check its whole number
        assertTrue(LaunchApp.tap(invoice.window.decorView, "114年07-08月"))
        val pager = invoice.findViewById<ViewGroup>(R.id.invoice_tab_pager)
        val pad2 = (0 until pager.childCount).map { pager.getChildAt(it) }.first { "675" in LaunchApp.texts(it) }.findViewById<View>(R.id.input_pad)
        for (digit in "675") assertTrue(digit.toString(), LaunchApp.tap(pad2, digit.toString()))
        LaunchApp.waitFor(10) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.simple_message)?.text?.contains("90412675") == true }
        val special = wholeMessage("675")
        assertTrue(special, "特別獎獎金 1,000 萬元（號碼 90412675）" in special)
        assertTrue(LaunchApp.tap(invoice.window.decorView, "114年09-10月"))
        ShadowDialog.getLatestDialog().dismiss()
        LaunchApp.settle(1)
        for (digit in "123") assertTrue(digit.toString(), LaunchApp.tap(pad, digit.toString()))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(invoice.findViewById<View>(R.id.sorry_message).isShown)
        assertTrue(LaunchApp.texts(invoice.window.decorView).toString(), "很可惜，沒有中獎" in LaunchApp.texts(invoice.findViewById(R.id.sorry_message)))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // 掃描 opens the invoice page at its barcode scanner, with the scanner's frame
        assertTrue(tap(widgets, "掃描") != null)
        val scan = LaunchApp.start(shadowOf(widgets).nextStartedActivity)
        LaunchApp.waitFor(20) { scan.findViewById<View>(R.id.zxing_viewfinder_view)?.isShown == true }
        assertTrue(LaunchApp.texts(scan.window.decorView).toString(), scan.findViewById<View>(R.id.zxing_viewfinder_view).isShown)
    }

    /** Taps the visible view showing [text] (or the clickable view holding it); null when none shows. */
    private fun tap(activity: Activity, text: String): View? {
        fun find(v: View): View? = if (v.isShown && (v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(activity.window.decorView) ?: return null
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        LaunchApp.settle(1)
        return v
    }
}
