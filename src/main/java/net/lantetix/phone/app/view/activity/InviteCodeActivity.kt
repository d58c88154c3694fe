/*
 * Runs the screen where a member sees their own invite code, shares it, and enters someone else's
 * code. onCreate inflates the layout, reads the entry args, logs the page view and wires click
 * flows on lifecycleScope. It then draws the view and observes the view model's loading, result
 * and refresh LiveData. enterInviteCodeDialog is shared by both dialog-opening paths and the
 * result handler, so only the latest dialog is tracked. updateInviteCodeView runs again after
 * returning from login, on refreshUi, and on each MemberInfo shared event, and it needs binding to
 * be set first.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.ActivityInviteCodeBinding
import net.lantetix.phone.helper.EtSharedEvent
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.kotlin.extension.setupMemberLoginContract
import net.lantetix.phone.module.EnterInviteCodeDialog
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4InviteCodeHelper
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.InviteCodeUtils
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.getInviteShareTitle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InviteCodeActivity : BaseActivity() {

    companion object {
        /**
         * Attaches the entry args to the intent so onCreate can read them back with getEntryArgs;
         * the default args carry no invite code, so the screen opens without the enter-code
         * dialog.
         */
        fun newInstance(
            context: Context,
            entryArgs: EntryArgs = EntryArgs()
        ): Intent {
            return Intent(context, InviteCodeActivity::class.java).applyEntryArgs(entryArgs)
        }
    }

    internal val logTag: String = "InviteCodeActivity"

    private lateinit var binding: ActivityInviteCodeBinding

    private var progressDialogWrapper: ProgressDialogWrapper? = null
    /**
     * Holds the most recently opened enter-code dialog, so a later result can dismiss it or mark
     * it as failed; any earlier dialog is dismissed before this is replaced.
     */
    internal var enterInviteCodeDialog: EnterInviteCodeDialog? = null

    /**
     * Assigned in onCreate before the auto-open check reads it.
     */
    private lateinit var entryArgs: EntryArgs

    /**
     * A null or blank inviteCode means no dialog is opened on entry.
     */
    @Parcelize
    data class EntryArgs(
        val inviteCode: String? = null
    ) : Parcelable

    /**
     * Lazy, so the member provider is resolved on the first getMemberX call; every view decision
     * asks it again rather than keeping its own copy.
     */
    private val memberProvider: Lazy<IEtMemberX> = inject()

    internal fun getMemberX(): IEtMemberX {
        return memberProvider.value
    }

    private val hitPvApiModel: Lazy<IHitPvApiModel> = inject()

    internal val viewModel by viewModel<InviteCodeViewModel>()

    internal val ga4Helper by lazy { Ga4InviteCodeHelper() }

    internal val loginLauncher = setupMemberLoginContract {
        // Coming back from the login page redraws the invite code view for the new login state.
        updateInviteCodeView()
    }

    override fun handleNavigationBar(): Boolean {
        return true
    }

    /**
     * The up button leads to the main page, with the show-primary-page action and 4 passed to
     * MainPageActivity.EntryBuilder.
     */
    override fun getParentActivityIntent(): Intent? {
        return super.getParentActivityIntent()?.apply {
            action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
            MainPageActivity.EntryBuilder.with(4).into(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInviteCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the invite-code check further down, which reads entryArgs.
        entryArgs = intent.extras.getEntryArgs()

        // Both the page-view hit and the GA4 screen log run on every onCreate, so they also run
        // when the activity is recreated.
        hitPvApiModel.value.hitInvitation()
        ga4Helper.logScreenInviteCode(this)

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        iActionBar.setTitle(getString(R.string.invite_code_page_title))

        binding.scrollView.setupEdgeToEdgeNavigationBar(this)

        // This screen always shows the record and hides seeAll and the expand arrow.
        binding.inviteCodeItem.apply {
            seeAll.visibility = View.GONE
            expandImage.visibility = View.GONE
            inviteCodeRecord.visibility = View.VISIBLE

            // The entered code goes to sendInviteCode, and its outcome comes back through
            // enterInviteCodeResult to handleEnterInviteCodeResult.
            inviteCodeEnterButton.flowOfClick {
                enterInviteCodeDialog?.dismiss()
                EnterInviteCodeDialog()
                    .also { enterInviteCodeDialog = it }
                    .show(this@InviteCodeActivity, null) { code ->
                        viewModel.sendInviteCode(code)
                    }
            }
                .launchIn(lifecycleScope)
            loginButton.flowOfClick {
                loginLauncher.launch(0)
            }
                .launchIn(lifecycleScope)
            shareButton.flowOfClick(block = InviteCodeShareLambda(this@InviteCodeActivity))
                .launchIn(lifecycleScope)
            // Tapping the code itself also shares it, but only when member info is present; with
            // null info, nothing happens.
            inviteCode.flowOfClick {
                getMemberX().getMemberInfo()?.let { shareInviteMessage(it) }
            }
                .launchIn(lifecycleScope)
        }

        // The first draw comes before the observers are registered, so the screen reflects the
        // member state at once.
        updateInviteCodeView()

        viewModel.loadingState.observe(this) { isLoading ->
            handleLoadingState(isLoading)
        }

        viewModel.enterInviteCodeResult.observe(this) { result ->
            handleEnterInviteCodeResult(result)
        }

        viewModel.refreshUi.observe(this) {
            updateInviteCodeView()
        }

        // Opened with an invite code: prompt for it if the member can still enter one
        val inviteCodeToEnter = entryArgs.inviteCode?.ifBlank { null }
        // ifBlank turns "" or "  " into null, so the dialog opens prefilled only for a non-blank
        // code and a member who can still enter one.
        if (inviteCodeToEnter != null && getMemberX().canEnterInviteCode()) {
            enterInviteCodeDialog?.dismiss()
            EnterInviteCodeDialog()
                .also { enterInviteCodeDialog = it }
                .show(this, inviteCodeToEnter) { code ->
                    viewModel.sendInviteCode(code)
                }
        }

        lifecycleScope.launch {
            // Runs until lifecycleScope is cancelled on destroy. New member info changes what the
            // view shows, so the view is rebuilt.
            EtSharedEvent.getEventFlow().collect { event ->
                when (event) {
                    is EtSharedEvent.SharedEvent.MemberInfo -> updateInviteCodeView()
                    else -> {/* NO OP */}
                }
            }
        }
    }

    /**
     * The wrapper is created the first time loading is true and is reused after that; a false
     * value before any true value does nothing.
     */
    internal fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            if (progressDialogWrapper == null) {
                progressDialogWrapper = ProgressDialogWrapper(this, lifecycle)
            }
            progressDialogWrapper?.show()
        } else {
            progressDialogWrapper?.hide()
        }
    }

    /**
     * On Success the dialog closes and a one-button dialog shows result.reward; on Error the
     * dialog stays open and setError marks it, so the member can try again.
     */
    internal fun handleEnterInviteCodeResult(result: IInviteCodeViewModel.EnterInviteCodeResult) {
        when (result) {
            is IInviteCodeViewModel.EnterInviteCodeResult.Success -> {
                enterInviteCodeDialog?.dismiss()
                EtDialogs.createOneButtonDialog(
                    this,
                    getString(R.string.get_reward_dlg_successfully_title),
                    getString(R.string.get_reward_dlg_successfully_message, result.reward)
                ).show()
            }
            is IInviteCodeViewModel.EnterInviteCodeResult.Error -> {
                enterInviteCodeDialog?.setError()
            }
        }
    }

    /**
     * Shares the member's invitation URL with a title built from the member info, using the MGM
     * share request code.
     */
    internal fun shareInviteMessage(memberInfo: MemberXInfoBean) {
        ShareLauncher.shareTo(
            this,
            memberInfo.invitationUrl,
            memberInfo.getInviteShareTitle(this),
            EtConst.REQUEST_CODE_MGM_SHARE
        )
    }

    /**
     * Three login states are mutually exclusive: logged out shows only the login button, logged in
     * without an etmall account shows only the lock reason, and otherwise the code and share
     * button show. The enter button, count and description are set in every state.
     */
    fun updateInviteCodeView() {
        binding.inviteCodeItem.apply {
            inviteCodeEnterButton.visibility = if (getMemberX().canEnterInviteCode()) View.VISIBLE else View.GONE

            getMemberX().inviteCount.let { inviteCount ->
                inviteCodeRecord.setInviteCount(inviteCount)
                description.text = InviteCodeUtils.getDescriptionWithRemainingRewards(this@InviteCodeActivity, inviteCount)
            }

            if (!getMemberX().isLogin()) {
                inviteCode.visibility = View.GONE
                shareButton.visibility = View.GONE
                inviteCodeLockReason.visibility = View.GONE
                loginButton.visibility = View.VISIBLE
            } else if (!getMemberX().isEtmallAccountExist) {
                inviteCode.visibility = View.GONE
                shareButton.visibility = View.GONE
                inviteCodeLockReason.visibility = View.VISIBLE
                loginButton.visibility = View.GONE
            } else {
                inviteCode.visibility = View.VISIBLE
                shareButton.visibility = View.VISIBLE
                inviteCodeLockReason.visibility = View.GONE
                loginButton.visibility = View.GONE

                // Missing member info gives an empty code, and a blank code disables the share
                // button, so it never shares an empty code.
                val invitationCode = getMemberX().getMemberInfo()?.invitationCode ?: ""

                inviteCode.text = invitationCode
                shareButton.setEnableWithAlpha(invitationCode.isNotBlank())
            }
        }
    }
}
