/*
 * Lets a member pick one of several accounts tied to a phone number and merge them, after checking
 * that number with its one-time code. onCreate reads the phone and code from the arguments, and
 * onViewCreated binds the views and wires the reload and confirm actions. onActivityCreated then
 * registers the view model observers and starts the account check. A check result fills the
 * account list and member card, or routes the error. A merge result either moves on to password
 * reset or shows an error dialog. entryArgs must be set in onCreate before the later callbacks
 * read it.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import text.PointTextFormatter
import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CheckItemView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetMemberMergeAccountFragment : PetFragmentBase() {

    /**
     * Stored in the fragment arguments by applyArgs and read back in onCreate. The phone and
     * otpCode go unchanged into every check and merge request and into the password reset screen.
     */
    @Parcelize
    class EntryArgs(val phone: String, val otpCode: String) : Parcelable

    companion object {
        fun newInstance(args: EntryArgs): PetMemberMergeAccountFragment =
            PetMemberMergeAccountFragment().applyArgs(args)
    }

    /**
     * Koin builds the concrete PetMemberMergeAccountViewModel, but the fragment uses it only
     * through the interface.
     */
    private val viewModel: IPetMemberMergeAccountViewModel by viewModel<PetMemberMergeAccountViewModel>()
    private lateinit var petMemberCardView: PetMemberCardView
    private lateinit var tvTitle: TextView
    private lateinit var checkItemView: CheckItemView
    private lateinit var progressBar: ProgressBar
    private lateinit var warningPageView: WarningPageView
    private lateinit var btnConfirm: Button
    /**
     * Assigned in onCreate. Reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var entryArgs: EntryArgs

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        // Set action bar title.
        val title = getString(R.string.pet_member_center_member_merge_account)
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(title)

        (activity as? PetMemberLoginActivity)?.changeUiMode(isLogin = true)

        with(viewModel) {
            // Background loading toggles only the inline progress bar. Dialog loading drives the
            // shared loadingDialog instead.
            loadingType.observe(viewLifecycleOwner) {
                when (it) {
                    is IPetMemberMergeAccountViewModel.LoadingType.Background -> {
                        progressBar.isVisible = it.isLoading
                    }
                    is IPetMemberMergeAccountViewModel.LoadingType.Dialog -> {
                        // If a loading=true signal arrives while the lifecycle is below STARTED,
                        // the dialog is hidden instead of shown.
                        if (it.isLoading && lifecycle.isAtLeastStarted()) {
                            loadingDialog.show()
                        } else {
                            loadingDialog.hide()
                        }
                    }
                }
            }
            responseState.observe(viewLifecycleOwner) {
                when (it) {
                    is IPetMemberMergeAccountViewModel.ResponseState.AccountCheckSuccess -> {
                        val accountList = it.list
                        // The content is shown first, which also makes the title visible. The
                        // primary-account check further down then decides the final title
                        // visibility.
                        showWarningPage(false)
                        // The first account flagged primary wins. With no primary, the card shows
                        // the first account, so an empty list makes first() throw.
                        val hasPrimaryAccount = accountList.firstOrNull { element -> element.isPrimaryAccount }
                        val displayAccount = hasPrimaryAccount ?: accountList.first()
                        val pointText = getString(R.string.point_character)
                        // Each account becomes an item whose position is its list index. The item
                        // text is the store name, the holder name and a thousand-separated point
                        // count formatted with the point suffix. The footer is appended last, so
                        // the view gets accountList.size + 1 items, with the footer at index
                        // accountList.size.
                        val checkItemList =
                            accountList.mapIndexed { index, petMemberAccountInfoBean ->
                                CheckItemView.CheckItemBean(
                                    position = index,
                                    primaryText = petMemberAccountInfoBean.storeName,
                                    secondaryText = petMemberAccountInfoBean.name,
                                    contentText = PointTextFormatter.format(
                                        StringFormatUtil.toNumberFormatWithThousandSeparator(petMemberAccountInfoBean.point),
                                        pointText
                                    ),
                                    memberId = petMemberAccountInfoBean.memberId
                                )
                            }.toMutableList().apply {
                                add(CheckItemView.getFooterItem(accountList.size))
                            }
                        // The pos < size guard keeps a click on the footer from reaching
                        // accountList. A click requests a merge with false as the first argument,
                        // and a check requests one with true.
                        checkItemView.onItemClicked = { pos ->
                            if (pos < accountList.size) {
                                val model = accountList[pos]
                                viewModel.requestMergeAccount(
                                    false, model.memberId,
                                    entryArgs.phone, entryArgs.otpCode
                                )
                            }
                        }
                        checkItemView.onItemChecked = { pos ->
                            if (pos < accountList.size) {
                                val model = accountList[pos]
                                viewModel.requestMergeAccount(
                                    true, model.memberId,
                                    entryArgs.phone, entryArgs.otpCode
                                )
                            }
                        }

                        // The title prompt is shown only when no account is already primary.
                        val hasPrimary = hasPrimaryAccount != null

                        if (hasPrimary) {
                            tvTitle.isVisible = false
                        } else {
                            tvTitle.isVisible = true
                            tvTitle.setText(R.string.pet_member_merge_account_title)
                        }

                        if (hasPrimary) {
                            // indexOf returns the first element equal to the primary account, so
                            // that item is pre-checked. Without a primary, index 0 is passed.
                            val checkedIndex = accountList.indexOf(hasPrimaryAccount)
                            checkItemView.setList(checkItemList, hasPrimary, checkedIndex)
                        } else {
                            checkItemView.setList(checkItemList, hasPrimary, 0)
                        }

                        // The card shows the display account's total points, name, phone and card
                        // number as a successful login.
                        petMemberCardView.setStatus(
                            PetMemberCardView.Status.Login(
                                PetMemberCardView.LoginType.TYPE_SUCCESS, displayAccount.totalPoints
                                , displayAccount.name, displayAccount.phone,
                                displayAccount.cardNumber, false
                            ), null
                        )
                    }
                    is IPetMemberMergeAccountViewModel.ResponseState.AccountCheckError -> {
                        // Auth and empty-info failures show a toast and send the user back to
                        // phone input. Logic failures show a dialog that leads there too. Any
                        // other error swaps the content for the reloadable warning page.
                        when (val error = it.error) {
                            is MemberApiException.AuthFailException,
                            is MemberApiException.EmptyInfoException -> {
                                getActivity()?.showToast(error.message)
                                navigateToFragment(
                                    PetPhoneInputFragment.newInstance()
                                )
                            }
                            is MemberApiException.LogicFailException -> {
                                showErrorMessage(error.message)
                            }
                            else -> {
                                showWarningPage(true)
                            }
                        }
                    }
                    is IPetMemberMergeAccountViewModel.ResponseState.AccountMergeSuccess -> {
                        // The same phone and code are forwarded so the reset screen can proceed
                        // without asking again. The success toast appears only for a merge of
                        // multiple accounts.
                        navigateToFragment(
                            PetPasswordResetFragment.newInstance(
                                PetPasswordResetFragment.EntryArgs.ResetEntryArgs(
                                    entryArgs.phone, entryArgs.otpCode
                                )
                            )
                        )
                        if (it.isMergeFromMultiAccounts) {
                            //  多筆帳戶合併成功, 要toast
                            getActivity()?.showToast(it.successMessage)
                        }
                    }
                    is IPetMemberMergeAccountViewModel.ResponseState.AccountMergeError -> {

                        val isMultiAccountMergeFailed = it.isMergeFromMultiAccounts
                        val error = it.error
                        val message = error.message

                        // A MemberApiException, or any failure of a single-account merge, uses the
                        // dialog that returns to phone input. Only a non-API failure of a
                        // multi-account merge shows a plain dialog and leaves the user on this
                        // page.
                        if (error is MemberApiException || !isMultiAccountMergeFailed) {
                            showErrorMessage(message)
                        } else {
                            //  多筆帳戶合併失敗
                            showErrorDialog(message)
                        }
                    }
                    else -> {}
                }
            }
            // Any non-null value shows the same generic message, so the error's content is
            // ignored.
            errorDialog.observe(viewLifecycleOwner) {
                if (it != null) {
                    showErrorMessage(getString(R.string.error_occurred_msg_try_it_later))
                }
            }
        }
        //  Request data
        viewModel.requestCheckAccount(entryArgs.phone, entryArgs.otpCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before onViewCreated and onActivityCreated, both of which read entryArgs.
        entryArgs = arguments.getEntryArgs()
        GATracker.setCurrentScreen(requireActivity(), (getString(R.string.ga_screen_pet_account_merge)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_member_merge_account, container, false)

    /**
     * After release, the callbacks are swapped for no-ops so the views no longer hold lambdas that
     * capture this fragment and the last account list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        checkItemView.release()
        checkItemView.onItemClicked = { }
        checkItemView.onItemChecked = { }
        petMemberCardView.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        petMemberCardView = view.findViewById(R.id.pet_member_card_view)
        tvTitle = view.findViewById(R.id.tv_title)
        checkItemView = view.findViewById(R.id.check_item_view)
        progressBar = view.findViewById(R.id.progress_bar)
        // The warning page uses the error style with a reload button. Any button type re-runs the
        // account check with the stored phone and code.
        with(view.findViewById<WarningPageView>(R.id.warning_page_view)) {
            warningPageView = this
            setPageStyle(
                PageStyle.Error(
                    R.string.something_error,
                    R.string.dlg_btn_reload
                )
            )
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(buttonType: Int) {
                    viewModel.requestCheckAccount(entryArgs.phone, entryArgs.otpCode)
                }
            }
        }

        btnConfirm = view.findViewById<Button>(R.id.btn_confirm).apply {
            // A tap merges whichever item is currently checked, with true as the first argument,
            // and does nothing if none is checked. Collection runs in the view lifecycle scope, so
            // it stops when the view is destroyed.
            flowOfClick {
                val checkedItem = checkItemView.checkedItem
                checkedItem?.let { viewModel.requestMergeAccount(true, it.memberId, entryArgs.phone, entryArgs.otpCode) }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        //  初始狀態
        setContentVisible(false)
    }

    /**
     * The error dialog gets a callback that navigates back to phone input.
     */
    private fun showErrorMessage(message: String?) {
        showErrorDialog(message) {
            navigateToFragment(
                PetPhoneInputFragment.newInstance()
            )
        }
    }

    /**
     * The card, button and title are toggled against the warning page, so only one of them is
     * visible at a time.
     */
    private fun showWarningPage(show: Boolean) {
        if (show) {
            setContentVisible(false)
            warningPageView.showError()
        } else {
            setContentVisible(true)
            warningPageView.showContent()
        }
    }

    /**
     * The progress bar and check list are not touched here. Only the card, the confirm button and
     * the title are hidden until a successful check.
     */
    private fun setContentVisible(show: Boolean) {
        petMemberCardView.isVisible = show
        btnConfirm.isVisible = show
        tvTitle.isVisible = show
    }
}
