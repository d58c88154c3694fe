/*
 * Maps a chat room key response onto its bean, keeping the response wrapper.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberXChatRoomKeyRespVo

fun MemberXChatRoomKeyRespVo.toMemberXChatRoomKey(
    resp: MemberXResponseBean
): MemberXChatRoomKeyBean {
    // A null token throws NullPointerException before any bean is built.
    return MemberXChatRoomKeyBean(
        token = token!!,
        resp = resp
    )
}
