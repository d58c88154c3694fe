/*
 * Drives the member login screen: it reads launch arguments from the hosting activity's intent,
 * builds a login view model from them and binds that model's live data to the login form. Clicks
 * go to MemberLoginClickListener and picker choices to MemberLoginRegionPickerListener, each
 * handed this fragment, which is why several fields are internal. View-model results come back
 * through observers that show a region picker, error dialogs, a progress dialog, a toast or an
 * activity result. The picker and the error dialog share one currentDialog slot, so opening either
 * dismisses the other.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.clearAutofillHints
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.kotlin.extension.getReturnResult
import net.lantetix.phone.kotlin.extension.putReturnResult
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberLoginHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class MemberLoginFragment : Fragment() {
  private val logTag = "MemberLoginFragment"
  /**
   * Created on first use, so the helper is only built once a GA4 event is logged.
   */
  internal val ga4Helper by lazy(::Ga4MemberLoginHelper)

  private lateinit var loginBtn: Button
  private lateinit var registerText: TextView
  private lateinit var forgetPwdText: TextView
  private lateinit var skipLoginText: TextView
  internal lateinit var accountEditText: EditText
  internal lateinit var passwordEditText: EditText
  private lateinit var regionCodeText: TextView
  private lateinit var regionCodeArrowImage: ImageView
  private lateinit var progressDialog: ProgressDialogWrapper
  internal lateinit var loginViewModel: IMemberLoginViewModel
  internal lateinit var navController: NavController

  /**
   * Holds whichever picker or error dialog is showing; each new dialog dismisses the previous one
   * before taking the slot, and onDestroyView dismisses it.
   */
  internal var currentDialog: AlertDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val activity = requireActivity()
    // A launch intent without extras is read as an empty bundle, so the args object can still be
    // built and passed to the view model.
    val args = activity.intent.extras.let { MemberLoginFragmentArgs.fromBundle(it ?: Bundle.EMPTY) }
    loginViewModel = getViewModel<MemberLoginViewModel> { parametersOf(args) }
    // The view model follows this fragment's lifecycle, not the view's, and region codes are
    // requested before any view exists.
    lifecycle.addObserver(loginViewModel)
    loginViewModel.requestRegionCode()

    GATracker.setCurrentScreen(activity, getString(R.string.ga_screen_member_login))
    // The older tracker reports the screen on every create; the GA4 screen event is sent only when
    // the launch args allow it.
    if (args.canSendGa4Screen) {
      ga4Helper.logScreenMemberLogin(activity)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_member_login, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The progress dialog and any open dialog are closed here because their window would outlive
    // the view.
    progressDialog.hide()
    currentDialog?.dismiss()
    loginBtn.setOnClickListener(null)
    registerText.setOnClickListener(null)
    forgetPwdText.setOnClickListener(null)
    skipLoginText.setOnClickListener(null)
    regionCodeText.setOnClickListener(null)
    // Both fields share one watcher instance, so each must be removed explicitly.
    accountEditText.removeTextChangedListener(textWatcher)
    passwordEditText.removeTextChangedListener(textWatcher)
  }

  override fun onStart() {
    super.onStart()
    (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(null)

    // setAutofillHints exists only from API 26 on, so older devices get no hints.
    if (EtEnvironment.isAtLeastVersionO) {
      accountEditText.setAutofillHints(View.AUTOFILL_HINT_PHONE, View.AUTOFILL_HINT_EMAIL_ADDRESS)
      passwordEditText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
    }
  }

  override fun onStop() {
    // Hints are cleared on stop and set again in onStart, so they apply only while the screen is
    // visible.
    accountEditText.clearAutofillHints()
    passwordEditText.clearAutofillHints()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setUpOptionMenu(
      requireActivity() as MenuHost,
      object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
          return when (menuItem.itemId) {
            R.id.login_btn -> {
              // Only the menu item with id login_btn is handled; any other item returns false so
              // other providers may take it.
              loginViewModel.quickLoginForDev()
              true
            }
            else -> false
          }
        }
      }
    )

    // Sends a page-view hit each time the view is created, including after returning from the back
    // stack.
    HitPvApiModel(logTag).hitMemberPage()

    navController = Navigation.findNavController(view)
    loginBtn = view.findViewById(R.id.login_btn)
    registerText = view.findViewById(R.id.register_now)
    forgetPwdText = view.findViewById(R.id.forget_password)
    accountEditText = view.findViewById(R.id.account_edit_text)
    passwordEditText = view.findViewById(R.id.password_edit_text)
    skipLoginText = view.findViewById(R.id.skip_login)
    regionCodeText = view.findViewById(R.id.region_code)
    regionCodeArrowImage = view.findViewById(R.id.down_arrow)

    // The second argument picks which action MemberLoginClickListener runs for the view it is
    // attached to.
    loginBtn.setOnClickListener(MemberLoginClickListener(this, 0))
    registerText.setOnClickListener(MemberLoginClickListener(this, 1))
    forgetPwdText.setOnClickListener(MemberLoginClickListener(this, 2))

    // The region code text and its arrow open the same picker
    val regionClickListener = MemberLoginClickListener(this, 3)
    regionCodeText.setOnClickListener(regionClickListener)
    regionCodeArrowImage.setOnClickListener(regionClickListener)

    skipLoginText.setOnClickListener(MemberLoginClickListener(this, 4))

    accountEditText.addTextChangedListener(textWatcher)
    passwordEditText.addTextChangedListener(textWatcher)

    // Tied to the view lifecycle so the wrapper can react when the view is torn down.
    progressDialog = ProgressDialogWrapper(view.context, viewLifecycleOwner.lifecycle, R.string.progress_loading2)
    // Each non-null region list opens a new picker; the fragment may be detached by then, so it
    // stops without an activity.
    loginViewModel.regionCodeList.observeNonNull(viewLifecycleOwner) { regionCodeList ->
      currentDialog?.dismiss()

      val activity = activity ?: return@observeNonNull
      val selectedRegionCode = loginViewModel.regionCode.value
      // indexOf yields -1 when the current region is absent or null, and that value is passed as
      // is. With three regions and the second selected, the picker gets range 0..2 with default 1.
      val defaultValue = regionCodeList.indexOf(selectedRegionCode)
      val maxValue = regionCodeList.lastIndex
      val disPlayedValue = regionCodeList.map { getString(R.string.member_phone_region, it.country, it.countryCallingCode) }
      val pickerConfig = PickerDialogFactory.NumberPickerDialog.PickerConfig(0, maxValue, defaultValue, disPlayedValue)

      val dialog = PickerDialogFactory.createNumberDialog(activity, R.style.EtMemberDialogTheme, pickerConfig)
      dialog.onNumberSetListener = MemberLoginRegionPickerListener(this, regionCodeList)
      dialog.show()
      currentDialog = dialog
    }
    loginViewModel.regionCode.observeNonNull(viewLifecycleOwner) { regionCode ->
      regionCodeText.text = getString(R.string.member_phone_region, regionCode.country, regionCode.countryCallingCode)
    }
    // Forwards any return result from the launching intent back in an OK result; the activity is
    // not finished here.
    loginViewModel.loginSuccess.observeNonNull(viewLifecycleOwner) { _ ->
      val activity = activity ?: return@observeNonNull
      GATracker.easySend(getString(R.string.ga_action_member_login_success), getString(R.string.ga_label_login_et))
      activity.showToast(R.string.member_login_success)

      val resultIntent = Intent()
      val originResult = activity.intent?.getReturnResult()
      activity.setResult(Activity.RESULT_OK, resultIntent.putReturnResult(originResult))
    }
    loginViewModel.loginErrorState.observeNonNull(viewLifecycleOwner) { errObj ->
      when (errObj) {
        is MemberApiException.AuthFailException -> {
          activity?.showToast(errObj.message)
          activity?.finish()
        }
        is MemberApiException.InsufficientMemberInfoException,
        is MemberApiException.LogicFailException -> {
          val errMessage = errObj.message
          showErrorDialog(errMessage)
        }
        is MemberApiException.EmptyInfoException -> {
          showErrorDialog(errObj.message)
        }
        else -> {
          // Any other error type opens the dialog with a null message.
          showErrorDialog(null)
        }
      }
    }
    loginViewModel.loadingState.observeNonNull(viewLifecycleOwner, MemberLoginLoadingStateCallback(progressDialog))
    // Uses observe rather than observeNonNull, so null values also reach the handler.
    loginViewModel.isLoadingDataFinished.observe(viewLifecycleOwner, Observer(MemberCallbackHandler(this, 1)))
  }

  private fun showErrorDialog(errMessage: String?) {
    // Stops silently if the fragment is no longer attached, because the dialog needs a context.
    val mContext = context ?: return
    currentDialog?.dismiss()
    val dialog = ErrorMessageDialog(errMessage).create(mContext)
    dialog.show()
    currentDialog = dialog
  }

  private val textWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      // Whitespace-only input counts as empty: "  " in either field keeps login disabled, and both
      // fields need visible text to enable it. The button state changes only on edits, so until
      // the first edit it keeps whatever state the layout gives it.
      val isEmpty = accountEditText.text.toString().isBlank() || passwordEditText.text.toString().isBlank()
      loginBtn.isEnabled = !isEmpty
    }
  }

}
