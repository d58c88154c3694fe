/*
 * Records when an ad of a given numeric type has been shown, and decides whether the next ad of
 * that type should be queried. All state lives in the cover-ad preference store. markAd sets the
 * launchAdShow flag for types 1 and 2, stores a timestamp under the parsed board id for types 1
 * and 3, and advances a counter for type 4. needQueryAd reads that same state back, and resetAd
 * deletes keys by literal name. Any other type is ignored, and needQueryAd returns false for it.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtCoverAdUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Implementation of [IAdCoverModel].
 *
 * @param logTag The log tag passed from [InjectedParam].
 */
@Factory(binds = [IAdCoverModel::class])
class AdCoverModel(
    @InjectedParam logTag: String
) : BaseModel(logTag), IAdCoverModel {

    /**
     * Resolved lazily, so the config is only fetched when a branch that needs it (type 2 or 4)
     * runs.
     */
    private val appData: Lazy<IEtAppData> = inject()
    /**
     * Obtained from IEtPreference on first access, not at construction.
     */
    private val coverAdPref: Lazy<IEtBasePreference.ICoverAdPref> =
        lazy { get<IEtPreference>().coverAd() }

    override fun markAd(adType: Int, adUrl: String) {
        // Parsed once for every branch; when it is null, no timestamp is written.
        val boardId = EtCoverAdUtils.parseBoardId(adUrl)
        when (adType) {
            1 -> {
                coverAdPref.value.launchAdShow = true

                if (boardId != null) {
                    val calendar = DateTimeUtils.getCurrentTimeInMillis()
                    // The board id itself is the preference key, and the type 3 branch of
                    // needQueryAd reads the timestamp back from the same key.
                    coverAdPref.value.editor.writeLong(boardId, calendar)
                }
            }
            2 -> {
                coverAdPref.value.launchAdShow = true
            }
            3 -> {
                if (boardId != null) {
                    val calendar = DateTimeUtils.getCurrentTimeInMillis()
                    coverAdPref.value.editor.writeLong(boardId, calendar)
                }
            }
            4 -> {
                val newsPageAdInterval = appData.value.configBean.newsPageAdInterval
                // Skipping non-positive intervals avoids a modulo by zero. For example, with
                // interval 3 and counter 2, the new value is (2+1)%3 = 0, which needQueryAd treats
                // as due.
                if (newsPageAdInterval > 0) {
                    val newsPageAdCurrentNum =
                        (coverAdPref.value.newsPageAd + 1) % newsPageAdInterval
                    coverAdPref.value.newsPageAd = newsPageAdCurrentNum
                }
            }
        }
    }

    override fun needQueryAd(adType: Int, adUrl: String, ad2Interval: Long): Boolean {
        // An empty URL returns false for every type before any preference is read.
        if (adUrl.isEmpty()) return false

        var needQueryAd = false
        when (adType) {
            1 -> {
                // Stays true until markAd for type 1 or 2 sets the flag, and becomes true again
                // after resetAd removes it.
                needQueryAd = !coverAdPref.value.launchAdShow
            }
            2 -> {
                val calendar = DateTimeUtils.getCurrentTimeInMillis()
                var lastCalendar = 0L
                try {
                    // If the stored value has the wrong type, the key is removed and lastCalendar
                    // stays 0, so the difference is the whole current time and a query almost
                    // certainly goes ahead.
                    lastCalendar = coverAdPref.value.appPausedTime
                } catch (e: ClassCastException) {
                    coverAdPref.value.editor.remove("key_app_paused_time")
                }
                if (calendar - lastCalendar > appData.value.configBean.launchAdTimeInterval) {
                    needQueryAd = true
                }
            }
            3 -> {
                val boardId = EtCoverAdUtils.parseBoardId(adUrl)

                val calendar = DateTimeUtils.getCurrentTimeInMillis()
                var lastCalendar = 0L
                if (boardId != null) {
                    try {
                        // With no board id or no stored value, lastCalendar is 0 and the ad is
                        // due. For example, with ad2Interval 3600000 and a stamp 600000 ms old,
                        // 600000 > 3600000 is false.
                        lastCalendar = coverAdPref.value.editor.readLong(boardId, 0)
                    } catch (e: ClassCastException) {
                        coverAdPref.value.editor.remove(boardId)
                    }
                }
                val calendarDiff = calendar - lastCalendar
                needQueryAd = calendarDiff > ad2Interval

                etLog.d("蓋版廣告====================================")
                etLog.d("蓋版廣告 adBid: $boardId")
                etLog.d("蓋版廣告 時間戳記 相減:$calendarDiff >> adCalendarTime")
                etLog.d("蓋版廣告 記錄的時間戳記:$lastCalendar" + " >> " + boardId + "AD_time")
                etLog.d("蓋版廣告 時間間隔:" + ad2Interval + "ms")
                etLog.d("蓋版廣告====================================")
            }
            4 -> {
                val newsPageAdInterval = appData.value.configBean.newsPageAdInterval
                val newsPageAdCurrentNum = coverAdPref.value.newsPageAd
                // The zero check prevents a modulo by zero. With interval 3, counter values 0 and
                // 3 are due, and 1 and 2 are not.
                if (newsPageAdInterval != 0 &&
                    newsPageAdCurrentNum % newsPageAdInterval == 0
                ) {
                    needQueryAd = true
                }
            }
        }

        return needQueryAd
    }

    override fun resetAd(adType: Int) {
        when (adType) {
            // Types 1 and 2 share the same flag, and per-board timestamps are never removed here.
            1,
            2 -> {
                coverAdPref.value.editor.remove("key_launch_ad_show")
            }
            4 -> {
                coverAdPref.value.editor.remove("key_news_page_ad")
            }
        }
    }
}
