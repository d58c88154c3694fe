@file:JvmName("SingleChannelDefaultVoKt")

package net.lantetix.phone.app.model.data.defaultvo

import net.lantetix.phone.app.model.data.bean.SingleChannelBean

fun SingleChannelDefaultVo.toSingleChannel(): SingleChannelBean {
    // These !! checks cannot throw, because each getter already replaces null with a default.
    return SingleChannelBean(
            id = this.id!!,
            title = this.title!!,
            url = this.url!!,
            ad2Code = this.ad2Code!!,
            ad2Time = this.ad2Time!!,
            ad3Code = ""
    )
}
