/*
 * Turns a real-time points response into its bean, copying the fields unchanged.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberRealTimeRespVo

/**
 * Any null field makes the !! throw.
 */
fun MemberRealTimeRespVo.toMemberRealTime(): MemberRealTimeBean = MemberRealTimeBean(
        message = message!!,
        url = url!!,
        sort = sort!!
)
