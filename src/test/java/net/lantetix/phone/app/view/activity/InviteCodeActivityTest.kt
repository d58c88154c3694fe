package net.lantetix.phone.app.view.activity

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** 邀請好友, opened from 會員中心's shortcut, for a member who logs in from it: the member's own code shows; an empty code is refused, an unknown one is refused by the news API, a friend's code is accepted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InviteCodeActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun inviteCodeIsRefusedOrAccepted() {
        val main = LaunchApp.walk()
        // a user not logged in taps 會員中心's shortcut 邀請好友, then the page's 會員登入, and logs in
        LaunchApp.tap(main.findViewById(R.id.shortcut_bar), "會員中心")
        assertTrue(LaunchApp.waitFor(60) { LaunchApp.tap(main.window.decorView, "邀請好友") })
        val page = LaunchApp.start(shadowOf(main).nextStartedActivity)
        page.findViewById<View>(R.id.login_button).performClick()
        LaunchApp.settle(1)
        val request = shadowOf(page).nextStartedActivityForResult.intent
        val login = LaunchApp.start(request).also { LaunchApp.logIn(it, "reader02@example.test" to "demo5678") }
        shadowOf(page).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val enter = page.findViewById<View>(R.id.invite_code_enter_button)
        assertTrue(LaunchApp.waitFor(60) { enter.isShown && "MIST1985" in LaunchApp.texts(page.window.decorView) })
        enter.performClick()
        LaunchApp.waitFor(30) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(android.R.id.edit) ?: find(dialog.window!!.decorView)
        val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        // empty: refused by the dialog itself
        confirm.performClick()
        LaunchApp.settle(1)
        assertEquals("推薦碼錯誤，請重新輸入", input.error?.toString())
        // unknown: refused by the news API
        input.error = null
        input.setText("NOPE0000")
        confirm.performClick()
        LaunchApp.waitFor(30) { input.error != null }
        assertTrue(dialog.isShowing)
        // a friend's code: accepted, the reward dialog shows
        input.error = null
        input.setText("STAR1990")
        confirm.performClick()
        LaunchApp.waitFor(30) { ShadowDialog.getLatestDialog()?.takeIf { it !== dialog && it.isShowing }?.let { "領取成功" in LaunchApp.texts(it.window!!.decorView) } == true }
        val shown = LaunchApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), "領取成功" in shown && input.error == null)
    }

    private fun find(v: View): EditText = (v as? EditText)
        ?: (0 until (v as android.view.ViewGroup).childCount).mapNotNull { runCatching { find(v.getChildAt(it)) }.getOrNull() }.first()
}
