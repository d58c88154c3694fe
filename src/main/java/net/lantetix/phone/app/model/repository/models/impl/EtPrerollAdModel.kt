/*
 * Decides when a pre-roll ad URL should be shown before a video, and counts plays toward that
 * decision separately for live and on-demand boards. selectInfo picks the config entry that fits
 * the video's tags. getUrl returns that entry's URL only when the stored count for its board has
 * reached interval - 1. consumeCount advances the count modulo the interval and records the video
 * id. Once consumeCount has recorded an id, getUrl returns null for that same id until
 * clearLastRecord runs or another video of the same kind is consumed.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.VideoUtil
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.get
import org.koin.core.component.inject

@Factory(binds = [IEtPrerollAdModel::class])
class EtPrerollAdModel(@InjectedParam logTag: String) : BaseModel(logTag), IEtPrerollAdModel {

    companion object {

        /**
         * Returns the live or VOD info of the first pre-roll that meets every condition: the info
         * exists, its keyword list is non-empty and wholly contained in tagNames, its window
         * startTime <= now < endTime holds, and its URL is not blank. If none matches, it returns
         * the matching default info, which may be null.
         */
        private fun selectInfo(
            isLive: Boolean,
            tagNames: List<String>,
            config: PreRollConfigBean
        ): PreRollConfigBean.InfoBean? {
            val defaultInfo = if (isLive) config.defaultLiveInfo else config.defaultVodInfo
            // 沒有 tag names 資料無法找到適當版位，以預設值行進
            if (tagNames.isEmpty()) {
                return defaultInfo
            }

            val currentTime = DateTimeUtils.getCurrentTimeInMillis()

            val foundInfo = config.preRolls.firstOrNull { preRoll ->
                val info = if (isLive) preRoll.liveInfo else preRoll.vodInfo
                if (info == null) {
                    return@firstOrNull false
                }

                val keywords = preRoll.keywords.takeIf(Collection<*>::isNotEmpty)
                    ?: return@firstOrNull false
                if (currentTime >= info.endTime
                    || info.startTime > currentTime
                    || info.preRollUrl.isBlank()
                ) {
                    return@firstOrNull false
                }

                // tag names 需包含所有 keyword
                tagNames.containsAll(keywords)
            }?.let { preRoll ->
                if (isLive) preRoll.liveInfo else preRoll.vodInfo
            }

            // 無指定條件或是沒有吻合指定條件者
            return foundInfo ?: defaultInfo
        }
    }

    private val appData: IEtAppData by inject()
    private val preRollPreference: IEtPreference.IPreRollAd by lazy { get<IEtPreference.IPreRollAd>() }

    override fun clearLastRecord() {
        // Zero can never match a real video, since both getUrl and consumeCount reject videoId 0.
        preRollPreference.lastConsumedLiveId = 0L
        preRollPreference.lastConsumedVideoId = 0L
        etLog.d("[clearLastRecord]")
    }

    override fun consumeCount(videoId: Long, videoType: Short, sourceType: Short, tagList: List<String>) {
        if (videoId == 0L) {
            return
        }

        val config = appData.preRollConfig ?: return
        // Type 0 with a supported source counts as on-demand and types 1 and 2 count as live; any
        // other combination records nothing.
        val isLive = when {
            videoType.toInt() == 0 && VideoUtil.isSupportSourceType(sourceType) -> false
            videoType.toInt() == 1 || videoType.toInt() == 2 -> true
            else -> return
        }
        val info = selectInfo(
            isLive = isLive,
            tagNames = tagList,
            config = config
        ) ?: return

        val interval = info.interval
        // This check is needed because the count is taken modulo interval, and a zero interval
        // would throw.
        if (interval == 0) {
            return
        }

        with(preRollPreference) {
            val boardId = info.boardId
            // The count cycles through 0..interval-1; with interval 3 it goes 0, 1, 2, 0, and
            // getUrl returns a URL while it sits at 2.
            val increaseCount = (getConsumedCount(isLive, boardId) +1) % interval
            etLog.d("[consumeCount] isLive $isLive, $increaseCount, $videoId, $boardId")
            setConsumedCount(isLive, boardId, increaseCount)
            if (isLive) {
                lastConsumedLiveId = videoId
            } else {
                lastConsumedVideoId = videoId
            }
            etLog.d("[recordConsumedResult] isLive $isLive, id $videoId, boardId $boardId, increaseCount $increaseCount")
        }
    }

    override fun getUrl(videoId: Long, videoType: Short, sourceType: Short, tagList: List<String>): String? {
        if (videoId == 0L) {
            return null
        }

        val config = appData.preRollConfig ?: return null

        val isLive = when {
            videoType.toInt() == 0 && VideoUtil.isSupportSourceType(sourceType) -> false
            videoType.toInt() == 1 || videoType.toInt() == 2 -> true
            else -> return null
        }

        val checkLastConsumedId = if (isLive) {
            preRollPreference.lastConsumedLiveId
        } else {
            preRollPreference.lastConsumedVideoId
        }
        val url = if (checkLastConsumedId == videoId) {
            etLog.d("[getUrl] isLive $isLive, videoId $videoId was consumed")
            null
        } else {
            selectInfo(
                isLive = isLive,
                tagNames = tagList,
                config = config
            )?.takeIf { info ->
                val checkCount = info.interval - 1
                preRollPreference.getConsumedCount(isLive, info.boardId) == checkCount
            }?.preRollUrl
        }

        etLog.d("[getUrl] isLive $isLive, videoId $videoId, pre-roll url $url")

        return url
    }
}
