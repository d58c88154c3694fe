package net.lantetix.phone.app.model.data.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 會員流程的進入頁面與其設定，以 Parcelable 傳給會員登入頁與各 fragment。
 *
 * entryType is the OTP scenario of the flow: 2 sign up, 3 change password, 4 completing member
 * data, 5 forgotten password.
 */
sealed class MemberEntry : Parcelable {
    abstract val useDarkUi: Boolean
    abstract val entryType: Int
    open val showBackButton: Boolean get() = false

    /** 登入頁 */
    @Parcelize
    data class LoginPage(override val useDarkUi: Boolean) : MemberEntry() {
        override val entryType: Int get() = 0
    }

    /** 手機號碼輸入頁 */
    @Parcelize
    data class PhoneInputPage(
        val requestChannelSmsImmediately: Boolean,
        val otpScenario: Int,
        val showPasswordInput: Boolean,
        val showGoogleLogin: Boolean,
        val showFindPassword: Boolean,
        override val useDarkUi: Boolean = false
    ) : MemberEntry() {
        override val entryType: Int get() = otpScenario

        /** Sign up asks for the OTP of registration and login. */
        val requestOtpForRegister: Boolean get() = otpScenario == 2

        /** A forgotten password is reset by phone. */
        val requestForgetPassword: Boolean get() = otpScenario == 5

        /** Sign up is entered from the login page, so it can go back there. */
        override val showBackButton: Boolean get() = otpScenario == 2
    }

    /** 簡訊驗證碼頁 */
    @Parcelize
    data class PhoneVerificationPage(
        override val useDarkUi: Boolean,
        override val entryType: Int,
        val requestOtpForRegister: Boolean,
        val isLogin: Boolean
    ) : MemberEntry()

    /** 密碼重設頁 */
    @Parcelize
    data class PasswordResetPage(
        override val useDarkUi: Boolean = false,
        override val entryType: Int = 3,
        val requestForgetPassword: Boolean = false
    ) : MemberEntry()
}
