/*
 * Keeps the local bookmark store for news and videos (RxJava Single) and for programs (coroutine
 * Flow), working through three DAOs. Reads of member data depend on the login state from
 * IEtMemberX. Single reads fail with IllegalStateException when no one is logged in, while Flow
 * reads replace their values with empty lists, null or 0. Writes and deletes never check login.
 * Program flows catch DAO errors and emit a fallback value instead of passing the error on.
 */
package net.lantetix.phone.app.model.repository.models.impl

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import net.lantetix.module.utils.extensions.catchErrorReturn
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.ProgramBookmarkDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.utils.EtAppController
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * 系統的收藏資料模型
 *
 * 收藏將分為兩類
 * 1. 新聞與影片等以ID為紀錄的收藏
 * 2. 節目收藏
 */
@Factory(binds = [IBookmarkModel::class])
class BookmarkModel(
    @InjectedParam logTag: String
) : BaseModel(logTag), IBookmarkModel {

    private val memberXService: Lazy<IEtMemberX>
    private val newsBookmarkDao: Lazy<NewsBookmarkDao>
    private val videoBookmarkDao: Lazy<VideoBookmarkDao>
    internal val programBookmarkDao: Lazy<ProgramBookmarkDao>

    /**
     * Koin's inject() returns Lazy, so each service and DAO is resolved only on its first .value
     * access.
     */
    init {
        memberXService = inject()
        newsBookmarkDao = inject()
        videoBookmarkDao = inject()
        programBookmarkDao = inject()
    }

    /**
     * Login is checked once, when this is called, not at subscription, so a Single built while
     * logged in still runs if the member logs out before subscribing.
     */
    private fun <T> requireLogin(single: Single<T>): Single<T> {
        if (memberXService.value.isLogin()) {
            return single
        }
        return Single.error(IllegalStateException("[BookmarkRepository] Not login!!"))
    }

    /**
     * 未登入時以 orElse 的結果取代上游資料
     */
    private fun <T> Flow<T>.checkLoginOrElse(orElse: () -> T): Flow<T> {
        // Login is checked again for every emission, so one reactive flow can switch between real
        // data and the fallback as the member logs in or out; the upstream query still runs either
        // way.
        return map {
            if (!memberXService.value.isLogin()) orElse() else it
        }
    }

    private fun getNewsBookmarkDao(): NewsBookmarkDao = newsBookmarkDao.value

    private fun getVideoBookmarkDao(): VideoBookmarkDao = videoBookmarkDao.value

    /**
     * Legacy rows are returned without a login check, and only the non-legacy path is gated.
     */
    override fun getAllLocalNewsData(isLegacy: Boolean): Single<List<NewsBookmarkEntity>> {
        return if (isLegacy) {
            getNewsBookmarkDao().getLegacyAll()
        } else {
            requireLogin(getNewsBookmarkDao().getAll())
        }
    }

    override fun getAllLocalVideoData(isLegacy: Boolean): Single<List<VideoBookmarkEntity>> {
        return if (isLegacy) {
            getVideoBookmarkDao().getLegacyAll()
        } else {
            requireLogin(getVideoBookmarkDao().getAll())
        }
    }

    override fun insertOrUpdateNewsList(entities: List<NewsBookmarkEntity>): Single<List<NewsBookmarkEntity>> {
        etLog.d("[insertOrUpdateNewsList]")
        return getNewsBookmarkDao().insertOrUpdateEntitiesWithSingle(entities)
    }

    override fun insertOrUpdateVideoList(entities: List<VideoBookmarkEntity>): Single<List<VideoBookmarkEntity>> {
        return getVideoBookmarkDao().insertOrUpdateEntitiesWithSingle(entities)
    }

    override fun insertOrUpdateNews(entity: NewsBookmarkEntity): Single<NewsBookmarkEntity> {
        return getNewsBookmarkDao().insertOrUpdateWithSingle(entity)
    }

    override fun insertOrUpdateVideo(entity: VideoBookmarkEntity): Single<VideoBookmarkEntity> {
        return getVideoBookmarkDao().insertOrUpdateWithSingle(entity)
    }

    /**
     * The DAO Single is created before the check, but when logged out the error is returned in its
     * place, so the query is never subscribed and toBookmark never runs.
     */
    override fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean> {
        return requireLogin(getNewsBookmarkDao().getWithSingle(id, type))
            .map { it.toBookmark() }
    }

    override fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean> {
        return requireLogin(getVideoBookmarkDao().getWithSingle(id))
            .map { it.toBookmark() }
    }

    /**
     * A logged-in member with favorite id 42 gets 42, and a missing id (null) gives 0L; when
     * logged out, every emission becomes 0L whatever the database holds.
     */
    override fun getVideoBookmarkFavoriteIdFlow(id: Long): Flow<Long> {
        val upstream = getVideoBookmarkDao().getFavoriteIdWithFlow(id)
        return upstream.map { favoriteId ->
            if (memberXService.value.isLogin()) favoriteId ?: 0L else 0L
        }
    }

    /**
     * The campaign string is matched against the news and video campaigns from EtAppController.
     * Any other campaign returns a Single of 0 without touching the database, and program
     * bookmarks are not handled here.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<Int> {
        return when (campaign) {
            EtAppController.getBookmarkNewsCampaign() -> {
                getNewsBookmarkDao().deleteByFavoriteId(favoriteIdList)
            }
            EtAppController.getBookmarkVideoCampaign() -> {
                getVideoBookmarkDao().deleteByFavoriteId(favoriteIdList)
            }
            else -> {
                Single.just(0)
            }
        }
    }

    /**
     * Deletes are not gated on login, so local data can be cleared after logout.
     */
    override fun deleteAllLocalNewsData(isLegacy: Boolean): Single<Int> {
        etLog.d("[deleteAllLocalNewsData] isLegacy: $isLegacy")
        return if (isLegacy) {
            getNewsBookmarkDao().deleteLegacyAll()
        } else {
            getNewsBookmarkDao().deleteAll()
        }
    }

    override fun deleteAllLocalVideoData(isLegacy: Boolean): Single<Int> {
        return if (isLegacy) {
            getVideoBookmarkDao().deleteLegacyAll()
        } else {
            getVideoBookmarkDao().deleteAll()
        }
    }

    /**
     * The one-shot read emits once. catch sits before checkLoginOrElse, so a DAO error becomes an
     * empty list, and only then is the login fallback applied.
     */
    override fun getAllLocalProgramData(): Flow<List<ProgramBookmarkEntity>> {
        return flow<List<ProgramBookmarkEntity>> { emit(programBookmarkDao.value.getAll()) }
            .catch { emit(emptyList()) }
            .checkLoginOrElse { emptyList() }
    }

    /**
     * getAllFlow keeps emitting as the table changes, but after an error catch emits one empty
     * list and the flow completes.
     */
    override fun getAllLocalProgramDataFlow(): Flow<List<ProgramBookmarkEntity>> {
        return programBookmarkDao.value.getAllFlow()
            .catch { emit(emptyList()) }
            .checkLoginOrElse { emptyList() }
    }

    /**
     * The first entity whose id equals programId is mapped to a bean, and no match, a DAO error or
     * a logout all give null.
     */
    override fun getProgramBookmarkBean(programId: Long): Flow<MemberXBookmarkProgramBean?> {
        return flow<List<ProgramBookmarkEntity>> { emit(programBookmarkDao.value.getAll()) }
            .catch { emit(emptyList()) }
            .checkLoginOrElse { emptyList() }
            .map { list ->
                list.firstOrNull { it.id == programId }
                    ?.toBookmark()
            }
    }

    override fun getProgramBookmarkBeanFlow(programId: Long): Flow<MemberXBookmarkProgramBean?> {
        return programBookmarkDao.value.getAllFlow()
            .catch { emit(emptyList()) }
            .checkLoginOrElse { emptyList() }
            .map { list ->
                list.firstOrNull { it.id == programId }
                    ?.toBookmark()
            }
    }

    /**
     * The emitted value is the entity that was passed in, not one read back from the database, and
     * any insert failure emits null.
     */
    override fun insertProgramFlow(entity: ProgramBookmarkEntity): Flow<ProgramBookmarkEntity?> {
        return flow<ProgramBookmarkEntity?> {
            programBookmarkDao.value.insert(entity)
            emit(entity)
        }
            .catch {
                emit(null)
            }
    }

    /**
     * A failure emits an empty list, which callers cannot tell apart from inserting an empty
     * input.
     */
    override fun insertProgramListFlow(entities: List<ProgramBookmarkEntity>): Flow<List<ProgramBookmarkEntity>> {
        return flow<List<ProgramBookmarkEntity>> {
            programBookmarkDao.value.insertAll(entities)
            emit(entities)
        }
            .catch {
                emit(emptyList())
            }
    }

    /**
     * The lambda logs the error and supplies 0 as the fallback count.
     */
    override fun deleteAllLocalProgramData(): Flow<Int> {
        return flow<Int> { emit(programBookmarkDao.value.deleteAll()) }
            .catchErrorReturn { error ->
                etLog.d("[deleteAllLocalProgramData] error: $error")
                0
            }
    }

    override fun deleteLocalProgramData(favoriteId: Long): Flow<Int> {
        // The single id is wrapped in a list so the same list-based DAO delete can be reused.
        return flow<Int> { emit(programBookmarkDao.value.deleteByFavoriteId(listOf(favoriteId))) }
            .catchErrorReturn { error ->
                etLog.d("[deleteLocalProgramData] error: $error")
                0
            }
    }

    /**
     * null stands for three cases alike: no stored id, a DAO error and a logged-out member.
     */
    override fun getProgramBookmarkFavoriteId(programId: Long): Flow<Long?> {
        return flow<Long?> { emit(programBookmarkDao.value.getFavoriteIdByProgramId(programId)) }
            .catch {
                emit(null)
            }
            .checkLoginOrElse { null }
    }

    override fun getProgramBookmarkFavoriteIdFlow(programId: Long): Flow<Long?> {
        // This is the reactive form of the lookup above, and it completes after emitting null on
        // an error.
        return programBookmarkDao.value.getFavoriteIdByProgramIdFlow(programId)
            .catch { emit(null) }
            .checkLoginOrElse { null }
    }
}
