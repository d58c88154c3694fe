/*
 * Shows the pet member sign-in screen: it reads entry arguments, builds the phone and password
 * form, and reacts to a login view model through LiveData observers. Setup runs in lifecycle
 * order. onCreate reads the arguments. onViewCreated binds the views, attaches the click listener
 * objects and prefills the phone. onActivityCreated switches the host activity's UI mode and
 * starts observing loading, success, error and toast events. One shared TextWatcher keeps the
 * login button enabled only while both fields hold non-blank text. On success the host activity
 * finishes and may return the "position" extra it was started with.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import kotlinx.parcelize.Parcelize

import clicklisteners.ForgetPwdClickListener
import clicklisteners.LoginClickListener
import clicklisteners.RegisterClickListener
import clicklisteners.SkipLoginClickListener

import net.lantetix.module.common.extensions.clearAutofillHints
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.GATracker

import org.koin.androidx.viewmodel.ext.android.viewModel

class PetMemberLoginFragment : PetFragmentBase() {

    private lateinit var loginBtn: Button
    private lateinit var registerText: TextView
    private lateinit var forgetPwdText: TextView
    private lateinit var skipLoginText: TextView
    /**
     * These fields are internal rather than private, so other code in this module can reach the
     * two input fields.
     */
    internal lateinit var accountEditText: EditText
    internal lateinit var passwordEditText: EditText

    private lateinit var entryArgs: EntryArgs

    internal val viewModel: IPetMemberLoginViewModel by viewModel<PetMemberLoginViewModel>()

    /**
     * The same watcher instance is added to both fields and removed from both in onDestroyView;
     * only onTextChanged does any work.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // isNotBlank treats whitespace as empty, so an account of "   " keeps the button
            // disabled whatever the password is.
            loginBtn.isEnabled = accountEditText.text.toString().isNotBlank() && passwordEditText.text.toString().isNotBlank()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never invokes onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)

        // This must run before onViewCreated, which reads entryArgs.phone; reading the lateinit
        // field earlier would throw.
        entryArgs = arguments.getEntryArgs()

        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_login))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_login, container, false)
    }

    @SuppressLint("AlwaysShowAction")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * A menu item whose id equals R.id.login_btn triggers quickLoginForDev and consumes the event;
     * every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.login_btn -> {
                    viewModel.quickLoginForDev()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loginBtn = view.findViewById(R.id.login_btn)
        registerText = view.findViewById(R.id.register_now)
        forgetPwdText = view.findViewById(R.id.forget_password)
        accountEditText = view.findViewById(R.id.account_edit_text)
        passwordEditText = view.findViewById(R.id.password_edit_text)
        skipLoginText = view.findViewById(R.id.skip_login)

        val context = view.context
        val spannableString = SpannableString(getString(R.string.pet_member_login_hint))
        // The last six characters of the hint are highlighted and made clickable
        val wantedString = spannableString.substring(spannableString.length - 6)
        context?.let {
            // indexOf returns the first match, so if the same six characters also appear earlier
            // in the hint, that earlier run receives the spans.
            val start = spannableString.indexOf(wantedString)
            if (start != -1) {
                val end = start + wantedString.length
                // With INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and text
                // inserted at end does not; the colour and click spans share the same range.
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_secondary_3rd)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onApplyPwdClick()
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        view.findViewById<TextView>(R.id.region_code).setText(R.string.pet_member_region_code_text)
        view.findViewById<View>(R.id.down_arrow).setVisible(false, View.GONE)
        view.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.main_ic_member_pet_logo)
        loginBtn.setOnClickListener(LoginClickListener(this, 0))
        registerText.setOnClickListener(RegisterClickListener(this, 0))
        forgetPwdText.setOnClickListener(ForgetPwdClickListener(this, 0))
        forgetPwdText.text = getString(R.string.member_forget_password_or_apply)
        skipLoginText.setOnClickListener(SkipLoginClickListener(this, 0))
        accountEditText.setHint(R.string.pet_member_phone_number)
        // The phone is set before the watcher is attached, so prefilling does not re-evaluate the
        // login button's enabled state.
        accountEditText.setText(entryArgs.phone)
        accountEditText.addTextChangedListener(textWatcher)
        accountEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_pet_phone, 0, 0, 0)
        passwordEditText.addTextChangedListener(textWatcher)
    }

    /**
     * The host must be a PetMemberLoginActivity, otherwise the cast throws ClassCastException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as PetMemberLoginActivity).changeUiMode()

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed;
        // each ignores null values.
        viewModel.run {
            isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
                it?.let { isLoading ->
                    showLoadingDialog(isLoading)
                }
            })
            loginSuccess.observe(viewLifecycleOwner, Observer<PetMemberBean> {
                it?.let { data ->
                    handleLoginSuccess(data)
                }
            })
            errorState.observe(viewLifecycleOwner, Observer<Throwable?> {
                it?.let {
                    showErrorDialog(it.message)
                }
            })
            toast.observe(viewLifecycleOwner, Observer<String> {
                it?.let { msg ->
                    activity?.showToast(msg)
                }
            })
        }
    }

    private fun handleLoginSuccess(data: PetMemberBean) {
        logDebug { data.toString() }
        // getInt falls back to -1 when the extras hold no "position". For example, an activity
        // started with position 3 finishes with RESULT_OK and an intent carrying position 3.
        val addCommentFinalPosition = activity?.intent?.extras?.getInt("position", -1)
        if (addCommentFinalPosition != -1) {
            val addCommentIntent = Intent()
            addCommentIntent.putExtra("position", addCommentFinalPosition)
            activity?.setResult(Activity.RESULT_OK, addCommentIntent)
        }
        // The activity finishes whether or not a result was set.
        activity?.finish()
    }

    private fun onApplyPwdClick() {
        GATracker.easySend(getString(R.string.ga_pet_login_page_apply_password))
        // Opening the apply-password flow replaces this screen with a fresh PetPhoneInputFragment.
        navigateToFragment(PetPhoneInputFragment.newInstance())
    }

    override fun onStart() {
        super.onStart()
        // setAutofillHints exists only from API 26 (Android O), so older devices skip the hints.
        if (EtEnvironment.isAtLeastVersionO) {
            accountEditText.setAutofillHints("phone")
            passwordEditText.setAutofillHints("password")
        }
    }

    override fun onStop() {
        // Hints are cleared before super.onStop, mirroring onStart, which sets them after
        // super.onStart.
        accountEditText.clearAutofillHints()
        passwordEditText.clearAutofillHints()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached because the fragment can outlive its views; onViewCreated binds
        // new views and attaches new listeners.
        loginBtn.setOnClickListener(null)
        registerText.setOnClickListener(null)
        forgetPwdText.setOnClickListener(null)
        skipLoginText.setOnClickListener(null)
        accountEditText.removeTextChangedListener(textWatcher)
        passwordEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * Being Parcelable lets EntryArgs travel in the fragment's arguments Bundle; a null phone
     * leaves the account field empty.
     */
    @Parcelize
    class EntryArgs(
            val phone: String? = null
    ) : Parcelable

    companion object {
        /**
         * When called with no arguments, the default EntryArgs has a null phone, so the form
         * starts blank.
         */
        fun newInstance(args: EntryArgs = EntryArgs()): PetMemberLoginFragment {
            return PetMemberLoginFragment().applyArgs(args)
        }
    }
}
