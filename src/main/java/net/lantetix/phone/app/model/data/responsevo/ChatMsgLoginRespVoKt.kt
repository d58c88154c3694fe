/*
 * Copies the login reply's code and message unchanged into a ChatMsgLoginBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ChatMsgLoginBean

fun ChatMsgLoginRespVo.toBean(): ChatMsgLoginBean {
    return ChatMsgLoginBean(this.code, this.msg)
}
