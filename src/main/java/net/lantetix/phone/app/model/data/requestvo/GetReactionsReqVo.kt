/*
 * Gson request body asking which reactions to fetch, keyed by a method string plus the target's
 * id, type and format.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class GetReactionsReqVo(
    @SerializedName("method") var method: String,
    @SerializedName("target_id") var id: Long,
    @SerializedName("target_type") var type: Int,
    @SerializedName("target_format") var format: Int
)
