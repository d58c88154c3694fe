/*
 * Holds thumbnail metadata parsed from JSON: an info block with group size, dimensions, count and
 * interval, a version string, a list of URLs and a list of CDN host entries. Absent values read as
 * 0, 0L or empty, while info itself may be null; toString prints the getter values, so gaps show
 * as defaults.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class HolaThumbnailInfoRespVo {
    var info: Info? = null
    /**
     * Only this field and a few below carry SerializedName; the rest match JSON keys by property
     * name.
     */
    @SerializedName("VER")
    var version: String? = null
        get() = field ?: ""
    /**
     * When unset, each read builds a fresh empty list, so items added to that result are not kept.
     */
    var urls: ArrayList<String>? = null
        get() = field ?: arrayListOf()
    var cdns: ArrayList<Cdn>? = null
        get() = field ?: arrayListOf()

    inner class Info {
        @SerializedName("group_size")
        var groupSize: Int? = null
            get() = field ?: 0
        var width: Int? = null
            get() = field ?: 0
        var height: Int? = null
            get() = field ?: 0
        var count: Int? = null
            get() = field ?: 0
        @SerializedName("interval")
        var intervalSec: Long? = null
            get() = field ?: 0L

        override fun toString(): String {
            return "Info(group_size=$groupSize, width=$width, height=$height, count=$count, interval=$intervalSec)"
        }
    }

    inner class Cdn {
        @SerializedName("hostname")
        var hostName: String? = null
            get() = field ?: ""
        var host: String? = null
            get() = field ?: ""
    }

    override fun toString(): String {
        return "HolaThumbnailInfoRespVo(info=$info, version=$version, urls=$urls, cdns=$cdns)"
    }
}
