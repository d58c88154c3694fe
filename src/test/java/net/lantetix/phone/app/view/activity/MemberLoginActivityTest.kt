package net.lantetix.phone.app.view.activity

import android.widget.EditText
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.EtIntent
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

/**
 * On a first run the launcher opens member login; a member of the news API logs in with account and password. Then, on
 * the login screen as the program opens it, a new member registers by phone (a wrong code refused), a member who forgot
 * the password has the reset mail sent, and another resets it by phone.
 */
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

        // 註冊會員 (on the login screen as the program opens it): a new member's phone gets a code (a wrong one
        // refused), sets a password and is logged in
        val register = LaunchApp.start(EtIntent.createMemberLaunchIntent(app, 0))
        register.findViewById<android.view.View>(R.id.register_now).performClick()
        LaunchApp.settle(2)
        verifyPhone(register, "0912345678", refusedFirst = true)
        setPassword(register, "fresh1234")
        assertEquals("註冊成功", ShadowToast.getTextOfLatestToast())
        assertEquals("0912345678", member.member.account)

        // 忘記密碼 asks whether the phone is verified; 尚未驗證 sends a known member the reset mail
        val byMail = LaunchApp.start(EtIntent.createMemberLaunchIntent(app, 0))
        byMail.findViewById<android.view.View>(R.id.forget_password).performClick()
        LaunchApp.settle(1)
        val ask = LaunchApp.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(ask.toString(), ask.any { "手機驗證" in it } && "尚未驗證" in ask && "前往驗證" in ask)
        LaunchApp.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "尚未驗證")
        LaunchApp.settle(2)
        byMail.findViewById<EditText>(R.id.account_edit_text).setText("reader01@example.test")
        byMail.findViewById<android.view.View>(R.id.enter_btn).performClick()
        LaunchApp.waitFor(30) { byMail.isFinishing }
        assertEquals("請至信箱收信", ShadowToast.getTextOfLatestToast())

        // 忘記密碼 → 前往驗證: the member's phone gets a code; the new password is set and logs in
        val byPhone = LaunchApp.start(EtIntent.createMemberLaunchIntent(app, 0))
        byPhone.findViewById<android.view.View>(R.id.forget_password).performClick()
        LaunchApp.settle(1)
        LaunchApp.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "前往驗證")
        LaunchApp.settle(2)
        verifyPhone(byPhone, "0900000002", refusedFirst = false)
        setPassword(byPhone, "fresh5678")
        assertEquals("密碼已變更", ShadowToast.getTextOfLatestToast())
        assertEquals("reader02@example.test", member.member.account)
    }

    /** Types the phone, asks for the code (a wrong one refused first); the stand-in's code passes to the password page. */
    private fun verifyPhone(login: android.app.Activity, phone: String, refusedFirst: Boolean) {
        login.findViewById<EditText>(R.id.number_edit_text).setText(phone)
        login.findViewById<android.view.View>(R.id.verify_btn).performClick()
        LaunchApp.waitFor(30) { login.findViewById<android.view.View>(R.id.code_verification_view)?.isShown == true }
        val code = login.findViewById<android.widget.TextView>(R.id.code_verification_view)
        if (refusedFirst) {
            code.text = "654321"
            login.findViewById<android.view.View>(R.id.verify_btn).performClick()
            val refused = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { LaunchApp.texts(it) }.orEmpty() }
            LaunchApp.waitFor(30) { "驗證碼錯誤，請重新輸入" in refused() }
            assertTrue(refused().toString(), "驗證碼錯誤，請重新輸入" in refused())
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        }
        code.text = "123456"
        login.findViewById<android.view.View>(R.id.verify_btn).performClick()
        LaunchApp.waitFor(30) { login.findViewById<android.view.View>(R.id.password_confirmation_edit_text)?.isShown == true }
    }

    /** Sets the new password on the password page and waits until the login screen closes. */
    private fun setPassword(login: android.app.Activity, password: String) {
        login.findViewById<EditText>(R.id.password_edit_text).setText(password)
        login.findViewById<EditText>(R.id.password_confirmation_edit_text).setText(password)
        login.findViewById<android.view.View>(R.id.verify_btn).performClick()
        LaunchApp.waitFor(30) { login.isFinishing }
    }
}
