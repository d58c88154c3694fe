/*
 * Holds the one current audio playlist and rebuilds it from news data. buildPlaylist turns a news
 * list into media entries, buildSingleAudio does the same for a single article, and clearPlaylist
 * empties it; each of these replaces the whole list instead of appending, and getPlaylist returns
 * whatever was last assigned. An item contributes only when both its male and female primary audio
 * sources are non-empty, and its ad entry, present when both an ad source and an ad title exist,
 * is placed directly after it.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.IAudioRepository
import net.lantetix.phone.app.model.repository.MediaBean
import net.lantetix.phone.database.entity.AutoMediaEntity
import net.lantetix.phone.utils.AudioUtil
import net.lantetix.phone.utils.EtAppController
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent

/**
 * Koin keeps a single instance, so the playlist set here is the one every caller of getPlaylist
 * sees.
 */
@Single(binds = [IAudioRepository::class])
internal class AudioRepository : IAudioRepository, KoinComponent {

    private var playlist: List<MediaBean> = emptyList()
    /**
     * Computed once at construction and attached to every entry as its display icon.
     */
    private val audioIconUri: String = EtAppController.getAudioPlayerDisplayIconUri().toString()

    override fun buildPlaylist(list: List<NewsItemBean>) {
        playlist = mutableListOf<MediaBean>().apply {
            // Items failing hasMediaSource are dropped together with their ads, since the ad check
            // runs only for kept items. For example items A (media and ad), B (no female source)
            // and C (media only) give A, A's ad, C.
            list
                .filter(NewsItemBean::hasMediaSource)
                .forEach { newsItem ->
                    add(
                        MediaBean(
                            newsItem.id.toString(),
                            newsItem.type,
                            newsItem.title,
                            newsItem.audioMaleSource,
                            newsItem.audioFemaleSource,
                            newsItem.audioMaleSource2,
                            newsItem.audioFemaleSource2,
                            audioIconUri
                        )
                    )

                    if (newsItem.hasAdSource()) {
                        // The ad id comes from AudioUtil.createAdMediaId applied to the news id,
                        // and the ad source fills all four voice slots, so every slot of the ad
                        // entry carries the same source.
                        val mediaAdId = AudioUtil.createAdMediaId(newsItem.id)
                        add(
                            MediaBean(
                                mediaAdId,
                                newsItem.type,
                                newsItem.audioAdTitle,
                                newsItem.audioAdSource,
                                newsItem.audioAdSource,
                                newsItem.audioAdSource,
                                newsItem.audioAdSource,
                                audioIconUri
                            )
                        )
                    }
                }
        }
    }

    override fun buildSingleAudio(newsType: Short, bean: NewsContentBean) {
        playlist = mutableListOf<MediaBean>().apply {
            // Without both primary sources the playlist ends up empty, discarding whatever was
            // built before. Nullable fields go through orEmpty, so missing secondary sources
            // become empty strings.
            if (bean.hasMediaSource()) {
                val expMedia = MediaBean(
                    bean.id.toString(),
                    newsType,
                    bean.title,
                    bean.audioMaleSource.orEmpty(),
                    bean.audioFemaleSource.orEmpty(),
                    bean.audioMaleSource2.orEmpty(),
                    bean.audioFemaleSource2.orEmpty(),
                    audioIconUri
                )
                add(expMedia)

                if (bean.hasAdSource()) {
                    val adMedia = MediaBean(
                        AudioUtil.createAdMediaId(bean.id),
                        newsType,
                        bean.audioAdTitle.orEmpty(),
                        bean.audioAdSource.orEmpty(),
                        bean.audioAdSource.orEmpty(),
                        bean.audioAdSource.orEmpty(),
                        bean.audioAdSource.orEmpty(),
                        audioIconUri
                    )
                    add(adMedia)
                }
            }
        }
    }

    override fun clearPlaylist() {
        playlist = emptyList()
    }

    /**
     * Returns the list reference last assigned, without copying it.
     */
    override suspend fun getPlaylist(): List<MediaBean> {
        return playlist
    }
}

/**
 * These checks count a source as present only when its string is non-empty; the secondary male and
 * female sources are not checked.
 */
fun AutoMediaEntity.hasAdSource(): Boolean {
    return audioAdSource.isNotEmpty() && audioAdTitle.isNotEmpty()
}

fun NewsItemBean.hasMediaSource(): Boolean {
    return audioFemaleSource.isNotEmpty() && audioMaleSource.isNotEmpty()
}

fun NewsItemBean.hasAdSource(): Boolean {
    return audioAdSource.isNotEmpty() && audioAdTitle.isNotEmpty()
}

fun NewsContentBean.hasMediaSource(): Boolean {
    // Null counts as absent, the same as an empty string.
    return audioFemaleSource?.isNotEmpty() == true && audioMaleSource?.isNotEmpty() == true
}

fun NewsContentBean.hasAdSource(): Boolean {
    return audioAdSource?.isNotEmpty() == true && audioAdTitle?.isNotEmpty() == true
}

fun TrimmedNewsBean.hasMediaSource(): Boolean {
    return audioFemaleSource.isNotEmpty() && audioMaleSource.isNotEmpty()
}
