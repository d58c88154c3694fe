/*
 * Shows the member profile as four ProfileItemView cards (account, personal, contact, terms) and
 * lets the user edit it. The cards are filled from LiveData on the activity-scoped profile view
 * model, and the observed memberInfo is kept as the unedited baseline. Saving, pressing back and
 * refreshing the contact card all clone that baseline and copy the editable rows into the clone
 * through applyFormValues and collectItemResults. A new avatar goes from the photo picker to an
 * optional crop, then to a resize in the view model, whose result reloads the avatar and rebuilds
 * the layered backdrop pushed through collapsingBackdrop. The task monitor and reward helper are
 * set up only when EtAppController.isEtTaskSupported() is true.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXAddressBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.clearInvalidUserData
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.helper.PermissionHelper
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ProfileHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.MemberUtils
import net.lantetix.phone.kotlin.extension.setClickListener
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.ProfileItemView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IMemberUiController
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarBehavior

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements IOnBackPressedOverride so the host can ask it to consume a back press, and
 * ITaskMonitor.IStateChangedListener so the task monitor can report completed and rewarded tasks;
 * it is registered as that listener in onViewCreated only when tasks are supported.
 */
@StabilityInferred(parameters = 0)
class ProfileFragment : Fragment(), IOnBackPressedOverride, ITaskMonitor.IStateChangedListener {

    // tools
    internal val logTag = "ProfileFragment"
    internal val memberService: IEtMemberX by inject()
    private val dmpClient: IEtDmpClient by inject()
    /**
     * Built eagerly with the fragment's log tag; onViewCreated uses it only to record the member
     * page hit.
     */
    private val hitPvApiModel = HitPvApiModel(logTag)
    /**
     * Shared with the host activity, so every fragment of that activity sees the same profile
     * state; reached through getProfileViewModel.
     */
    private val activityViewModel: IProfileViewModel by activityViewModel<ProfileViewModel>()
    /**
     * Scoped to this fragment and used only to request task rewards and to receive the rewarded
     * callback.
     */
    private val viewModel: IRewardViewModel by viewModel<RewardViewModel>()
    /**
     * Holds the most recent avatar load target so onDestroyView can cancel it; each refreshAvatar
     * call replaces it.
     */
    private var avatarTarget: CustomViewTarget<CircleImageViewSwitcher, Drawable>? = null
    /**
     * Last URL or file path given to refreshAvatar. applyFormValues falls back to the member's
     * pictureUrl only when this is null, so any non-null value, blank included, overwrites
     * pictureUrl.
     */
    private var avatarUrl: String? = ""
    /**
     * The fragment's log tag is passed to the TaskMonitor as a creation parameter.
     */
    private val taskMonitor: TaskMonitor by inject { parametersOf(logTag) }
    private val appData: IEtAppData by inject()
    private val ga4ProfileHelper: Ga4ProfileHelper by lazy { Ga4ProfileHelper() }

    // member
    private var originalAddress: MemberXAddressBean? = null
    /**
     * Null until a dialog confirmation sets it to true just before the activity finishes.
     */
    internal var profileChangedFlag: Boolean? = null
    /**
     * Last URI from the picker, set to null when the picker returns nothing; cropLauncher uses it
     * when the crop result has no data URI.
     */
    internal var cropUri: Uri? = null
    internal var permissionHelper: PermissionHelper? = null
    /**
     * Header size in pixels, computed once in onCreate and used as the bitmap size for the blurred
     * backdrop.
     */
    internal var headerViewWidth: Int = 0
    internal var headerViewHeight: Int = 0
    /**
     * Two layers: an image and, drawn over it, a mask colour. It is rebuilt by
     * initMultiLayerBackground and published through collapsingBackdrop.
     */
    internal var backdropDrawable: LayerDrawable? = null
    /**
     * Assigned in onCreate; refreshAvatar and onDestroyView need it, so neither may run before
     * onCreate.
     */
    private lateinit var imageLoader: EtImageLoader

