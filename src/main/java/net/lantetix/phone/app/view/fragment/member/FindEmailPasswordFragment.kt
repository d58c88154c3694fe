/*
 * Screen where the user types an email and submits it, with the submit button enabled only while
 * the text matches Android's email pattern. Clicks on the enter and back views go to
 * FindEmailPasswordClickListener, and the outcome comes back through the view model's LiveData. A
 * success shows its message and closes the activity, an auth failure does the same, and other
 * errors open an error dialog. Views and observers are bound to the view lifecycle in
 * onViewCreated and released in onDestroyView.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FindEmailPasswordHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindEmailPasswordFragment : Fragment() {

    /**
     * Passed to HitPvApiModel each time the view is created.
     */
    private val logTag = "FindEmailPasswordFragment"

    /**
     * These are assigned in onViewCreated, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var navController: NavController
    internal lateinit var emailEditText: EditText
    private lateinit var enterButton: Button
    private lateinit var backButton: View

    private lateinit var progressDialog: ProgressDialogWrapper
    /**
     * Holds the latest error dialog only, so it can be replaced or dismissed with the view.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Koin creates the concrete class, but the fragment sees it only through the interface.
     */
    internal val viewModel: IMemberFindPasswordViewModel by viewModel<MemberFindPasswordViewModel>()

    internal val ga4Helper by inject<Ga4FindEmailPasswordHelper>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_find_email_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so returning from the back stack counts as another page
        // hit.
        HitPvApiModel(logTag).hitMemberPage()

        // Throws IllegalStateException unless the view sits inside a NavHost.
        navController = Navigation.findNavController(view)
        emailEditText = view.findViewById(R.id.account_edit_text)
        enterButton = view.findViewById(R.id.enter_btn)
        backButton = view.findViewById(R.id.back_login)

        // Until the first edit, the button keeps the enabled state set in the layout.
        emailEditText.addTextChangedListener(textWatcher)
        // The listener gets this fragment and a code: 0 for the enter button, 1 for the back view.
        enterButton.setOnClickListener(FindEmailPasswordClickListener(this, 0))
        backButton.setOnClickListener(FindEmailPasswordClickListener(this, 1))

        progressDialog = ProgressDialogWrapper(
            view.context,
            viewLifecycleOwner.lifecycle,
            R.string.progress_loading2
        )

        viewModel.run {
            // Observing with viewLifecycleOwner drops observers when the view is destroyed, so a
            // recreated view does not stack duplicates.
            requestSuccess.observe(viewLifecycleOwner) { dataBean ->
                dataBean ?: return@observe

                // activity is null once the fragment is detached, and the safe calls then skip
                // both the toast and finish.
                val activity = activity
                activity?.showToast(dataBean.msg)
                activity?.finish()
            }
            requestErrorState.observe(viewLifecycleOwner) { t ->
                t ?: return@observe

                when (t) {
                    is MemberApiException.AuthFailException -> {
                        // An auth failure ends the screen after the toast instead of keeping the
                        // user here.
                        val activity = activity
                        activity?.showToast(t.message)

                        activity?.finish()
                    }
                    is MemberApiException.LogicFailException -> {
                        showErrorDialog(t.message)
                    }
                    is MemberApiException.EmptyInfoException -> {
                        t.message
                        showErrorDialog(t.message)
                    }
                    else -> {
                        t.toString()
                        // Any other error type opens the dialog with a null message.
                        showErrorDialog(null)
                    }
                }
            }
            // Each loading value is forwarded to setLoadingState on the progress dialog.
            loadingState.observe(viewLifecycleOwner, progressDialog::setLoadingState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireActivity throws if the fragment is not attached, but it is attached by onCreate.
        GATracker.setCurrentScreen(
            requireActivity(),
            getString(R.string.ga_screen_member_find_email_password)
        )

        ga4Helper.logScreenFindEmailPassword(requireActivity())
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the title is set again after returning; activities that do not
        // implement IActivityListenerGetter are skipped.
        val iActionBar = (activity as? IActivityListenerGetter)?.iActionBar
        iActionBar?.setTitle(getString(R.string.member_find_password))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Closes both dialogs with the view, so neither stays open after it is gone.
        progressDialog.hide()
        errorDialog?.dismiss()

        emailEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * As a property initializer, it is built when the fragment is constructed, so it already
     * exists when onViewCreated uses it.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            enterButton.isEnabled = Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()
        }
    }

    /**
     * Show error message dialog.
     *
     * @param message dialog's message.
     */
    private fun showErrorDialog(message: String?) {
        val context = context ?: return
        // Closing the earlier dialog keeps at most one error dialog open.
        errorDialog?.dismiss()
        errorDialog = ErrorMessageDialog(message).create(context).apply { show() }
    }
}
