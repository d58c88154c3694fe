/*
 * Makes a span of text clickable so it opens the member service terms. A click logs the event to
 * both analytics helpers, then navigates to the terms-and-privacy screen with the terms URL.
 */
package net.lantetix.phone.app.view.fragment.member

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.utils.GATracker

class PhoneInputTermsClickSpan(
    private val fragment: PhoneInputFragment,
    private val apiList: ApiListBean
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Both trackers fire before navigation, in the same order as in the privacy span.
        GATracker.easySend(fragment.getString(R.string.ga_action_member_service_terms))
        fragment.ga4Helper.logEventTerms()
        // Same destination as the privacy span, but the first flag is false and the URL is
        // webClauseMemberUrl.
        fragment.navController.navigate(
            PhoneInputFragmentDirections.actionPhoneInputFragmentToServiceTermsAndPrivacyFragment(
                false,
                false,
                apiList.webClauseMemberUrl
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
