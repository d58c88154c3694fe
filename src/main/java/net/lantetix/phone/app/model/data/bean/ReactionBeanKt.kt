/*
 * Converts a response reaction into a ReactionBean; if any of its four fields is null, the !!
 * operator throws NullPointerException.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.ReactionRespVo

fun ReactionRespVo.toReaction(): ReactionBean {
    return ReactionBean(
        id = this.id!!,
        name = this.name!!,
        logo = this.logo!!,
        color = this.color!!
    )
}
