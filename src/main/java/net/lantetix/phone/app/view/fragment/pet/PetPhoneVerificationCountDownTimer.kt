package net.lantetix.phone.app.view.fragment.pet

import android.content.Context
import android.os.CountDownTimer
import java.util.Date
import net.lantetix.module.common.extensions.toCountDownSpannableString
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetOtpBean

/**
 * The pet phone verification count down timer. It will be a [CountDownTimer], and implement the
 * onTick function, displaying the change in the remaining verification time.
 *
 * @property otpBean OTP data including expire time.
 */
class PetPhoneVerificationCountDownTimer(
    private val otpBean: PetOtpBean,
    private val fragment: PetPhoneVerificationFragment,
    private val context: Context
) : CountDownTimer(Long.MAX_VALUE, 1000) {
    /**
     * With a Long.MAX_VALUE duration onFinish is effectively never reached. The timer stops only
     * through cancel, either on expiry in onTick or from the fragment.
     */
    override fun onFinish() {
        // no-op
    }

    override fun onTick(millisUntilFinished: Long) {
        // Ticks come every 1000 ms, but the remaining time is taken from the wall clock, not
        // millisUntilFinished, so late ticks do not drift. The expire value is compared to epoch
        // milliseconds. If expire is now plus 90000, 90000 ms remain.
        var pastTime = otpBean.expire - Date().time
        // If pastTime is not greater than 0 then it means expired.
        if (pastTime <= 0L) {
            cancel()
            // Clamped so an expired code shows zero rather than a negative time, while the message
            // switches to the resend link.
            pastTime = 0L
            fragment.updateVerificationSentMessage(false)
        }

        // This writes into the fragment's view, so it relies on the fragment cancelling the timer
        // in onDestroyView.
        fragment.deadlineText.text = pastTime.toCountDownSpannableString(
            context = context,
            contextStrResId = R.string.member_verification_deadline,
            color = R.color.common_secondary_3rd
        )
    }
}
