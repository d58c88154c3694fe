/*
 * Builds and keeps an in-memory browse hierarchy. The constructor stores a root entry listing four
 * menus, then populateRootNodes registers a node for each menu and, for featured channels, one
 * node per channel. Nodes live in a single map keyed by media id; get reads it and updateLazyNode
 * changes it when lazily loaded content or a failure arrives. Children are either browsable menu
 * items from buildMediaItem or playable news items from the NewsItemBean conversion. A failure is
 * shown as a single error child whose media id is the negative error code.
 */
package net.lantetix.phone.module.audio

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.module.EtDateTimeFormatter
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent.inject

/**
 * Tree of browsable media: maps a media id to a [Node] that holds its [MediaDescriptionCompat] children.
 */
@Suppress("SpellCheckingInspection")
class BrowseTree(private val context: Context, rootLevelMenu: IAutoAudioRepository.RootLevelMenu) :
        KoinComponent {

    /**
     * Mutable entry for one media id; updateLazyNode replaces lazyUrl and children in place, so
     * callers holding a Node see later updates.
     */
    data class Node(
        val title: String,
        val chId: Long,
        var lazyUrl: String?,
        var children: MutableList<MediaDescriptionCompat>
    ) {
        /**
         * Any non-null URL counts, including the empty string that putNewsNode gives failed news
         * menus.
         */
        val isLazy get() = lazyUrl != null
        val isChsError: Boolean
            get() {
                // Error children take their media id from the error code, so buildErrorItems(-2,
                // ...) yields "-2" and makes this true, while the -1 news error does not.
                return children.any { it.mediaId == "-2" }
            }
    }

    /**
     * The only store of nodes; every update overwrites or mutates entries here, and get returns
     * null for ids not present.
     */
    private val nodesById = mutableMapOf<String, Node>()

    init {
        val focusMenu = buildMediaItem(
            id = FOCUS_NEWS_ROOT_ID,
            name = rootLevelMenu.focusNews.name,
            iconUri = getDrawableUri(R.drawable.main_ic_feature)
        )

        val politicsMenu = buildMediaItem(
            id = POLITICS_ROOT_ID,
            name = rootLevelMenu.politicsNews.name,
            iconUri = getDrawableUri(R.drawable.main_ic_politics)
        )

        val sportMenu = buildMediaItem(
            id = SPORT_ROOT_ID,
            name = rootLevelMenu.sportNews.name,
            iconUri = getDrawableUri(R.drawable.main_ic_sport)
        )

        val featuredChsMenu = buildMediaItem(
            id = FEATURED_CHANNEL_ROOT_ID,
            name = rootLevelMenu.featuredChs.name,
            iconUri = getDrawableUri(R.drawable.main_ic_news)
        )

        //建立節點
        nodesById[BROWSABLE_ROOT_ID] = Node(BROWSABLE_ROOT_ID, -1, null, mutableListOf(focusMenu, politicsMenu, sportMenu, featuredChsMenu))
        // Registers nodes under the same ids as the four root entries, so browsing into a root
        // entry finds its node; the root's own children are never touched again, so their titles
        // keep the constructor's names.
        populateRootNodes(rootLevelMenu)
    }

    private fun getDrawableUri(@DrawableRes resId: Int): Uri {
        return Uri.parse("android.resource://net.lantetix.phone/drawable/" + context.resources.getResourceEntryName(resId))
    }

    private fun putNewsNode(@Suppress("SameParameterValue") menuId: String, menu: IAutoAudioRepository.RootLevel.NewsList) {
        // A valid menu gets an empty lazy node that updateLazyNode fills later; an invalid one
        // gets the -1 error child at once, with an empty lazyUrl.
        if (menu.isValid) {
            //設為一般節點
            nodesById[menuId] = Node(menu.name, menu.chId, menu.url, mutableListOf())
        } else {
            //設為失敗節點
            nodesById[menuId] = Node(menu.name, menu.chId, "", buildErrorItems(-1, menuId))
        }
    }

    private fun buildChannelItems(channels: List<IAutoAudioRepository.NewsChannel>, hasContent: Boolean): List<MediaDescriptionCompat>? {
        // An empty channel list returns null, which callers treat as leaving the existing children
        // untouched.
        return if (channels.isEmpty()) {
            null
        } else {
            channels.map { channel ->
                val id = channel.nodeId
                // Both callers shown pass false, so the hint is 1 here.
                val hint = if (hasContent) 2 else 1
                val mediaItem = buildMediaItem(id, channel.name, extras = bundleOf("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT" to hint))
                //更新節點
                nodesById[channel.nodeId] = Node(channel.name, channel.chId, channel.url, mutableListOf())

                mediaItem
            }
        }
    }

    private fun populateRootNodes(rootLevelMenu: IAutoAudioRepository.RootLevelMenu) {
        // Recreates each news menu node, so a repeat call resets their children to empty, or to
        // the error item, even if content was loaded.
        putNewsNode(FOCUS_NEWS_ROOT_ID, rootLevelMenu.focusNews)
        putNewsNode(POLITICS_ROOT_ID, rootLevelMenu.politicsNews)
        putNewsNode(SPORT_ROOT_ID, rootLevelMenu.sportNews)

        val chsMenu = rootLevelMenu.featuredChs
        // A valid menu with no channels stores nothing, leaving whatever node was there before, or
        // no node on the first call.
        if (chsMenu.isValid) {
            val channels = buildChannelItems(chsMenu.list, hasContent = false)

            channels?.let {
                nodesById[FEATURED_CHANNEL_ROOT_ID] = Node(chsMenu.name, -1, null, it.toMutableList())
            }
        } else {
            // -2 is the code isChsError checks for, which tells this failure apart from the -1
            // news error.
            val channelErrorChildren = buildErrorItems(-2, FEATURED_CHANNEL_ROOT_ID)
            nodesById[FEATURED_CHANNEL_ROOT_ID] = Node(chsMenu.name, -1, null, channelErrorChildren.toMutableList())
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    operator fun get(mediaId: String): Node? {
        return nodesById[mediaId]
    }

    /**
     * Applies a lazy-load result to the node with this id; results for ids with no node are
     * dropped, although a root menu carried with the result is still applied.
     */
    fun updateLazyNode(id: String, children: IAutoAudioRepository.LazyLoadChildren) {
        when (children) {
            is IAutoAudioRepository.LazyLoadChildren.NewsChannels -> {
                // When a root menu comes with the result it is re-applied and id is ignored; the
                // elvis branch runs only when rootLevelMenu is null, because populateRootNodes
                // returns Unit, which is non-null.
                children.rootLevelMenu?.let {
                    populateRootNodes(it)
                } ?: nodesById[id]?.also { node ->
                    buildChannelItems(children.list, hasContent = false)?.let {
                        node.children = it.toMutableList()
                    }
                }
                //TODO 如果node!=null, node為失敗或是空狀態??,怎麼刷新???
            }

            is IAutoAudioRepository.LazyLoadChildren.News -> {
                children.rootLevelMenu?.let {
                    populateRootNodes(it)
                }
                // Looked up after any root repopulation, so for a root menu id the freshly created
                // node is the one that receives the items.
                nodesById[id]?.also { node ->
                    if (node.lazyUrl != children.url) {
                        node.lazyUrl = children.url
                    }
                    node.children = children.list.map { it.toMediaDescriptionCompat(id) }.toMutableList().also { list ->
                        // add play all into head
                        // 只有在有聲音內容的 node 才有
                        if (list.isNotEmpty()) {
                            // Example: three news items yield four children, with the play-all
                            // entry at index 0; its media id equals MEDIA_ID_PLAY_ALL and its
                            // parent id extra points back to this node.
                            list.add(
                                0, MediaDescriptionCompat.Builder()
                                    .setMediaId("播放全部")
                                    .setTitle("播放全部")
                                    .setIconUri(Uri.parse("android.resource://net.lantetix.phone/drawable/" + context.resources.getResourceEntryName(R.drawable.main_ic_carplay_playall)))
                                    .setMediaUri(Uri.parse("https://news.audioSource"))
                                    .setExtras(bundleOf(
                                        "net.lantetix.phone.media.flags" to MediaItem.FLAG_PLAYABLE,
                                        "net.lantetix.phone.media.parentid" to id,
                                        "net.lantetix.phone.NewsId" to "播放全部",
                                        "net.lantetix.phone.NewsTypeLong" to 1L
                                    )).build()
                            )
                        }
                    }
                }
                //TODO 如果node==null, node為失敗或是空狀態??,怎麼刷新???
            }

            is IAutoAudioRepository.LazyLoadChildren.NewsFailed -> {
                // Replaces any loaded children with the single -1 error item; lazyUrl is kept.
                nodesById[id]?.also { node -> node.children = buildErrorItems(-1,id) }
            }

            is IAutoAudioRepository.LazyLoadChildren.ChsFailed -> {
                // A failed channel list leaves the tree unchanged
            }
        }
    }

    private fun buildMediaItem(
        id: String,
        name: String,
        iconUri: Uri? = null,
        extras: Bundle = Bundle.EMPTY,
        groupTitle: String = ""
    ): MediaDescriptionCompat {
        // Every item built here is flagged browsable; caller extras are merged on top and so can
        // override that flag key.
        return MediaDescriptionCompat.Builder().apply {
            setMediaId(id)
            setTitle(name)
            iconUri?.let { setIconUri(it) }
            setIconUri(iconUri)
            val newDescriptionExtras: Bundle = bundleOf("net.lantetix.phone.media.flags" to MediaItem.FLAG_BROWSABLE)
            if (extras != Bundle.EMPTY) {
                newDescriptionExtras.putAll(extras)
            }
            if (groupTitle.isNotBlank()) {
                newDescriptionExtras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
            }
            setExtras(newDescriptionExtras)
        }.build()
    }

    /**
     * Wraps a placeholder NewsItemBean whose id is the error code, converted with isError so it
     * gets no date subtitle, and no icon because image is blank.
     */
    private fun buildErrorItems(errorId: Long, parentId: String): MutableList<MediaDescriptionCompat> {
        return mutableListOf(
            NewsItemBean(
                type = 1,
                id = errorId,
                title = "發生錯誤，請點擊重試",
                shortTitle = "",
                image = "",
                isVideo = false,
                isAdult = false,
                date = 0L,
                dmpLabel = "",
                reactionList = emptyList(),
                topComment = null,
                newsStyle = 0,
                position = 0,
                audioMaleSource = "",
                audioFemaleSource = "",
                audioMaleSource2 = "",
                audioFemaleSource2 = "",
                audioAdSource = "",
                audioAdTitle = ""
            ).toMediaDescriptionCompat(parentId, isError = true)
        )
    }

    companion object {
        /**
         * Resolved lazily from Koin on first use, so an EtDateTimeFormatter definition must be
         * registered before getDateTimeString is called.
         */
        private val dateTimeFormatter = inject<EtDateTimeFormatter>(EtDateTimeFormatter::class.java)

        fun getDateTimeString(dateInMillis: Long): String = dateTimeFormatter.value.formatTimeAgoInThreeDays(dateInMillis)

        const val BROWSABLE_ROOT_ID = "/"
        const val FOCUS_NEWS_ROOT_ID = "/focus"
        const val POLITICS_ROOT_ID = "/politics"
        const val SPORT_ROOT_ID = "/sport"
        const val FEATURED_CHANNEL_ROOT_ID = "/featured_chs"
        const val PODCAST_ROOT_ID = "/podcast_chs"

        const val MEDIA_ID_PLAY_ALL = "播放全部"

        const val FOCUS_NAME = "焦點"
        const val POLITICS_NAME = "政治"
        const val SPORT_NAME = "體育"
        const val FEATURED_CHS_NAME = "精選頻道"
    }

}
