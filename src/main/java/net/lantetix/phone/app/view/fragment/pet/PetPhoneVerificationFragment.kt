/*
 * Drives the OTP step of pet member login or registration, chosen by EntryArgs.isForRegistration:
 * it shows the masked phone, takes a code, asks the view model to verify it and routes success or
 * each error code to the next screen or a dialog. The entry args are read in onCreate and must
 * exist before any view or listener uses them. Observers are attached in onActivityCreated, and
 * each OTP response restarts a PetPhoneVerificationCountDownTimer. That timer writes deadlineText
 * every second and, once the expiry passes, calls updateVerificationSentMessage(false) to swap in
 * a resend link. Back presses rebuild the previous input page from the entry args.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.orEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CodeVerificationView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The pet phone verification fragment for user to input the verification number and finish user
 * login or register.
 */
class PetPhoneVerificationFragment : PetFragmentBase(), IOnBackPressedOverride {

    /**
     * Typed as the interface but resolved by Koin as the concrete PetPhoneVerificationViewModel;
     * the delegate creates it lazily on first access, which is in onViewCreated or
     * onActivityCreated.
     */
    private val viewModel: IPetPhoneVerificationViewModel by viewModel<PetPhoneVerificationViewModel>()

    /**
     * Parcelable so it can travel in the fragment arguments through applyArgs and come back
     * through getEntryArgs. Only phone and isForRegistration are required; the nullable
     * registration fields are read only on the registration paths in navigateToNextStep and the
     * verifyBean observer.
     */
    @Parcelize
    class EntryArgs(
        /** `true` if user is in the process of registration, otherwise is `false`. */
        val isForRegistration: Boolean,
        /** [PetOtpBean] data including expire time. */
        val petOtpBean: PetOtpBean? = null,
        /** User phone number. */
        val phone: String,
        /** User name of registration. */
        val name: String? = null,
        /** User id number of registration. */
        val idNumber: String? = null,
        /** Pet store's name. */
        val storeName: String? = null,
        /** Pet store's number. */
        val storeNumber: String? = null,
        /** The issuing pet store list. */
        val issueStoreList: List<PetStoreBean>? = null
    ) : Parcelable

