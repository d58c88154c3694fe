/*
 * Collects a region and phone number from the user, asks the view model for a one-time password,
 * and then moves to the verification screen. onCreate reads the navigation arguments into
 * memberEntry, builds the view model with those arguments and requests the region codes.
 * onViewCreated binds the views, builds the clickable terms and privacy text, and observes the
 * view model's region, OTP, error and loading streams, whose callbacks update the UI or navigate.
 * Every dialog goes through currentDialog, so each new dialog first dismisses the previous one.
 * onDestroyView relies on onViewCreated having initialised the views and dialogs it clears.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.PhoneHadBeenVerifiedDialog
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneInputHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
class PhoneInputFragment : Fragment() {

    /**
     * Lazily created on its first use, which is the screen log in onCreate.
     */
    internal val ga4Helper by lazy { Ga4PhoneInputHelper() }
    /**
     * Used as the tag for the page-hit call and for error logging.
     */
    val logTag: String = PhoneInputFragment::class.java.simpleName

    /**
     * Assigned in onCreate, so anything that touches it must run after onCreate.
     */
    internal lateinit var memberPhoneInputViewModel: IMemberPhoneInputViewModel
    /**
     * Assigned in onViewCreated, so the navigation helpers below work only once the view exists.
     */
    internal lateinit var navController: NavController
    private lateinit var regionText: TextView
    internal lateinit var numberEditText: EditText
    private lateinit var verificationBtn: Button
    private lateinit var progressDialog: ProgressDialogWrapper
    /**
     * These three are nullable and use safe calls, so a layout without them still inflates and
     * binds without failing.
     */
    private var termsAndPrivacyText: TextView? = null
    private var loginText: TextView? = null // Login Entry Button
    private var backLoginButton: View? = null

    /**
     * The dialog on screen now. Each dialog-showing path dismisses it before replacing it, and
     * onDestroyView dismisses it too.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * Drives the layout choice, the back button's visibility and the flags passed on to the
     * verification page.
     */
    private lateinit var memberEntry: MemberEntry.PhoneInputPage

    /**
     * Kept as a field so that onDestroyView can remove this same instance.
     */
    private val numberEditWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no op
        }

        // Every edit re-runs the format check, so the verify button follows the text as it is
        // typed.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateVerifyButtonState()
        }

        override fun afterTextChanged(s: Editable?) {
            // no op
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle becomes an empty Bundle, so fromBundle is never given null.
        val args = PhoneInputFragmentArgs.fromBundle(arguments ?: Bundle())
        // If the entry is not a PhoneInputPage, a fixed default entry is used instead. Its
        // entryType of 2 selects the dark layout in onCreateView.
        memberEntry = args.memberEntry as? MemberEntry.PhoneInputPage
            ?: MemberEntry.PhoneInputPage(false, 2, false, true, false) // pass default value if not valid
        memberPhoneInputViewModel = getViewModel<MemberPhoneInputViewModel> {
            parametersOf(args)
        }
        // The request is made before the view exists. Its results reach the regionCodeList and
        // regionCode observers that onViewCreated registers.
        memberPhoneInputViewModel.requestRegionCode()
        // Google Analytics.
        GATracker.setCurrentScreen(
            requireActivity(),
            getString(R.string.ga_screen_member_phone_input)
        )
        ga4Helper.logScreenPhoneInput(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first matching branch wins. For example, useDarkUi false with entryType 2 still
        // gives the dark layout; only a light-UI entry whose entryType is not 2 gets the normal
        // layout.
        val layoutId = when {
            memberEntry.useDarkUi -> R.layout.fragment_phone_input_dark
            memberEntry.entryType == 2 -> R.layout.fragment_phone_input_dark
            else -> R.layout.fragment_phone_input
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress dialog and dismisses any open dialog so that no window outlives the
        // view.
        progressDialog.hide()
        currentDialog?.dismiss()
        // Detaches the watcher and click listeners so the old views stop calling back into this
        // fragment.
        numberEditText.removeTextChangedListener(numberEditWatcher)
        regionText.setOnClickListener(null)
        verificationBtn.setOnClickListener(null)
        termsAndPrivacyText?.setOnClickListener(null)
        loginText?.setOnClickListener(null)
        backLoginButton?.setOnClickListener(null)
    }

    override fun onStart() {
        super.onStart()
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(getString(R.string.member_input_number))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity ?: return
        // Register Api Hit PV.
        HitPvApiModel(logTag).hitMemberPage()
        // Found from the inflated view, which is why this is set here and not in onCreate.
        navController = Navigation.findNavController(view)
        regionText = view.findViewById(R.id.region_pick)
        regionText.setOnClickListener(PhoneInputClickListener(this, 0))
        numberEditText = view.findViewById(R.id.number_edit_text)
        numberEditText.addTextChangedListener(numberEditWatcher)
        verificationBtn = view.findViewById(R.id.verify_btn)
        // Starts disabled. Only updateVerifyButtonState enables it, once checkPhoneNumberFormat
        // accepts the text.
        verificationBtn.isEnabled = false
        verificationBtn.setOnClickListener(PhoneInputClickListener(this, 1))
        // Terms & Privacy Text
        termsAndPrivacyText = view.findViewById(R.id.service_terms_and_privacy)
        loginText = view.findViewById(R.id.login_text)
        loginText?.setOnClickListener {
            // Pops back to the login screen if it is in the back stack, as
            // backToMemberLoginFragment does.
            backToMemberLoginFragment()
        }
        backLoginButton = view.findViewById(R.id.back_login)
        backLoginButton?.setOnClickListener {
            navController.popBackStack()
        }
        // Shown or hidden according to the entry's showBackButton flag.
        backLoginButton?.setVisible(memberEntry.showBackButton)
        termsAndPrivacyText?.apply {
            // LinkMovementMethod is needed so that taps on the ClickableSpans below are delivered.
            movementMethod = LinkMovementMethod.getInstance()
            // Prepare text.
            val serviceTerms = getString(R.string.member_service_terms)
            val privacyPolicy = getString(R.string.member_privacy_policy)
            val fullText = getString(
                R.string.member_privacy_and_terms,
                serviceTerms, privacyPolicy
            )
            // The full sentence is formatted with both phrases so that their positions can be
            // found inside it.
            val spannableString = SpannableString(fullText)

            // Prepare api list.
            val apiList = this@PhoneInputFragment.get<IEtAppData>().getApiList()

            // 相關服務詞條 Span.
            this@PhoneInputFragment.activity?.let { activity ->
                val serviceTermsStart = spannableString.indexOf(serviceTerms)
                // indexOf returns -1 when the phrase is absent, and then no span is set. For
                // example, a phrase of length 5 found at offset 10 is styled from 10 up to, but
                // not including, 15.
                if (serviceTermsStart != -1) {
                    // Spans use INCLUSIVE_EXCLUSIVE, so text inserted at the start of the phrase
                    // would join the span but text inserted at its end would not.
                    val serviceTermsEnd = serviceTermsStart + serviceTerms.length
                    // Set color of click span.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.product_verify_click_span
                            )
                        ),
                        serviceTermsStart,
                        serviceTermsEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Set click span.
                    spannableString.setSpan(
                        PhoneInputTermsClickSpan(this@PhoneInputFragment, apiList),
                        serviceTermsStart,
                        serviceTermsEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // 隱私權條款 Span.
            this@PhoneInputFragment.activity?.let { activity ->
                val privacyPolicyStart = spannableString.indexOf(privacyPolicy)
                // The same lookup as for the terms, using the first match of the privacy phrase.
                if (privacyPolicyStart != -1) {
                    val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length
                    // Set color of click span.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.product_verify_click_span
                            )
                        ),
                        privacyPolicyStart,
                        privacyPolicyEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Set click span.
                    spannableString.setSpan(
                        PhoneInputPrivacyClickSpan(this@PhoneInputFragment, apiList),
                        privacyPolicyStart,
                        privacyPolicyEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Setting content of clickable spans.
            text = spannableString
        }
        // Prepare progress dialog.
        progressDialog = ProgressDialogWrapper(
            view.context, viewLifecycleOwner.lifecycle,
            R.string.progress_loading2
        )
        // Setup observers.
        memberPhoneInputViewModel.regionCodeList.observe(viewLifecycleOwner, Observer {
            // A null list is ignored; a non-null list opens the picker.
            it?.let { showRegionDialog(it) }
        })
        memberPhoneInputViewModel.regionCode.observe(viewLifecycleOwner, Observer {
            // Each new region updates the label and re-checks the button.
            it?.let { onRegionCodeChanged(it) }
        })
        memberPhoneInputViewModel.otpResponse.observe(viewLifecycleOwner, Observer {
            // A successful OTP response moves straight to the verification page and carries the
            // response.
            it?.let { navigateToVerification(it) }
        })
        memberPhoneInputViewModel.otpErrorState.observe(viewLifecycleOwner, Observer {
            // Errors are sorted by exception type below.
            it?.let { onGetOtpErrorState(it) }
        })
        // The adapter and callback pass the loading state on to progressDialog.
        memberPhoneInputViewModel.loadingState.observe(
            viewLifecycleOwner,
            PhoneInputObserverAdapter(PhoneInputLoadingStateCallback(progressDialog))
        )
    }

    private fun onGetOtpErrorState(it: Throwable?) {
        when (it) {
            is MemberApiException.AuthFailException -> {
                activity?.let { activity ->
                    activity.showToast(it.message)
                }
                // An auth failure shows its message as a toast and then closes the whole activity.
                activity?.finish()
            }
            is MemberApiException.EmptyInfoException -> {
                showErrorDialog(it.message)
            }
            is MemberApiException.LogicFailException -> {
                when (it.messageCode) {
                    "Ly_member_phone_account_used" -> {
                        // If the fragment is detached, it returns without showing the
                        // already-verified dialog.
                        val activity = activity ?: return
                        val clickListener = PhoneInputHadBeenVerifiedListener(this)
                        currentDialog?.dismiss()
                        val dialog = PhoneHadBeenVerifiedDialog().create(activity, clickListener)
                        dialog.show()
                        currentDialog = dialog
                    }
                    "Ly_otp_sms_interval_too_short" -> {
                        // An interval-too-short code still opens the verification page, but with
                        // no new OtpBean.
                        navigateToVerification(null)
                    }
                    "Ly_otp_sms_too_much" -> {
                        // For the too-many-SMS code, the dialog's click returns to the login
                        // screen.
                        showErrorDialog(it.message) { backToMemberLoginFragment() }
                    }
                    else ->
                        showErrorDialog(it.message)
                }
            }
            else -> {
                // Any other throwable, including null, shows the error dialog with a null message.
                showErrorDialog(null)
            }
        }
    }

    fun showErrorDialog(errorMsg: String?, listener: (() -> Unit)? = null) {
        // Does nothing when there is no context. The optional listener is attached to the dialog's
        // click.
        val ctx = context ?: return
        // Prepare dialog
        currentDialog?.dismiss()
        val errorMessageDialog = ErrorMessageDialog(errorMsg)
        errorMessageDialog.onClickListener = listener
        val dialog = errorMessageDialog.create(ctx)
        dialog.show()
        currentDialog = dialog
    }

    private fun onRegionCodeChanged(it: RegionCodeBean) {
        // Shows the country and its calling code, using the same format as the picker rows.
        regionText.text = getString(R.string.member_phone_region, it.country, it.countryCallingCode)
        updateVerifyButtonState()
    }

    private fun showRegionDialog(list: List<RegionCodeBean>) {
        currentDialog?.dismiss()
        activity?.let {
            // Gives -1 when the current region is null or not in the list, and that value is
            // passed as the picker's starting value.
            val currentValue = list.indexOf(memberPhoneInputViewModel.regionCode.value)
            // The picker covers indices 0 to size minus 1; for example, three regions give 0 to 2.
            // Each label is built in list order, so an index maps back to the same list entry.
            val dialog = PickerDialogFactory.createNumberDialog(
                it,
                R.style.EtMemberDialogTheme,
                PickerDialogFactory.NumberPickerDialog.PickerConfig(
                    0,
                    list.size - 1,
                    currentValue,
                    list.map { item ->
                        getString(
                            R.string.member_phone_region,
                            item.country,
                            item.countryCallingCode
                        )
                    }
                )
            )
            // The listener receives the list so that it can turn the chosen index back into a
            // region.
            dialog.onNumberSetListener = PhoneInputRegionPickerListener(this, list)
            dialog.show()
            currentDialog = dialog
        }
    }

    fun navigateToVerification(it: OtpBean?) {
        // Without a selected region, it does not navigate at all.
        val regionCode = memberPhoneInputViewModel.regionCode.value ?: return
        val phone = numberEditText.text.toString()
        // isLogin is true only when entryType is 4. The other entry flags are copied unchanged.
        val isLogin = 4 == memberEntry.entryType
        val phoneVerificationPage = MemberEntry.PhoneVerificationPage(
            memberEntry.useDarkUi,
            memberEntry.entryType,
            memberEntry.requestOtpForRegister,
            isLogin
        )
        val action = PhoneInputFragmentDirections.actionPhoneInputFragmentToPhoneVerificationFragment(
            phoneVerificationPage,
            phone,
            regionCode.countryCode,
            regionCode.countryCallingCode
        ).setOtpBean(it)
        navController.navigate(action)
    }

    fun backToMemberLoginFragment() {
        // Pops back to memberLoginFragment and keeps it, because inclusive is false. If it is not
        // in the back stack, the call returns false and only an error is logged.
        if (!navController.popBackStack(R.id.memberLoginFragment, false)) {
            EtLog.e(logTag, "[backToMemberLoginFragment] memberLoginFragment not found")
        }
    }

    fun updateVerifyButtonState() {
        val phone = numberEditText.text.toString()
        // The view model alone decides validity; this is called from the text watcher and after
        // each region change.
        verificationBtn.isEnabled = memberPhoneInputViewModel.checkPhoneNumberFormat(phone)
    }
}
