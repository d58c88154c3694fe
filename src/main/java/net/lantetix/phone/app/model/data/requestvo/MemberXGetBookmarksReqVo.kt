/*
 * Asks for a member's bookmarks in one campaign, with a with_param flag, optional paging and a
 * sort order.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXGetBookmarksReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName("campaign")
    val campaign: String,
    @SerializedName("with_param")
    val withParam: Boolean
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    /**
     * This is never null, because it starts as a new Order. In that default Order only sub2_id is
     * set, so an unchanged request sends order_by as {"sub2_id":"DESC"}.
     */
    @SerializedName("order_by")
    var orderBy: Order = Order()

    /**
     * Page and limit are left out of the JSON while they are null.
     */
    @SerializedName("page")
    var page: Int? = null

    @SerializedName("limit")
    var limit: Int? = null

    class Order {
        @SerializedName("favorite_id")
        var favoriteId: String? = null

        @SerializedName("main_id")
        var mainId: String? = null

        @SerializedName("sub1_id")
        var subId: String? = null

        @SerializedName("sub2_id")
        var bookmarkTime: String = "DESC"

        @SerializedName("sub3_id")
        var firstVideoCreateTime: String? = null
    }
}
