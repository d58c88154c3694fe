/*
 * Declares what a member profile screen's view model offers: mutable LiveData lists of rows for
 * the personal, contact, terms and account sections, member and district info, and streams for
 * toasts, alerts, the collapsing header, navigation back and avatar resizing. The screen loads
 * member info and rebuilds the section lists from a MemberXInfoBean. It submits edits by passing
 * both the original and the modified info.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

interface IProfileViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * Carries the header drawable and the status bar height together, so one emission gives the
     * layout both values.
     */
    data class CollapsingBackdrop(
            val drawable: Drawable?,
            val statusBarHeight: Int
    )

    /**
     * A successful resize yields a file path, while Error carries no detail about what went wrong.
     */
    sealed class ResizeAvatarResult {
        data class Success(val filePath: String) : ResizeAvatarResult()
        data object Error : ResizeAvatarResult()
    }

    val personalItems: MutableLiveData<List<ProfileItem>>
    val contactItems: MutableLiveData<List<ProfileItem>>
    val termsItems: MutableLiveData<List<ProfileItem>>
    val accountItems: MutableLiveData<List<ProfileItem>>
    val memberInfo: MutableLiveData<MemberXInfoBean>
    val districtInfo: MutableLiveData<AddressItemBean>
    val statusBarHeight: MutableLiveData<Int>

    val toast: LiveData<String>
    val alert: LiveData<AlertBean>
    val collapsingBackdrop: MutableLiveData<CollapsingBackdrop?>

    val memberTasksIdle: LiveData<Boolean>
    val backToPrevious: LiveData<Boolean>
    val resizeAvatarResult: LiveData<ResizeAvatarResult>

    fun refreshPersonalItems(info: MemberXInfoBean)
    fun refreshContactItems(info: MemberXInfoBean)
    fun refreshAccountItems()

    fun requestMemberInfo()
    fun getMemberTaskState()
    fun updateMemberInfo(
            isExitAfterUpload: Boolean,
            oriInfo: MemberXInfoBean,
            modifiedInfo: MemberXInfoBean,
            filePath: String?
    )

    /**
     * Returns nothing, and the outcome is posted to resizeAvatarResult as either a file path or
     * Error.
     */
    fun resizeAvatarImage(context: Context, uri: Uri, centerCrop: Boolean, avatarSize: Int)

}
