/*
 * Carries a leaderboard's title, colored tag, news items and flip time as adapter data keyed by
 * its id.
 */
package net.lantetix.phone.app.model.data.bean

import androidx.annotation.ColorInt
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 排行榜
 *
 */
data class LeaderboardListBean(
        val id: Long,
        val pluginTitle: String,
        var tagName: String,
        @ColorInt var tagTextColor: Int,
        @ColorInt var tagBgColor: Int,
        val news: List<NewsItemBean>,
        val flipTime: Long
): AdapterData {

        override val identifier: Long
        get() = id

        /**
         * Fixed type code, shared by every leaderboard instance.
         */
        override val adapterDataType: Int get() {
                return 52
        }
}
