/*
 * Collects a pet member's name, phone, four-digit ID and issuing store, prefilled from EntryArgs,
 * and asks the view model for an OTP when the user taps the next-step button. One shared
 * TextWatcher enables that button only while all four fields hold valid values. The store field
 * opens a picker built from viewModel.issueStoreInfo, which onStart requests using the entry store
 * list. Observers registered in onActivityCreated handle loading, OTP results and errors; a
 * returned OTP, or an interval-too-short error, leads to phone verification with the entered
 * values. The terms description gets coloured, clickable phrases that open ServiceTermActivity.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize

import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.orEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberRegisterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.PickerDialogFactory.NumberPickerDialog

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetMemberRegisterFragment : PetFragmentBase() {

  companion object {

    /**
     * The args are stored through applyArgs and read back with getEntryArgs in onCreate. The
     * default EntryArgs leaves every field null, so the form starts empty.
     */
    fun newInstance(
      args: EntryArgs = EntryArgs()
    ): PetMemberRegisterFragment {
      return PetMemberRegisterFragment().applyArgs(args)
    }
  }

  /**
   * Parcelable so it can travel in the fragment arguments. Every field is optional, and
   * setText(null) on an EditText leaves it empty.
   */
  @Parcelize
  class EntryArgs(
    val phone: String? = null,
    val name: String? = null,
    val idNumber: String? = null,
    val storeName: String? = null,
    val issueStoreList: List<PetStoreBean>? = null
  ) : Parcelable

  /**
   * Koin creates the view model lazily on first access. The rest of the fragment uses it only
   * through the IPetMemberRegisterViewModel interface below.
   */
  private val viewModelLazy: Lazy<PetMemberRegisterViewModel> = viewModel()

  private val viewModel: IPetMemberRegisterViewModel
    get() = viewModelLazy.value

  private lateinit var nameEditText: EditText
  private lateinit var phoneNumberEditText: EditText
  private lateinit var idEditText: EditText
  private lateinit var issueStoreEditText: EditText
  private lateinit var nextStepButton: Button
  private lateinit var termsAnPrivacyText: TextView
  private lateinit var issueShopDescText: TextView

  private lateinit var entryArgs: EntryArgs

  private val appDataLazy: Lazy<IEtAppData> = inject()

  private val appData: IEtAppData
    get() = appDataLazy.value

  /**
   * Shared by all four fields, so any edit recomputes the button state. The ID must be exactly
   * four non-blank characters: "123" or "    " disables the button, "1234" enables it. It reads
   * every lateinit view, so it may only be attached after onViewCreated has assigned them.
   */
  private val textWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      nextStepButton.isEnabled = nameEditText.text.toString().isNotBlank()
        && phoneNumberEditText.text.toString().isNotBlank()
        && idEditText.text.toString().isNotBlank()
        && idEditText.text.length == 4
        && issueStoreEditText.text.isNotBlank()
    }

    override fun afterTextChanged(s: Editable?) {}
  }

  /**
   * Holds the last picker shown so onPause can dismiss it.
   */
  private var numberPickerDialog: NumberPickerDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    // Must be set here because onViewCreated and onStart both read entryArgs.
    entryArgs = arguments.getEntryArgs()

    GATracker.setCurrentScreen(
      requireActivity(), getString(R.string.ga_screen_pet_register)
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_pet_member_register, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    nameEditText = view.findViewById(R.id.name_edit_text)
    phoneNumberEditText = view.findViewById(R.id.number_edit_text)
    idEditText = view.findViewById(R.id.id_four_digits_edit_text)
    issueStoreEditText = view.findViewById<EditText>(R.id.issue_shop).apply {
      // Click events arrive as a flow collected in the view lifecycle scope, so collection ends
      // when the view is destroyed.
      flowOfClick {
        activity?.let { activity ->

          val stores: List<PetStoreBean> = viewModel.issueStoreInfo.value?.takeIf { it.isNotEmpty() } ?: return@let
          val items: List<String> = stores.map { it.name }
          val currentStore: String? = issueStoreEditText.text?.toString()
          // Preselects the current store. With items ["A","B","C"] and text "B", position is 1;
          // for empty or unknown text, indexOf gives -1 and the picker starts at 0.
          val position: Int = items.indexOf(currentStore)
          val index: Int? = position.takeIf { it != -1 }

          val defaultSelected: Int = index ?: 0

          // The picker covers indexes 0 through stores.lastIndex, in the same order as stores, so
          // a selected index maps straight back to a store.
          val config = NumberPickerDialog.PickerConfig(0, stores.lastIndex, defaultSelected, items)
          val pickerDialog: NumberPickerDialog = PickerDialogFactory.createNumberDialog(activity, config1 = config).apply {
            onNumberSetListener = object : NumberPickerDialog.OnNumberSetListener {
              override fun onNumberSet(selectedIndex: Int, which: Int) {
                // position is captured when the dialog opens, so picking the already shown store
                // changes nothing. When the text matched no store, position is -1 and any pick is
                // applied.
                if (position == selectedIndex) {
                  return
                }

                // getOrNull ignores an out-of-range index; the destructuring takes the store's
                // second component as the name shown in the field.
                stores.getOrNull(selectedIndex)?.let { (_, name) ->
                  issueStoreEditText.setText(name)
                }
              }
            }
          }

          pickerDialog.show()
          numberPickerDialog = pickerDialog
        }
      }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    nextStepButton = view.findViewById(R.id.next_step_btn)
    termsAnPrivacyText = view.findViewById(R.id.service_terms_description)

    // The store-details link is shown and wired only when its URL is not blank. Otherwise
    // issueShopDescText is never assigned, so any other use needs the same check.
    val isVisible = !appData.apiList.webPetStoreDetails.isBlank()
    if (isVisible) {
      issueShopDescText = view.findViewById<TextView>(R.id.issue_shop_description).apply {
        visibility = View.VISIBLE
        flowOfClick {
          activity?.let { activity ->
            val webPetStoreDetails: String = appData.apiList.webPetStoreDetails

            val intent = Intent(activity, WebViewActivity::class.java)
            // Opens the store-details URL in WebViewActivity in TypeC mode, with the find-store
            // title.
            val builder = WebViewActivity.BundleBuilder.with(webPetStoreDetails, WebViewMode.TypeC)
              .setTitle(activity.getString(R.string.pet_member_find_store_name))

            intent.putExtras(builder.build())
            activity.startActivity(intent)
          }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
      }
    }

    // Only the phone number goes to the OTP request. The other fields are read later, in
    // showPhoneVerification, once a result arrives.
    nextStepButton.setOnClickListener {
      viewModel.requestOtp(phoneNumberEditText.orEmpty)
    }

    nameEditText.addTextChangedListener(textWatcher)
    phoneNumberEditText.addTextChangedListener(textWatcher)
    idEditText.addTextChangedListener(textWatcher)
    issueStoreEditText.addTextChangedListener(textWatcher)

    // Filled in after the watcher is attached, so prefilled values set the button state at once.
    nameEditText.setText(entryArgs.name)
    phoneNumberEditText.setText(entryArgs.phone)
    idEditText.setText(entryArgs.idNumber)
    issueStoreEditText.setText(entryArgs.storeName)

    // set service terms and privacy policy style
    termsAnPrivacyText.movementMethod = LinkMovementMethod.getInstance()
    // Both phrases are inserted into the description format string. Their spans are then located
    // by searching the formatted text.
    val serviceTerms = getString(R.string.member_service_terms)
    val privacyPower = getString(R.string.member_privacy_policy)
    val serviceTermsSpan = SpannableString(
        getString(net.lantetix.phone.R.string.member_register_service_and_term_description, serviceTerms, privacyPower)
    )

    activity?.let { activity ->
      serviceTermsSpan.apply {
        serviceTerms.let {
          // Only the first occurrence is styled, and a phrase that is not found gets no span. If
          // the phrase starts at 10 and has length 5, both spans cover [10, 15).
          indexOf(it).takeIf { it != -1 }?.also { position ->
            val boldStart = position
            val boldEnd = position + serviceTerms.length
            // The colour span and the click span share one range, so the coloured text is exactly
            // the clickable text.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, net.lantetix.phone.R.color.product_verify_click_span)),
                boldStart, // start
                boldEnd, // end
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // opens the service terms page
            setSpan(object : ClickableSpan() {
              override fun onClick(widget: View) {
                gotoServiceTermPage(false)
              }
            }, boldStart, boldEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
          }
        }
      }
    }

    activity?.let { activity ->
      serviceTermsSpan.apply {
        privacyPower.let {
          // Same handling as the service terms, but a click passes true to open the privacy
          // policy.
          indexOf(it).takeIf { it != -1 }?.also { position ->
            val boldStart = position
            val boldEnd = position + privacyPower.length
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, net.lantetix.phone.R.color.product_verify_click_span)),
                boldStart, // start
                boldEnd, // end
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // opens the privacy policy page
            setSpan(object : ClickableSpan() {
              override fun onClick(widget: View) {
                gotoServiceTermPage(true)
              }
            }, boldStart, boldEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
          }
        }
      }
    }

    // Assigned after both spans are added. The LinkMovementMethod set earlier is what makes the
    // ClickableSpans respond to taps.
    termsAnPrivacyText.text = serviceTermsSpan
  }

  /**
   * The flag picks both the URL and the analytics screen name, so the two always match. Nothing
   * happens once the fragment is detached.
   */
  private fun gotoServiceTermPage(isPrivacyPolicy: Boolean) {
    val activity = activity ?: return
    val url = if (isPrivacyPolicy) appData.apiList.webPetClausePrivacy else appData.apiList.webPetClauseMember
    val screenName = if (isPrivacyPolicy) {
      getString(R.string.ga_screen_pet_privacy)
    } else {
      getString(R.string.ga_screen_pet_term)
    }
    activity.startActivity(
      ServiceTermActivity.newIntent(activity, isPrivacyPolicy, false, url, screenName, "hit_pet_member_page")
    )
  }

  /**
   * Detaches the listeners and clears the spanned text, whose click spans call back into this
   * fragment.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    nextStepButton.setOnClickListener(null)
    nameEditText.removeTextChangedListener(textWatcher)
    phoneNumberEditText.removeTextChangedListener(textWatcher)
    idEditText.removeTextChangedListener(textWatcher)
    issueStoreEditText.removeTextChangedListener(textWatcher)
    termsAnPrivacyText.text = null
  }

  override fun onPause() {
    super.onPause()
    // Dismissed on pause so the picker does not outlive the screen.
    numberPickerDialog?.dismiss()
  }

  override fun onStart() {
    super.onStart()

    // Runs on every start, using the store list passed in the entry args. The top margin is
    // removed here and restored in onStop, so the two calls must stay paired.
    viewModel.getIssueStoreList(entryArgs.issueStoreList)
    updateTopMargin(false)
  }

  override fun onStop() {
    super.onStop()
    updateTopMargin(true)
  }

  /**
   * The activity's frame_container must sit in a RelativeLayout, because its layout params are
   * cast to that type. Reassigning layoutParams applies the new margin.
   */
  private fun updateTopMargin(inActionBar: Boolean) {
    val activity = activity ?: return
    activity.findViewById<RelativeLayout>(R.id.frame_container)?.also {
      with(it.layoutParams as RelativeLayout.LayoutParams) {
        topMargin = if (inActionBar) ThemeUtil.getActionBarHeight(activity) else 0
        it.layoutParams = this
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    (requireActivity() as PetMemberLoginActivity).run {
      setTitle("")
      changeUiMode()
    }

    viewModel.run {
      // Null loading values are ignored.
      isLoading.observe(viewLifecycleOwner) { value ->
        value?.let { showLoadingDialog(it) }
      }

      petOtpBean.observe(viewLifecycleOwner) { value ->
        value ?: return@observe

        showPhoneVerification(value)
      }

      error.observe(viewLifecycleOwner) { throwable ->
        throwable ?: return@observe

        when (throwable) {
          is MemberApiException.LogicFailException -> {
            when (throwable.messageCode) {
              "Ly_member_phone_account_used" -> {
                val context = context ?: return@observe
                alertDialog?.dismiss()
                val dialog = EtDialogManager.CommonAlertDialog().apply {
                  setMessage(throwable.message)
                  setButtonTexts(getString(R.string.pet_member_go_to_login), getString(R.string.dlg_btn_cancel), null)
                  setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                    override fun onClickPositive(dialog: DialogInterface, which: Int) {
                      navigateToFragment(PetMemberLoginFragment.newInstance(PetMemberLoginFragment.EntryArgs(phoneNumberEditText.orEmpty)))
                    }

                    override fun onClickNegative(dialog: DialogInterface, which: Int) {}

                    override fun onClickNeutral(dialog: DialogInterface, which: Int) {}
                  })
                }.create(context)
                dialog.show()
                alertDialog = dialog
              }
              "Ly_otp_sms_interval_too_short" -> {
                // The code still moves on to verification, but with no new OTP bean.
                showPhoneVerification(null)
              }
              "Ly_otp_sms_too_much" -> {
                // Too many SMS requests ends the activity once the error dialog is dismissed.
                showErrorDialog(throwable.message) { activity?.finish() }
              }
              else -> {
                showErrorDialog(throwable.message)
              }
            }
          }
          else -> {
            showErrorDialog(throwable.message)
          }
        }
      }
    }
  }

  private fun showPhoneVerification(otpBean: PetOtpBean?) {
    // The store number is matched by name against the loaded list. For example, a text of "B" with
    // a store named "B" numbered "07" gives "07"; an unknown name or a null list gives null.
    val storeList = viewModel.issueStoreInfo.value
    val storeName = issueStoreEditText.text?.toString()
    val storeNumber: String? =
      storeList?.firstOrNull {
        it.name == storeName
      }?.number

    // Arguments are positional; the leading true and the store list are passed straight to the
    // verification screen.
    val entryArgs = PetPhoneVerificationFragment.EntryArgs(
        true,
        otpBean,
        phoneNumberEditText.orEmpty,
        nameEditText.orEmpty,
        idEditText.orEmpty,
        storeName,
        storeNumber,
        storeList
    )

    navigateToFragment(PetPhoneVerificationFragment.newInstance(entryArgs))
  }
}
