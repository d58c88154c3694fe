/*
 * Gson model of an invited-member list. totalCnt defaults to 0 and each entry's mid and nickname
 * default to empty strings. The data list itself stays null when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXGetInvitedListRespVo {

    @SerializedName("total_cnt")
    var totalCnt: Int? = null
        get() = field ?: 0
        private set

    @SerializedName("data")
    var data: List<Data>? = null
        private set

    class Data {
        @SerializedName("mid")
        var mid: String? = null
            get() = field ?: ""
            private set

        @SerializedName("nickname")
        var nickname: String? = null
            get() = field ?: ""
            private set
    }
}
