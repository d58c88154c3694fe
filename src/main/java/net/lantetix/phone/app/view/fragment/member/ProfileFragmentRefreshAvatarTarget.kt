/*
 * Glide target for the avatar switcher that also drives the blurred header backdrop. It acts only
 * while the fragment has an activity and is not being removed. It shows the avatar only for a
 * non-null, non-default image when the member is logged in, and it blurs either the loaded image
 * or the default avatar into the backdrop.
 */
package net.lantetix.phone.app.view.fragment.member

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import net.lantetix.phone.R
import net.lantetix.phone.widget.CircleImageViewSwitcher

class ProfileFragmentRefreshAvatarTarget(
    circleImageView: CircleImageViewSwitcher,
    private val fragment: ProfileFragment,
    private val isDefault: Boolean
) : CircleImageViewSwitcher.SwitcherImageViewTarget(circleImageView) {
    override fun setResource(resource: Drawable?) {
        fragment.activity?.let { activity ->
            if (!(fragment.isRemoving)) {
                // 會員簽名檔，如果未登入不顯示
                super.setResource(
                    if (resource == null
                        || isDefault
                        || !fragment.memberService.isLogin()
                    ) {
                        // Null clears the avatar view; for example, a loaded image with isDefault
                        // true still shows nothing.
                        null
                    } else resource
                )
                // The backdrop keeps the real resource even when the avatar is hidden, and falls
                // back to the default avatar drawable only when the resource is null.
                val backResource: Drawable? = resource ?: AppCompatResources.getDrawable(
                    activity,
                    R.drawable.main_ic_default_user_avatar
                )

                // If the default drawable also cannot be loaded, no backdrop blur is started.
                backResource?.let {
                    fragment.blurBackdrop(
                        drawable = backResource,
                        fragment.headerViewWidth,
                        fragment.headerViewHeight
                    )
                }
            }
        }
    }
}
