/*
 * Vote body that names a reaction and the target it applies to.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class ReactionVoteReqVo(
    @SerializedName("method") var method: String,
    @SerializedName("react_id") var reactId: String,
    @SerializedName("target_id") var id: Long,
    @SerializedName("target_type") var type: Int,
    @SerializedName("target_format") var format: Int
) {
    /**
     * Stays null unless assigned after construction.
     */
    @SerializedName("remove_id")
    var removeId: String? = null
}
