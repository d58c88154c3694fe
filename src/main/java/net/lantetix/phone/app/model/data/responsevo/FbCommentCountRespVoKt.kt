/*
 * Reads the nested total comment count and gives 0 when any link in the chain is null.
 */
package net.lantetix.phone.app.model.data.responsevo

fun FbCommentCountRespVo?.getCommentCount(): Int {
    return this?.ogObject?.comments?.summary?.totalCnt ?: 0
}
