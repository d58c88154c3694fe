package net.lantetix.phone.app.view.activity.pet

import android.Manifest
import android.widget.EditText
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPetMember
import newsapi.standin.NewsApiStandIn
import net.lantetix.phone.app.view.fragment.pet.PetPhoneVerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import net.lantetix.phone.app.view.fragment.pet.PetMemberRegisterFragment
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A new pet member registers with the phone's code and is logged in; a pet member who forgot the password gets to the code screen, where a wrong code is refused and the right one sets a new password, which the page confirms; with it the pet member logs in; the screen closes and the app holds the member with its card number. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetMemberLoginActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun petMemberLogsInWithPassword() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program's start fetches the API list that holds the pet-member address
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        // 註冊會員 opens the registration form (its view model comes from Koin); the phone's code and a password register
        // the new pet member, who is then logged in
        val register = LaunchApp.start(PetMemberLoginActivity.newIntent(app)) as PetMemberLoginActivity
        register.findViewById<android.view.View>(R.id.register_now).performClick()
        LaunchApp.settle(2)
        assertTrue(register.supportFragmentManager.fragments.any { it is PetMemberRegisterFragment })
        register.findViewById<EditText>(R.id.name_edit_text).setText("林小毛")
        register.findViewById<EditText>(R.id.number_edit_text).setText("0912000002")
        register.findViewById<EditText>(R.id.id_four_digits_edit_text).setText("1234")
        register.findViewById<EditText>(R.id.issue_shop).setText("月光門市")
        register.findViewById<android.view.View>(R.id.next_step_btn).performClick()
        enterCode(register, "123456")
        setPassword(register, "petnew123")
        val petMember = GlobalContext.get().get<IEtPetMember>()
        assertTrue(petMember.isLogin())
        assertEquals("0912000002", petMember.getMember().account)

        // 忘記密碼: the phone number gets a code sent and the code screen opens; a wrong code is refused, the right one
        // leads to a new password
        val forgot = LaunchApp.start(PetMemberLoginActivity.newIntent(app)) as PetMemberLoginActivity
        forgot.findViewById<android.view.View>(R.id.forget_password).performClick()
        LaunchApp.settle(2)
        forgot.findViewById<EditText>(R.id.number_edit_text).setText("0912000001")
        forgot.findViewById<android.view.View>(R.id.verify_btn).performClick()
        LaunchApp.waitFor(30) { forgot.supportFragmentManager.fragments.any { it is PetPhoneVerificationFragment && it.isResumed } }
        assertTrue(LaunchApp.texts(forgot.window.decorView).toString(), forgot.findViewById<android.view.View>(R.id.code_verification_view)?.isShown == true)
        forgot.findViewById<EditText>(R.id.code_verification_view).setText("000000")
        forgot.findViewById<android.view.View>(R.id.verify_btn).performClick()
        LaunchApp.waitFor(30) { ShadowDialog.getLatestDialog()?.isShowing == true || ShadowToast.getTextOfLatestToast() != null }
        val refused = (ShadowDialog.getLatestDialog()?.window?.decorView?.let { LaunchApp.texts(it) } ?: emptyList()) + listOfNotNull(ShadowToast.getTextOfLatestToast())
        assertTrue(refused.toString(), refused.any { "驗證碼錯誤" in it })
        ShadowDialog.getLatestDialog().dismiss()
        enterCode(forgot, "123456")
        setPassword(forgot, "petfresh9")
        assertEquals("密碼重設完成", ShadowToast.getTextOfLatestToast())

        val login = LaunchApp.start(PetMemberLoginActivity.newIntent(app))
        login.findViewById<EditText>(R.id.account_edit_text).setText("0912000001")
        login.findViewById<EditText>(R.id.password_edit_text).setText("petfresh9")
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        repeat(30) { if (!login.isFinishing) LaunchApp.settle(1) }

        assertTrue(LaunchApp.texts(login.window.decorView).toString(), login.isFinishing)
        assertTrue(petMember.isLogin())
        assertEquals("PC2026000001", petMember.getMember().cardNumber)
    }

    /** Types the code on the code screen once it shows and taps 驗證. */
    private fun enterCode(activity: PetMemberLoginActivity, code: String) {
        LaunchApp.waitFor(30) { activity.findViewById<android.view.View>(R.id.code_verification_view)?.isShown == true }
        activity.findViewById<EditText>(R.id.code_verification_view).setText(code)
        activity.findViewById<android.view.View>(R.id.verify_btn).performClick()
    }

    /** Sets the password on the password page once it shows; waits until the page closes. */
    private fun setPassword(activity: PetMemberLoginActivity, password: String) {
        LaunchApp.waitFor(30) { activity.findViewById<android.view.View>(R.id.password_confirmation_edit_text)?.isShown == true }
        activity.findViewById<EditText>(R.id.password_edit_text).setText(password)
        activity.findViewById<EditText>(R.id.password_confirmation_edit_text).setText(password)
        activity.findViewById<android.view.View>(R.id.verify_btn).performClick()
        LaunchApp.waitFor(30) { activity.isFinishing }
    }
}
