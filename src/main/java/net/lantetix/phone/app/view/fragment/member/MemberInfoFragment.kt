/*
 * Drives the member registration form: password, confirmation, sex and birthday, then a submit
 * button. onCreate builds the view model from the navigation arguments and logs the screen.
 * onViewCreated binds the views, attaches click listeners and observes the view model's success,
 * loading and error streams. The pickers' listener classes in this package write the chosen values
 * straight into this fragment's internal fields. Because those fields are only bound in
 * onViewCreated, they must not be used before it.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.helper.PasswordCheckHelper
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberInfoHelper
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 會員資料填寫
 */
internal class MemberInfoFragment : Fragment() {

    /**
     * Passed to HitPvApiModel as its tag.
     */
    private val logTag = MemberInfoFragment::class.java.simpleName

    /**
     * Created in onViewCreated against the view lifecycle and hidden in onDestroyView.
     */
    internal lateinit var progressDialog: ProgressDialogWrapper

    /**
     * Internal so the picker and click listeners in this package can reach these views.
     */
    internal lateinit var passwordEditText: MemberPasswordEditText // 設定密碼
    internal lateinit var passwordConfirmEditText: MemberPasswordEditText // 重複輸入密碼
    internal lateinit var sexesText: TextView // 性別
    internal lateinit var birthdayText: TextView // 生日
    private lateinit var verifyBtn: Button // 註冊按鈕
    /**
     * Holds at most one dialog: showErrorDialog dismisses the old one before replacing it.
     */
    internal var errorDialog: AlertDialog? = null

    /**
     * Assigned in onCreate; the sex and birthday listeners store their picks on it.
     */
    internal lateinit var viewModel: IMemberInfoViewModel
    /**
     * Nullable because it is built only when a context exists, and onDestroyView releases it.
     */
    private var passwordCheckHelper: PasswordCheckHelper? = null

    /**
     * Lazy, so getDefaultBirthday runs only on the first read of value.
     */
    internal val deferredHelper = lazy { DateTimeUtils.getDefaultBirthday() }
    internal val ga4Helper = lazy { Ga4MemberInfoHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle falls back to an empty one, so fromBundle always gets a
        // non-null Bundle.
        val args = arguments ?: Bundle()
        viewModel = getViewModel<MemberInfoViewModel> { parametersOf(MemberInfoFragmentArgs.fromBundle(args)) }
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_member_register))
        ga4Helper.value.logScreenRegister(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_info, container, false)
    }

    override fun onDestroyView() {
        viewModel.registerSuccess.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
        viewModel.registerErrorState.removeObservers(this)
        // Closes both dialogs so neither window outlives the view.
        progressDialog.hide()
        errorDialog?.dismiss()
        passwordCheckHelper?.release()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        (activity as? IActivityListenerGetter)?.iActionBar?.apply {
            setTitle(getString(R.string.member_set_register_password))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sends a page hit each time the view is created.
        HitPvApiModel(logTag).hitMemberPage()

        passwordEditText = view.findViewById(R.id.password_edit_text)
        passwordConfirmEditText = view.findViewById(R.id.password_confirmation_edit_text)
        sexesText = view.findViewById(R.id.sexes_text)
        birthdayText = view.findViewById(R.id.birthday_text)
        verifyBtn = view.findViewById(R.id.verify_btn)

        verifyBtn.setText(R.string.member_finish_registration)
        progressDialog = ProgressDialogWrapper(view.context, viewLifecycleOwner.lifecycle, R.string.progress_loading2)
        // The integer tells the shared listener which view was tapped: 0 sex, 1 birthday, 2 the
        // submit button.
        sexesText.setOnClickListener(MemberInfoClickListener(this, 0))
        birthdayText.setOnClickListener(MemberInfoClickListener(this, 1))
        verifyBtn.setOnClickListener(MemberInfoClickListener(this, 2))

        // Bound to viewLifecycleOwner, so a success emitted after the view is gone is not
        // delivered; a non-null success toasts and finishes the activity.
        viewModel.registerSuccess.observe(viewLifecycleOwner, Observer {
            it?.let {
                activity?.showToast(getString(R.string.member_register_success))
                activity?.finish()
            }
        })
        // Loading changes are handled by MemberCallbackHandler with code 0.
        viewModel.loadingState.observe(viewLifecycleOwner, MemberCallbackHandler(this, 0))
        viewModel.registerErrorState.observe(viewLifecycleOwner, Observer {
            it?.let { throwable ->
                when (throwable) {
                    is MemberApiException.AuthFailException -> {
                        activity?.showToast(throwable.message)
                        activity?.finish()
                    }
                    is MemberApiException.LogicFailException -> showErrorDialog(throwable.message)
                    is MemberApiException.EmptyInfoException -> {
                        showErrorDialog(throwable.message)
                    }
                    else -> {
                        // Any other error type gets a dialog with a null message.
                        showErrorDialog(null)
                    }
                }
            }
        })

        // 初始化密碼檢查Helper
        passwordCheckHelper = context?.let {
            // Needs the verify button as well as both password fields.
            PasswordCheckHelper(it, passwordEditText, passwordConfirmEditText, verifyBtn)
        }
    }

    /**
     * 顯示驗證失敗錯誤窗
     *
     * @param errMsg 錯誤訊息
     */
    private fun showErrorDialog(errMsg: String?) {
        // Shows nothing when the fragment is detached and has no context.
        context?.let {
            errorDialog?.dismiss()
            errorDialog = ErrorMessageDialog(errMsg).create(it).also { dialog -> dialog.show() }
        }
    }
}
