/*
 * Reacts to an observed value for one of three member fragments picked by caseIndex: 0 toggles the
 * member info progress dialog, 1 handles a login result, and any other index passes a loading
 * state to the password reset dialog. The value arrives untyped and is cast per case, so the
 * observed type must match the index.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.EtDialogManager

/**
 * 處理會員相關Fragment中[LiveData]的回調(callback), 依[caseIndex]決定對應的Fragment與邏輯.
 */
internal class MemberCallbackHandler(private val fragment: Fragment, private val caseIndex: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = fragment as MemberInfoFragment
                // Only the value 1 shows the dialog; null and every other number hide it.
                if ((value as Int?) == 1) fragment.progressDialog.show() else fragment.progressDialog.hide()
            }
            1 -> {
                val fragment = fragment as MemberLoginFragment
                if ((value as Boolean?) == true) {
                    // The login bean is read from the view model rather than from the callback
                    // value; if it is still null nothing happens.
                    val loginBean = fragment.loginViewModel.loginSuccess.value
                    loginBean?.let {
                        // Accounts needing phone verification get a prompt whose buttons are
                        // handled by MemberLoginDataReadyDialogListener; all others simply close
                        // the hosting activity.
                        if (loginBean.isPhoneVerificationInNeed) {
                            val dlg = EtDialogManager.CommonAlertDialog()
                            dlg.title = fragment.getString(R.string.member_login_verify_dialog_title)
                            dlg.message = fragment.getString(R.string.member_login_verify_dialog_message)
                            dlg.setButtonTexts(
                                    fragment.getString(R.string.member_login_verify_dialog_positive),
                                    fragment.getString(R.string.dlg_btn_later), null)
                            dlg.dlgClickListener = MemberLoginDataReadyDialogListener(fragment)
                            dlg.create(fragment.activity).show()
                        } else {
                            this@MemberCallbackHandler.fragment.activity?.finish()
                        }
                    }
                }
            }
            else -> this@MemberCallbackHandler.fragment.let { fragment ->
                val state = value as Int?
                (fragment as PasswordResetFragment).progressDialog.setLoadingState(state)
            }
        }
    }
}
