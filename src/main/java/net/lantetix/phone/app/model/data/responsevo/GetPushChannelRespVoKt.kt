/*
 * Converts push-channel responses into PushChannelBean objects, one for each entry, keeping each
 * id and name. A null id or name throws.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PushChannelBean

fun GetPushChannelRespVo.PushChannel.toPushChannel(): PushChannelBean {
    return PushChannelBean(
        id!!,
        name!!
    )
}

fun List<GetPushChannelRespVo.PushChannel>.toPushChannels(): List<PushChannelBean> {
    return this.map { it.toPushChannel() }
}
