/*
 * Makes a span of text clickable so it opens the privacy policy. A click logs the event to both
 * analytics helpers, then navigates to the terms-and-privacy screen with the policy URL from the
 * API list.
 */
package net.lantetix.phone.app.view.fragment.member

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.utils.GATracker

class PhoneInputPrivacyClickSpan(
    private val fragment: PhoneInputFragment,
    private val apiList: ApiListBean
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Analytics are logged before navigation, so the event is recorded even if navigate then
        // fails.
        GATracker.easySend(fragment.getString(R.string.ga_action_member_privacy_policy))
        fragment.ga4Helper.logEventPrivacy()
        // The first flag is true here, where the terms span passes false, and the URL is
        // webClausePrivacyUrl.
        fragment.navController.navigate(
            PhoneInputFragmentDirections.actionPhoneInputFragmentToServiceTermsAndPrivacyFragment(
                true,
                false,
                apiList.webClausePrivacyUrl
            )
        )
    }

    /**
     * The empty override also means the default link styling from ClickableSpan is never applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        // keep the surrounding text style, no link color or underline
    }
}
