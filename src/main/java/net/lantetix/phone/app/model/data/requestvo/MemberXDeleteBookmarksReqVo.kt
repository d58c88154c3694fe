/*
 * Asks for bookmarks to be deleted, sending the base keys plus the given ids as the favorite_id
 * array.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXDeleteBookmarksReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("favorite_id")
    val ids: List<Long>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
