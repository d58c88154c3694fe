/*
 * Collects a phone number for pet member login and enables the verify button only when the number
 * the view model derives from the field text passes libphonenumber validation. A click asks the
 * view model to send an OTP. The view model's loading, OTP result and API error live data are
 * observed from onActivityCreated. A successful OTP result opens the verification screen with the
 * typed number, while logic failures lead to a register prompt, straight to verification, or an
 * error dialog. Views and listeners are bound in onViewCreated and released in onDestroyView, and
 * entry arguments are read in onCreate, ahead of the field prefill in onViewCreated.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.orEmpty
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetPhoneInputFragment : PetFragmentBase() {

    private lateinit var numberEditText: EditText
    private lateinit var verificationBtn: Button
    private lateinit var returnToLoginText: TextView
    /**
     * Kept as a field so onDestroyView can remove exactly the instance added in onViewCreated.
     */
    private lateinit var numberEditWatcher: TextWatcher

    /**
     * Assigned in onCreate; onViewCreated reads its phone, which relies on onCreate running first.
     */
    private lateinit var entryArgs: EntryArgs

    private val viewModel: IPetPhoneInputViewModel by viewModel<PetPhoneInputViewModel>()
    /**
     * Created on first use; if no context is attached at that moment it stays null, and the
     * watcher then treats every number as invalid.
     */
    private val phoneNumberUtil by lazy { context?.let { PhoneNumberUtil.createInstance(it) } }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: return
        val title = getString(R.string.member_input_number)
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(title)
        (activity as? PetMemberLoginActivity)?.changeUiMode(isLight = true)
        viewModel.run {
            val lifecycleOwner = viewLifecycleOwner
            // Observers are tied to viewLifecycleOwner, so they stop with the view, and null
            // values are ignored in all three.
            isLoading.observe(lifecycleOwner) { it?.let { showLoadingDialog(it) } }
            // Each non-null OTP result opens the verification screen.
            petOtpBean.observe(lifecycleOwner) { it?.let { navigateToVerification(it) } }
            apiError.observe(lifecycleOwner) { it?.let { handleApiError(it) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryArgs = arguments.getEntryArgs()
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_login_with_phone_input))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_phone_input, container, false)
    }

    /**
     * Detaches the watcher and click listeners set in onViewCreated so they no longer point at
     * this view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(numberEditText) {
            removeTextChangedListener(numberEditWatcher)
        }
        verificationBtn.setOnClickListener(null)
        returnToLoginText.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The watcher below reads verificationBtn, which is assigned only after the watcher is
        // added; this holds because no text is set until the final setText call.
        numberEditText = view.findViewById(R.id.number_edit_text)

        numberEditWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Reads the whole field rather than s; if the view model returns null, or the util is
            // missing, the button is disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = numberEditText.text?.toString()?.let {
                    viewModel.getPhoneNumber(it)
                }
                verificationBtn.isEnabled = (phone?.let {
                    phoneNumberUtil?.isValidNumber(it)
                }) ?: false
            }
        }

        numberEditText.addTextChangedListener(numberEditWatcher)
        verificationBtn = view.findViewById<Button>(R.id.verify_btn).apply {
            // Starts disabled until the watcher sees a valid number.
            isEnabled = false
            (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // Only the top margin is set from the dimension; the other three are zeroed, and
                // nothing changes if the params are not ConstraintLayout params.
                setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.member_pet_verify_btn_margin_top),
                    0,
                    0
                )
            }
            // Sends the raw field text, not the parsed number, to verifyPhone; the click flow is
            // collected in the view lifecycle scope, so it ends with the view.
            flowOfClick {
                numberEditText.text?.toString()?.let {
                    viewModel.verifyPhone(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        returnToLoginText = view.findViewById<TextView>(R.id.back_login).apply {
            setOnClickListener {
                // Leaves this screen the same way the system back button does.
                activity?.onBackPressed()
            }
        }

        view.findViewById<TextView?>(R.id.region_description)?.let {
            it.setVisible(true)
        }

        view.findViewById<TextView?>(R.id.region_pick)?.let {
            // Not allowing to choose other country
            with(it) {
                // Removes all compound drawables and shows fixed region text, so the region is
                // displayed but not chosen.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                text = getString(R.string.pet_member_region_code_text)
            }
        }

        view.findViewById<TextView>(R.id.phone_verification_suggestion).apply {
            text = getString(R.string.pet_member_phone_input_suggestion)
        }

        // Setting the text fires onTextChanged, so a valid prefilled number enables the button at
        // once; a null phone leaves the field empty and the button disabled.
        numberEditText.setText(entryArgs.phone)

    }

    private fun navigateToVerification(bean: PetOtpBean?) {
        // Uses the current field text, so the verification screen gets the typed number even when
        // bean is null.
        val phone = numberEditText.text.toString()
        navigateToFragment(
            PetPhoneVerificationFragment.newInstance(
                PetPhoneVerificationFragment.EntryArgs(false, bean, phone)
            )
        )
    }

    /**
     * Dispatches first on exception type, then, for logic failures, on the server message code.
     */
    private fun handleApiError(it: Throwable) {
        when (it) {
            is MemberApiException.LogicFailException -> {
                // Unknown codes fall to the plain error dialog with the exception's message.
                when (it.messageCode) {
                    "Ly_not_exist_account" -> {
                        val message = it.message
                        val ctx = context ?: return
                        // Dismisses any dialog already shown before replacing the reference, so at
                        // most one of these is tracked at a time.
                        alertDialog?.dismiss()
                        alertDialog = EtDialogManager.CommonAlertDialog().apply {
                            setMessage(message)
                            setButtonTexts(
                                getString(R.string.pet_member_go_to_register),
                                getString(R.string.dlg_btn_cancel),
                                null
                            )
                            setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                                    // Passes the current field text, so registration starts with
                                    // the number that was just rejected.
                                    val phone: String = numberEditText.orEmpty
                                    navigateToFragment(
                                        PetMemberRegisterFragment.newInstance(
                                            PetMemberRegisterFragment.EntryArgs(phone)
                                        )
                                    )
                                }

                                // Neutral and cancel take no action of their own.
                                override fun onClickNeutral(dialog: DialogInterface, which: Int) {
                                }

                                override fun onClickNegative(
                                    dialog: DialogInterface,
                                    which: Int
                                ) {
                                }
                            })
                        }.create(ctx).apply { show() }
                    }
                    "Ly_otp_sms_interval_too_short" -> {
                        // An OTP was sent too recently; continue to the verification screen instead.
                        navigateToVerification(null)
                    }
                    "Ly_otp_sms_too_much" -> showErrorDialog(
                        it.message,
                        SmsLimitRetryAction(this)
                    )
                    else -> showErrorDialog(it.message)
                }
            }
            else -> {
                // Any other throwable, such as a non-logic failure, only shows its message.
                showErrorDialog(it.message)
            }
        }
    }

    @Parcelize
    class EntryArgs(val phone: String? = null) : Parcelable

    companion object {

        /**
         * The default arguments carry a null phone, so the field starts empty.
         */
        fun newInstance(args: EntryArgs = EntryArgs()): PetPhoneInputFragment {
            return PetPhoneInputFragment().applyArgs(args)
        }
    }
}
