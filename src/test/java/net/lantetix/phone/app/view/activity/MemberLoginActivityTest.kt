package net.lantetix.phone.app.view.activity

import android.widget.EditText
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** On a first run the launcher opens member login; a member of the news API logs in with account and password. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MemberLoginActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberLogsInFromTheFirstRunLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = LaunchApp.start(LaunchApp.device())
        val login = LaunchApp.start(shadowOf(launcher).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(login.javaClass.name, login is MemberLoginActivity)

        login.findViewById<EditText>(R.id.account_edit_text).setText("reader01@example.test")
        login.findViewById<EditText>(R.id.password_edit_text).setText("demo1234")
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        for (i in 0 until 20) if (!login.isFinishing) LaunchApp.settle(1)

        // a right login shows no error (such as 「發生錯誤，請稍後再試」)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        assertNull("a dialog: ${dialog?.window?.decorView?.let { LaunchApp.texts(it) }}", dialog)
        assertEquals("登入成功", ShadowToast.getTextOfLatestToast())
        val member = KoinJavaComponent.get<IEtMemberX>(IEtMemberX::class.java)
        assertTrue(member.isLogin())
        assertEquals("reader01@example.test", member.member.account)
        assertTrue(login.isFinishing)
    }
}
