package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a daily reward result. The getters substitute defaults for missing fields: rewards
 * 0, sign-in days 1 and each detail count 0.
 */
class MemberXDailyRewardRespVo {

    @SerializedName("rewards")
    var rewards: Int? = null
        get() = field ?: 0
        /**
         * Private setters leave Gson, which writes fields by reflection, as the only source of
         * values.
         */
        private set

    @SerializedName("signin_total_days")
    var signInDays: Int? = null
        get() = field ?: 1
        private set

    @SerializedName("detail")
    var detail: Detail? = null
        private set

    class Detail {
        @SerializedName("d")
        var day: Int? = null
            get() = field ?: 0
            private set

        @SerializedName("w")
        var weekend: Int? = null
            get() = field ?: 0
            private set

        @SerializedName("h")
        var holiday: Int? = null
            get() = field ?: 0
            private set
    }
}
