/*
 * Declares the bookmark store for news, videos and programs. News and video calls return RxJava
 * Single values, while program calls return coroutine Flow values, so callers of each type must
 * use the matching async style. Each type has add, lookup, list, delete and server-sync
 * operations. Deletion is keyed by a favoriteId rather than by the content id. Database entity
 * lists sit beside the MemberX beans, so stored bookmarks can be read without a server call.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

interface IBookmarkRepository {
    fun addNews(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean>
    /**
     * Has the same parameters and result type as addNews, so switching between the checked and
     * unchecked call does not change the caller's code.
     */
    fun addNewsWithCheck(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXBookmarkNewsBean>
    fun addVideo(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean>
    fun addVideoWithCheck(bean: VideoBean, bookmarkTime: Long): Single<MemberXBookmarkVideoBean>
    /**
     * Emits only the nullable favorite id, while addProgramWithCheckFlow emits the whole nullable
     * bean for the same programId.
     */
    fun addProgramWithCheckFavoriteIdFlow(programId: Long):Flow<Long?>
    fun addProgramWithCheckFlow(programId: Long):Flow<MemberXBookmarkProgramBean?>
    /**
     * Needs a campaign string as well as the favoriteId. deleteProgramFlow takes no campaign, so
     * program deletion does not pass one.
     */
    fun delete(campaign: String, favoriteId: Long): Single<MemberXBaseRespVo>
    fun deleteProgramFlow(favoriteId: Long): Flow<MemberXBaseRespVo>
    fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<MemberXBaseRespVo>
    /**
     * Reports its result as an Int. deleteAllLocalProgramDataFlow gives the same kind of count
     * through a Flow instead of a Single.
     */
    fun deleteAllLocalData(): Single<Int>
    fun deleteAllLocalProgramDataFlow(): Flow<Int>
    /**
     * A news bookmark is identified by both id and a Short type. Videos and programs need only one
     * id.
     */
    fun getNewsBookmarkBean(id: Long, type: Short): Single<MemberXBookmarkNewsBean>
    fun getVideoBookmarkBean(id: Long): Single<MemberXBookmarkVideoBean>
    fun getProgramBookmarkBeanFlow(programId: Long): Flow<MemberXBookmarkProgramBean?>
    fun getProgramBookmarkFavoriteIdFlow(programId: Long): Flow<Long?>
    fun getVideoBookmarkFavoriteIdFlow(id: Long): Flow<Long?>
    /**
     * The withDetail flag is chosen per call, and syncNewsWithServer takes the same flag.
     */
    fun getNewsList(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>>
    fun getVideoList(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>>
    fun getProgramListFlow(): Flow<List<MemberXBookmarkProgramBean>?>
    fun syncNewsWithServer(withDetail: Boolean): Single<List<MemberXBookmarkNewsBean>>
    fun syncVideoWithServer(withDetail: Boolean): Single<List<MemberXBookmarkVideoBean>>
    /**
     * Unlike the news and video sync calls, program sync takes the caller's
     * FollowingProgramInfoBean list as input and can emit null.
     */
    fun syncProgramWithServerFlow(programList: List<FollowingProgramInfoBean>):Flow<List<MemberXBookmarkProgramBean>?>
    fun updateProgramBookmarkFlow(entity: ProgramBookmarkEntity): Flow<Unit?>
    fun syncAllWithServer(): Flow<Int>
    val localNewsList: Single<List<NewsBookmarkEntity>>
    val localVideoList: Single<List<VideoBookmarkEntity>>
    /**
     * localProgramList and localProgramListFlow share the same nullable Flow type.
     */
    val localProgramList: Flow<List<ProgramBookmarkEntity>?>
    val localProgramListFlow: Flow<List<ProgramBookmarkEntity>?>
}
