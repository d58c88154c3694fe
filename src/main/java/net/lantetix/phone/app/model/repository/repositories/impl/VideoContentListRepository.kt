/*
 * Builds the video list for one content-list entry and picks, by the entry's subtype, between a
 * one-shot list flow and a paged list backed by the local list-video table. The injected DAO, API
 * model and bookmark repository are shared by all methods, and every DAO read, insert, reset and
 * delete is scoped by the entry's listType and listId. One-shot lists come from the network with a
 * fallback video, from rows stored earlier, or from bookmarks. Paged lists pair a remote mediator
 * with a DAO paging source, and the latest source is kept so it can later be invalidated.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.database.entity.toVideo
import net.lantetix.phone.database.entity.toVideoBean
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.appendAppUpdateTimeIfNeeded
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoContentListRepository
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.kotlin.extension.addUniqueItemToFirst
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.remotemediator.LiveShortsRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoFeaturedRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoFollowingRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoRemoteMediatorBase
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin builds this as a factory, so each injection gets its own instance with its own log tag,
 * entry and paging config supplied as injected parameters.
 */
@Factory(binds = [IVideoContentListRepository::class])
internal class VideoContentListRepository(
    @InjectedParam private val logTag: String,
    @InjectedParam internal val videoContentListEntry: VideoContentListEntryBean,
    @InjectedParam private val pagingConfig: PagingConfig
) : IVideoContentListRepository, KoinComponent {
    internal val dao: ListVideoDao by inject()
    /**
     * The API model and the bookmark repository get this repository's logTag as a parameter and
     * are resolved lazily on first use.
     */
    private val apiModel: IBoBuTingApiModel by inject { parametersOf(logTag) }
    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }
    internal val listType: Int = videoContentListEntry.listType
    internal val listId: Int = videoContentListEntry.listId
    /**
     * Only following, featured and live-shorts entries get a mediator; for every other entry this
     * is null, which makes lastId null and the paged flow empty. Following and featured always
     * skip the initial refresh, so rows already stored for the list are shown without a first
     * network load.
     */
    private val remoteMediator: VideoRemoteMediatorBase? =
        when (videoContentListEntry) {
            is VideoContentListEntryBean.VideoFollowing -> {
                VideoFollowingRemoteMediator(
                    logTag,
                    videoContentListEntry.listType,
                    videoContentListEntry.listId,
                    RemoteMediator.InitializeAction.SKIP_INITIAL_REFRESH,
                    videoContentListEntry.lastId
                )
            }
            is VideoContentListEntryBean.VideoFeatured -> {
                VideoFeaturedRemoteMediator(
                    logTag,
                    videoContentListEntry.listType,
                    videoContentListEntry.listId,
                    RemoteMediator.InitializeAction.SKIP_INITIAL_REFRESH,
                    videoContentListEntry.lastId
                )
            }
            is VideoContentListEntryBean.LiveShorts -> {
                // A live-shorts entry passes its focus video as the default and launches the
                // initial refresh only when defaultVideoWithInitialLoad is set; otherwise it
                // passes no default video and skips the refresh.
                val (defaultVideoBean, initializeAction) =
                    if (videoContentListEntry.defaultVideoWithInitialLoad) {
                        Pair(
                            videoContentListEntry.focusVideo,
                            RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH
                        )
                    } else {
                        Pair(null, RemoteMediator.InitializeAction.SKIP_INITIAL_REFRESH)
                    }
                LiveShortsRemoteMediator(
                    logTag,
                    videoContentListEntry.dataSrcUrl,
                    videoContentListEntry.listType,
                    videoContentListEntry.listId,
                    defaultVideoBean,
                    initializeAction,
                    videoContentListEntry.lastId
                )
            }
            else -> null
        }
    /**
     * Includes this instance's hashCode, so two repositories with the same logTag still get
     * different related-video request tags.
     */
    private val requestTag: String =
        EtStringUtils.appendTags("search_related_videos", logTag, hashCode())

    /**
     * Set each time the pager's factory builds a source; it stays null until
     * requestVideoListWithPaging has been collected, and until then invalidatePagingSource does
     * nothing.
     */
    private var pagingSource: PagingSource<*, *>? = null

    override val lastId: Long?
        get() {
        return remoteMediator?.getLastId()
    }

    override fun invalidatePagingSource() {
        pagingSource?.invalidate()
    }

    /**
     * Deletes only the rows stored under this entry's list type and id.
     */
    override suspend fun removeOldData() {
        dao.deleteAll(listType, listId)
    }

    override fun getRelatedVideos(
        videoId: Long,
        programType: Int,
    ): Flow<List<VideoBean>> {
        return apiModel.getRelatedVideosFlow(
            EtStringUtils.buildReqTag(requestTag),
            videoId,
            programType
        )
    }

    /**
     * A null favorite id from the bookmark repository is emitted as 0, so collectors never receive
     * null.
     */
    override fun getVideoBookmarkFavoriteIdFlow(videoId: Long): Flow<Long> {
        return bookmarkRepository
            .getVideoBookmarkFavoriteIdFlow(videoId)
            .map { favoriteId -> favoriteId ?: 0L }
    }

    /**
     * Every path that fetches video info goes through here, so each fetched playUrl is passed
     * through appendAppUpdateTimeIfNeeded with true.
     */
    override fun getVideoInfo(videoId: Long, programType: Int): Flow<VideoBean> {
        return apiModel.getVideoInfoFlow(videoId, programType)
            .map { it.copy(playUrl = it.playUrl.appendAppUpdateTimeIfNeeded(true)) }
    }

    /**
     * The given position is set on the video and the video is inserted as a row of this list
     * before it is emitted. The insert runs inside map, so it happens only while the flow is
     * collected, and it is skipped when the info request fails.
     */
    override fun getVideoInfoAndCache(videoId: Long, programType: Int, position: Int): Flow<VideoBean> {
        return getVideoInfo(videoId, programType).map { videoBean ->
            videoBean.copy(position = position).also { copyVideoBean ->
                dao.insert(
                    copyVideoBean.toListVideoEntity(listType, listId, position)
                )
            }
        }
    }

    override suspend fun resetAllPlayUrl() {
        dao.resetAllPlayUrl(listType, listId)
    }

    override fun requestVideoList(): Flow<List<VideoBean>> {
        return when (val entry = videoContentListEntry) {
            is VideoContentListEntryBean.SingleVideo -> {
                val videoId = entry.id
                val videoType = entry.programType
                // If the info request fails, catch emits a one-item list built by getDefaultVideo,
                // so this branch emits a list instead of an error.
                getVideoInfo(
                    videoId, videoType
                ).map { listOf(it) }.catch {
                    emit(listOf(getDefaultVideo(videoId, videoType)))
                }
            }
            is VideoContentListEntryBean.SearchList,
            is VideoContentListEntryBean.VideoNews,
            is VideoContentListEntryBean.CEvent,
            is VideoContentListEntryBean.ProgramVideo,
            is VideoContentListEntryBean.TagVideo -> {
                // These entries list what the calling screen stored under their list type and id.
                flow { emit(dao.getAll(listType, listId).map { it.toVideoBean() }) }
            }
            is VideoContentListEntryBean.WebRelatedVideos -> {
                val videoId = entry.id
                val videoType = entry.programType
                // The related-videos flow is created once and collected by flatMapConcat for each
                // video the info flow emits. The merged list is then renumbered from 1, so the
                // requested video plus two related videos get positions 1, 2 and 3.
                val relatedVideosFlow = getRelatedVideos(videoId, videoType)
                // A failed info request is replaced by a default video, so the related list still
                // loads. Failures of the related-videos flow are outside this catch.
                getVideoInfo(videoId, videoType).catch {
                    emit(getDefaultVideo(videoId, videoType))
                }.flatMapConcat { videoBean ->
                    // Put the requested video first, dropping its duplicate from the related list
                    relatedVideosFlow.map { videoBeans ->
                        videoBeans.addUniqueItemToFirst(videoBean) {
                            // A related item is treated as the requested video only if both id and
                            // program type match; an item with the same id but a different type
                            // stays in the list.
                            it.id == videoId && it.programType == videoType
                        }
                    }
                }.map { videoRespVos ->
                    videoRespVos.mapIndexed { index, videoRespVo ->
                        videoRespVo.copy(position = index + 1)
                    }
                }
            }
            is VideoContentListEntryBean.Bookmark -> {
                // Bookmarked videos are numbered from 1 in the order of the local list, and the Rx
                // stream is then bridged into a Flow.
                bookmarkRepository.localVideoList.map { localVideoList ->
                    localVideoList.mapIndexed { index, entity -> entity.toVideo(index + 1) }
                }.async().toObservable().asFlow()
            }
            is VideoContentListEntryBean.CEventSubChannel -> {
                // Unlike the single-video case, the entry's own focus video is the fallback, so
                // its fields are kept when the refresh fails. The sub-videos request is keyed by
                // the entry's dataSrcUrl, and the merged list is renumbered from 1 in the same way
                // as the related-videos branch.
                val defaultVideoBean = entry.focusVideo
                val sectionId = entry.dataSrcUrl
                val videoId = defaultVideoBean.id
                val videoType = defaultVideoBean.programType
                val subVideosFlow = apiModel.getSubVideosFlow(sectionId)
                getVideoInfo(videoId, videoType).catch {
                    emit(defaultVideoBean)
                }.flatMapConcat { videoBean ->
                    // Put the focused video first, dropping its duplicate from the sub list
                    subVideosFlow.map { videoBeans ->
                        videoBeans.addUniqueItemToFirst(videoBean) {
                            it.id == videoId && it.programType == videoType
                        }
                    }
                }.map { videoRespVos ->
                    videoRespVos.mapIndexed { index, videoRespVo ->
                        videoRespVo.copy(position = index + 1)
                    }
                }
            }
            else -> {
                // Entries without a handler emit a single empty list.
                flow { emit(emptyList<VideoBean>()) }
            }
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun requestVideoListWithPaging(): Flow<PagingData<ListVideoEntity>> {
        return if (remoteMediator != null) {
            // The pager calls the factory again whenever the current source is invalidated, so
            // pagingSource always points at the source the pager is currently reading.
            Pager(
                config = pagingConfig,
                remoteMediator = remoteMediator,
                pagingSourceFactory = {
                    dao.getAllByPagingSource(listType, listId).also { pagingSource = it }
                }
            ).flow
        } else {
            // Without a mediator, one empty PagingData is emitted and the DAO is not queried.
            flow { emit(PagingData.empty()) }
        }
    }

    // Minimal video built from id and type, used when its info request fails
    internal fun getDefaultVideo(videoId: Long, programType: Int): VideoBean {
        // Only the id and program type come from the caller; every other field keeps whatever the
        // response object is given by its constructor or set here.
        val respVo = FrBoBuTing005RespVo()
        respVo.id = videoId
        respVo.programType = programType
        respVo.videoType = 0
        return respVo.toVideo(0)
    }
}
