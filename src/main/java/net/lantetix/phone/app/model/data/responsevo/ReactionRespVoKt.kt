/*
 * Maps parsed reactions to ReactionBean values in order, passing each logo through
 * appendAppUpdateTimeIfNeeded.
 */
@file:JvmName("ReactionRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.appendAppUpdateTimeIfNeeded

fun List<ReactionRespVo>.toReactionList(): List<ReactionBean> {
    // The !! do not throw here, since each ReactionRespVo getter returns an empty string for a
    // null field.
    return map { data ->
        ReactionBean(
            data.id!!,
            data.name!!,
            data.logo!!.appendAppUpdateTimeIfNeeded(),
            data.color!!
        )
    }
}
