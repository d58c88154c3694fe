/*
 * Fetches one news item's content through newsApiModel using the China country code, and passes
 * each emitted value to a bookmark collector.
 */
package app.audio.mediasession

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import net.lantetix.phone.app.view.viewmodel.impl.ProgramBookmarkCollector3
import net.lantetix.phone.module.audio.AudioPvManager
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.helper.DownloadErrorHandler
import app.view.errorhandling.ViewModelErrorHandler

internal suspend fun AudioPvManager.collect(
    newsId: Long,
    newsType: Short
) {
    val countryCode = CountryCodeUtils.getCountryCodeForChina()
    newsApiModel.getNewsContentFlow(
        id = newsId,
        newsType = newsType,
        countryCode = countryCode
    ).onCompletion(DownloadErrorHandler(this, newsId, null, 3))
        .catch(ViewModelErrorHandler(18, this, null))
        .collect(ProgramBookmarkCollector3(this, newsId, 2))
}
