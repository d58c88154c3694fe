/*
 * Shows the OTP's time left in the verification fragment's deadline text. It measures against the
 * bean's expire time, not the timer's own countdown, and turns off the fragment's resend state
 * once time runs out.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.Context
import android.os.CountDownTimer
import net.lantetix.module.common.extensions.toCountDownSpannableString
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.utils.DateTimeUtils

// Ticks every second without its own end; it cancels itself once the OTP has expired.
class OtpCountDownTimer(
        private val otpBean: OtpBean,
        private val fragment: PhoneVerificationFragment,
        private val context: Context
) : CountDownTimer(Long.MAX_VALUE, 1000) {
    override fun onFinish() = Unit

    override fun onTick(time: Long) {
        // This is worked out again from the clock on every tick, so a late tick does not drift.
        // For example, an expire time 5000 ms ahead gives 5000.
        var timeLeftInMills = otpBean.expire - DateTimeUtils.getCurrentTimeInMillis()
        if (timeLeftInMills <= 0) {
            cancel()
            fragment.updateResendState(false)
            // The value is clamped so the final text shows zero rather than a negative count.
            timeLeftInMills = 0
        }
        val spannableString = timeLeftInMills.toCountDownSpannableString(
                context,
                R.string.member_verification_deadline,
                R.color.common_warning
        )
        fragment.deadlineText.text = spannableString
    }
}
