/*
 * Declares the contract for a repository that feeds a media browser: a root menu of news lists and
 * channel lists, children loaded on demand through callbacks, media descriptions by id and type,
 * search, and stored media entities grouped by parent id. The nested types are the values this
 * contract passes around, so implementations and callers share one shape for menu entries and load
 * results.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.support.v4.media.MediaDescriptionCompat
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PodcastChannelBean
import net.lantetix.phone.database.entity.AutoMediaEntity

interface IAutoAudioRepository {

    /**
     * Each root entry carries a display name and an isValid flag; subtypes add either news items
     * with their channel id and url, news channels, or podcast channels.
     */
    sealed class RootLevel(open val name: String, open val isValid: Boolean) {
        data class NewsList(
            override val name: String,
            override val isValid: Boolean,
            val chId: Long,
            val url: String,
            val list: List<NewsItemBean>
        ) : RootLevel(name, isValid)

        data class Chs(
            override val name: String, override val isValid: Boolean, val list: List<NewsChannel>
        ) : RootLevel(name, isValid)

        data class PodcastChs(
            override val name: String,
            override val isValid: Boolean,
            val list : List<PodcastChannelBean>
        ) : RootLevel(name, isValid)
    }

    /**
     * Fields are var, so any of the four menu entries can be swapped without rebuilding the menu.
     */
    data class RootLevelMenu(
        var focusNews: RootLevel.NewsList,
        var politicsNews: RootLevel.NewsList,
        var sportNews: RootLevel.NewsList,
        var featuredChs: RootLevel.Chs
    )

    /**
     * Values handed to the loadChildren callback: a failure marker for news or channels, or a
     * result tagged with the parentId it answers, optionally carrying a menu.
     */
    sealed interface LazyLoadChildren {
        data object NewsFailed : LazyLoadChildren
        data object ChsFailed : LazyLoadChildren
        data class NewsChannels(
            val parentId: String,
            val list: List<NewsChannel>,
            val rootLevelMenu: RootLevelMenu? = null
        ) : LazyLoadChildren

        data class News(
            val parentId: String,
            val url: String,
            val list: List<NewsItemBean>,
            val rootLevelMenu: RootLevelMenu? = null
        ) : LazyLoadChildren
    }

    data class NewsChannel(
        val nodeId: String,
        val chId: Long,
        val name: String,
        val url: String,
        val cover: String
    )

    var rootLevelMenu: RootLevelMenu

    fun whenReady(action: (Boolean) -> Unit): Boolean

    suspend fun getDescription(id: String, type: Int): android.support.v4.media.MediaDescriptionCompat?

    fun search(query: String, result: (List<android.support.v4.media.MediaDescriptionCompat>) -> Unit)

    /**
     * Gives its result only through action, as one LazyLoadChildren value, not as a return value.
     */
    fun loadChildren(
        parentId: String,
        name: String,
        channelId: Long,
        url: String,
        action: (LazyLoadChildren) -> Unit
    )

    fun load(forceUpdate: Boolean)

    var reloadParentId: String?

    val playlistFromParentIdFlow: Flow<String>

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getListByParentId(parentId: String): List<AutoMediaEntity>?
}