    // view
    private var avatarSwitcher: CircleImageViewSwitcher? = null
    private var accountCard: ProfileItemView? = null
    private var personalCard: ProfileItemView? = null
    private var contactCard: ProfileItemView? = null
    private var termsCard: ProfileItemView? = null
    private var subtitleView: TextView? = null
    /**
     * Only one view-model alert is shown at a time; the alert observer dismisses this one before
     * showing the next.
     */
    private var currentAlertDialog: AlertDialog? = null
    private var memberUiController: IMemberUiController? = null
    private var permissionDialog: Dialog? = null
    /**
     * Baseline as last delivered by the view model. onChildBackPressed compares edits against it
     * and saveProfile sends it as the old value. Of its fields, only the phone fields and
     * isDefaultAvatar are changed in place.
     */
    internal var memberInfo: MemberXInfoBean? = null
    private var toolbarBehavior: IToolbarBehavior? = null
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * One listener shared by all four cards. It dispatches on the row's item id, so the ids must
     * match the ones the view model gives the rows.
     */
    private val itemClickListener: ProfileItemView.IOnChildClickListener =
        object : ProfileItemView.IOnChildClickListener {

            override fun onClick(
                view: View,
                rowItemId: Long,
                position: Int
            ) {
                // Clicks that arrive after the fragment has detached are ignored.
                val context = this@ProfileFragment.context ?: return
                when (rowItemId.toInt()) {

                    // Rows are identified by their item id, compared as an Int.
                    R.id.item_member_phone_number -> {
                        val activity = activity ?: return
                        // No dialog is shown on a fragment that is being removed.
                        if (isRemoving) {
                            return
                        }

                        val dialog = EtDialogManager.PhotoVerificationDialog()
                        val alertDialog = dialog.create(activity)
                        alertDialog.show()
                    }

                    R.id.item_member_winning_notice -> {
                        GATracker.easySend(
                            resources.getString(R.string.ga_screen_view_winning_notice_title),
                            null
                        )

                        val activity = activity ?: return
                        if (isRemoving) {
                            return
                        }

                        val dialog = EtDialogManager.CommonAlertDialog()
                        dialog.title = getString(R.string.member_winning_notice_title)
                        // The notice text is the string array turned into a single ordered list by
                        // toOrderListString.
                        dialog.message =
                            EtGsonUtils.toOrderListString(resources.getStringArray(R.array.contact_winning_notice))
                        dialog.setButtonTexts(getString(R.string.member_noted), null, null)
                        dialog.create(activity).show()
                    }

                    // The terms and privacy rows both open ServiceTermActivity with the same
                    // page-view tag; they differ only in the URL and the first boolean argument.
                    R.id.item_member_service_term_menu -> {
                        val targetActivity = activity ?: return
                        val webUrl = appData.apiList.webClauseMemberUrl
                        val intent = ServiceTermActivity.newIntent(
                            targetActivity,
                            false,
                            false,
                            webUrl,
                            pvReqTag = "hit_member_page"
                        )
                        targetActivity.startActivity(intent)
                    }

                    R.id.item_member_privacy_policy_menu -> {
                        val targetActivity = activity ?: return
                        val webUrl = appData.apiList.webClausePrivacyUrl
                        val intent = ServiceTermActivity.newIntent(
                            targetActivity,
                            true,
                            false,
                            webUrl,
                            pvReqTag = "hit_member_page"
                        )
                        targetActivity.startActivity(intent)
                    }

                    R.id.item_password -> {
                        // Mode 3 is passed through unchanged to EtIntent.createMemberLaunchIntent.
                        val intent = EtIntent.createMemberLaunchIntent(
                            context,
                            3
                        )
                        activity?.startActivity(intent)
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }

    /**
     * Single accessor so callers only see the IProfileViewModel interface and never the concrete
     * ProfileViewModel.
     */
    internal fun getProfileViewModel(): IProfileViewModel {
        return activityViewModel
    }

    /**
     * Picker results arrive here. The URI is stored first, even when null, so cropLauncher never
     * falls back to a URI from an earlier pick. A URI that is not an image only shows a toast.
     * Otherwise a 200 x 200 crop is started through cropLauncher; if cropImage returns false, the
     * image is sent straight to resizeAvatarImage with the flag true, while the crop path later
     * resizes with false.
     */
    internal fun handleSelectedImage(uri: Uri?) {
        val activity = activity ?: return

        cropUri = uri
        if (uri == null) {
            return
        }

        if (!ImageHelper.isImageUrI(activity, uri)) {
            activity.showToast(R.string.member_crop_image_wrong_format)
        } else {
            // the avatar is cropped and resized to 200 x 200
            if (!ImageHelper
                    .cropImage(
                        activity,
                        uri,
                        200,
                        200,
                        cropLauncher
                    )
            ) {
                this.activity?.let { avatarActivity ->
                    getProfileViewModel()
                        .resizeAvatarImage(
                            avatarActivity,
                            uri,
                            true,
                            200
                        )
                }
            }
        }
    }

    /**
     * Registered during construction because the Activity Result API requires launchers to be
     * registered before the fragment is created; the avatar click handler launches it.
     */
    internal val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { result ->
            handleSelectedImage(result)
        }

    /**
     * On RESULT_OK the phone fields are re-read from memberService. They are written both into the
     * baseline and into a clone carrying the current form edits. The contact card is then redrawn
     * without losing unsaved edits, and the back-press check does not see the new phone as an
     * unsaved change. Nothing is refreshed if memberService returns null.
     */
    internal val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // refresh the phone fields after the launched page returns
            if (result.resultCode == Activity.RESULT_OK) {
                memberInfo?.clone()?.let { member ->
                    applyFormValues(member)
                    // refresh from memberService by hand
                    memberService.getMemberInfo()?.let { mServiceMember ->
                        memberInfo?.validatedPhone = mServiceMember.validatedPhone
                        memberInfo?.phone = mServiceMember.phone
                        memberInfo?.isPhoneVerificationInNeed =
                            mServiceMember.isPhoneVerificationInNeed
                        member.validatedPhone = mServiceMember.validatedPhone
                        member.phone = mServiceMember.phone
                        member.isPhoneVerificationInNeed =
                            mServiceMember.isPhoneVerificationInNeed
                        getProfileViewModel().refreshContactItems(member)
                    }
                }
            }
        }

    /**
     * A cancelled crop is ignored; on success the cropped image is resized without the
     * crop-skipping flag.
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val activity = activity ?: return@registerForActivityResult
            // resize the cropped image
            if (result.resultCode == Activity.RESULT_OK) {
                // Falls back to the URI that was handed to the cropper when the crop result
                // carries no data URI.
                val resultUri = result.data?.data ?: cropUri
                if (resultUri != null) {
                    getProfileViewModel()
                        .resizeAvatarImage(
                            activity,
                            resultUri,
                            false,
                            200
                        )
                }
            }
        }

    private val notifyUiRefreshListener =
        object : ProfileItemView.INotifyUiRefresh {

            // Scrolls a row into view when it asks for focus. A view whose visible rect is at
            // least its own height is already fully shown, so nothing moves.
            override fun onFocusRequested(view: View) {
                val drawRect = Rect()
                if (view.getGlobalVisibleRect(drawRect) && drawRect.height() >= view.height) {
                    return
                }

                // Adds up the view's top and the tops of its ancestors up to the NestedScrollView
                // to get its offset in the scroll content. For example, a row at top 40 inside a
                // card at top 300 scrolls to 340. If no NestedScrollView is found, parent ends as
                // null and nothing scrolls.
                var parent = view.parent as? View
                var parentTop: Int = view.top
                while (parent !is NestedScrollView && parent != null) {
                    parentTop += parent.top
                    parent = parent.parent as? View
                }
                val scrollView: NestedScrollView? = parent
                scrollView?.smoothScrollTo(0, parentTop)
            }

            // Only the contact card is handled: its rows are rebuilt from a clone carrying the
            // current form values, so edits in the other cards survive the redraw.
            override fun onRefresh(view: ProfileItemView) {
                when (view.id) {
                    R.id.card_contact -> {
                        val member = memberInfo?.clone()
                        if (member != null) {
                            applyFormValues(member)
                            getProfileViewModel().refreshContactItems(member)
                        }
                    }
                }
            }
        }

    private val permissionCallback =
        object : PermissionHelper.PermissionCallback {

            // The never-ask-again and denied cases show the same message with only an OK button.
            // Each dialog is kept in permissionDialog so onDestroyView can dismiss it.
            override fun onNeverAskAgain(permission: String) {
                permissionDialog = EtDialogManager.createAlertDialogBuilder(activity)
                    .setMessage(R.string.dlg_msg_please_grant_perm)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show()
            }

            override fun onPermissionDenied(permission: String) {
                permissionDialog = EtDialogManager.createAlertDialogBuilder(activity)
                    .setMessage(R.string.dlg_msg_please_grant_perm)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show()
            }

            // The rationale dialog either asks for the permission again through permissionHelper
            // or falls through to the denied dialog on cancel.
            override fun onShowRationale(permission: String) {
                permissionDialog = EtDialogManager.createAlertDialogBuilder(activity)
                    .setMessage(R.string.dlg_msg_perm_explanation_photo)
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                        permissionHelper?.requestPermission(permission)
                    }
                    .setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int ->
                        onPermissionDenied(permission)
                    }
                    .setCancelable(false)
                    .show()
            }
        }

    /**
     * Loads the avatar into the switcher's foreground image and rebuilds the backdrop from it. A
     * default avatar is used as the backdrop image as is, and any other avatar is blurred first.
     * When avatarSwitcher is null, only avatarUrl is updated.
     */
    internal fun refreshAvatar(url: String?, isDefault: Boolean) {
        avatarUrl = url
        avatarSwitcher?.let { imageView ->
            val avatarTarget = object : CustomViewTarget<CircleImageViewSwitcher, Drawable>(imageView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.foregroundImageView.setImageDrawable(resource)
                    view.showForeground()
                    if (isDefault) {
                        // The callback can fire after the fragment detaches; the backdrop is then
                        // left alone.
                        val activity = activity ?: return
                        initMultiLayerBackground(activity, resource)
                        updateCollapsingBackdrop()
                    } else {
                        blurBackdrop(resource, headerViewWidth, headerViewHeight)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            }
            // isDefault true always loads rsDefaultAvatarImg. With isDefault false, a null url
            // also falls back to it, and otherwise the given URL or local file path is loaded.
            val avatarRequestUrl = (if (isDefault) null else url) ?: appData.apiList.rsDefaultAvatarImg
            // Keeps the memory cache and stores the decoded resource on disk.
            val gifOptions = RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            imageLoader
                .load(avatarRequestUrl)
                .apply(gifOptions)
                .into(avatarTarget)
            this@ProfileFragment.avatarTarget = avatarTarget
        }
    }

    /**
     * Builds a soft backdrop by shrinking the avatar 16 times and scaling it back with filtering.
     * For example, 1080 x 660 becomes 67 x 41 and then 1080 x 660 again. The bitmap work runs on
     * the IO dispatcher inside lifecycleScope, so it is cancelled with the fragment.
     */
    internal fun blurBackdrop(drawable: Drawable, width: Int, height: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // scale down and up again to soften the avatar for the backdrop
            val source = drawable.toBitmap(width, height)
            val reduced = Bitmap.createScaledBitmap(
                source,
                (width / 16).coerceAtLeast(1),
                (height / 16).coerceAtLeast(1),
                true
            )
            val blurred = Bitmap.createScaledBitmap(reduced, width, height, true)
            // The drawable swap and the LiveData write in updateCollapsingBackdrop must happen on
            // the main thread.
            withContext(Dispatchers.Main) {
                val activity = activity ?: return@withContext
                initMultiLayerBackground(activity, BitmapDrawable(activity.resources, blurred))
                updateCollapsingBackdrop()
            }
        }
    }

    /**
     * Publishes only once the status bar height is known; until then, the statusBarHeight observer
     * in onViewCreated publishes the current backdropDrawable when the height arrives.
     */
    private fun updateCollapsingBackdrop() {
        getProfileViewModel().statusBarHeight.value?.let { statusBarHeight ->
            getProfileViewModel().collapsingBackdrop.value =
                IProfileViewModel.CollapsingBackdrop(backdropDrawable, statusBarHeight)
        }
    }

    /**
     * The mask colour is the second layer, so LayerDrawable draws it over the image.
     */
    internal fun initMultiLayerBackground(activity: Activity, drawable: Drawable) {
        val maskColor = ContextCompat.getColor(activity, R.color.profile_backdrop_mask)
        backdropDrawable = LayerDrawable(arrayOf(drawable, ColorDrawable(maskColor)))
    }

    /**
     * A blank filePath from the resize is treated as the default avatar. isDefaultAvatar is
     * written into the baseline memberInfo itself, while the new path reaches edited clones only
     * through avatarUrl. A success that arrives before memberInfo is loaded is ignored.
     */
    internal fun handleResizeAvatar(result: IProfileViewModel.ResizeAvatarResult) {
        when (result) {
            is IProfileViewModel.ResizeAvatarResult.Error -> {
                activity?.showToast(R.string.member_crop_image_fail)
            }
            is IProfileViewModel.ResizeAvatarResult.Success -> {
                memberInfo?.let { member ->
                    val isDefault = result.filePath.isBlank()
                    member.isDefaultAvatar = isDefault
                    refreshAvatar(result.filePath, isDefault)
                }
            }
        }
    }

    private fun checkPersonalInfoTaskState() {
        if (EtAppController.isEtTaskSupported()) {
            // member center task ids
            taskMonitor.checkState(1006, 1007)
        }
    }

    /**
     * Mutates the given member, normally a clone of the baseline. It copies the avatar, then the
     * editable rows of the account, personal and contact cards; the terms card is never read.
     */
    private fun applyFormValues(member: MemberXInfoBean) {
        member.pictureUrl = avatarUrl ?: member.pictureUrl

        val accountCard = accountCard
        if (accountCard != null) {
            collectItemResults(accountCard, member)
        }

        val personalCard = personalCard
        if (personalCard != null) {
            collectItemResults(personalCard, member)
        }

        val contactCard = contactCard
        if (contactCard != null) {
            collectItemResults(contactCard, member)
        }

        // Restore the address fields kept in originalAddress
        val address = member.address
        if (address?.country == 1) {
            originalAddress?.let { address1 ->
                address.city = address1.city
                address.zipCode = address1.zipCode
                address.district = address1.district
                address.address = address1.address
            }
        }
    }

    /**
     * Reads results from the card's live view holders only. A position without a view holder, or a
     * row whose item is not editable, is skipped and keeps the clone's current value.
     */
    private fun collectItemResults(card: ProfileItemView, member: MemberXInfoBean) {
        val items = card.items ?: return
        val itemCount = items.size
        for (index in 0 until itemCount) {
            val vh = card.mainView.findViewHolderForAdapterPosition(index)
            if (vh !is ProfileItemView.IResultGetter) {
                continue
            }
            if (!items[index].isEditable) {
                continue
            }
            when (vh.itemId.toInt()) {
                R.id.item_member_nick_name -> {
                    // A blank or missing nickname becomes MemberUtils.defaultNickname for the user
                    // id.
                    member.nickname =
                        vh.stringResult?.takeUnless { it.isBlank() } ?: MemberUtils.defaultNickname(member.userId)
                }
                R.id.item_member_gender -> {
                    // intResult is used as an index into SEX_KEYS; an index out of range, such as
                    // -1, gives "n".
                    member.sex = EtMemberConst.SEX_KEYS.getOrNull(vh.intResult) ?: "n"
                }
                R.id.item_member_birthday -> {
                    vh.dateResult?.let {
                        member.year = it.year.toString()
                        member.month = it.month.toMonth()
                        member.day = it.dayOfMonth.toDay()
                    }
                }
                // The city result is written to both the member's address and originalAddress, so
                // the country-1 restore in applyFormValues sees the same values.
                R.id.item_member_district_hall -> {
                    vh.cityResult?.let { result ->
                        member.address?.apply {
                            city = result.city
                            zipCode = result.zipCode
                            district = result.district
                        }
                        originalAddress?.apply {
                            city = result.city
                            zipCode = result.zipCode
                            district = result.district
                        }
                    }
                }
                R.id.item_member_address -> {
                    // A null result clears the street address in both objects.
                    val addr = vh.stringResult ?: ""
                    member.address?.address = addr
                    originalAddress?.address = addr
                }
                // The country value is set before clearInvalidUserData runs on the same address
                // object.
                R.id.item_member_mailing_address_country -> {
                    member.address?.apply {
                        country = vh.intResult
                        clearInvalidUserData()
                    }
                }
                R.id.item_member_real_name -> {
                    member.name = vh.stringResult ?: ""
                }
                R.id.item_member_email -> {
                    member.email = vh.stringResult ?: ""
                }
            }
        }
    }

    // Region: Action
    internal fun saveProfile(isNew: Boolean) {
        // Does nothing until memberInfo has loaded. The form values are applied to a clone, so the
        // baseline stays untouched until the view model reports the update.
        val memberXServerInfo = memberInfo ?: return

        val member: MemberXInfoBean = memberXServerInfo.clone()
        applyFormValues(member)

        // Cleared only after applyFormValues has already copied these fields into this save's
        // clone.
        originalAddress?.apply {
            city = ""
            zipCode = ""
            district = ""
            address = ""
        }

        // Only a local file path is passed on as the avatar to upload. A blank value or an http
        // URL gives null, for example when the avatar was not changed.
        val avatarFilePath = member.pictureUrl
            .takeUnless { it.isBlank() || EtApiUtils.isHttpUrl(it) }

        getProfileViewModel().updateMemberInfo(
            isNew, memberXServerInfo, member, avatarFilePath
        )
    }
    // End of region - Action

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the phone number update
            EtConst.REQUEST_CODE_MEMBER_VERIFY_PHONE -> {
                if (resultCode == Activity.RESULT_OK) {
                    memberInfo?.clone()?.let { member ->
                        applyFormValues(member)
                        // refresh from memberService by hand
                        memberService.getMemberInfo()?.let { mServiceMember ->
                            memberInfo?.validatedPhone = mServiceMember.validatedPhone
                            memberInfo?.phone = mServiceMember.phone
                            memberInfo?.isPhoneVerificationInNeed =
                                mServiceMember.isPhoneVerificationInNeed
                            member.validatedPhone = mServiceMember.validatedPhone
                            member.phone = mServiceMember.phone
                            member.isPhoneVerificationInNeed =
                                mServiceMember.isPhoneVerificationInNeed
                            getProfileViewModel().refreshContactItems(member)
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The action-bar back button follows the same unsaved-changes check as the system back button.
     */
    override fun onChildActionBackPressed(): Boolean {
        return onChildBackPressed()
    }

    /**
     * Returns true, which consumes the back press, when the form differs from the baseline by
     * MemberXInfoBean equality. The press is consumed even when the fragment is detached or being
     * removed and no dialog can be shown. Confirming sets profileChangedFlag and finishes without
     * saving. It returns false when nothing changed or memberInfo is not loaded yet.
     */
    override fun onChildBackPressed(): Boolean {
        var onBackPressedStatus = false
        memberInfo?.clone()?.let { member ->
            applyFormValues(member)
            memberInfo?.takeIf { it != member }?.let {
                val activity = activity
                if (activity != null && !isRemoving) {
                    val dialog = EtDialogManager.CommonAlertDialog()
                    dialog.title = getString(R.string.dlg_title_data_not_save)
                    dialog.message = getString(R.string.dlg_msg_data_not_save)
                    dialog.setButtonTexts(getString(R.string.dlg_btn_confirm), getString(R.string.dlg_btn_cancel), null)
                    dialog.setClickListener(
                        onClickPositive = { _, _ ->
                            profileChangedFlag = true
                            this@ProfileFragment.activity?.finish()
                        }
                    )
                    dialog.create(activity).show()
                }

                onBackPressedStatus = true
            }
        }
        return onBackPressedStatus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement IActivityListenerGetter and IMemberUiController;
        // otherwise these casts throw.
        val activity = requireActivity()
        toolbarBehavior = (activity as IActivityListenerGetter).getIToolbarBehavior()
        memberUiController = activity as IMemberUiController

        headerViewWidth = activity.resources.displayMetrics.widthPixels
        // Header height is 11/18 of the screen width, divided first. For example, 1080 gives 60 *
        // 11 = 660, and 1000 gives 55 * 11 = 605.
        headerViewHeight = headerViewWidth / 18 * 11
        // An invalid size is only logged; setup continues with it.
        if (headerViewHeight <= 0 || headerViewWidth <= 0) {
            EtNonFatalLog.log086_WindowSizeIsInvalid(
                "headerViewWidth:" + headerViewWidth +
                    ", headerViewHeight:" + headerViewHeight
            )
        }
        // Starting backdrop: a solid colour of header size under the mask, shown until an avatar
        // loads.
        val backgroundDrawable = ImageHelper.createColorDrawable(
            activity,
            R.color.avatar_background_light,
            headerViewWidth,
            headerViewHeight
        )
        val maskColor = ContextCompat.getColor(activity, R.color.profile_backdrop_mask)
        backdropDrawable = LayerDrawable(arrayOf(backgroundDrawable, ColorDrawable(maskColor)))

        // The image loader is bound to this fragment.
        imageLoader = EtImageLoader.with(this)
        permissionHelper = PermissionHelper(this, permissionCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.layout_profile_info, container, false)
        val activity = requireActivity()

        // The avatar view belongs to the activity's layout, not to this fragment's view.
        avatarSwitcher = activity.findViewById(R.id.avatar_img)
        avatarSwitcher?.setDescription(getString(R.string.member_change_avatar))
        avatarSwitcher?.setOnClickListener {
            // reset in onResume once the picker is closed
            (activity as? IActivityListenerGetter)?.getIPromotion()
                ?.setInPromotion(IPromotion.PROMOTION_TYPE.IMAGE_PICKER, true)
            pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        val accountView: ProfileItemView = mainView.findViewById(R.id.card_account)
        accountView.onChildClickListener = itemClickListener
        accountCard = accountView

        val personalView: ProfileItemView = mainView.findViewById(R.id.card_personal)
        personalView.onChildClickListener = itemClickListener
        personalView.setRefreshListener(notifyUiRefreshListener)
        personalCard = personalView

        val contactView: ProfileItemView = mainView.findViewById(R.id.card_contact)
        contactView.onChildClickListener = itemClickListener
        contactView.setRefreshListener(notifyUiRefreshListener)
        contactCard = contactView

        val termsView: ProfileItemView = mainView.findViewById(R.id.card_terms_group)
        termsView.onChildClickListener = itemClickListener
        termsCard = termsView

        // The host's bottom button always saves with isNew set to false.
        memberUiController?.setBottomButtonClickListener {
            saveProfile(false)
        }

        subtitleView = mainView.findViewById(R.id.profile_subtitle)
        // The subtitle and the terms card stay hidden whatever the view model sends them.
        subtitleView?.visibility = View.GONE

        termsCard?.visibility = View.GONE

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics and the page hit are sent each time the view is created, and only while
        // attached.
        activity?.let { activity ->
            GATracker.setCurrentScreen(activity, getString(R.string.ga_screen_member_profile))

            ga4ProfileHelper.logScreenProfile(activity)

            val itemName = getString(R.string.dmp_member_profile)

            val item = DmpReqVo.Page.Item().also { item ->
                item.name = itemName
            }
            dmpClient.sendItem(
                "page",
                false,
                itemName,
                DmpReqVo.ItemUriHost.Others(itemName),
                null,
                item,
                null
            )

            hitPvApiModel.hitMemberPage()
        }

        // All observers use viewLifecycleOwner, so they are removed with the view and registered
        // again on the next onCreateView.
        getProfileViewModel().apply {
            statusBarHeight.observe(
                viewLifecycleOwner,
                Observer { statusBarHeight ->
                    getProfileViewModel().collapsingBackdrop.value =
                        IProfileViewModel.CollapsingBackdrop(backdropDrawable, statusBarHeight)
                }
            )
            // For each delivered member: the address is cleaned, the baseline and a separate copy
            // of its address are stored, the save button is shown, the avatar is reloaded and task
            // state is checked. The copy keeps edits to originalAddress out of the baseline.
            memberInfo.observe(
                viewLifecycleOwner,
                Observer { memberXInfoBean ->
                    memberXInfoBean.address?.apply {
                        clearInvalidUserData()
                    }
                    this@ProfileFragment.memberInfo = memberXInfoBean
                    originalAddress = memberXInfoBean.address?.copy()
                    memberUiController?.setBottomButtonVisibility(View.VISIBLE)
                    refreshAvatar(memberXInfoBean.pictureUrl, memberXInfoBean.isDefaultAvatar)

                    checkPersonalInfoTaskState()
                }
            )
            // Type 8 finishes the activity with profileChangedFlag set, type 5 opens this app's
            // details page in system settings, and any other type only gets an OK button.
            alert.observe(
                viewLifecycleOwner,
                Observer { alertBean ->
                    val context = context ?: return@Observer
                    currentAlertDialog?.dismiss()

                    val dialog = EtDialogManager.OneButtonDialog()
                    dialog.message = alertBean.message
                    when (alertBean.type) {
                        // leave the member page
                        8 -> {
                            dialog.dlgClickListener =
                                EtDialogManager.IDlgClickListener2 { _, _ ->
                                    profileChangedFlag = true
                                    activity?.finish()
                                }
                        }
                        // open the app settings
                        5 -> {
                            dialog.buttonText = getString(R.string.dlg_btn_ok)
                            dialog.dlgClickListener =
                                EtDialogManager.IDlgClickListener2 { _, _ ->
                                    startActivity(
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", context.packageName, null)
                                        )
                                    )
                                }
                        }
                        else -> {
                            dialog.buttonText = getString(R.string.dlg_btn_ok)
                        }
                    }
                    // Uses the host activity here, while the observer only checked context.
                    currentAlertDialog = dialog.create(activity)
                    currentAlertDialog?.show()
                }
            )
            toast.observe(
                viewLifecycleOwner,
                Observer { toastMsg ->
                    context?.showToast(toastMsg)
                }
            )
            // true finishes the activity; false goes through the activity's normal back handling
            // instead.
            backToPrevious.observe(
                viewLifecycleOwner,
                Observer { closePage ->
                    if (closePage) {
                        activity?.finish()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            )
            districtInfo.observe(
                viewLifecycleOwner,
                Observer { info ->
                    contactCard?.addressItemBean = info
                }
            )
            accountItems.observe(
                viewLifecycleOwner,
                Observer { items ->
                    accountCard?.items = items
                }
            )
            personalItems.observe(
                viewLifecycleOwner,
                Observer { items: List<ProfileItem> ->
                    personalCard?.items = items
                }
            )
            contactItems.observe(
                viewLifecycleOwner,
                Observer { items: List<ProfileItem> ->
                    contactCard?.items = items
                }
            )
            termsItems.observe(
                viewLifecycleOwner,
                Observer { items: List<ProfileItem> ->
                    termsCard?.items = items
                }
            )
            // Task idle updates are observed only when tasks are supported, and each one re-checks
            // the member center tasks.
            if (EtAppController.isEtTaskSupported()) {
                memberTasksIdle.observe(
                    viewLifecycleOwner,
                    Observer {
                        checkPersonalInfoTaskState()
                    }
                )
            }

            // Resize results from either the crop path or the direct path end in
            // handleResizeAvatar.
            resizeAvatarResult.observe(
                viewLifecycleOwner,
                Observer(this@ProfileFragment::handleResizeAvatar)
            )

            // Requested last, so every observer above is already registered when the data arrives.
            requestMemberInfo()
        }

        // Reward flow: the view model's reward callback marks the task as rewarded on taskMonitor,
        // and taskMonitor reports back to this fragment through the listener set below.
        if (EtAppController.isEtTaskSupported()) {
            val helper = EtTaskRewardHelper(taskMonitor)
            val context = view.context
            helper.createView(context)
            taskRewardHelper = helper

            viewModel.setOnRewardedCallback(
                object : IRewardViewModel.IRewardCallback {
                    override fun onRewarded(taskIndex: Int, rewards: Int) {
                        taskMonitor.setTaskRewarded(taskIndex, rewards)
                    }
                })
            taskMonitor.stateChangedListener = this@ProfileFragment
        }
    }

    /**
     * Undoes the view-level setup from onViewCreated. The card fields keep their references until
     * the next onCreateView replaces them.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            viewModel.setOnRewardedCallback(null)
            // Released here because it is set up again in each onViewCreated when tasks are
            // supported.
            taskMonitor.release()
        }

        // Cancels any avatar load still in flight, so its callbacks do not touch a destroyed view.
        imageLoader.clear(avatarTarget)
        permissionDialog?.dismiss()
        currentAlertDialog?.dismiss()

        accountCard?.release()
        personalCard?.release()
        contactCard?.release()
        termsCard?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy to match its creation in onCreate, not the view lifecycle.
        permissionHelper?.release()
    }

    override fun onResume() {
        super.onResume()
        // Clears the image-picker promotion flag set by the avatar click once the picker has
        // closed.
        if (activity is IActivityListenerGetter) {
            activity?.let {
                (it as IActivityListenerGetter).getIPromotion()
                    .setInPromotion(IPromotion.PROMOTION_TYPE.IMAGE_PICKER, false)
            }
        }

        // taskRewardHelper is null when tasks are unsupported or the view has been destroyed, so
        // nothing is shown then.
        taskRewardHelper?.show(activity, lifecycle)

        if (EtAppController.isEtTaskSupported()) {
            // Task state is refreshed on every resume while tasks are supported.
            getProfileViewModel().getMemberTaskState()
        }
    }

    /**
     * Completed tasks are passed to the reward view model, which requests their rewards.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        viewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * Each rewarded task is added to the helper, which is then shown with the current lifecycle.
     */
    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    companion object
}
