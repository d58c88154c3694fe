/*
 * Backs the pet member profile screen. It loads district data together with the member record,
 * turns the member info held by petMember into ProfileItem lists for the account, card issue,
 * membership terms and logout sections, and saves edits or logs out. Its coroutine work runs in
 * viewModelScope and is passed to helper objects (AddressLoadFlow, UpdateMemberInfoAction,
 * MemberInfoCollector, LogoutCoroutine and others). These helpers receive this instance and write
 * into its LiveData fields, so several members are internal rather than private. The account and
 * issue rows are read from petMember.getMemberInfo(), so the screen shows changed info only after
 * refreshUI or refreshAccountItems runs again.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.constants.EtDateTime
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IPetMemberProfileViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Holds one LiveData per screen section or event and exposes each through an interface getter, so
 * the view never reaches the backing fields directly.
 */
internal class PetMemberProfileViewModel : ViewModel(), IPetMemberProfileViewModel, KoinComponent {

    /**
     * Passed as the Koin parameter when petMemberRepository and commonApiModel are resolved.
     */
    val tag: String = "PetMemberProfileViewModel"
    /**
     * Resolved lazily by Koin on first access. It is internal so helper classes in the same module
     * can call the repository through this instance.
     */
    internal val petMemberRepository: IPetMemberRepository by inject {
        parametersOf(tag)
    }
    private val commonApiModel: ICommonApiModel by inject {
        parametersOf(tag)
    }
    internal val stringRes: IEtStringRes by inject()
    private val petMember: IEtPetMember by inject()
    private val petPointTaskRepository: IPetPointTaskRepository by inject()

    /**
     * Internal so the update helpers can post loading states. It is exposed to the view as a
     * read-only LiveData through loadingState.
     */
    internal val loadingStateLiveData = SingleLiveData<Int>()
    /**
     * One-shot event channels (toast, alert, page close, update done) use SingleLiveData, while
     * the section lists and current info below use plain MutableLiveData.
     */
    private val toastLiveData = SingleLiveData<String>()
    private val alertLiveData = SingleLiveData<AlertBean>()
    private val closePageLiveData = SingleLiveData<Boolean>()
    private val districtInfoLiveData = MutableLiveData<AddressItemBean>()
    private val memberInfoLiveData = MutableLiveData<PetMemberInfoBean>()
    private val accountItemsLiveData = MutableLiveData<List<ProfileItem>>()
    private val issueInfoItemsLiveData = MutableLiveData<List<ProfileItem>>()
    private val membershipTermItemsLiveData = MutableLiveData<List<ProfileItem>>()
    private val logoutItemsLiveData = MutableLiveData<List<ProfileItem>>()
    private val memberInfoUpdatedLiveData = SingleLiveData<Unit>()
    private val checkTaskStateLiveData = SingleCallLiveData()

    override val loadingState: LiveData<Int> get() = loadingStateLiveData
    override fun getAlert(): SingleLiveData<AlertBean> = alertLiveData
    override fun getToast(): SingleLiveData<String> = toastLiveData
    override fun getClosePage(): SingleLiveData<Boolean> = closePageLiveData
    override fun getDistrictInfo(): MutableLiveData<AddressItemBean> = districtInfoLiveData
    override fun getMemberInfo(): MutableLiveData<PetMemberInfoBean> = memberInfoLiveData
    override fun getAccountItems(): MutableLiveData<List<ProfileItem>> = accountItemsLiveData
    override fun getIssueInfoItems(): MutableLiveData<List<ProfileItem>> = issueInfoItemsLiveData
    override fun getMembershipTermItems(): MutableLiveData<List<ProfileItem>> =
        membershipTermItemsLiveData

    override fun getLogoutItems(): MutableLiveData<List<ProfileItem>> = logoutItemsLiveData
    override fun getCheckTaskState(): SingleCallLiveData = checkTaskStateLiveData

    companion object

    /**
     * Turns cardIssuedDate into a four-digit year, two-digit month and two-digit day string using
     * the server locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", EtDateTime.SERVER_LOCALE)
    override fun getMemberInfoUpdated(): SingleLiveData<Unit> = memberInfoUpdatedLiveData

    /**
     * Holds the running save pipeline so the next updateMemberInfo call can cancel it before
     * starting another.
     */
    private var updateJob: Job? = null

    /**
     * Combines the district info flow with the member info request. Any failure goes to
     * CatchErrorHandler, and each result pair goes to PairFlowCollector.
     */
    override fun requestProfile() {
        viewModelScope.launch {
            // The chain is collected inside viewModelScope, so it stops when the ViewModel is
            // cleared.
            AddressLoadFlow(
                this@PetMemberProfileViewModel,
                commonApiModel.flow().districtInfoFlow,
                petMemberRepository.requestMemberInfo()
            ).load()
                .catch { CatchErrorHandler(this@PetMemberProfileViewModel)(it) }
                .collect(PairFlowCollector(this@PetMemberProfileViewModel))
        }
    }

