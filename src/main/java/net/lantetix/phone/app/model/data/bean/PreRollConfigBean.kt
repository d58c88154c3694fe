/*
 * Groups pre-roll settings: default VOD and live info, plus a list of keyword-matched overrides.
 */
package net.lantetix.phone.app.model.data.bean

data class PreRollConfigBean(
        var defaultVodInfo: InfoBean,
        var defaultLiveInfo: InfoBean,
        var preRolls: List<PreRollBean>
) {
    /**
     * Unlike the outer defaults, either info here may be null.
     */
    data class PreRollBean(
            var keywords: List<String>,
            var liveInfo: InfoBean?,
            var vodInfo: InfoBean?
    )

    data class InfoBean(
            var boardId: String,
            var interval: Int,
            var preRollUrl: String,
            var startTime: Long,
            var endTime: Long
    )
}
