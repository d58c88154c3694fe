/*
 * Gson model for banner timings and an advertiser list. Every property has a private setter, so
 * outside code cannot assign it and Gson writes the backing fields directly. Each getter turns a
 * missing value into 0, an empty string or an empty list, so callers never read null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class DongsenRespVo {

    /**
     * These durations are in seconds; toBanner converts all three to milliseconds.
     */
    @SerializedName("banner_show_time")
    var bannerShowTimeSec: Long? = null
        private set
        get() = field ?: 0

    @SerializedName("banner_hide_time")
    var bannerHideTimeSec: Long? = null
        private set
        get() = field ?: 0

    @SerializedName("cd_time")
    var bannerCdTimeSec: Long? = null
        private set
        get() = field ?: 0

    @SerializedName("company_list")
    var companyList: List<CompanyRespVo>? = null
        private set
        get() = field ?: listOf()

    /**
     * One advertiser entry; an id missing from the JSON reads as 0.
     */
    class CompanyRespVo {

        @SerializedName("id")
        var id: Long? = null
            private set
            get() = field ?: 0

        @SerializedName("name")
        var name: String? = null
            private set
            get() = field ?: ""

        @SerializedName("img")
        var imageUrl: String? = null
            private set
            get() = field ?: ""

        @SerializedName("url")
        var webUrl: String? = null
            private set
            get() = field ?: ""

        @SerializedName("deep_link")
        var deeplinkUrl: String? = null
            private set
            get() = field ?: ""

        @SerializedName("title")
        var title: String? = null
            private set
            get() = field ?: ""
    }
}
