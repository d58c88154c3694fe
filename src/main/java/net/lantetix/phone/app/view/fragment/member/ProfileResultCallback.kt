/*
 * Receives activity results for ProfileFragment's avatar image flow, where viewTypeIndex chooses
 * how the untyped result is read. Index 0 takes a Uri from the photo picker, index 1 pulls the Uri
 * out of the legacy gallery intent, and any other index handles the UCrop cropping result. It also
 * acts as a dialog listener whose positive button finishes the hosting activity.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.yalantis.ucrop.UCrop
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.module.EtDialogManager

class ProfileResultCallback(val fragment: ProfileFragment, val viewTypeIndex: Int) : ActivityResultCallback<Any?>, EtDialogManager.IDlgClickListener2 {
    /**
     * Handles the results of the image pick and crop launchers.
     */
    override fun onActivityResult(result: Any?) {
        when (viewTypeIndex) {
            0 -> {
                // photo picker單選結果
                val uri = result as Uri?
                fragment.handleSelectedImage(uri)
            }
            1 -> {
                // 舊版相簿選取結果
                val selectedImage = (result as ActivityResult).data?.data
                fragment.handleSelectedImage(selectedImage)
            }
            else -> {
                // 位元圖裁切結果
                val actResult = result as ActivityResult
                val data = actResult.data
                val resultCode = actResult.resultCode
                // Success needs RESULT_OK, an intent and a non-null UCrop output Uri. Any other
                // result except RESULT_CANCELED goes to the fallback branch.
                if (actResult.resultCode == Activity.RESULT_OK && data != null && UCrop.getOutput(data) != null) {
                    val finalUri = UCrop.getOutput(data)
                    val realPath = UriHelper.getRealPathFromUri(fragment.activity, finalUri).orEmpty()
                    // A blank real path, for example when the Uri cannot be resolved, marks the
                    // member as having the default avatar and is still passed to refreshAvatar.
                    val isDefaultAvatar = realPath.isBlank()
                    fragment.memberInfo?.isDefaultAvatar = isDefaultAvatar
                    fragment.refreshAvatar(realPath, isDefaultAvatar)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    fragment.logTag
                } else {
                    fragment.logTag
                    fragment.activity?.showToast(R.string.member_auto_crop_image)
                    // The fallback resizes the earlier cropUri, passing true and 200 to
                    // resizeAvatarImage. Nothing happens if the activity or cropUri is null.
                    val fallbackImage = fragment.cropUri
                    fragment.activity?.let { activity ->
                        fallbackImage?.let {
                            fragment.getProfileViewModel().resizeAvatarImage(activity, it, true, 200)
                        }
                    }
                }
            }
        }
    }

    override fun onClickPositive(dialog: DialogInterface?, which: Int) {
        fragment.activity?.finish()
    }
}
