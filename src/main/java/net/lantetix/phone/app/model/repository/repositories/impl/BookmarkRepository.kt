/*
 * Keeps news, video and program bookmarks in step between a remote API model and a local store
 * model. Adds call the server first and then save the returned favoriteId locally. The "with
 * check" variants read the local copy first and call the server only when it is missing. Deletes
 * run on the server first and are applied locally only after that succeeds. List loads clear local
 * data and store the server list. News and video use RxJava Single and programs use coroutine
 * Flow, and syncAllWithServer joins all three.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.rx2.asFlow

import net.lantetix.module.utils.extensions.catchErrorReturn
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.data.bean.toNewsBookmarkEntity
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.IBookmarkApiModel
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.utils.EtAppController

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Created per request through Koin with a logTag parameter, which is also forwarded to both
 * injected dependencies so that they share it.
 */
@Factory(binds = [IBookmarkRepository::class])
class BookmarkRepository(@InjectedParam @JvmField internal val logTag: String) : BaseRepository(logTag), IBookmarkRepository {

    /**
     * Resolved lazily on first access through Koin, with logTag passed as the parameter.
     */
    internal val apiModel: IBookmarkApiModel by inject { parametersOf(logTag) }
    internal val model: IBookmarkModel by inject { parametersOf(logTag) }

