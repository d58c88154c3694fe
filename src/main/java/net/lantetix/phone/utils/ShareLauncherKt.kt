/*
 * Formats the invite share title from a string resource, filling in the member's nickname and then
 * the invitation code.
 */
@file:JvmName("ShareLauncherKt")

package net.lantetix.phone.utils

import android.content.Context
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

fun MemberXInfoBean.getInviteShareTitle(context: Context): String =
        context.getString(
                R.string.invite_share_title,
                nickname,
                invitationCode)
