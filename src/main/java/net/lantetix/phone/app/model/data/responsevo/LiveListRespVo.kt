/*
 * Maps a live-program list response: a return code string and a list of LiveInfoObj entries
 * describing each program's text, image, timing, links, tags and flags. Every getter replaces a
 * missing value with a default, so a caller cannot tell an absent field from one sent with the
 * default value.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class LiveListRespVo {

    @SerializedName("return_code")
    var returnCode: String? = null
        get() {
            return field ?: ""
        }

    @SerializedName("liveinfos")
    var liveInfos: List<LiveInfoObj>? = null
        get() {
            return field ?: emptyList()
        }

    /**
     * Declared inner, so each instance holds a reference to an enclosing LiveListRespVo.
     */
    inner class LiveInfoObj {

        @SerializedName("id")
        var id: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("type")
        var type: Int? = null
            get() {
                return field ?: 0
            }

        @SerializedName("title")
        var title: String? = null
            get() {
                return field ?: ""
            }

        @SerializedName("description")
        var description: String? = null
            get() {
                return field ?: ""
            }

        @SerializedName("image")
        var image: String? = null
            get() {
                return field ?: ""
            }

        /**
         * Start, end and ready times are Longs that read as 0L when missing.
         */
        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("url")
        var url: String? = null
            get() {
                return field ?: ""
            }

        @SerializedName("vid")
        var vid: String? = null
            get() {
                return field ?: ""
            }

        /**
         * With no tags set, each read returns a new empty ArrayList; adding to it stores nothing
         * in the field.
         */
        @SerializedName("tags")
        var tags: ArrayList<String>? = null
            get() {
                return field ?: arrayListOf()
            }

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() {
                return field ?: false
            }

        @SerializedName("img_aspect_ratio")
        var imgAspectRatio: String? = null
            get() {
                return field ?: ""
            }

        @SerializedName("img_direction")
        var imgDirection: String? = null
            get() {
                return field ?: ""
            }

        /**
         * Unlike the other numeric fields, a missing program_type reads as 1, not 0.
         */
        @SerializedName("program_type")
        var programType: Int? = null
            get() {
                return field ?: 1
            }

        @SerializedName("ready_time")
        var readyTimeSec: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("type_name")
        var typeName: String? = null
            get() {
                return field ?: ""
            }

        /**
         * The JSON key share_link fills share, which reads empty when absent.
         */
        @SerializedName("share_link")
        var share: String? = null
            get() {
                return field ?: ""
            }

    }
}
