/*
 * Searches the stored auto-media entries whose title contains query and passes them to callback as
 * MediaDescriptionCompat items. Each entity is converted as an episode or as a news item,
 * depending on its type.
 */
package app.functions

import android.support.v4.media.MediaDescriptionCompat
import java.util.concurrent.CancellationException
import net.lantetix.phone.database.entity.toEpisodeBean
import net.lantetix.phone.database.entity.toNewsItem
import net.lantetix.phone.module.audio.toMediaDescriptionCompat

/**
 * 依標題關鍵字查詢，將結果轉換成 media description 列表；查詢失敗時回傳空列表
 */
internal class SearchByTitleAction(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository,
    private val query: String,
    private val callback: (List<MediaDescriptionCompat>) -> Unit
) {
    suspend fun run() {
        // Any query exception other than cancellation becomes an empty list, so the callback still runs.
        val entities = try {
            repository.autoMediaDao.searchByTitleContains(query)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        // Entities of type -100 go through toEpisodeBean and pass their img along; every other
        // type goes through toNewsItem with no image argument.
        callback(
            entities
                .map { autoMediaEntity ->
                    if (autoMediaEntity.type == -100) autoMediaEntity.toEpisodeBean().toMediaDescriptionCompat("", autoMediaEntity.img)
                    else autoMediaEntity.toNewsItem().toMediaDescriptionCompat("")
                }
        )
    }
}
