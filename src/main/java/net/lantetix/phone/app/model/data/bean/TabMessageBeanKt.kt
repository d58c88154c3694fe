/*
 * Maps a TabMessageRespVo to TabMessageBean; each !! throws NullPointerException if that field is
 * null.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.TabMessageRespVo

fun TabMessageRespVo.toTabMessage(): TabMessageBean = TabMessageBean(
    index = index!!,
    message = message!!,
    url = url!!
)
