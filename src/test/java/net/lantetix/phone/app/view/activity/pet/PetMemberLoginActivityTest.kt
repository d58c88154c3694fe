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

/** A pet member who forgot the password gets to the code screen, where a wrong code is refused; a pet member logs in with account and password; the screen closes and the app holds the member with its card number. */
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

        // 註冊會員 opens the registration form (its view model comes from Koin)
        val register = LaunchApp.start(PetMemberLoginActivity.newIntent(app)) as PetMemberLoginActivity
        register.findViewById<android.view.View>(R.id.register_now).performClick()
        LaunchApp.settle(2)
        assertTrue(register.supportFragmentManager.fragments.any { it is PetMemberRegisterFragment })

        // 忘記密碼: the phone number gets a code sent and the code screen opens; a wrong code is refused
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

        val login = LaunchApp.start(PetMemberLoginActivity.newIntent(app))
        login.findViewById<EditText>(R.id.account_edit_text).setText("0912000001")
        login.findViewById<EditText>(R.id.password_edit_text).setText("pet12345")
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        repeat(30) { if (!login.isFinishing) LaunchApp.settle(1) }

        assertTrue(LaunchApp.texts(login.window.decorView).toString(), login.isFinishing)
        val petMember = GlobalContext.get().get<IEtPetMember>()
        assertTrue(petMember.isLogin())
        assertEquals("PC2026000001", petMember.getMember().cardNumber)
    }
}
