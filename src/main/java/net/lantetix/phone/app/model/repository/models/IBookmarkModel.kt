/*
 * Declares local storage of news, video and program bookmarks as database entities. News and video
 * calls are RxJava Singles whose local sets are chosen by an isLegacy flag. Program calls are
 * Flows, several of them paired with a Flow-named variant of the same signature.
 */
package net.lantetix.phone.app.model.repository.models

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * 本機收藏 (新聞、影音、節目) 的存取
 */
interface IBookmarkModel {
    fun getAllLocalNewsData(isLegacy: Boolean): Single<List<NewsBookmarkEntity>>
    fun getAllLocalVideoData(isLegacy: Boolean): Single<List<VideoBookmarkEntity>>
    /**
     * List and single inserts insert or update, and each emits entities back rather than a count.
     */
    fun insertOrUpdateNewsList(entities: List<NewsBookmarkEntity>): Single<List<NewsBookmarkEntity>>
    fun insertOrUpdateVideoList(entities: List<VideoBookmarkEntity>): Single<List<VideoBookmarkEntity>>
    fun insertOrUpdateNews(entity: NewsBookmarkEntity): Single<NewsBookmarkEntity>
    fun insertOrUpdateVideo(entity: VideoBookmarkEntity): Single<VideoBookmarkEntity>
    /**
     * News beans are looked up by id together with a Short type, while videos and programs need
     * only one id.
     */
    fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean>
    fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean>
    fun getVideoBookmarkFavoriteIdFlow(id: Long): Flow<Long>
    /**
     * Deletes by favorite id under a campaign name, not by content id, and yields an Int.
     */
    fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<Int>
    fun deleteAllLocalNewsData(isLegacy: Boolean): Single<Int>
    fun deleteAllLocalVideoData(isLegacy: Boolean): Single<Int>
    fun getAllLocalProgramData(): Flow<List<ProgramBookmarkEntity>>
    fun getAllLocalProgramDataFlow(): Flow<List<ProgramBookmarkEntity>>
    /**
     * Program lookups may emit null, while news and video beans come as RxJava Singles, which
     * cannot carry null.
     */
    fun getProgramBookmarkBean(programId: Long): Flow<MemberXBookmarkProgramBean?>
    fun getProgramBookmarkBeanFlow(programId: Long): Flow<MemberXBookmarkProgramBean?>
    fun insertProgramFlow(entity: ProgramBookmarkEntity): Flow<ProgramBookmarkEntity?>
    fun insertProgramListFlow(entities: List<ProgramBookmarkEntity>): Flow<List<ProgramBookmarkEntity>>
    fun deleteAllLocalProgramData(): Flow<Int>
    fun deleteLocalProgramData(favoriteId: Long): Flow<Int>
    fun getProgramBookmarkFavoriteId(programId: Long): Flow<Long?>
    fun getProgramBookmarkFavoriteIdFlow(programId: Long): Flow<Long?>
}
