/*
 * Logs a member in through the login page, then works through GenericSettingsActivity's list. Push
 * channels are switched off and the page reopened to check the change was kept, the cache is
 * cleared, the terms page is opened, and the member logs out. The row helper makes every lookup
 * scroll the RecyclerView position by position, since rows off screen are not laid out. Toasts,
 * dialogs and started intents are read from Robolectric's shadows, and each started intent is
 * started by hand.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import newsapi.standin.NewsApiStandIn
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A logged-in member uses the settings list: 推播頻道 lists the push channels, 清除快取 clears, 服務條款 shows the terms page,
 * and 登出 asks to confirm, logs out and offers login again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GenericSettingsActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberLogsOutFromSettings() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = LaunchApp.start(LaunchApp.device())
        // The login page's intent may be recorded on the launcher activity or on the application,
        // so both are tried in that order.
        val login = LaunchApp.start(shadowOf(launcher).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        login.findViewById<EditText>(R.id.account_edit_text).setText("reader01@example.test")
        login.findViewById<EditText>(R.id.password_edit_text).setText("demo1234")
        login.findViewById<View>(R.id.login_btn).performClick()
        // The member object comes from Koin, so the login state is checked on it directly rather
        // than through the screen.
        val member = KoinJavaComponent.get<IEtMemberX>(IEtMemberX::class.java)
        // Waits for at most 20 settle rounds for the login page to finish; isLogin is then checked
        // once.
        for (i in 0 until 20) if (!login.isFinishing) LaunchApp.settle(1)
        assertTrue(member.isLogin())

        // The controller is kept so that the settings page can be paused and resumed later.
        val settingsPage = Robolectric.buildActivity(GenericSettingsActivity::class.java, Intent(app, GenericSettingsActivity::class.java)).setup()
        LaunchApp.settle(8)
        val settings = settingsPage.get()
        // 推播頻道 lists the news API's push channels and opens them
        val channels = row(settings, "推播頻道")!!
        // While every channel is on, the row's summary names all five, joined with 、.
        assertTrue(LaunchApp.texts(channels).toString(), "焦點、生活、財經、科技、影音" in LaunchApp.texts(channels))
        channels.performClick()
        val pushChannels = LaunchApp.start(shadowOf(settings).nextStartedActivity)
        LaunchApp.waitFor(20) { "財經" in LaunchApp.texts(pushChannels.window.decorView) }
        assertTrue(LaunchApp.texts(pushChannels.window.decorView).toString(), "焦點" in LaunchApp.texts(pushChannels.window.decorView) && "財經" in LaunchApp.texts(pushChannels.window.decorView))
        // 焦點 and 生活 switched off and the page left: reopened, those two are off and the others on
        for (channel in listOf("焦點", "生活")) switchOf(pushChannels, channel).performClick()
        pushChannels.onBackPressed()
        // The test relies on this pause and resume to refresh the row's summary, which must then
        // name only 財經、科技、影音.
        settingsPage.pause().resume()
        LaunchApp.waitFor(20) { "財經、科技、影音" in LaunchApp.texts(row(settings, "推播頻道")!!) }
        row(settings, "推播頻道")!!.performClick()
        val reopened = LaunchApp.start(shadowOf(settings).nextStartedActivity)
        // Waits until the last channel's row can be found in the reopened page's list, so every
        // switch below exists.
        LaunchApp.waitFor(20) { row(reopened, "影音", R.id.list) != null }
        val channelsOn = listOf("焦點", "生活", "財經", "科技", "影音").associateWith { switchOf(reopened, it).isChecked }
        assertEquals(mapOf("焦點" to false, "生活" to false, "財經" to true, "科技" to true, "影音" to true), channelsOn)

        // 清除快取 clears and says so
        row(settings, "清除快取")!!.performClick()
        // Settles until the latest toast reports the cleared cache, at most 20 rounds.
        for (i in 0 until 20) if (ShadowToast.getTextOfLatestToast() != "快取已清除") LaunchApp.settle(1)
        assertEquals("快取已清除", ShadowToast.getTextOfLatestToast())

        // 服務條款 opens the terms page, which loads the news API's member terms
        row(settings, "服務條款")!!.performClick()
        val terms = LaunchApp.start(shadowOf(settings).nextStartedActivity)
        val web = terms.findViewById<WebView>(R.id.et_wv)
        val termsUrl = KoinJavaComponent.get<IEtAppData>(IEtAppData::class.java).apiList.webClauseMemberUrl
        assertEquals(termsUrl, shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView renders nothing, so the terms text is read from the URL itself.
        assertTrue(web.isShown && "本條款為示範用的虛構內容" in URL(termsUrl).readText())

        row(settings, "登出")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(LaunchApp.texts(dialog.window!!.decorView).toString(), "確定要登出嗎？" in LaunchApp.texts(dialog.window!!.decorView))
        // The positive button confirms the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settles until the 登出 row is gone from the list, which shows the page has redrawn for a
        // logged-out user.
        for (i in 0 until 20) if (row(settings, "登出") != null) LaunchApp.settle(1)

        assertEquals("已登出", ShadowToast.getTextOfLatestToast())
        assertFalse(member.isLogin())
        // After logout the list offers 登入 where 登出 was.
        assertTrue(row(settings, "登出") == null && row(settings, "登入") != null)
    }

    /** The push channel page's switch of the channel [title], scrolled into view. */
    private fun switchOf(page: Activity, title: String): SwitchCompat = row(page, title, R.id.list)!!.findViewById(R.id.switch_btn)

    /** The row of the list [listId] showing [title], scrolled into view as a user would; null when the list has none. */
    private fun row(activity: Activity, title: String, listId: Int = R.id.recycler_view): View? {
        // listId defaults to the settings list; the push channel page passes R.id.list, and a list
        // without an adapter throws at the adapter!! below.
        val list = activity.findViewById<RecyclerView>(listId)
        // Each position is scrolled to and the main looper idled, so its row is laid out before
        // the children are searched. The first child showing title is returned, and null comes
        // back only after every position was tried.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            LaunchApp.settle(0)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                if (title in LaunchApp.texts(child)) return child
            }
        }
        return null
    }
}
