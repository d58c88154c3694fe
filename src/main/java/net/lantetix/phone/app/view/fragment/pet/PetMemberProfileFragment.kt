/*
 * Shows a pet member's profile as editable cards and saves, compares or discards the user's edits.
 * Profile data, alerts, toasts and close signals come from a profile view model shared with the
 * host activity; the fragment observes them once its view exists and then asks for the profile.
 * Each save or change check clones the loaded profile, copies the visible form rows into the
 * clone, and either hands both copies to the view model or compares them with equals. When pet
 * features are supported, a task monitor, a reward view model and a reward helper form a loop:
 * completed tasks are sent for rewards, reward results go back to the monitor, and rewarded tasks
 * are shown by the helper.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.ProfileItemView
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IMemberUiController
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements IOnBackPressedOverride so the host can ask it whether to consume a back press.
 * Implements ITaskMonitor.IStateChangedListener so it hears task completions and rewards.
 */
class PetMemberProfileFragment :
    Fragment(),
    IOnBackPressedOverride,
    ITaskMonitor.IStateChangedListener {

    companion object {
        private const val LOG_TAG = "PetMemberProfileFragment"
    }

    // injected services
    private val profileViewModel: IPetMemberProfileViewModel by activityViewModel<PetMemberProfileViewModel>()
    /**
     * profileViewModel comes from the activity's scope, so it is shared with the host activity,
     * while rewardViewModel belongs to this fragment alone.
     */
    private val rewardViewModel: IRewardViewModel by viewModel<PetRewardViewModel>()
    /**
     * Resolved from the Koin scope as soon as the fragment is built, with LOG_TAG as its
     * parameter, even when pet features are off.
     */
    private val taskMonitor: ITaskMonitor = getKoinScope().get<PetMemberTaskMonitor> {
        parametersOf(LOG_TAG)
    }
    /**
     * Resolved on first use, which only gotoServiceTermPage needs.
     */
    private val appData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IEtAppData>()
    }

    /**
     * The four cards are assigned in onCreateView; the observers and onDestroyView touch them, so
     * they rely on the view existing.
     */
    private lateinit var accountCard: ProfileItemView
    private lateinit var issueInfoCard: ProfileItemView
    private lateinit var membershipTermCard: ProfileItemView
    private lateinit var logoutCard: ProfileItemView

    private lateinit var subtitleText: TextView

    /**
     * Keeps the current alert so a new alert replaces it and onDestroyView can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    private var scrollView: NestedScrollView? = null
    private var warningPageView: WarningPageView? = null

    /**
     * Set in onCreate by casting the host activity, which throws ClassCastException if the host
     * does not implement IMemberUiController.
     */
    private var memberUiController: IMemberUiController? = null
    /**
     * The last loaded profile and the baseline for change checks; while it is null, uploadInfo
     * does nothing and getModifiedData returns null.
     */
    private var memberInfo: PetMemberInfoBean? = null
    /**
     * Exists only between onViewCreated and onDestroyView, and only when pet features are
     * supported.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * The supported check keeps the monitor idle when pet features are off.
     */
    private fun checkTasksState() {
        if (EtAppController.isEtPetsSupported()) {
            taskMonitor.checkState(2)
        }
    }

    /**
     * Dismisses any earlier alert first, so this fragment shows at most one at a time. Confirming
     * type 5 uploads again without leaving; confirming type 8 finishes the activity; other types
     * only get an OK button.
     */
    private fun handleAlert(alertBean: AlertBean) {
        val activity = activity ?: return
        alertDialog?.dismiss()
        val dialog = EtDialogManager.OneButtonDialog().apply {
            setMessage(alertBean.message)
            // alert types 5 and 8 bring their own click handling
            when (alertBean.type) {
                5 -> {
                    setButtonText(getString(R.string.dlg_btn_ok))
                    setDlgClickListener(object : EtDialogManager.IDlgClickListener2 {
                        override fun onClickPositive(dialogInterface: DialogInterface, i: Int) {
                            uploadInfo(false)
                        }
                    })
                }
                8 -> {
                    setDlgClickListener(object : EtDialogManager.IDlgClickListener2 {
                        override fun onClickPositive(dialogInterface: DialogInterface, i: Int) {
                            activity.finish()
                        }
                    })
                }
                else -> {
                    setButtonText(getString(R.string.dlg_btn_ok))
                }
            }
        }
        // create can return null, so the stored dialog can be null too.
        alertDialog = dialog.create(activity).also { it?.show() }
    }

    /**
     * The parameter means the profile loaded: true hides the error page and turns fill-viewport
     * off; false turns it on so the error fills the scroll area. Example: memberInfo arrives as
     * null, so this runs with false and showError is called.
     */
    private fun handleWarningPage(visible: Boolean) {
        scrollView?.isFillViewport = !visible
        if (visible) {
            warningPageView?.showContent()
        } else {
            warningPageView?.showError()
        }
    }

    /**
     * Reveals the bottom button and subtitle only once a profile exists, so the button's upload
     * has data to work on.
     */
    private fun setProfileData(info: PetMemberInfoBean) {
        memberInfo = info
        memberUiController?.setBottomButtonVisibility(View.VISIBLE)
        subtitleText.visibility = View.VISIBLE
    }

    /**
     * Copies user input from the account card into newProfile. findViewHolderForAdapterPosition
     * returns null for rows not laid out, so scrolled-off rows and read-only rows keep the values
     * cloned from the old profile.
     */
    private fun applyFormValues(newProfile: PetMemberInfoBean) {
        val accountItems = accountCard.items

        if (accountItems != null) {
            var i = 0
            val count = accountItems.size
            while (i < count) {
                val ui = accountCard.mainView.findViewHolderForAdapterPosition(i)
                if (ui is ProfileItemView.IResultGetter) {
                    val bean = accountItems[i]
                    if (bean.isEditable) {
                        // Rows are identified by their item ids, compared as an Int.
                        when (ui.itemId.toInt()) {
                            R.id.pet_action_member_center_profile_input_name -> {
                                // A null text result is stored as an empty string, which the
                                // blank-name rule below can then undo.
                                newProfile.name = ui.stringResult ?: ""
                            }
                            R.id.pet_action_member_center_profile_input_gender -> {
                                // intResult indexes SEX_KEYS; an index outside it, such as -1,
                                // falls back to "n".
                                newProfile.sex = EtMemberConst.SEX_KEYS.getOrNull(ui.intResult)
                                    ?: "n"
                            }
                            R.id.pet_action_member_center_profile_input_birthday -> {
                                // With no picked date, the cloned year, month and day stay as they
                                // were.
                                val result = ui.dateResult
                                if (result != null) {
                                    newProfile.year = result.year.toString()
                                    newProfile.month = result.month.toMonth()
                                    newProfile.day = result.dayOfMonth.toDay()
                                }
                            }
                            R.id.pet_action_member_center_profile_input_email -> {
                                newProfile.email = ui.stringResult ?: ""
                            }
                            R.id.pet_action_member_center_profile_input_ic_number -> {
                                newProfile.identity = ui.stringResult ?: ""
                            }
                            R.id.pet_action_member_center_profile_city_picker -> {
                                val value = ui.cityResult
                                if (value != null) {
                                    // With no address object, city and detail edits are dropped
                                    // silently.
                                    newProfile.address?.apply {
                                        city = value.city
                                        zipCode = value.zipCode
                                        district = value.district
                                    }
                                }
                            }
                            R.id.pet_action_member_center_profile_input_address -> {
                                newProfile.address?.detail = ui.stringResult ?: ""
                            }
                        }
                    }
                }
                i++
            }
        }

        // A blank name field never wipes an existing name: the loaded name is put back.
        val nameValue = memberInfo?.name
        if (newProfile.name.isBlank() && nameValue != null && nameValue.isNotBlank()) {
            newProfile.name = nameValue
        }

        // The identity value is kept only at exactly four characters; "12345" or "123" becomes an
        // empty string.
        if (newProfile.identity.length != 4) {
            newProfile.identity = ""
        }
    }

    /**
     * Chooses the privacy or member-terms URL with its analytics screen name and opens
     * ServiceTermActivity with them.
     */
    private fun gotoServiceTermPage(isPrivacy: Boolean) {
        activity?.let { activity ->
            val url: String
            val gaScreenName: String
            if (isPrivacy) {
                url = appData.apiList.webPetClausePrivacy
                gaScreenName = getString(R.string.ga_screen_pet_privacy)
            } else {
                url = appData.apiList.webPetClauseMember
                gaScreenName = getString(R.string.ga_screen_pet_term)
            }

            activity.startActivity(
                ServiceTermActivity.newIntent(
                    activity,
                    isPrivacy,
                    false,
                    url,
                    gaScreenName,
                    "hit_pet_member_page"
                )
            )
        }
    }

    /**
     * Confirming sends both the loaded profile and the current form values to logout, so the view
     * model sees any pending edits; cancel and neutral do nothing.
     */
    private fun showLogoutDialog() {
        val activity = activity ?: return
        EtDialogManager.CommonAlertDialog().apply {
            setMessage(getString(R.string.generic_settings_dlg_logout))
            setButtonTexts(getString(R.string.dlg_btn_confirm), getString(R.string.dlg_btn_cancel), null)
            setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                    val modifiedProfile = getModifiedData()
                    profileViewModel.logout(memberInfo, modifiedProfile)
                    GATracker.easySend(getString(R.string.ga_pet_member_profile_logout))
                }

                override fun onClickNegative(dialog: DialogInterface, which: Int) {}
                override fun onClickNeutral(dialog: DialogInterface, which: Int) {}
            })
        }.create(activity).show()
    }

    /**
     * Edits a clone so memberInfo stays the baseline until the view model sends a new one;
     * isLeaving is passed straight through.
     */
    private fun uploadInfo(isLeaving: Boolean) {
        memberInfo?.let { oldProfile ->
            val modifiedProfile = oldProfile.clone()
            applyFormValues(modifiedProfile)
            profileViewModel.updateMemberInfo(isLeaving, oldProfile, modifiedProfile)
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed.
     * requestProfile comes last so the answer reaches registered observers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        profileViewModel.apply {
            toast.observe(viewLifecycleOwner) {
                // Null toast values are ignored.
                context?.showToast(it ?: return@observe)
            }

            alert.observe(viewLifecycleOwner) {
                handleAlert(it ?: return@observe)
            }

            // true finishes the activity, false hands over to the activity's back handling, and
            // null does nothing.
            closePage.observe(viewLifecycleOwner) {
                if (it == null) return@observe
                if (it == true) {
                    activity?.finish()
                } else {
                    activity?.onBackPressed()
                }
            }

            districtInfo.observe(viewLifecycleOwner, Observer { accountCard.setAddressItemBean(it ?: return@Observer) })
            // A null profile leaves memberInfo unchanged but switches to the error page.
            memberInfo.observe(viewLifecycleOwner) {
                val success = (it != null)
                if (it != null) {
                    setProfileData(it)
                }
                handleWarningPage(success)
            }
            // Each card simply takes whatever item list its LiveData holds.
            accountItems.observe(viewLifecycleOwner, Observer { accountCard.items = it })
            issueInfoItems.observe(viewLifecycleOwner, Observer { issueInfoCard.items = it })
            membershipTermItems.observe(viewLifecycleOwner, Observer { membershipTermCard.items = it })
            logoutItems.observe(viewLifecycleOwner, Observer { logoutCard.items = it })

            // Task-state observers are registered only when pet features are supported.
            if (EtAppController.isEtPetsSupported()) {
                checkTaskState.observe(viewLifecycleOwner) {
                    checkTasksState()
                }

                memberTasksIdle.observe(viewLifecycleOwner) {
                    if (it == true) {
                        checkTasksState()
                    }
                }
            }

            requestProfile()
        }

        if (EtAppController.isEtPetsSupported()) {
            // Reports each reward result to the monitor, closing the loop started in
            // onStateCompleted.
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(code: Int, taskId: Int) {
                    taskMonitor.setTaskRewarded(code, taskId)
                }
            })
        }
    }

    /**
     * Returns false, leaving the press to the host, when the form equals the loaded profile by
     * equals; before any load both sides are null, so that also gives false. Otherwise it consumes
     * the press and shows a confirm dialog whose confirm uploads with isLeaving true; with no
     * activity it still returns true and shows nothing.
     */
    override fun onChildBackPressed(): Boolean {
        val modifiedData = getModifiedData()
        return if (modifiedData == memberInfo) false else {
            activity?.let {
                EtDialogManager.CommonAlertDialog().apply {
                    setTitle(getString(R.string.dlg_title_data_not_save))
                    setMessage(getString(R.string.dlg_msg_data_not_save))
                    setButtonTexts(
                        getString(R.string.dlg_btn_confirm),
                        getString(R.string.dlg_btn_cancel),
                        null
                    )
                    setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                        override fun onClickNegative(di: DialogInterface?, i: Int) {}
                        override fun onClickNeutral(di: DialogInterface?, i: Int) {}
                        override fun onClickPositive(di: DialogInterface?, i: Int) {
                            uploadInfo(true)
                        }
                    })
                }.create(it).show()
            }
            true
        }
    }

    /**
     * The page-view hit is sent on each onCreate, so a recreated fragment reports again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        memberUiController = requireActivity() as IMemberUiController

        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_profile))

        HitPvApiModel(LOG_TAG).hitPetMemberPage()
    }

    /**
     * scrollView is set only when the layout root is a NestedScrollView. Cards get the shared
     * click listener, except issueInfoCard.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_pet_member_profile, container, false).apply {
            scrollView = this as? NestedScrollView

            accountCard = findViewById<ProfileItemView>(R.id.card_account).apply {
                setOnChildClickListener(childClickListener)
                registerFocusChangeListener()
            }

            issueInfoCard = findViewById(R.id.card_issue_info)

            membershipTermCard = findViewById<ProfileItemView>(R.id.card_membership_term).apply {
                setOnChildClickListener(childClickListener)
            }

            logoutCard = findViewById<ProfileItemView>(R.id.card_logout).apply {
                setOnChildClickListener(childClickListener)
            }

            subtitleText = findViewById(R.id.profile_subtitle)

            // The bottom button uploads the current form values. It does nothing while no profile
            // has loaded.
            memberUiController?.setBottomButtonClickListener { uploadInfo(false) }

            // The retry button asks for the profile again; the memberInfo observer then updates
            // the warning page.
            warningPageView = (findViewById<WarningPageView>(R.id.warning_page_view)?.apply {
                buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(button: Int) {
                        profileViewModel.requestProfile()
                    }
                }
            })
        }
    }

    /**
     * Undoes what onCreateView and onViewCreated set up; the pet-gated part matches the one in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        alertDialog?.dismiss()

        accountCard.setOnChildClickListener(null)
        accountCard.unregisterFocusChangeListener()

        if (EtAppController.isEtPetsSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            taskMonitor.setStateChangedListener(null)
            rewardViewModel.setOnRewardedCallback(null)
        }

        warningPageView?.buttonClickListener = null

        accountCard.release()
        issueInfoCard.release()
        membershipTermCard.release()
        logoutCard.release()
    }

    /**
     * On each resume, shows any pending rewards and asks for task state again.
     */
    override fun onResume() {
        super.onResume()

        if (EtAppController.isEtPetsSupported()) {
            taskRewardHelper?.show(activity, lifecycle)
            profileViewModel.getMemberTaskState()
        }
    }

    /**
     * Completed tasks go to the reward view model, whose callback later reports back to the
     * monitor.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * Queues the rewarded task, then shows the helper.
     */
    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    /**
     * The helper builds its view from this view's context; this fragment listens to the monitor
     * until onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (EtAppController.isEtPetsSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitor).also { helper ->
                helper.createView(view.context)
            }
            taskMonitor.setStateChangedListener(this)
        }
    }

    /**
     * Toolbar back follows the same change check as system back.
     */
    override fun onChildActionBackPressed(): Boolean {
        return onChildBackPressed()
    }

    /**
     * Gives null until a profile loads; otherwise a clone holding the form values, used for change
     * checks and logout.
     */
    private fun getModifiedData(): PetMemberInfoBean? {
        return memberInfo?.clone()?.also {
            applyFormValues(it)
        }
    }

    /**
     * Cards are identified by the string resource ids they report as cardId; unmatched cards, and
     * clicks with no activity, are ignored.
     */
    private val childClickListener = object : ProfileItemView.IOnChildClickListener {
        override fun onClick(view: View, cardId: Long, itemId: Int) {
            activity ?: return
            when (cardId.toInt()) {
                R.string.pet_member_logout -> showLogoutDialog()
                R.string.pet_member_privacy_policy -> gotoServiceTermPage(true)
                R.string.pet_member_service_terms -> gotoServiceTermPage(false)
            }
        }
    }
}
