/*
 * Handles the member login screen's clicks, with caseIndex picking the action: 0 logs in, 1 opens
 * phone input to register, 2 shows the forgot-password dialog, 3 forwards a region button tap to
 * the view model, and any other value skips login. Each tracked case sends a GATracker event and
 * then a GA4 event before acting, and all cases read state from the login fragment given at
 * construction.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberLoginHelper
import net.lantetix.phone.utils.GATracker

/**
 * 這個類別主要是實作[View.OnClickListener]的共用邏輯.
 *
 */


internal class MemberLoginClickListener constructor(private val fragment: MemberLoginFragment, private val caseIndex: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                GATracker.easySend(this@MemberLoginClickListener.fragment.getString(R.string.ga_action_member_login))
                val ga4Helper = this@MemberLoginClickListener.fragment.ga4Helper
                ga4Helper.logEventLogin()

                // Account and password are passed exactly as typed, with no trimming or empty
                // check here.
                val account = this@MemberLoginClickListener.fragment.accountEditText.text.toString()
                val password = this@MemberLoginClickListener.fragment.passwordEditText.text.toString()
                this@MemberLoginClickListener.fragment.loginViewModel.login(account, password)
            }
            1 -> {
                GATracker.easySend(this@MemberLoginClickListener.fragment.getString(R.string.ga_action_member_register))

                val ga4Helper = this@MemberLoginClickListener.fragment.ga4Helper
                ga4Helper.logEventSignup()

                // Registration enters the phone input page through the navigation graph action,
                // carrying a MemberEntry.PhoneInputPage with these fixed arguments.
                val direction = MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneInputFragment(
                    MemberEntry.PhoneInputPage(false, 2, false, true, false)
                )
                this@MemberLoginClickListener.fragment.navController.navigate(direction)
            }
            2 -> {
                // Dismissing the stored dialog first means repeated taps leave only one
                // forgot-password dialog on screen.
                this@MemberLoginClickListener.fragment.currentDialog?.dismiss()
                GATracker.easySend(this@MemberLoginClickListener.fragment.getString(R.string.ga_action_member_forget_password))

                val ga4Helper = this@MemberLoginClickListener.fragment.ga4Helper
                ga4Helper.logEventForgotPW()

                val dialog = EtDialogManager.CommonAlertDialog()
                dialog.title = this@MemberLoginClickListener.fragment.getString(R.string.dlg_title_find_password)
                dialog.message = this@MemberLoginClickListener.fragment.getString(R.string.dlg_msg_find_password)
                dialog.setButtonTexts(
                        this@MemberLoginClickListener.fragment.getString(R.string.dlg_btn_phone_verified),
                        this@MemberLoginClickListener.fragment.getString(R.string.dlg_btn_not_phone_verified), null
                )
                // The two buttons choose between accounts with and without a verified phone;
                // MemberLoginForgetPwdDialogListener acts on the choice.
                dialog.dlgClickListener = MemberLoginForgetPwdDialogListener(this@MemberLoginClickListener.fragment)

                // The new dialog is stored on the fragment so the next tap can dismiss it before
                // building another.
                this@MemberLoginClickListener.fragment.currentDialog = dialog.create(
                        this@MemberLoginClickListener.fragment.activity)
                this@MemberLoginClickListener.fragment.currentDialog?.setCancelable(true)
                this@MemberLoginClickListener.fragment.currentDialog?.show()
            }
            3 -> {
                this@MemberLoginClickListener.fragment.loginViewModel.onRegionButtonClick()
            }
            else -> {
                // Skip Login
                GATracker.easySend(this@MemberLoginClickListener.fragment.getString(R.string.ga_action_member_skip_login))

                val ga4Helper = this@MemberLoginClickListener.fragment.ga4Helper
                ga4Helper.logEventSkip()

                // Skipping closes the whole hosting activity, not just this fragment.
                this@MemberLoginClickListener.fragment.activity?.finish()
            }
        }
    }
}
