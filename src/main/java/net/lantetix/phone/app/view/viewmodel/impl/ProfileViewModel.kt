/*
 * Backs a member profile screen by loading member data, turning it into row lists for the UI,
 * preparing avatar images and sending profile edits. A screen normally calls requestMemberInfo
 * first, which fetches member and district data together, publishes both and rebuilds the account,
 * terms, personal and contact rows. resizeAvatarImage produces a cached JPEG path that can be
 * passed as filePath to updateMemberInfo, which sends only the fields that differ from the
 * original bean. Each network call holds its Disposable in a field and disposes the previous one
 * before starting, and loadingState is set to LOADING before a request and back to READY on
 * success or error. Failures of both member calls go through handleMemberError, which turns them
 * into toasts, alerts or a back-navigation event.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.text.InputType
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.toBirthday
import net.lantetix.phone.app.model.data.bean.toReqAddress
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class ProfileViewModel : ViewModel(), IProfileViewModel {
    @JvmField
    internal val logTag = "ProfileViewModel"

    /**
     * Supplies the new-member and active-member flags that decide how the email and phone rows can
     * be edited, and the member info read after an update.
     */
    private val memberService: IEtMemberX by inject()


    /**
     * Each of these holds the latest subscription so a repeated call disposes the earlier one;
     * onCleared disposes all three.
     */
    private var getMemberInfoDisposable: Disposable? = null
    private var updateMemberInfoDisposable: Disposable? = null
    private var uploadAvatarDisposable: Disposable? = null
    /**
     * Launched in viewModelScope, so it is cancelled with the view model as well as by a newer
     * resize call.
     */
    private var resizeImageJob: Job? = null

    override val loadingState = MutableLiveData<Int>()
    override val memberInfo: MutableLiveData<MemberXInfoBean> = MutableLiveData()
    override val districtInfo: MutableLiveData<AddressItemBean> = MutableLiveData()
    override val alert = SingleLiveData<AlertBean>()
    override val toast = SingleLiveData<String>()
    override val backToPrevious = SingleLiveData<Boolean>()

    override val accountItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val personalItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val contactItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val termsItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val statusBarHeight: MutableLiveData<Int> = MutableLiveData()
    override val collapsingBackdrop: MutableLiveData<IProfileViewModel.CollapsingBackdrop?> = MutableLiveData()

    override val resizeAvatarResult: MutableLiveData<IProfileViewModel.ResizeAvatarResult> = MutableLiveData()

    /**
     * Both repositories are created with this view model's logTag as their Koin parameter.
     */
    private val profileRepository: IProfileRepository by inject { parametersOf(logTag) }
    private val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }
    private val pointTaskRepository: IPointTaskRepository by inject()
    private val stringRes: IEtStringRes by inject()

    override fun getMemberTaskState() {
        pointTaskRepository.getMemberTasksState()
    }

    /**
     * Returns the repository's LiveData on every read instead of keeping its own copy.
     */
    override val memberTasksIdle: LiveData<Boolean> get() {
        return pointTaskRepository.isMemberTasksIdle()
    }

    override fun onCleared() {
        super.onCleared()

        getMemberInfoDisposable?.dispose()
        updateMemberInfoDisposable?.dispose()
        uploadAvatarDisposable?.dispose()
    }

    /**
     * Builds an HTML string with a coloured full-width asterisk in front of the title and parses
     * it into a Spanned, marking the row as required.
     */
    private fun addRedReminderPrefix(text: String): Spanned {
        return "<font color='#d0021b'>＊</font>$text".fromHtml()
    }

    override fun refreshContactItems(info: MemberXInfoBean) {
        val items = mutableListOf<ProfileItem>()

        items.add(ProfileItem.NoteItem(R.id.item_member_winning_tips.toLong(), stringRes.toString(R.string.member_winning_advise)))
        // The version is the current time, so rows built on different rebuilds carry different
        // versions even when their content is the same.
        items.add(
            ProfileItem.InputItem(
                id = R.id.item_member_real_name.toLong(),
                title = addRedReminderPrefix(stringRes.toString(R.string.member_real_name)),
                2,
                content = info.name,
                hint = stringRes.toString(R.string.member_profile_name_hint),
                version = System.currentTimeMillis()
            )
        )

        val emailItem = ProfileItem.InputItem(
            id = R.id.item_member_email.toLong(),
            title = addRedReminderPrefix(stringRes.toString(R.string.member_profile_email)),
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            content = info.email,
            hint = stringRes.toString(R.string.member_profile_email_hint),
            version = System.currentTimeMillis()
        )
        // Email can be edited through a dialog only for a new member; for anyone else the row is
        // read-only.
        if (memberService.isNewMember) {
            emailItem.editMode = EditMode.EDIT_TEXT_DIALOG
        } else {
            emailItem.editMode = EditMode.NONE
        }
        items.add(emailItem)

        // The stored phone number is shown only for an active member; otherwise the row shows an
        // empty string.
        val phoneNumberItem = ProfileItem.InputItem(
            id = R.id.item_member_phone_number.toLong(),
            title = addRedReminderPrefix(stringRes.toString(R.string.member_mobile_phone_number)),
            inputType = InputType.TYPE_CLASS_PHONE,
            content = (if (memberService.isMemberActive) info.phone else null) ?: "",
            hint = stringRes.toString(R.string.member_profile_phone_hint),
            version = System.currentTimeMillis()
        )
        // For example, a member who is neither new nor active gets an empty, editable phone row
        // with a right arrow, while a new or active member gets a plain read-only row.
        if (memberService.isNewMember || memberService.isMemberActive) {
            phoneNumberItem.editMode = EditMode.NONE
            phoneNumberItem.showRightArrow = false
        } else {
            phoneNumberItem.editMode = EditMode.EDIT_TEXT_DIALOG
            phoneNumberItem.showRightArrow = true
        }
        items.add(phoneNumberItem)

        // Without an address the country picker starts at 1.
        items.add(
            ProfileItem.NumberPickerItem(
                id = R.id.item_member_mailing_address_country.toLong(),
                title = addRedReminderPrefix(stringRes.toString(R.string.member_mailing_address)),
                inputValidType = 9,
                editMode = EditMode.ADDRESS_COUNTRY,
                intValue = info.address?.country ?: 1
            )
        )

        // District and street rows are added only when an address exists and its country is 1.
        // With no address the contact list has six rows; with a country-1 address it has eight.
        val addressBean = info.address
        if (addressBean != null) {
            if (addressBean.country == 1) {
                items.add(
                    ProfileItem.CityPickerItem(
                        id = R.id.item_member_district_hall.toLong(),
                        title = addRedReminderPrefix(stringRes.toString(R.string.member_district_hall)),
                        city = addressBean.city,
                        zipCode = addressBean.zipCode,
                        district = addressBean.district
                    )
                )
                items.add(
                    ProfileItem.InputItem(
                        id = R.id.item_member_address.toLong(),
                        title = addRedReminderPrefix(stringRes.toString(R.string.member_complete_address)),
                        content = addressBean.address,
                        hint = stringRes.toString(R.string.member_profile_address_hint),
                        version = System.currentTimeMillis()
                    )
                )
            }
        }

        items.add(
            ProfileItem.ButtonItem(
                id = R.id.item_member_winning_notice.toLong(),
                title = stringRes.toString(R.string.member_view_winning_notice_title)
            )
        )

        contactItems.value = items
    }

    override fun refreshPersonalItems(info: MemberXInfoBean) {
        val items = mutableListOf<ProfileItem>()

        items.add(
            ProfileItem.InputItem(
                id = R.id.item_member_nick_name.toLong(),
                title = stringRes.toString(R.string.member_profile_nickname),
                2,
                content = info.nickname,
                hint = stringRes.toString(R.string.member_profile_nick_name_hint),
                version = System.currentTimeMillis()
            )
        )

        // Falls back to the birthday hint text when no birthday string can be built, and the row
        // stays read-only with no arrow.
        val birthdayItem = ProfileItem.InputItem(
            id = R.id.item_member_birthday.toLong(),
            title = stringRes.toString(R.string.member_birthday),
            inputType = InputType.TYPE_CLASS_DATETIME,
            content = info.toBirthday().birthdayString ?: stringRes.toString(R.string.member_personal_birthday_hint),
            version = System.currentTimeMillis()
        )
        birthdayItem.editMode = EditMode.NONE
        birthdayItem.showRightArrow = false
        items.add(birthdayItem)

        // indexOf gives -1 for a value not in SEX_KEYS, which is turned into 0, so an unknown or
        // missing sex selects the first option.
        items.add(
            ProfileItem.NumberPickerItem(
                id = R.id.item_member_gender.toLong(),
                title = stringRes.toString(R.string.member_sex),
                editMode = EditMode.SEX,
                intValue = EtMemberConst.SEX_KEYS.indexOf(info.sex).takeIf { it >= 0 } ?: 0
            )
        )

        personalItems.value = items
    }

    /**
     * Personal rows are rebuilt before contact rows; both read only the bean passed in.
     */
    private fun refreshMemberItems(memberInfo: MemberXInfoBean) {
        refreshPersonalItems(memberInfo)
        refreshContactItems(memberInfo)
    }

    private fun refreshTermsItems() {
        val items = mutableListOf<ProfileItem>()
        items.add(
            ProfileItem.ButtonItem(
                id = R.id.item_member_service_term_menu.toLong(),
                title = stringRes.toString(R.string.member_view_service_terms)
            )
        )
        items.add(
            ProfileItem.ButtonItem(
                id = R.id.item_member_privacy_policy_menu.toLong(),
                title = stringRes.toString(R.string.member_view_privacy_policy)
            )
        )
        termsItems.value = items
    }

    override fun refreshAccountItems() {
        val items = mutableListOf<ProfileItem>()
        // The account row shows the repository's hidden account text, and the password row shows a
        // fixed placeholder string rather than any stored password.
        items.add(
            ProfileItem.InputItem(
                id = R.id.item_account_id.toLong(),
                title = stringRes.toString(R.string.member_profile_account_id),
                content = profileRepository.hiddenAccount,
                editMode = EditMode.NONE
            )
        )
        items.add(
            ProfileItem.InputItem(
                id = R.id.item_password.toLong(),
                title = stringRes.toString(R.string.member_password_hint),
                content = stringRes.toString(R.string.member_password_hidden),
                inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD,
                editMode = EditMode.EDIT_TEXT_DIALOG
            )
        )
        accountItems.value = items
    }

    /**
     * Terms and account rows do not depend on member info; only the last step uses the bean.
     */
    private fun refreshAllItems(memberInfo: MemberXInfoBean) {
        refreshTermsItems()
        refreshAccountItems()
        refreshMemberItems(memberInfo)
    }

    /**
     * Starts a new member and district request after disposing any request still running.
     */
    override fun requestMemberInfo() {
        getMemberInfoDisposable?.dispose()
        loadingState.value = ILoadingStateViewModel.LOADING
        // Both sources are subscribed on the IO scheduler and zipped. A district failure is
        // replaced by an empty response converted to an address item, so only a member info
        // failure reaches onError. On success the results are published on the main thread before
        // all rows are rebuilt.
        getMemberInfoDisposable =
            Single.zip(memberXRepository.memberInfo.subscribeOn(Schedulers.io()),
                       profileRepository.getDistrictInfo().onErrorReturn { FrCommon001RespVo().toAddressItem() }
                           .subscribeOn(Schedulers.io()),
                       BiFunction<MemberXInfoBean, AddressItemBean, Pair<MemberXInfoBean, AddressItemBean>> { t1, t2 -> (t1 to t2) }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { (memberInfo, requestedDistrictInfo) ->
                        loadingState.value = ILoadingStateViewModel.READY
                        this.memberInfo.value = memberInfo
                        this.districtInfo.value = requestedDistrictInfo

                        refreshAllItems(memberInfo)
                    },
                    onError = {
                        loadingState.value = ILoadingStateViewModel.READY
                        handleMemberError(it)
                    }
                )
    }

    override fun resizeAvatarImage(context: Context, uri: Uri, centerCrop: Boolean, avatarSize: Int) {
        // Cancelling the previous job means only the latest picked image can post a result.
        resizeImageJob?.cancel()
        resizeImageJob = viewModelScope.launch {
            // Decode and scale the picked image off the main thread
            val bitmap = withContext(Dispatchers.IO) {
                // The bitmap is null when the stream cannot be opened or the data cannot be
                // decoded, and is then posted as Error.
                runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()
                    ?.use { BitmapFactory.decodeStream(it) }
                    ?.let { source ->
                        if (centerCrop) {
                            // Crops the middle of the source to a square, so a 400x200 image with
                            // avatarSize 100 keeps its centre 200x200 region, scaled to 100x100.
                            ThumbnailUtils.extractThumbnail(source, avatarSize, avatarSize)
                        } else {
                            // Stretches the whole source to a square without keeping its aspect
                            // ratio: the same 400x200 image is shrunk four times in width and two
                            // times in height.
                            Bitmap.createScaledBitmap(source, avatarSize, avatarSize, true)
                        }
                    }
            }
            // The scaled image is saved as a JPEG in the cache, and its path is what gets uploaded.
            val filePath = bitmap?.let {
                withContext(Dispatchers.IO) {
                    // The bitmap is compressed at JPEG quality 100 into memory before being
                    // written.
                    val bytes = ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 100, out) }.toByteArray()
                    // The file name joins the URI, the crop flag and the size, so the same image
                    // with the same options maps to the same cache path. The result of this call
                    // becomes the Success value.
                    EtFileUtils.createFileByByteArray(
                        EtFileUtils.buildFullFilePath(context.cacheDir.path, "$uri$centerCrop$avatarSize.jpg", "avatar"),
                        bytes
                    )
                }
            }
            // Runs back on the main dispatcher of viewModelScope. Error is posted when the image
            // could not be read or decoded, or when no file path came back.
            resizeAvatarResult.value = filePath?.let { IProfileViewModel.ResizeAvatarResult.Success(it) }
                ?: IProfileViewModel.ResizeAvatarResult.Error
        }
    }

    /**
     * Each field is sent only when it differs from the original; unchanged fields are passed as
     * null. The birthday is compared as a whole, so changing only the month from 3 to 4 sends
     * year, month and day together. The address is converted with toReqAddress only when it does
     * not equal the original.
     */
    private fun getMemberInfoUpdateApi(
        oriInfo: MemberXInfoBean,
        modifiedInfo: MemberXInfoBean,
        filePath: String?
    ): Single<MemberXResponseBean> {
        val isBirthdayChanged = !(modifiedInfo.year == oriInfo.year &&
            modifiedInfo.month == oriInfo.month &&
            modifiedInfo.day == oriInfo.day)
        return profileRepository.updateMemberInfo(
            imageFilePath = filePath,
            email = modifiedInfo.email.takeUnless { it == oriInfo.email },
            nickname = modifiedInfo.nickname.takeUnless { it == oriInfo.nickname },
            name = modifiedInfo.name.takeUnless { it == oriInfo.name },
            year = modifiedInfo.year.takeIf { isBirthdayChanged },
            month = modifiedInfo.month.takeIf { isBirthdayChanged },
            day = modifiedInfo.day.takeIf { isBirthdayChanged },
            sex = modifiedInfo.sex.takeUnless { it == oriInfo.sex },
            addressReqVo = modifiedInfo.address.takeUnless { it == oriInfo.address }?.run { toReqAddress() }
        )
    }

    /**
     * Nothing is sent when the two beans are equal; the cached member info is published and the
     * success message is shown instead.
     */
    override fun updateMemberInfo(isExitAfterUpload: Boolean, oriInfo: MemberXInfoBean, modifiedInfo: MemberXInfoBean, filePath: String?) {
        updateMemberInfoDisposable?.dispose()
        if (oriInfo != modifiedInfo) {
            loadingState.value = ILoadingStateViewModel.LOADING
            // After the update succeeds, member info is fetched again. That result is dropped and
            // its failure is ignored through onErrorReturn, so the update response always reaches
            // onSuccess; only a failure of the update itself reaches onError.
            updateMemberInfoDisposable =
                getMemberInfoUpdateApi(oriInfo, modifiedInfo, filePath)
                    .subscribeOn(Schedulers.io())
                    .flatMap { response ->
                        memberXRepository.memberInfo
                            .subscribeOn(Schedulers.io())
                            .map { response }
                            .onErrorReturn { response }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = { response ->
                            loadingState.value = ILoadingStateViewModel.READY
                            toast.value = response.msg
                            if (isExitAfterUpload) {
                                // When leaving after the upload, the rows are not rebuilt and only
                                // the back event is posted.
                                backToPrevious.value = true
                            } else {
                                // Rows are first rebuilt from the edited bean. If the member
                                // service then has member info, that info is published and the
                                // rows are rebuilt again from it.
                                refreshMemberItems(modifiedInfo)

                                (memberService.getMemberInfo())?.let {
                                    memberInfo.value = it
                                    refreshMemberItems(it)
                                }
                            }
                        },
                        onError = {
                            loadingState.value = ILoadingStateViewModel.READY
                            handleMemberError(it)
                        }
                    )
        } else {
            // Only the cached info is published here; the row lists are not rebuilt.
            memberService.getMemberInfo()?.let {
                memberInfo.value = it
            }
            toast.value = stringRes.toString(R.string.update_data_successful)
        }
    }

    /**
     * An auth failure shows its message and asks the screen to go back. Any other error becomes an
     * alert with code -1 and the message, or an empty string when the message is null.
     */
    private fun handleMemberError(throwable: Throwable) {
        when (throwable) {
            is MemberApiException.AuthFailException -> {
                toast.value = throwable.message
                backToPrevious.value = true
            }
            else -> alert.value = AlertBean(-1, throwable.message ?: "")
        }
    }
}
