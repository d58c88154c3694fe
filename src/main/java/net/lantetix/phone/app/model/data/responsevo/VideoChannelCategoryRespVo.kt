/*
 * Holds one category entry of a video channel response. Every property except channel has a getter
 * that turns null into a default (NOT_SET, an empty string, an empty list or false), so reads
 * never give null. The Type annotation ties type to the listed constants.
 */
package net.lantetix.phone.app.model.data.responsevo

import androidx.annotation.IntDef
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

class VideoChannelCategoryRespVo {

    /**
     * Type has source retention, so it is only checked while compiling and any Int can still be
     * stored at runtime.
     */
    @Type
    var type: Int? = null
        get() = field ?: NOT_SET

    var label: String? = null
        get() = field ?: ""

    /**
     * channel has no default getter, so it is the only property here that can read as null.
     */
    var channel: SubcategoryBean? = null

    /**
     * When unset, each read returns a new empty ArrayList, so items added to it are not kept.
     */
    var subscriptions: ArrayList<SubcategoryBean>? = null
        get() = field ?: ArrayList()

    var icon: String? = null
        get() = field ?: ""

    var videos: List<VideoBean>? = null
        get() = field ?: emptyList()

    var url: String? = null
        get() = field ?: ""

    var isShowOnLine: Boolean? = null
        get() = field ?: false

    companion object {
        const val NOT_SET = -1

        /** 影片列表 */
        const val VIDEOS = 0

        /** 頻道 */
        const val CHANNEL = 1

        /** 頻道列舉 */
        const val HEADER = 2

        /** 子類列舉 */
        const val TOP_BAR = 3

        /** 方案列舉 */
        const val PROGRAM = 5

        /** 專區 */
        const val FOOTER = 6

        @IntDef(
            NOT_SET,
            VIDEOS,
            CHANNEL,
            HEADER,
            TOP_BAR,
            PROGRAM,
            FOOTER
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }

}
