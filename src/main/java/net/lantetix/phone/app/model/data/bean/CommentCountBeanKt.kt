/*
 * Turns a CommentCountRespVo into a CommentCountBean; a null count or flags throws a
 * NullPointerException through !!.
 */
@file:JvmName("CommentCountBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.CommentCountRespVo

fun CommentCountRespVo.toCommentCount(resp: MemberXResponseBean) = CommentCountBean(
        count = count!!,
        flags = flags!!,
        resp = resp
)
