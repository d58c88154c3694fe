/*
 * Point redemption request body: the base class gets the method, partner and account values, and
 * this class adds the item id, title and point count, sent as itid, title and pt.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostRedeemReqVo(method: String,
                      partnerId: String,
                      partnerHash: String,
                      account: String,
                      @SerializedName("itid")
                      val itemId: String,
                      val title: String,
                      @SerializedName("pt")
                      val points: Int)
    : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