    // An auth failure shows its message and closes the page; any other error shows an alert.
    fun handleInfoError(e: Throwable) {
        if (e is MemberApiException.AuthFailException) {
            toast.value = e.message
            closePage.value = true
        } else {
            // A null exception message becomes an empty string. The alert is sent with id -1.
            alert.value = AlertBean(-1, e.message ?: "")
        }
    }

    // Rebuilds the account, issue info, membership terms and logout lists.
    fun refreshUI() {
        refreshAccountItems()
        // If no member info is stored, the issue list keeps its previous value. The terms and
        // logout lists below are rebuilt either way.
        val petMemberInfo = petMember.getMemberInfo()
        if (petMemberInfo != null) {
            // All three rows are read-only. Each id is the string resource of its title, and the
            // issue date treats cardIssuedDate as epoch milliseconds.
            issueInfoItems.value = listOf(
                ProfileItem.InputItem(
                    id = R.string.module_common_issue_card_number.toLong(),
                    title = stringRes.toString(R.string.module_common_issue_card_number),
                    content = petMemberInfo.cardNumber,
                    editMode = EditMode.NONE
                ),
                ProfileItem.InputItem(
                    id = R.string.module_common_issue_date.toLong(),
                    title = stringRes.toString(R.string.module_common_issue_date),
                    content = dateFormat.format(Date(petMemberInfo.cardIssuedDate)),
                    editMode = EditMode.NONE
                ),
                ProfileItem.InputItem(
                    id = R.string.module_common_issue_shop.toLong(),
                    title = stringRes.toString(R.string.module_common_issue_shop),
                    content = petMemberInfo.storeName,
                    editMode = EditMode.NONE
                )
            )
        }
        membershipTermItems.value = listOf(
            ProfileItem.ButtonItem(
                R.string.pet_member_service_terms.toLong(),
                stringRes.toString(R.string.pet_member_service_terms)
            ),
            ProfileItem.ButtonItem(
                R.string.pet_member_privacy_policy.toLong(),
                stringRes.toString(R.string.pet_member_privacy_policy)
            )
        )
        // The extra true argument is set only on the logout button.
        logoutItems.value = listOf(
            ProfileItem.ButtonItem(
                R.string.pet_member_logout.toLong(),
                stringRes.toString(R.string.pet_member_logout),
                true
            )
        )
    }

    /**
     * Returns early when no member info is stored, leaving accountItems unchanged.
     */
    override fun refreshAccountItems() {
        val petMemberInfo = petMember.getMemberInfo() ?: return
        // Row ids are view ids converted to Long. The rows that set version stamp it with the
        // current time, so they carry a new value each time the list is rebuilt.
        accountItems.value = listOf(
            ProfileItem.InputItem(
                id = R.id.pet_action_member_center_profile_input_name.toLong(),
                title = stringRes.toString(net.lantetix.phone.R.string.module_common_member_name),
                content = petMemberInfo.name.takeIf { it.isNotBlank() } ?: petMemberInfo.cardNumber,
                hint = stringRes.toString(net.lantetix.phone.R.string.pet_input_hint_must_fill),
                version = System.currentTimeMillis()
            ),
            ProfileItem.InputItem(
                id = R.id.pet_action_member_center_profile_display_phone.toLong(),
                title = stringRes.toString(net.lantetix.phone.R.string.pet_member_phone_number),
                content = petMemberInfo.phone,
                inputType = InputType.TYPE_CLASS_PHONE,
                editMode = EditMode.NONE
            ),
            ProfileItem.InputItem(
                id = R.id.pet_action_member_center_profile_input_ic_number.toLong(),
                title = stringRes.toString(net.lantetix.phone.R.string.pet_member_identity_last_4_digits),
                content = petMemberInfo.identity.takeLast(4),
                inputType = InputType.TYPE_CLASS_NUMBER,
                subtitle = stringRes.toString(net.lantetix.phone.R.string.pet_member_identity_subtitle),
                hint = stringRes.toString(net.lantetix.phone.R.string.pet_input_hint_enter_identity),
                maxLength = 4,
                version = System.currentTimeMillis()
            ).apply {
                // Once an identity is stored, the last-4 field is locked. For example,
                // "A123456789" shows "6789" read-only, and an empty identity stays editable.
                // takeLast returns the whole string when it is shorter than 4 characters.
                if (petMemberInfo.identity.isNotEmpty()) {
                    editMode = EditMode.NONE
                }
            },
            ProfileItem.CityPickerItem(
                id = R.id.pet_action_member_center_profile_city_picker.toLong(),
                title = stringRes.toString(net.lantetix.phone.R.string.pet_member_city_area),
                city = petMemberInfo.address?.city ?: "",
                zipCode = petMemberInfo.address?.zipCode ?: "",
                district = petMemberInfo.address?.district ?: ""
            ),
            ProfileItem.InputItem(
                id = R.id.pet_action_member_center_profile_input_address.toLong(),
                title = stringRes.toString(net.lantetix.phone.R.string.pet_member_mailing_address),
                content = petMemberInfo.address?.detail ?: "",
                hint = stringRes.toString(net.lantetix.phone.R.string.pet_member_enter_address)
            ),
            ProfileItem.InputItem(
                id = R.id.pet_action_member_center_profile_input_email.toLong(),
                title = stringRes.toString(net.lantetix.phone.R.string.pet_member_email),
                content = petMemberInfo.email,
                hint = stringRes.toString(net.lantetix.phone.R.string.pet_member_profile_email_hint),
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                editMode = EditMode.EDIT_TEXT_DIALOG
            ),
            ProfileItem.NumberPickerItem(
                R.id.pet_action_member_center_profile_input_gender.toLong(),
                stringRes.toString(net.lantetix.phone.R.string.pet_member_sex),
                intValue = EtMemberConst.SEX_KEYS.indexOf(
                    petMemberInfo.sex
                ).takeIf { it >= 0 } ?: 0,
                editMode = EditMode.SEX
            ),
            ProfileItem.DatePickerItem(
                R.id.pet_action_member_center_profile_input_birthday.toLong(),
                stringRes.toString(net.lantetix.phone.R.string.pet_member_birthday),
                year = petMemberInfo.year.toIntOrNull() ?: 0,
                month = petMemberInfo.month.toIntOrNull() ?: 0,
                dayOfMonth = petMemberInfo.day.toIntOrNull() ?: 0
            ).apply {
                // The birthday is locked only when year, month and day all parse to nonzero. For
                // example, year "1990" with an empty month gives month 0, so the picker stays
                // editable. Unparsable parts also fall back to 0, and an unknown sex key falls
                // back to index 0.
                if (year != 0 && month != 0 && dayOfMonth != 0) {
                    editMode = EditMode.NONE
                }
            }
        )
    }

