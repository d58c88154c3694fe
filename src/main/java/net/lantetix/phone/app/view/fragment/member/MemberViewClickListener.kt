/*
 * Routes clicks from three member-screen views through one listener, where viewTypeIndex picks the
 * branch and fixes how the three untyped params are cast. Index 0 starts avatar selection, index 1
 * opens a birthday picker dialog, and any other index forwards a "see more" event for a
 * live-shorts item. Each branch casts param1 to param3 to the types it expects. The constructor
 * arguments must therefore match the index, or onClick throws a ClassCastException.
 */
package net.lantetix.phone.app.view.fragment.member

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.data.bean.BirthdayBean
import net.lantetix.phone.app.model.data.bean.LiveShortListBean
import net.lantetix.phone.databinding.ViewBirthdayConfirmDialogBinding
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.module.BirthdayPickerDialogListener
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.LiveShortsItemViewHolder

/**
 * 集中所有有點到 UI 的事件
 */
class MemberViewClickListener(val viewTypeIndex: Int, val param1: Any, val param2: Any, val param3: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (viewTypeIndex) {
            0 -> {
                // 選取頭像
                val profileFragment = param1 as ProfileFragment
                val reallyActivity: FragmentActivity = param2 as FragmentActivity
                val v = param3 as View
                // A non-null profileChangedFlag decides the picker path directly. Only a null flag
                // falls through to the platform availability check.
                var isPhotoPickSupported: Boolean? = profileFragment.profileChangedFlag
                if (isPhotoPickSupported == null) {
                    isPhotoPickSupported = ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(reallyActivity)
                }
                profileFragment.context?.showDevToast("套用Photo Picker = $isPhotoPickSupported")

                // The photo picker path checks no storage permission, and its result arrives
                // through the fragment's pickMediaLauncher.
                if (isPhotoPickSupported) {
                    val pickerRequest = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    profileFragment.pickMediaLauncher.launch(pickerRequest)
                } else {
                    val permission = Manifest.permission.READ_EXTERNAL_STORAGE
                    // The fallback path needs READ_EXTERNAL_STORAGE. Without it, this click only
                    // asks permissionHelper to check the permission and opens no picker.
                    if (ContextCompat.checkSelfPermission(v.context, permission) == PackageManager.PERMISSION_GRANTED) {
                        // The IMAGE_PICKER promotion state is set only when member info is loaded
                        // and pickImage returns true. The activity must implement
                        // IActivityListenerGetter or the cast fails.
                        if (profileFragment.memberInfo != null
                                && ImageHelper.pickImage(reallyActivity, profileFragment.settingsLauncher)) {
                            (reallyActivity as IActivityListenerGetter).getIPromotion().setInPromotion(IPromotion.PROMOTION_TYPE.IMAGE_PICKER, true)
                        }
                    } else {
                        profileFragment.permissionHelper?.checkPermission(permission)
                    }
                }
            }
            1 -> {
                // 選取生日
                val context = param1 as Context
                // param2 is the BirthdayBean handed to the dialog, and param3 is the
                // confirm-dialog binding given to the listener together with the context.
                val dialog = PickerDialogFactory.createMemberBirthdayDialog(context, param2 as BirthdayBean, null, BirthdayPickerDialogListener(param3 as ViewBirthdayConfirmDialogBinding, context))
                dialog.show()
            }
            else -> {
                // 查看更多
                val holder = param1 as LiveShortsItemViewHolder
                val bean = param2 as LiveShortListBean
                val url = param3 as String

                // If the holder has no listener, the click is silently ignored.
                holder.mainListEventListener?.run {
                    onClick(MainListClickEvent.LiveShortsItemSeeMore(bean.title, url))
                }

            }
        }
    }
}
