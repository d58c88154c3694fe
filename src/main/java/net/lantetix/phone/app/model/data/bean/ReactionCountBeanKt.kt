/*
 * Maps a response count to a ReactionCountBean; a null id or count throws NullPointerException.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.ReactionCountRespVo

fun ReactionCountRespVo.toReactionCount(): ReactionCountBean {
    return ReactionCountBean(
        id = this.id!!,
        count = this.count!!
    )
}
