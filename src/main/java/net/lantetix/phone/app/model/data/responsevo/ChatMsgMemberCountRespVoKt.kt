/*
 * Builds a ChatMsgMemberCountBean, keeping the count and converting the seconds timestamp to
 * milliseconds.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.ChatMsgMemberCountBean

fun ChatMsgMemberCountRespVo.toBean(): ChatMsgMemberCountBean {
    return ChatMsgMemberCountBean(this.count, this.timeSec.secToMillis())
}
