/*
 * Holds a request for comments on a target; only method goes to MemberXOptionalInfoBaseReqVo.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class GetCommentsReqVo(
    method: String,

    @SerializedName("target_id")
    val targetId: Long,

    @SerializedName("target_type")
    val targetType: Int,

    /*
    * 1. JSON
    * 2. XML
    * */
    @SerializedName("target_format")
    val targetFormat: Int

) : MemberXOptionalInfoBaseReqVo(method) {

    /**
     * Not a constructor parameter, so it starts null; Gson's default setup leaves null fields out
     * of the JSON.
     */
    @SerializedName("cache_id")
    var cacheId: String? = null

}
