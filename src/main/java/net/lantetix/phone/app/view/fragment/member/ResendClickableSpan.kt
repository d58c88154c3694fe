/*
 * Marks a span of text clickable. A click logs the resend to both analytics trackers, flags the
 * fragment as awaiting a resend, then asks its view model for a new OTP.
 */
package net.lantetix.phone.app.view.fragment.member

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

class ResendClickableSpan(private val fragment: PhoneVerificationFragment) : ClickableSpan() {
    /**
     * The paint is left untouched, so the span gets no link colour or underline.
     */
    override fun updateDrawState(ds: TextPaint) {}
    
    override fun onClick(v: View) {
        GATracker.easySend(fragment.getString(R.string.ga_action_member_resend), null)
        fragment.ga4Helper.value.logEventResent()
        fragment.apply {
            awaitingResend = true
            viewModel.requestOtp(true)
        }
    }
}