    //region API
    override fun addNews(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean> {
        // The local write happens only after the server add succeeds, because the entity needs the
        // server's favoriteId. If the API call fails, nothing is stored locally and the error
        // reaches the subscriber.
        return apiModel
            .addNews(bean, bookmarkTime)
            .flatMap { added -> model.insertOrUpdateNews(bean.toNewsBookmarkEntity(added.favoriteId, bookmarkTime)).map { it.toBookmark() } }
    }

    // Adds the bookmark only when it is not found locally
    override fun addNewsWithCheck(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean> {
        // A missing local entry shows up here as an error, and any error from the lookup, of
        // whatever cause, triggers a server add.
        return model
            .getNewsBookmarkBean(bean.id, bean.type)
            .onErrorResumeNext { addNews(bean, bookmarkTime) }
    }

    /**
     * New program bookmarks are stored with position 0. filterNotNull drops null insert results,
     * so this flow then emits nothing for that add.
     */
    internal fun addProgramFlow(programId: Long): Flow<MemberXBookmarkProgramBean> {
        return apiModel
            .addProgramFlow(programId)
            .flatMapConcat { added ->
                model.insertProgramFlow(ProgramBookmarkEntity(programId, added.favoriteId, 0)).filterNotNull().map { it.toBookmark() }
            }
    }

    /**
     * Here a missing local entry is a null emission, not an error. For example, if the local
     * favoriteId is 42, the flow emits 42 with no network call; if it is null, the program is
     * added and the server's favoriteId is emitted.
     */
    override fun addProgramWithCheckFavoriteIdFlow(programId: Long): Flow<Long> {
        return model
            .getProgramBookmarkFavoriteId(programId)
            .flatMapConcat { favoriteId ->
                if (favoriteId != null) flowOf(favoriteId)
                else addProgramFlow(programId).map { it.favoriteId }
            }
    }

    /**
     * Works like the favoriteId variant but emits the whole stored bookmark.
     */
    override fun addProgramWithCheckFlow(programId: Long): Flow<MemberXBookmarkProgramBean> {
        return model
            .getProgramBookmarkBean(programId)
            .flatMapConcat { bookmark ->
                if (bookmark != null) flowOf(bookmark) else addProgramFlow(programId)
            }
    }

    /**
     * Follows the same server-then-local order as addNews.
     */
    override fun addVideo(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean> {
        return apiModel
            .addVideo(bean, bookmarkTime)
            .flatMap { added -> model.insertOrUpdateVideo(bean.toEntity(added.favoriteId, bookmarkTime)).map { it.toBookmark() } }
    }

    // Adds the bookmark only when it is not found locally
    override fun addVideoWithCheck(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean> {
        // The lookup goes through this repository's own getVideoBookmarkBean, which delegates to
        // the model.
        return getVideoBookmarkBean(bean.id)
            .onErrorResumeNext { addVideo(bean, bookmarkTime) }
    }
    //endregion

    //region Delete
    override fun deleteAllLocalData(): Single<Int> {
        // Both deletes are subscribed on the io scheduler, so they run concurrently. The result is
        // the sum of the deleted counts, for example 3 news and 5 videos give 8. If either delete
        // fails, the zipped Single fails. Program bookmarks are left untouched here.
        return model
            .deleteAllLocalNewsData(false)
            .subscribeOn(Schedulers.io())
            .zipWith(
                model
                    .deleteAllLocalVideoData(false)
                    .subscribeOn(Schedulers.io()),
                BiFunction<Int, Int, Int> { t1, t2 -> t1 + t2 })
    }

    override fun deleteAllLocalProgramDataFlow(): Flow<Int> {
        return model.deleteAllLocalProgramData()
    }

    /**
     * Wraps the single id in a one-element list so that the batch path is reused.
     */
    override fun delete(campaign: String, favoriteId: Long): Single<MemberXBaseRespVo> {
        return deleteList(campaign, listOf(favoriteId))
    }

    /**
     * The local delete runs only after the server call succeeds, and the server response is passed
     * through unchanged.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<MemberXBaseRespVo> {
        return apiModel
            .deleteList(campaign, favoriteIdList)
            .flatMap { resp -> model.deleteList(campaign, favoriteIdList).map { resp } }
    }

    override fun deleteProgramFlow(favoriteId: Long): Flow<MemberXBaseRespVo> {
        // The campaign is taken from the app controller rather than from a parameter.
        val campaign = EtAppController.getBookmarkProgramCampaign()
        val favoriteIdList = listOf(favoriteId)

        // The local row is removed by favoriteId only after the server delete emits.
        return apiModel.deleteListFlow(campaign, favoriteIdList)
                .flatMapConcat { resp -> model.deleteLocalProgramData(favoriteId).map { resp } }
    }
    //endregion

    //region Get
    override val localNewsList: Single<List<NewsBookmarkEntity>>
        get() = model.getAllLocalNewsData(false)

    override val localProgramList: Flow<List<ProgramBookmarkEntity>>
        get() = model.getAllLocalProgramData()

    override val localProgramListFlow: Flow<List<ProgramBookmarkEntity>>
        get() =
        model.getAllLocalProgramDataFlow()

    override val localVideoList: Single<List<VideoBookmarkEntity>>
        get() = model.getAllLocalVideoData(false)

    override fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean> {
        return model.getNewsBookmarkBean(id, type)
    }

    // Clears the local news bookmarks and stores the list fetched from the server
    override fun getNewsList(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>> {
        // The local clear and the server fetch are both on io and run concurrently. zip waits for
        // both and ignores the delete count. Inserting happens only after both finish, so the
        // insert cannot be wiped by the clear. If the fetch fails, the error propagates, and the
        // clear may already have run.
        return model.deleteAllLocalNewsData(false)
            .doOnError { it.printStackTrace() }
            .subscribeOn(Schedulers.io())
            .zipWith(
                apiModel.getNewsList(withDetail)
                    .subscribeOn(Schedulers.io()),
                BiFunction<Int, MemberXBookmarkNewsListBean, List<NewsBookmarkEntity>> { _, remoteList -> remoteList.data.map { it.toEntity() } }
            )
            .flatMap { remoteList -> model.insertOrUpdateNewsList(remoteList) }
            .map { list -> list.map { it.toBookmark() } }
    }

    override fun getProgramBookmarkBeanFlow(programId: Long): Flow<MemberXBookmarkProgramBean?> {
        return model.getProgramBookmarkBeanFlow(programId)
    }

    override fun getProgramBookmarkFavoriteIdFlow(programId: Long): Flow<Long?> {
        return model.getProgramBookmarkFavoriteIdFlow(programId)
    }

    override fun getProgramListFlow(): Flow<List<MemberXBookmarkProgramBean>> {
        // Unlike the news and video versions, these steps run one after another. The fetch starts
        // only after the local delete emits, and the insert only after the fetch emits. The
        // server's program list is converted to entities before insertion.
        return model.deleteAllLocalProgramData()
            .flatMapConcat { apiModel.getProgramListFlow() }
            .flatMapConcat { remoteList -> model.insertProgramListFlow(remoteList.data.map { it.toEntity() }) }
            .map { list -> list.map { it.toBookmark() } }
    }

    override fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean> {
        return model.getVideoBookmarkBean(id)
    }

    override fun getVideoBookmarkFavoriteIdFlow(id: Long): Flow<Long> {
        return model.getVideoBookmarkFavoriteIdFlow(id)
    }

    // Clears the local video bookmarks and stores the list fetched from the server
    override fun getVideoList(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>> {
        // Same clear, fetch and insert sequence as getNewsList, applied to videos.
        return model.deleteAllLocalVideoData(false)
            .doOnError { it.printStackTrace() }
            .subscribeOn(Schedulers.io())
            .zipWith(
                apiModel.getVideoList(withDetail)
                    .subscribeOn(Schedulers.io()),
                BiFunction<Int, MemberXBookmarkVideoListBean, List<VideoBookmarkEntity>> { _, remoteList -> remoteList.data.map { it.toEntity() } }
            )
            .flatMap { remoteList -> model.insertOrUpdateVideoList(remoteList) }
            .map { list -> list.map { it.toBookmark() } }
    }
    //endregion

    //region Sync with server
    override fun syncAllWithServer(): Flow<Int> {
        // A failed program sync becomes an empty list, so it counts as 0 instead of failing the
        // whole sync.
        val programSyncFlow = getProgramListFlow()
            .catchErrorReturn { emptyList() }

        // Each Single is turned into a flow so it can be zipped with the program flow. The result
        // is the total item count, for example 2 programs, 3 news and 4 videos give 9. News and
        // video errors also become empty lists.
        return programSyncFlow
            .zip(syncNewsWithServer(false).onErrorReturn { emptyList() }.toObservable().asFlow()) { programList, newsList: List<MemberXBookmarkNewsBean> -> programList.size + newsList.size }
            .zip(syncVideoWithServer(false).onErrorReturn { emptyList() }.toObservable().asFlow()) { count, videoList: List<MemberXBookmarkVideoBean> -> count + videoList.size }
    }

    // Uploads the pending local bookmarks, then reloads the list from the server
    override fun syncNewsWithServer(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>> {
        etLog.d("[syncNewsWithServer]")

        // The upload result is discarded, and the following getNewsList reloads the state from the
        // server. doOnError only prints the error, so a failed read or upload still stops the
        // chain before the reload.
        return model.getAllLocalNewsData(true)
            .flatMap { localList -> apiModel.uploadNewsList(localList) }
            .doOnError { it.printStackTrace() }
            .flatMap { getNewsList(withDetail) }
    }

    override fun syncProgramWithServerFlow(programList: List<FollowingProgramInfoBean>): Flow<List<MemberXBookmarkProgramBean>> {
        // Each followed program becomes an entity, with its server favoriteId and its position
        // converted to Int.
        return programList.map { remoteProgram ->
            ProgramBookmarkEntity(
                remoteProgram.programId, remoteProgram.favoriteId, remoteProgram.position.toInt()
            )
        }.run {
            // An upload failure is logged and replaced by a null emission, so the list reload
            // below still runs.
            apiModel.uploadProgramListFlow(this)
                .catchErrorReturn { throwable ->
                    etLog.d("[syncProgramWithServerFlow] ${throwable.message}")
                    null
                }
                .flatMapConcat { getProgramListFlow() }
        }
    }

    // Uploads the pending local bookmarks, then reloads the list from the server
    override fun syncVideoWithServer(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>> {
        // Same upload-then-reload order as syncNewsWithServer, applied to videos.
        return model.getAllLocalVideoData(true)
            .flatMap { localList -> apiModel.uploadVideoList(localList) }
            .doOnError { it.printStackTrace() }
            .flatMap { getVideoList(withDetail) }
    }

    override fun updateProgramBookmarkFlow(entity: ProgramBookmarkEntity): Flow<Unit> {
        // Emits one Unit for every emission of the insert flow, null results included, without
        // inspecting the stored value.
        return flow {
            model.insertProgramFlow(entity).collect { this.emit(Unit) }
        }
    }
    //endregion
}
