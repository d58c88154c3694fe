/*
 * Holds the "rewards" integer list from JSON; a missing list reads back as empty, never null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointMultipleRewardsRespVo {

    @SerializedName("rewards")
    var rewardList: List<Int>? = null
        get() = field ?: emptyList()
}
