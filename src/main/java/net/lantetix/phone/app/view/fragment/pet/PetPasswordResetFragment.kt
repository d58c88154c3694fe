/*
 * Collects a new password twice and submits it through the view model, either to finish a
 * registration or to reset an existing account's password, as the entry arguments choose. The
 * arguments arrive as a parcelable EntryArgs through newInstance and are read in onCreate, before
 * any view or observer uses them. onViewCreated binds the two password fields and the verify
 * button and hands them to a PasswordCheckHelper. onActivityCreated sets the title and subscribes
 * to the view model's loading, success, failure and toast streams. Success closes the host
 * activity, an auth failure returns to PetPhoneInputFragment, and other failures show an error
 * dialog.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import kotlinx.parcelize.Parcelize
import listeners.VerifyClickListener
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.helper.PasswordCheckHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * A fragment for resetting member password.
 */
class PetPasswordResetFragment : PetFragmentBase() {
    internal lateinit var passwordText: MemberPasswordEditText

    internal lateinit var passwordCheckText: MemberPasswordEditText

    private lateinit var verifyButton: Button

    /**
     * Set only in onCreate; if the fragment was built without EntryArgs in its arguments, the
     * first read throws UninitializedPropertyAccessException.
     */
    internal lateinit var entryArgs: EntryArgs

    internal val viewModel: IPetPasswordResetViewModel by viewModel<PetPasswordResetViewModel>()

    private var toast: Toast? = null

    /**
     * Stays null when no context is attached in onViewCreated, so its release in onDestroyView is
     * null-safe.
     */
    private var passwordCheckHelper: PasswordCheckHelper? = null

    /**
     * The subclass fixes isForRegistration, so callers cannot pass a flag that disagrees with the
     * argument type.
     */
    sealed class EntryArgs(
        /**
         * the flag for deciding api type
         */
        val isForRegistration: Boolean,
        open val phone: String,
        open val verificationCode: String,
        open val name: String?,
        open val idNumber: String?,
        open val storeNumber: String
    ) : Parcelable {

        /**
         * Has no store number, so it passes an empty string to the base class along with
         * isForRegistration = false.
         */
        @Parcelize
        class ResetEntryArgs(
            override val phone: String,
            override val verificationCode: String,
            override val name: String? = null,
            override val idNumber: String? = null
        ) : EntryArgs(false, phone, verificationCode, name, idNumber, "")

        /**
         * Arguments used to deliver data from [PetPhoneInputFragment] to [PetPasswordResetFragment] for checking
         * @param phone phone number
         * @param verificationCode code was sent to phone
         * @param name user name
         * @param idNumber user id
         */
        @Parcelize
        class RegistrationEntryArgs(
            override val phone: String,
            override val verificationCode: String,
            override val name: String? = null,
            override val idNumber: String? = null,
            override val storeNumber: String
        ) : EntryArgs(true, phone, verificationCode, name, idNumber, storeNumber)
    }

    companion object {
        /**
         * @param args argument that contain arguments to deliver data to [PetPasswordResetFragment]
         */
        fun newInstance(args: EntryArgs) = PetPasswordResetFragment().applyArgs(args)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        val titleString = getString(R.string.member_set_register_password)
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(titleString)

        // The UI mode switch runs only when the host is a PetMemberLoginActivity; any other host
        // skips it silently.
        with(activity as? PetMemberLoginActivity) {
            if (this != null) {
                this.changeUiMode(entryArgs.isForRegistration, true)
            }
        }

        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // added again for a new view without stacking.
        viewModel.isLoading.observe(viewLifecycleOwner) { result ->
            result?.let { isLoading -> showLoadingDialog(isLoading) }
        }

        viewModel.resetSuccess.observe(viewLifecycleOwner) { result ->
            result?.let {
                // A successful reset ends the whole host activity, not just this fragment.
                this.activity?.finish()
            }
        }

        viewModel.resetFailed.observe(viewLifecycleOwner) { result ->
            result?.let { throwable ->
                when (throwable) {
                    is MemberApiException.AuthFailException -> {
                        this.activity?.let {
                            it.showToast(throwable.message)
                        }

                        val newFragment = PetPhoneInputFragment.newInstance()
                        navigateToFragment(newFragment)
                    }
                    else -> {
                        // Any other failure is logged and left on this screen, with the password
                        // fields intact for a retry.
                        Timber.tag(logTag).d(throwable.toString())

                        showErrorDialog(throwable.message)

                    }
                }

            }
        }

        viewModel.toast.observe(viewLifecycleOwner) { message ->
            message
                    ?.let {
                        this.activity?.let {
                            it.showToast(message)
                        }
                    }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getEntryArgs<EntryArgs>()?.also {
            entryArgs = it
        }

        // The analytics screen name depends on the flow: registration, or the account-merge flow
        // when the flag is false.
        if (entryArgs.isForRegistration)
            GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_register_with_reset_pwd))
        else
            GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_account_merge_with_reset_pwd))

    }

    override fun onDestroyView() {
        super.onDestroyView()

        passwordCheckHelper?.release()

        // Clears the listener, which holds this fragment, so the button does not keep a reference
        // to it once the view is gone.
        verifyButton.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(view) {
            passwordText = findViewById(R.id.password_edit_text)
            passwordCheckText = findViewById(R.id.password_confirmation_edit_text)

            verifyButton = findViewById<Button>(R.id.verify_btn)
                    .also {
                        it.setText(R.string.pet_member_setting_done)
                        it.setOnClickListener(VerifyClickListener(this@PetPasswordResetFragment, 1))
                    }
        }

        // The helper receives both fields and the button together, so it can check the two entries
        // against each other and act on the button.
        passwordCheckHelper = context?.let {
            PasswordCheckHelper(it, passwordText, passwordCheckText, verifyButton)
        }

    }


    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_password_reset, container, false)

}
