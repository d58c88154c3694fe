/*
 * Routes a click to one of three member screens by the caseIndex fixed at construction: 1 verifies
 * the phone code, 0 checks and submits a new password, and any other value saves the profile. The
 * stored fragment is cast to the type that case expects, so a mismatched pairing throws
 * ClassCastException on click.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.showLongToast
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.module.utils.extensions.orEmpty
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

/**
 * 這個類別主要是實作[View.OnClickListener]的共用邏輯.
 *
 */
internal class MemberActionClickListener constructor(private val fragment: Fragment, private val caseIndex: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        if (caseIndex == 1) { // Case Verify Phone Number: 使用[PhoneVerificationFragment]

            val fragment = fragment as PhoneVerificationFragment
            fragment.activity?.hideSoftKeyboard()
            GATracker.easySend(fragment.getString(R.string.ga_action_member_phone_verification), null)

            val ga4Helper = fragment.ga4Helper.value
            ga4Helper.logEventVerifyBtn()

            // A null field text becomes an empty string, so verifyOtp always receives a non-null
            // code.
            val code = fragment.verificationCodeView.text?.toString().orEmpty()
            fragment.viewModel.verifyOtp(code)
        } else if (caseIndex != 0) { // Case Profile Save: 使用[ProfileFragment]

            val fragment = fragment as ProfileFragment
            fragment.saveProfile(false)
            GATracker.easySend(fragment.getString(R.string.ga_action_member_save_profile), null)
        } else { // Case Update Password: 使用[PasswordResetFragment]

            val fragment = fragment as PasswordResetFragment
            // The checks run only when the fragment is attached to an activity, which serves as
            // their context; the first check is given both fields and the second only the
            // password, and the first non-null message wins.
            val error = fragment.activity?.run {
                val password = fragment.passwordText.orEmpty
                val confirmPassword = fragment.passwordCheckText.orEmpty

                FormatChecker.getErrorMessage(this, 10, confirmPassword, password) ?:
                FormatChecker.getErrorMessage(this, 6, password, null)
            }

            val password = fragment.passwordText.orEmpty
            val confirmPassword = fragment.passwordCheckText.orEmpty
            // Analytics events fire before the validation result is used, so they are logged even
            // when the input is rejected.
            GATracker.easySend(fragment.getString(R.string.ga_action_member_change_password_complete))

            val ga4Helper = fragment.ga4PasswordResetHelper
            ga4Helper.logEventResetPW()

            if (error == null) {
                fragment.viewModel.requestApi(password, confirmPassword)
            } else {
                // Cancelling the previous toast keeps repeated taps from queueing several error
                // messages.
                fragment.toast?.cancel()
                fragment.toast = v.context.showLongToast(error)
            }
        }
    }
}
