/*
 * Parcelable push value with a list of channel numbers, mapped from a response object.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo

@Parcelize
data class RegPushBean(
        val push: String,
        val channel: List<Int>
) : Parcelable

fun RegPushRespVo.toRegPush(): RegPushBean {
    // Throws a NullPointerException if push or channel is null in the response.
    return RegPushBean(push!!, channel!!)
}
