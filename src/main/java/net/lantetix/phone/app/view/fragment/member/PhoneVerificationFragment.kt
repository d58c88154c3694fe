/*
 * Drives the screen where a member types the code sent to their phone and submits it for
 * verification. onCreate resolves the navigation arguments and the view model, onCreateView picks
 * a layout, and onViewCreated binds the views and subscribes to the view model's LiveData streams.
 * Those streams push code sends, verification results, errors and loading state back into the UI.
 * A CountDownTimer started on each code response updates the deadline text every second and, when
 * it ends, swaps the sent message for a clickable resend prompt. currentDialog and countDownTimer
 * each hold one object at a time: a new dialog or timer dismisses or cancels the old one first,
 * and onDestroyView releases both.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.OtpResponse
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.PhoneHadBeenVerifiedDialog
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneVerificationHelper
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CodeVerificationView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PhoneVerificationFragment : Fragment() {

    private val logTag: String = "PhoneVerificationFragment"

    /**
     * Created on first access, which happens in onCreate when the screen view is logged.
     */
    internal val ga4Helper: Lazy<Ga4PhoneVerificationHelper> = lazy { Ga4PhoneVerificationHelper() }
    /**
     * Assigned in onCreate and read from onViewCreated onward; reading it earlier throws because
     * it is lateinit.
     */
    internal lateinit var viewModel: IPhoneVerificationViewModel
    internal lateinit var navController: NavController
    /**
     * Decides both the layout in onCreateView and the navigation target after a successful
     * verification.
     */
    private lateinit var memberEntry: MemberEntry.PhoneVerificationPage
    private lateinit var verificationCodeSentTextView: TextView
    internal lateinit var deadlineText: TextView
    private lateinit var phoneVerifiedText: TextView
    private lateinit var verifyBtn: Button
    internal lateinit var verificationCodeView: CodeVerificationView
    private lateinit var cannotVerifyTextView: TextView
    private lateinit var progressDialog: ProgressDialogWrapper
    /**
     * Holds the one dialog this fragment last opened, so the next dialog or onDestroyView can
     * dismiss it.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Replaced on every code response; the previous timer is cancelled first so two timers never
     * write to deadlineText.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read and cleared by the interval-too-short error branch; while true, that error shows a
     * dialog instead of the code-sent text.
     */
    internal var awaitingResend: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = activity ?: return
        // A missing arguments bundle is replaced by an empty Bundle so that fromBundle always gets
        // a non-null input.
        val args: PhoneVerificationFragmentArgs = PhoneVerificationFragmentArgs.fromBundle(
            arguments ?: Bundle()
        )
        // The safe cast falls back to a default entry built from fixed values, so memberEntry is
        // always a PhoneVerificationPage.
        memberEntry = args.memberEntry as? MemberEntry.PhoneVerificationPage
            ?: MemberEntry.PhoneVerificationPage(false, 4, false, true)

        // Koin resolves the concrete view model with the navigation args as its parameter. The
        // field's interface type limits the fragment to interface members.
        viewModel = getViewModel<MemberPhoneVerificationViewModel> {
            parametersOf(args)
        }

        // GA
        GATracker.setCurrentScreen(
            activity,
            getString(R.string.ga_screen_member_phone_verification)
        )
        ga4Helper.value.logScreenPhoneVerification(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dark layout is used when useDarkUi is true or entryType is 2. For example, useDarkUi
        // false with entryType 3 gives the light layout.
        return inflater.inflate(
            if (memberEntry.useDarkUi) {
                R.layout.fragment_phone_verification_dark
            } else {
                when (memberEntry.entryType) {
                    2 -> R.layout.fragment_phone_verification_dark
                    else -> R.layout.fragment_phone_verification
                }
            }, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        HitPvApiModel(logTag).hitMemberPage()
        navController = Navigation.findNavController(view)

        // ui
        view.apply {
            verificationCodeSentTextView = findViewById(R.id.verification_code_sent)
            deadlineText = findViewById(R.id.deadline_description)
            phoneVerifiedText = findViewById(R.id.input_verification)
            // The args are read from the bundle again rather than stored, and the number is masked
            // by hideMobile before it is shown.
            val phoneNumber: String = PhoneVerificationFragmentArgs.fromBundle(
                arguments ?: Bundle()
            ).phoneNumber
            val hiddenPhoneNumber = StringFormatUtil.hideMobile(phoneNumber)
            phoneVerifiedText.text = getString(R.string.member_send_verification, hiddenPhoneNumber)
            verifyBtn = findViewById(R.id.verify_btn)
            verificationCodeView = findViewById(R.id.code_verification_view)
        }

        verifyBtn.setOnClickListener {
            // A null code becomes an empty string. The result comes back through verifySuccess or
            // otpErrorState, not from this call.
            viewModel.verifyOtp(verificationCodeView.text?.toString() ?: "")
        }

        // The button is enabled only once input is complete, and any later edit disables it again
        // until the code is complete once more.
        verificationCodeView.setVerificationListener(object : CodeVerificationView.CodeVerificationListener {
            override fun onCodeChanged(
                text: CharSequence,
                start: Int,
                lengthBefore: Int,
                lengthAfter: Int
            ) {
                verifyBtn.isEnabled = false
            }

            override fun onCodeInputCompleted(text: CharSequence) {
                verifyBtn.isEnabled = true
            }
        })

        // cant verify
        cannotVerifyTextView = view.findViewById(R.id.does_not_receive_msg)
        // The customer-service phrase is formatted into the sentence and then looked up inside it
        // to find the span range.
        val customer: String = getString(R.string.member_customer_service)
        val wholeString = getString(R.string.member_can_not_verify, customer)
        val spannableString = SpannableString(wholeString)
        activity?.also { activity ->
            val clickIndex = spannableString.indexOf(customer)
            // If the phrase is not found in the formatted sentence, the text is shown plain, with
            // no colour and no click target.
            if (clickIndex != -1) {
                val end = clickIndex + customer.length
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity,
                            R.color.product_verify_click_span
                        )
                    ), clickIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The fragment's activity is looked up at tap time, so a tap after
                            // detachment does nothing.
                            this@PhoneVerificationFragment.activity?.apply {
                                ContactLauncher.contactUs(this)
                            }
                        }

                        // Leaving this empty skips ClickableSpan's default link colour and
                        // underline, so the ForegroundColorSpan colour is what shows.
                        override fun updateDrawState(ds: TextPaint) {
                            // Empty
                        }
                    }, clickIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it, the span never
        // receives onClick.
        cannotVerifyTextView.movementMethod = LinkMovementMethod.getInstance()
        cannotVerifyTextView.text = spannableString

        // progress dialog
        progressDialog = ProgressDialogWrapper(
            view.context,
            viewLifecycleOwner.lifecycle,
            R.string.progress_loading2
        )

        // observe
        viewModel.also { vm ->
            vm.otpResponse.observe(viewLifecycleOwner) { otpResponse: OtpResponse? ->
                if (otpResponse != null) {
                    // Only resend responses with a non-blank message open a one-button dialog,
                    // which replaces any open dialog.
                    if (otpResponse is OtpResponse.ResendResponse) {
                        val resendBean: OtpBean = otpResponse.bean
                        context?.also {
                            if (resendBean.respInfo.msg.isNotBlank()) {
                                currentDialog?.dismiss()
                                currentDialog =
                                    EtDialogManager.OneButtonDialog()
                                        .apply {
                                            setMessage(resendBean.respInfo.msg)
                                        }
                                        .create(it)
                                        .apply {
                                            show()
                                        }
                            }
                        }
                    }

                    // Every code response, resent or not, clears the typed code, restarts the
                    // countdown from the bean's expire value, and marks the code as sent.
                    verificationCodeView.text = null
                    otpResponse.bean.also { otpBean ->
                        context?.also {
                            countDownTimer?.cancel()
                            // Without a context, the old timer is still cancelled but no new one
                            // starts, so the deadline text stops updating.
                            countDownTimer = resetCountDownTimer(otpBean, it).apply {
                                start()
                            }
                        }
                    }
                    // Restores the sent message and shows the deadline, undoing the resend prompt
                    // that an earlier finished timer may have left.
                    updateResendState(true)
                }
            }

            vm.verifySuccess.observe(viewLifecycleOwner) { responseBean: MemberXResponseBean? ->
                if (responseBean != null) {
                    activity?.also {
                        it.showToast(responseBean.msg)
                    }
                    val args: PhoneVerificationFragmentArgs = PhoneVerificationFragmentArgs.fromBundle(
                        arguments ?: Bundle()
                    )
                    // The typed code is forwarded to the next screen so that screen can use the
                    // verified code.
                    val verificationCode: String = verificationCodeView.text?.toString() ?: ""
                    // Entry types 2, 3 and 5 navigate with the phone, country data and code, 4
                    // closes the activity with RESULT_OK, and any other value only shows the
                    // toast.
                    when (memberEntry.entryType) {
                        2 -> {
                            val navDir: NavDirections =
                                PhoneVerificationFragmentDirections.actionPhoneVerificationFragmentToMemberInfoFragment(
                                    args.phoneNumber,
                                    args.countryCode,
                                    args.countryCallingCode,
                                    verificationCode
                                )
                            navController.navigate(navDir)
                        }
                        3 -> {
                            // Built with useDarkUi carried over, 3 as its entry type and false as
                            // its flag; case 5 builds the same object with 5 and true.
                            val passwordResetPage = MemberEntry.PasswordResetPage(
                                memberEntry.useDarkUi,
                                3,
                                false
                            )
                            val navDir: NavDirections =
                                PhoneVerificationFragmentDirections.actionPhoneVerificationFragmentToPasswordResetFragment(
                                    passwordResetPage,
                                    args.phoneNumber,
                                    args.countryCode,
                                    args.countryCallingCode,
                                    verificationCode
                                )
                            navController.navigate(navDir)
                        }
                        4 -> {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                        5 -> {
                            val passwordResetPage = MemberEntry.PasswordResetPage(
                                memberEntry.useDarkUi,
                                5,
                                true
                            )
                            val navDir: NavDirections =
                                PhoneVerificationFragmentDirections.actionPhoneVerificationFragmentToPasswordResetFragment(
                                    passwordResetPage,
                                    args.phoneNumber,
                                    args.countryCode,
                                    args.countryCallingCode,
                                    verificationCode
                                )
                            navController.navigate(navDir)
                        }
                    }
                }
            }

            // Errors are dispatched by exception type, and logic failures are further split by
            // their message code.
            vm.otpErrorState.observe(viewLifecycleOwner) { error ->
                if (error != null) {
                    when (error) {
                        is MemberApiException.AuthFailException -> {
                            // An auth failure shows its message and then closes the whole
                            // activity, not just this screen.
                            activity?.showToast(error.message)
                            activity?.finish()
                        }

                        is MemberApiException.LogicFailException -> {
                            val msgCode: String = error.messageCode
                            val msg = error.message
                            when (msgCode) {
                                "Ly_otp_vali_try_out",
                                "Ly_otp_sms_too_much",
                                "Ly_otp_fail" -> {
                                    // These three codes show a dialog whose button pops this
                                    // screen off the back stack.
                                    showErrorDialog(msg) {
                                        navController.popBackStack()
                                    }
                                }
                                "Ly_otp_sms_interval_too_short" -> {
                                    // Only a resend the user asked for reports the interval error
                                    if (awaitingResend) {
                                        awaitingResend = false
                                        showErrorDialog(msg)
                                    } else {
                                        showCodeSentUi()
                                    }
                                }
                                "Ly_member_phone_account_used" -> {
                                    // Without an activity the observer returns early, so no dialog
                                    // is shown and any current dialog stays open.
                                    val currentActivity = activity ?: return@observe
                                    val clickListener = HadBeenVerifiedClickListener(this@PhoneVerificationFragment)
                                    currentDialog?.dismiss()
                                    currentDialog = PhoneHadBeenVerifiedDialog().create(currentActivity, clickListener).apply {
                                        show()
                                    }
                                }
                                else -> showErrorDialog(msg)
                            }
                        }

                        is MemberApiException.EmptyInfoException -> {
                            showErrorDialog(error.message)
                        }

                        else -> {
                            // Any other exception shows the error dialog with a null message.
                            showErrorDialog()
                        }
                    }
                }
            }

            // The loading state drives progressDialog through the adapter and the updater wrapped
            // around it.
            vm.loadingState.observe(viewLifecycleOwner, ObserverFunctionAdapter(LoadingStateUpdater(progressDialog)))

            // A non-null value gets the same treatment as an unrequested interval-too-short error:
            // the code-sent text appears and the deadline is hidden.
            vm.otpIntervalTooShortResponse.observe(viewLifecycleOwner) {
                if (it != null) {
                    showCodeSentUi()
                }
            }
        }

        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed. It waits 500 ms before showing the keyboard for the code field.
        lifecycleScope.launch {
            delay(500)
            showSoftKeyboard(verificationCodeView)
        }
    }

    /**
     * The title is set only when the activity implements IActivityListenerGetter and exposes a
     * non-null iActionBar.
     */
    override fun onStart() {
        super.onStart()
        (activity as? IActivityListenerGetter)?.also {
            it.iActionBar?.apply {
                setTitle(getString(R.string.member_input_number))
            }
        }
    }

    /**
     * Releases everything tied to the view so that no dialog, listener or timer outlives it. The
     * timer in particular would otherwise keep writing to deadlineText.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.hide()
        currentDialog?.apply {
            dismiss()
        }
        // Clearing the listeners drops their references to this fragment and its views.
        verifyBtn.setOnClickListener(null)
        verificationCodeView.setVerificationListener(null)
        countDownTimer?.apply {
            cancel()
        }
        cannotVerifyTextView.text = null
        verificationCodeSentTextView.text = null
    }

    /**
     * GONE also removes the deadline's layout space, unlike the INVISIBLE used for the resend
     * prompt.
     */
    private fun showCodeSentUi() {
        verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
        deadlineText.visibility = View.GONE
    }

    // Counts down until the code expires, then offers to resend it
    private fun resetCountDownTimer(otpBean: OtpBean, context: Context): CountDownTimer {
        // The duration is in milliseconds with a tick every second; an expire of 300000 ms (300 s)
        // makes the first tick show formatElapsedTime(299), which is "04:59".
        return object : CountDownTimer(otpBean.expire, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished / 1000 truncates, so 59999 ms shows as 59 seconds, which
                // formats to "00:59".
                deadlineText.text = context.getString(
                    R.string.member_verification_deadline,
                    DateUtils.formatElapsedTime(millisUntilFinished / 1000)
                )
            }

            /**
             * When the code expires, the sent message is replaced by the clickable resend prompt.
             */
            override fun onFinish() {
                updateResendState(false)
            }
        }
    }

    /**
     * true shows the sent message with a visible deadline. false builds a sentence whose resend
     * phrase is coloured and made clickable.
     */
    internal fun updateResendState(sent: Boolean) {
        if (sent) {
            verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
            deadlineText.visibility = View.VISIBLE
        } else {
            val resend = getString(R.string.member_resend_verification)
            val spannableString = SpannableString(
                getString(R.string.member_verification_msg_not_recevied, resend)
            )

            activity?.also { activity ->
                val clickIndex: Int = spannableString.indexOf(resend)
                if (clickIndex != -1) {
                    val end = clickIndex + resend.length

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.product_verify_click_span
                            )
                        ),
                        clickIndex,
                        end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ResendClickableSpan(this@PhoneVerificationFragment),
                        clickIndex,
                        end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // The movement method is set so the ResendClickableSpan receives taps.
            verificationCodeSentTextView.movementMethod = LinkMovementMethod.getInstance()
            verificationCodeSentTextView.text = spannableString
            // INVISIBLE keeps the deadline's space, so the layout does not shift when the prompt
            // appears.
            deadlineText.visibility = View.INVISIBLE
        }
    }

    /**
     * Without a context nothing is shown and the current dialog stays open. Otherwise it is
     * dismissed and replaced. The optional listener is attached as the dialog's onClickListener.
     */
    private fun showErrorDialog(msg: String? = null, clickListener: (() -> Unit)? = null) {
        context?.also { it ->
            currentDialog?.dismiss()
            currentDialog = ErrorMessageDialog(msg).apply {
                onClickListener = clickListener
            }
                .create(it)
                .apply {
                    show()
                }
        }
    }

    companion object {
    }
}
