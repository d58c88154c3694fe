package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.widget.EditText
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The member page asks a logged-out user to log in first, then shows the member's data from the news API. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun profileShowsTheLoggedInMembersData() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        val controller = Robolectric.buildActivity(ProfileActivity::class.java,
            EtIntent.createMemberLaunchIntent(app, 2)).setup()
        val profile = controller.get()
        LaunchApp.settle(2)
        // Not logged in yet: the member page opens login and waits for its result
        val loginRequest = shadowOf(profile).nextStartedActivityForResult
        val login = LaunchApp.start(loginRequest.intent)
        login.findViewById<EditText>(R.id.account_edit_text).setText("reader02@example.test")
        login.findViewById<EditText>(R.id.password_edit_text).setText("demo5678")
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        for (i in 0 until 20) if (!login.isFinishing) LaunchApp.settle(1)
        shadowOf(profile).receiveResult(loginRequest.intent, Activity.RESULT_OK, null)
        controller.pause().resume()
        for (i in 0 until 20) if ("林霧島" !in LaunchApp.texts(profile.window.decorView)) LaunchApp.settle(1)

        val texts = LaunchApp.texts(profile.window.decorView)
        for (shown in listOf("林霧島", "reader02@example.test", "阿霧", "1985-11-03", "男", "台灣")) assertTrue("$shown in $texts", shown in texts)

        // A changed nickname saved with the bottom button reaches the news API: a reopened profile shows it
        edit(profile, "阿霧").setText("霧島小阿")
        val toasts = ShadowToast.shownToastCount()
        profile.findViewById<android.view.View>(R.id.bottom_button).performClick()
        for (i in 0 until 20) if (ShadowToast.shownToastCount() == toasts) LaunchApp.settle(1)
        profile.finish()
        val reopened = LaunchApp.start(EtIntent.createMemberLaunchIntent(app, 2))
        for (i in 0 until 20) if ("霧島小阿" !in LaunchApp.texts(reopened.window.decorView)) LaunchApp.settle(1)
        assertTrue(LaunchApp.texts(reopened.window.decorView).toString(), "霧島小阿" in LaunchApp.texts(reopened.window.decorView))

        // The required real name left empty is refused: the news API refuses it and an alert says so
        edit(reopened, "林霧島").setText("")
        reopened.findViewById<android.view.View>(R.id.bottom_button).performClick()
        LaunchApp.waitFor(30) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = LaunchApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(alert.toString(), "請輸入真實姓名" in alert)
    }

    /** The visible text field showing [text]. */
    private fun edit(activity: Activity, text: String): EditText {
        fun find(v: android.view.View): EditText? = if (v is EditText && v.isShown && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }
}
