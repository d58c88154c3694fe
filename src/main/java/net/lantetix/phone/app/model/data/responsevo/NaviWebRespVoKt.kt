/*
 * Converts a navigation response to NaviWebBean; its defaulting getters keep !! from throwing.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NaviWebBean

fun NaviWebRespVo.toNaviWeb() = NaviWebBean(title!!, isDisplay!!, webUrl!!)
