/*
 * Converts the default channel vo into a SingleChannelBean whose final argument is always an empty
 * string.
 */
@file:JvmName("SingleChannelDefaultVoKt")

package net.lantetix.phone.app.model.data.defaultvo

import net.lantetix.phone.app.model.data.bean.SingleChannelBean

fun SingleChannelDefaultVo.toSingleChannel(): SingleChannelBean {
    // The !! checks cannot throw here, because each getter already turns null into 0 or an empty
    // string.
    return SingleChannelBean(
            this.id!!,
            this.title!!,
            this.url!!,
            this.ad2Code!!,
            this.ad2Time!!,
            ""
    )
}
