/*
 * Handles clicks on the phone input screen by caseIndex: 1 requests a verification code for the
 * typed number, 2 and every other non-zero index return to member login, and 0 forwards a region
 * tap to the view model.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

/**
 * 這個類別主要是實作[View.OnClickListener]的共用邏輯.
 *
 */

internal class PhoneInputClickListener constructor(private val fragment: PhoneInputFragment, private val caseIndex: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        if (caseIndex == 1) {
            GATracker.easySend(fragment.getString(R.string.ga_action_member_get_phone_verification))

            val ga4Helper = fragment.ga4Helper
            ga4Helper.logEventGetIdCode()

            val phoneNumber = fragment.numberEditText.text.toString()
            fragment.memberPhoneInputViewModel.verifyPhone(phoneNumber)
        } else if (caseIndex == 2) {
            GATracker.easySend(fragment.getString(R.string.ga_action_member_return_to_login))

            val ga4Helper = fragment.ga4Helper
            ga4Helper.logEventLogin()

            fragment.backToMemberLoginFragment()
        } else if (caseIndex != 0) {
            fragment.backToMemberLoginFragment()
        } else {
            fragment.memberPhoneInputViewModel.onRegionButtonClick()
        }
    }
}
