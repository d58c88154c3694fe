/*
 * Maps a tab response to a CEventTabBean.
 */
@file:JvmName("CEventTabBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.CEventTabRespVo

fun CEventTabRespVo.toCEventTab(): CEventTabBean {
    // Both fields must be non-null, because a missing name or id throws NullPointerException.
    return CEventTabBean(name = name!!, id = id!!)
}