    /**
     * Assigned in onCreate; public because AccountExistedDialogListener reads phone from it. Any
     * access before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var entryArgs: EntryArgs

    private lateinit var verificationCodeSentTextView: TextView
    /**
     * Internal so PetPhoneVerificationCountDownTimer can write the remaining time into it on each
     * tick.
     */
    internal lateinit var deadlineText: TextView
    private lateinit var phoneVerifiedText: TextView
    private lateinit var verificationCodeView: CodeVerificationView
    private lateinit var verifyBtn: Button
    private lateinit var cannotVerifyTextView: TextView
    /**
     * At most one timer runs at a time: each OTP response cancels the old one before starting a
     * new one, and onDestroyView cancels it so ticks stop writing into released views.
     */
    private var resetCountDownTimer: PetPhoneVerificationCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics screen name depends on the mode, so the args must be parsed here before
        // anything else uses them.
        entryArgs = arguments.getEntryArgs<PetPhoneVerificationFragment.EntryArgs>().apply {
            if (isForRegistration) {
                GATracker.setCurrentScreen(
                    requireActivity(),
                    getString(R.string.ga_screen_pet_register_with_otp_verification)
                )
            } else {
                GATracker.setCurrentScreen(
                    requireActivity(),
                    getString(R.string.ga_screen_pet_login_with_otp_verification)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration uses the dark layout and login the normal one; both must provide every view
        // ID looked up in onViewCreated.
        val fragmentLayout =
            if (entryArgs.isForRegistration) R.layout.fragment_phone_verification_dark
            else R.layout.fragment_phone_verification
        return inflater.inflate(fragmentLayout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and span text are cleared so the released views hold no references back to
        // this fragment or its view model.
        verifyBtn.setOnClickListener(null)
        verificationCodeView.setVerificationListener(null)
        // Without this the timer keeps ticking after the view is gone and keeps writing to
        // deadlineText.
        resetCountDownTimer?.cancel()
        cannotVerifyTextView.text = null
        verificationCodeSentTextView.text = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        verificationCodeSentTextView = view.findViewById(R.id.verification_code_sent)
        deadlineText = view.findViewById(R.id.deadline_description)
        phoneVerifiedText = view.findViewById(R.id.input_verification)

        // The phone shown to the user is the string returned by StringFormatUtil.hideMobile, not
        // the raw entryArgs.phone.
        with(StringFormatUtil.hideMobile(entryArgs.phone)) {
            phoneVerifiedText.text = getString(R.string.member_send_verification, this)
        }

        // The click reads verificationCodeView only when it fires, so assigning that view later is
        // fine. The flow is launched in the view lifecycle scope, so collection stops when the
        // view is destroyed.
        verifyBtn = view.findViewById<Button>(R.id.verify_btn).apply {
            flowOfClick {
                viewModel.verifyOtp(verificationCodeView.orEmpty, entryArgs.phone)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // verifyBtn must be assigned before this listener is set, because both callbacks write to
        // it.
        verificationCodeView =
            view.findViewById<CodeVerificationView>(R.id.code_verification_view).apply {
                showSoftKeyboard()
                setVerificationListener(object : CodeVerificationView.CodeVerificationListener {
                    override fun onCodeChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        logDebug { "[onCodeChanged]: $s" }
                        // Any edit disables the button, and only a completed input enables it
                        // again, so verification is requested only with a full code.
                        verifyBtn.isEnabled = false
                    }

                    override fun onCodeInputCompleted(s: CharSequence) {
                        verifyBtn.isEnabled = true
                    }
                })
            }

        cannotVerifyTextView = view.findViewById(R.id.does_not_receive_msg)
        // The link word is looked up by text inside the formatted sentence, so it must appear
        // unchanged in the member_can_not_verify result.
        val customerService = getString(R.string.member_customer_service)
        SpannableString(
            getString(
                R.string.member_can_not_verify,
                customerService
            )
        ).apply {
            activity?.let { activity ->
                val startIndex = indexOf(customerService)
                // If the formatted text lacks the word, no span is added, but the plain sentence
                // is still set below.
                if (startIndex == -1) {
                    return@let
                }
                // The end is exclusive. For example, a 4-character word found at index 10 is
                // colored and clickable over indices 10 to 13.
                val endIndex = startIndex + customerService.length
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity,
                            R.color.product_verify_click_span
                        )
                    ),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Tapping the colored word opens the contact flow, but only while the fragment is
                // still attached to an activity.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        this@PetPhoneVerificationFragment.activity?.let {
                            ContactLauncher.contactUs(it)
                        }
                    }

                    // Left empty so the default link style, such as the underline, is not applied,
                    // leaving only the color span's styling.
                    override fun updateDrawState(ds: TextPaint) {
                        // avoid default link style, like underline
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // ClickableSpan gets no taps unless the TextView has LinkMovementMethod.
            cannotVerifyTextView.movementMethod = LinkMovementMethod.getInstance()
            cannotVerifyTextView.text = this
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title and UI mode go through optional casts, so a host activity without those
        // interfaces is simply skipped.
        val parentActivity = requireActivity()
        getString(R.string.member_input_number).let {
            (parentActivity as? IActivityListenerGetter)?.iActionBar?.setTitle(it)
        }
        (parentActivity as? PetMemberLoginActivity)?.changeUiMode(entryArgs.isForRegistration, true)
        viewModel.apply {
            isLoading.observe(viewLifecycleOwner, Observer {
                // A null loading value is ignored rather than treated as false.
                it?.let { showLoadingDialog(it) }
            })

            otpResponse.observe(viewLifecycleOwner, Observer { response ->
                if (response == null) return@Observer
                // An observer firing while detached does nothing, so no dialog or timer is created
                // without a context.
                val context = context ?: return@Observer

                with(response) {
                    val otpBean = petOtpBean
                    // Only a resend with a non-blank server message shows a dialog. Any dialog
                    // already open is dismissed first, so only one stays on screen.
                    if (isForResend) {
                        otpBean.respInfo.msg.let { msg ->
                            if (msg.isNotBlank()) {
                                alertDialog?.dismiss()
                                alertDialog =
                                    EtDialogManager.OneButtonDialog().apply {
                                        setMessage(msg)
                                    }.create(context).apply { show() }
                            }
                        }
                    }
                    // A new code invalidates what was typed, so the input is cleared.
                    verificationCodeView.text = null
                    this@PetPhoneVerificationFragment.context?.let {
                        resetCountDownTimer?.cancel()
                        // The timer counts against otpBean.expire, not a fixed duration. With the
                        // expiry 60 s away it shows about 60 one-second updates, then cancels
                        // itself and switches to the resend text.
                        resetCountDownTimer = PetPhoneVerificationCountDownTimer(
                            otpBean,
                            this@PetPhoneVerificationFragment,
                            it
                        ).apply { start() }
                    }
                    // Restores the sent message and a visible deadline, undoing a resend state set
                    // when the previous code expired.
                    updateVerificationSentMessage(true)
                }
            })

            verifyBean.observe(viewLifecycleOwner, Observer {
                it ?: return@Observer
                activity?.let { activity ->
                    activity.hideSoftKeyboard()
                    // The success message is shown as a toast before the fragment moves on.
                    activity.showToast(it.msg)

                    // The code is read from the view rather than the response, so it must not be
                    // cleared before this point.
                    val enteredVerifyCode = verificationCodeView.text?.toString() ?: ""

                    if (entryArgs.isForRegistration) {
                        // A missing store number is passed on as an empty string, not null.
                        val storeNumber = entryArgs.storeNumber ?: ""
                        navigateToFragment(
                            PetPasswordResetFragment.newInstance(
                                PetPasswordResetFragment.EntryArgs.RegistrationEntryArgs(
                                    entryArgs.phone,
                                    enteredVerifyCode,
                                    entryArgs.name,
                                    entryArgs.idNumber,
                                    storeNumber
                                )
                            )
                        )
                    } else {
                        // On login, success leads to the account merge step with the phone and the
                        // entered code.
                        navigateToFragment(
                            PetMemberMergeAccountFragment.newInstance(
                                PetMemberMergeAccountFragment.EntryArgs(
                                    entryArgs.phone,
                                    enteredVerifyCode
                                )
                            )
                        )
                    }
                }
            })

            otpRequestError.observe(viewLifecycleOwner, Observer {
                it ?: return@Observer
                // Error handling splits by mode first, then by messageCode for LogicFailException.
                // Any other exception type is logged and shown as a plain error dialog.
                if (entryArgs.isForRegistration) {
                    when (it) {
                        is MemberApiException.LogicFailException -> {
                            when (it.messageCode) {
                                // The phone already has an account, so offer to go to login.
                                "Ly_member_phone_account_used" -> {
                                    // The dialog's positive button uses
                                    // AccountExistedDialogListener, which opens member login with
                                    // this phone; cancel does nothing.
                                    val dialogMsg = it.message
                                    context?.let { context ->
                                        alertDialog?.dismiss()
                                        alertDialog = EtDialogManager.CommonAlertDialog().apply {
                                            setMessage(dialogMsg)
                                            setButtonTexts(
                                                getString(R.string.pet_member_go_to_login),
                                                getString(R.string.dlg_btn_cancel),
                                                null
                                            )
                                            setDlgClickListener(
                                                AccountExistedDialogListener(
                                                    this@PetPhoneVerificationFragment
                                                )
                                            )
                                        }.create(context).apply { show() }
                                    }
                                }
                                "Ly_otp_sms_too_much" -> {
                                    // Registration and login use different dialog actions for the
                                    // too-many-SMS code, so this branch cannot be merged with the
                                    // login one.
                                    showErrorDialog(
                                        it.message,
                                        TooMuchOtpRegistrationAction(
                                            fragment = this@PetPhoneVerificationFragment
                                        )
                                    )
                                }
                                else -> {
                                    showErrorDialog(message = it.message)
                                }
                            }
                        }
                        else -> {
                            logDebug { it.toString() }
                            showErrorDialog(message = it.message)
                        }
                    }
                } else {
                    // In login mode only the too-many-SMS code gets its own action; every other
                    // code falls through to a plain error dialog.
                    when (it) {
                        is MemberApiException.LogicFailException -> {
                            // Show a dialog with a different action for too much OTP.
                            when (it.messageCode) {
                                "Ly_otp_sms_too_much" -> {
                                    showErrorDialog(
                                        it.message,
                                        TooMuchOtpDialogAction(
                                            fragment = this@PetPhoneVerificationFragment
                                        )
                                    )
                                }
                                else -> {
                                    logDebug { it.toString() }
                                    showErrorDialog(message = it.message)
                                }
                            }
                        }
                        else -> {
                            logDebug { it.toString() }
                            showErrorDialog(message = it.message)
                        }
                    }
                }
            })

            otpVerifyError.observe(viewLifecycleOwner, Observer { error ->
                error ?: return@Observer
                // Verification errors are handled the same way in both modes.
                when (error) {
                    is MemberApiException.LogicFailException -> {
                        when (error.messageCode) {
                            // Show a dialog with a dedicated action when the OTP verification fails.
                            "Ly_otp_fail" -> {
                                // Both the failed-code and out-of-tries codes use
                                // OtpFailDialogAction; other codes only show their message.
                                showErrorDialog(
                                    error.message,
                                    OtpFailDialogAction(
                                        fragment = this@PetPhoneVerificationFragment
                                    )
                                )
                            }
                            "Ly_otp_vali_try_out" -> {
                                showErrorDialog(
                                    error.message,
                                    OtpFailDialogAction(
                                        fragment = this@PetPhoneVerificationFragment
                                    )
                                )
                            }
                            else -> {
                                showErrorDialog(message = error.message)
                            }
                        }
                    }
                    else -> {
                        logDebug { error.toString() }
                        showErrorDialog(message = error.message)
                    }
                }
            })

            // When the caller already has an OTP bean it is handed to startUp. Otherwise the sent
            // message is shown and the deadline is removed from the layout, since no expiry is
            // known.
            entryArgs.petOtpBean?.let {
                startUp(it)
            } ?: run {
                verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
                // GONE takes the deadline out of the layout, while
                // updateVerificationSentMessage(false) uses INVISIBLE, which keeps its space.
                deadlineText.visibility = View.GONE
            }
        }
    }

    /**
     * Handles the back press by navigating to the previous input page instead of popping this
     * fragment.
     * @return always `true`.
     */
    override fun onChildActionBackPressed(): Boolean {
        // Both back paths rebuild the previous input page and report the event as handled, so the
        // default pop never runs.
        navigateToNextStep()
        return true
    }

    override fun onChildBackPressed(): Boolean {
        navigateToNextStep()
        return true
    }

    /**
     * Navigating to the correct page, either the registration page or the phone input page for login.
     */
    internal fun navigateToNextStep() {
        // The previous page is created fresh from the carried entry args, so name, ID number,
        // store and store list come back already filled in.
        if (entryArgs.isForRegistration) {
            val registerInputArgs =
                PetMemberRegisterFragment.EntryArgs(
                    entryArgs.phone,
                    entryArgs.name,
                    entryArgs.idNumber,
                    entryArgs.storeName,
                    entryArgs.issueStoreList,
                )
            navigateToFragment(
                PetMemberRegisterFragment.newInstance(registerInputArgs)
            )
        } else {
            // On login, only the phone is passed back to the phone input page.
            val enterLoginPhoneInputArgs = PetPhoneInputFragment.EntryArgs(entryArgs.phone)
            navigateToFragment(PetPhoneInputFragment.newInstance(enterLoginPhoneInputArgs))
        }
    }

    /**
     * Updating the text of [verificationCodeSentTextView] to correct message when is already sent
     * and also for resend.
     */
    internal fun updateVerificationSentMessage(isSent: Boolean) {
        // true is passed after each OTP response, and false is passed by the countdown timer once
        // the code has expired.
        if (isSent) {
            deadlineText.visibility = View.VISIBLE
            verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
        } else {
            // INVISIBLE keeps the deadline's space, so the layout does not shift when the resend
            // link appears.
            deadlineText.visibility = View.INVISIBLE
            val clickableText = getString(R.string.member_resend_verification)
            SpannableString(
                getString(
                    R.string.member_verification_msg_not_recevied,
                    clickableText
                )
            ).apply {
                activity?.let { activity ->
                    val startIndex = indexOf(clickableText)
                    // As with the customer service link, a missing word leaves plain text without
                    // a span.
                    if (startIndex == -1) {
                        return@let
                    }
                    val endIndex = startIndex + clickableText.length
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.product_verify_click_span
                            )
                        ),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(v: View) {
                                viewModel.apply {
                                    // A resend asks for a new OTP with the same phone and mode.
                                    // Any new OTP response then goes through the otpResponse
                                    // observer, which restarts the countdown.
                                    requestOtp(
                                        forResend = true,
                                        fromSignIn = entryArgs.isForRegistration,
                                        phone = entryArgs.phone
                                    )
                                }
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // avoid default link style, like underline
                            }
                        },
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Needed so the resend span receives taps; the text is set even when the link word
                // was not found.
                verificationCodeSentTextView.movementMethod = LinkMovementMethod.getInstance()
                verificationCodeSentTextView.text = this
            }
        }
    }

    companion object {
        /**
         * Creates a new [PetPhoneVerificationFragment] instance with the given [PetPhoneVerificationFragment.EntryArgs].
         */
        fun newInstance(args: PetPhoneVerificationFragment.EntryArgs): PetPhoneVerificationFragment {
            // Instances must be created here so the arguments hold EntryArgs; onCreate reads them
            // back with getEntryArgs.
            return PetPhoneVerificationFragment().applyArgs(args)
        }
    }
}
