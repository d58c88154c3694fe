package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Bean class of member-center chatroom token
 *
 */
@Parcelize
data class MemberXChatRoomKeyBean(
        val token: String,
        val resp: MemberXResponseBean
): Parcelable
