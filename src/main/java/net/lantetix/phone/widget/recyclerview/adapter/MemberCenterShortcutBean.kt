/*
 * Plain value for one shortcut: image and text resource ids plus a member-authority flag, not
 * itself adapter data.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MemberCenterShortcutBean(
    @DrawableRes
    val imageResId: Int,
    @StringRes
    val textResId: Int,
    val needMemberAuthority: Boolean)