    /**
     * Saves the edited profile. isExitAfterUpload decides whether the page closes or the account
     * list is rebuilt afterwards.
     */
    override fun updateMemberInfo(
        isExitAfterUpload: Boolean,
        oriInfo: PetMemberInfoBean,
        modifiedInfo: PetMemberInfoBean
    ) {
        // Cancels the previous save before anything else, even when nothing changed, so an older
        // request can no longer post its results.
        updateJob?.cancel()
        // 當你點下存檔時 先判斷資料是否有所更新 如果無更新就不進行打API 如果有更新就打API更新
        if (oriInfo != modifiedInfo) {
            // onStart runs UpdateStateSetter before the update request is collected. Each emission
            // is passed through UpdateMemberInfoAction in order. onCompletion sits before catch,
            // so ResetMemberInfoState also runs on failure and receives the cause.
            // MemberInfoCollector then gets modifiedInfo and the exit flag.
            updateJob = viewModelScope.launch {
                petMemberRepository
                    .updateMemberInfo(
                        memberInfo = oriInfo,
                        newMemberInfo = modifiedInfo
                    )
                    .flatMapConcat { UpdateMemberInfoAction(this@PetMemberProfileViewModel)(it) }
                    .onStart { UpdateStateSetter(this@PetMemberProfileViewModel)() }
                    .onCompletion { ResetMemberInfoState(this@PetMemberProfileViewModel)(this, it) }
                    .catch { HandleMemberInfoError(this@PetMemberProfileViewModel)(this, it) }
                    .collect(
                        MemberInfoCollector(
                            this@PetMemberProfileViewModel,
                            modifiedInfo,
                            isExitAfterUpload
                        )
                    )
            }
        } else {
            // 如果資料沒更新的話就吐司訊息 顯示編輯完成
            toast.value = stringRes.toString(net.lantetix.phone.R.string.update_data_successful)
            // With no changes, closePage receives false when exiting. Otherwise the account rows
            // are rebuilt, which gives the editable inputs a new version.
            if (isExitAfterUpload) {
                closePage.value = false
            } else {
                refreshAccountItems()
            }
        }
    }

    /**
     * Only asks the repository to fetch task state. Results reach the view through the
     * repository's own LiveData, not through this method.
     */
    override fun getMemberTaskState() {
        petPointTaskRepository.getMemberTasksState()
    }

    /**
     * Returns the repository's LiveData directly, without wrapping it.
     */
    override fun getMemberTasksIdle(): LiveData<Boolean> {
        return petPointTaskRepository.isMemberTasksIdle()
    }

    /**
     * Runs LogoutCoroutine in viewModelScope with both infos, either of which may be null. The
     * coroutine is cancelled if the ViewModel is cleared first.
     */
    override fun logout(info: PetMemberInfoBean?, logoutInfo: PetMemberInfoBean?) {
        viewModelScope.launch(
            block = { LogoutCoroutine(
                modifiedInfo = logoutInfo,
                oriInfo = info,
                viewModel = this@PetMemberProfileViewModel
            ).run() }
        )
    }
}
