/*
 * Maps a response object to HoroscopeEntryBean, asserting each field non-null with !!, so any
 * missing field throws NullPointerException.
 */
@file:JvmName("HoroscopeEntryBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo

fun HoroscopeEntryRespVo.toHoroscopeEntry(): HoroscopeEntryBean = HoroscopeEntryBean(
    dataSource!!,
    linkUrl!!,
    linkIcon!!,
    dayUrl!!,
    weekUrl!!,
    monthUrl!!
)
