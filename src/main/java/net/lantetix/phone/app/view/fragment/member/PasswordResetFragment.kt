/*
 * Shows a screen where a member enters and confirms a new password. onCreate builds the view model
 * from the navigation arguments and logs the screen view. onViewCreated wires up the fields and
 * button and observes the view model's loading, success and error LiveData. The button sends a
 * request only when both fields match and are not blank. Success shows a toast and closes the
 * activity. Errors either close it or show one error dialog at a time.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.helper.PasswordCheckHelper
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PasswordResetHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PasswordResetFragment : Fragment() {

    private val logTag: String = "PasswordResetFragment"

    /**
     * Assigned in onCreate, so any use before then throws.
     */
    internal lateinit var viewModel: IMemberPasswordResetViewModel

    internal lateinit var passwordText: MemberPasswordEditText
    internal lateinit var passwordCheckText: MemberPasswordEditText
    private lateinit var verifyBtn: Button
    internal lateinit var progressDialog: ProgressDialogWrapper
    internal var toast: Toast? = null

    /**
     * Nullable because it is created in onViewCreated; onDestroyView releases it through a safe
     * call.
     */
    private var passwordCheckHelper: PasswordCheckHelper? = null

    internal val ga4PasswordResetHelper: Ga4PasswordResetHelper by lazy { Ga4PasswordResetHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to an empty Bundle rather than null.
        val args = PasswordResetFragmentArgs.fromBundle(arguments ?: Bundle())
        val memberEntry = args.memberEntry as? MemberEntry.PasswordResetPage
            ?: kotlin.run { MemberEntry.PasswordResetPage() }

        // Koin supplies args as the parameters for building MemberPasswordResetViewModel.
        viewModel = getViewModel<MemberPasswordResetViewModel>{ parametersOf(args) }

        // track screen name
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_member_change_password))

        //GA4
        ga4PasswordResetHelper.logScreenPasswordReset(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_password_reset, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.hide()
        // Closes any error dialog left open, so it does not outlive the view.
        errorDialog?.dismiss()

        passwordCheckHelper?.release()
    }

    override fun onStart() {
        super.onStart()

        val activityReference = activity
        // Only activities that implement IActivityListenerGetter get the title, and only if their
        // iActionBar is not null.
        if (activityReference != null && activityReference is IActivityListenerGetter) {
            activityReference.iActionBar?.setTitle(getString(R.string.member_change_password))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        HitPvApiModel(logTag).hitMemberPage()
        val navController = Navigation.findNavController(view)

        passwordText = view.findViewById(R.id.password_edit_text)
        passwordCheckText = view.findViewById(R.id.password_confirmation_edit_text)

        verifyBtn = view.findViewById(R.id.verify_btn)
        verifyBtn.setText(R.string.member_change_password_complete)
        verifyBtn.setOnClickListener {
            GATracker.easySend(getString(R.string.ga_member_change_password))

            val newPassword = passwordText.text.toString()
            // For example, "abc" against "abd" fails the match, and "   " fails as blank; both
            // show a toast and send no request.
            if (newPassword.isBlank() || newPassword != passwordCheckText.text.toString()) {
                view.context.showToast(R.string.member_error_password_check)
                return@setOnClickListener
            }

            // Both fields are passed, even though they are already known to be equal here.
            viewModel.requestApi(newPassword, passwordCheckText.text.toString())
        }

        // Tied to the view's lifecycle, which is why onDestroyView can still hide it.
        progressDialog = ProgressDialogWrapper(view.context, viewLifecycleOwner.lifecycle, R.string.progress_loading2)

        passwordCheckHelper = PasswordCheckHelper(view.context, passwordText, passwordCheckText, verifyBtn)

        // The observers are bound to the view's lifecycle, so they stop when the view is destroyed
        // and are not doubled when it is recreated.
        viewLifecycleOwner.let {
            viewModel.loadingState.observe(it) { loadingState ->
                when (loadingState) {
                    ILoadingStateViewModel.READY -> {
                        progressDialog.hide()
                        verifyBtn.isEnabled = true
                    }
                    ILoadingStateViewModel.LOADING -> {
                        progressDialog.show()
                        verifyBtn.isEnabled = false
                    }
                }
            }

            viewModel.resetSuccess.observe(it) { success ->
                if (success != null) {
                    onResetPasswordSuccess()
                }
            }

            viewModel.resetError.observe(it) { error ->
                if (error != null) {
                    onResetPasswordError(error)
                }
            }
        }
    }

    private fun onResetPasswordSuccess() {
        activity?.let {
            it.showToast(R.string.member_change_password_success)
        }

        activity?.finish()
    }

    private fun onResetPasswordError(throwable: Throwable) {
        // Auth failures show the message as a toast and close the screen. Logic and empty-info
        // failures show the server message in a dialog. Any other error shows the dialog with a
        // null message.
        when (throwable) {
            is MemberApiException.AuthFailException -> {
                activity?.showToast(throwable.message)
                activity?.finish()
            }

            is MemberApiException.LogicFailException -> {
                showErrorDialog(throwable.message)
            }

            is MemberApiException.EmptyInfoException -> {
                throwable.message
                showErrorDialog(throwable.message)
            }

            else -> {
                throwable.toString()
                showErrorDialog(null)
            }
        }
    }

    private var errorDialog: AlertDialog? = null
    private fun showErrorDialog(errorMessage: String?) {
        // If the fragment is not attached there is no context, so no dialog is shown.
        val context: Context = context ?: return
        // The earlier dialog is dismissed first so only one is on screen, and the new one is kept
        // so onDestroyView can dismiss it.
        errorDialog?.dismiss()
        errorDialog = ErrorMessageDialog(errorMessage).create(context).also { it.show() }
    }
}
