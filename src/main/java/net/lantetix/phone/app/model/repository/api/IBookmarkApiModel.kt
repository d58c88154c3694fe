package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * News, subcategory and video bookmarks use Single, while program bookmarks have only Flow
 * versions. Deletion has both a Single and a Flow version, each taking a campaign and a list of
 * favorite ids. Passing withParam as true to the get methods returns extra information. The caller
 * supplies bookmarkTime for each add. uploadProgramListFlow returns a MemberXBaseInfoRespVo
 * carrying a list of strings, unlike the other uploads, which return MemberXBaseRespVo.
 */
interface IBookmarkApiModel {

    /**
     * 新增文章收藏
     * @param bean 新聞資料
     * @param bookmarkTime 目前書籤時間
     * @return single
     */
    fun addNews(
        bean: NewsItemBean,
        bookmarkTime: Long
    ): Single<MemberXAddBookmarkBean>

    /**
     * 新增節目收藏
     * @param programId 節目id
     * @return flow
     */
    fun addProgramFlow(
        programId: Long
    ): Flow<MemberXAddBookmarkBean>

    /**
     * 新增分類收藏
     * @param subcategoryId 分類id
     * @param firstVideoCreateTime 最近影片上傳時間
     * @param bookmarkTime 目前書籤時間
     * @return single
     */
    fun addSubcategory(
        subcategoryId: Long,
        firstVideoCreateTime: Long,
        bookmarkTime: Long
    ): Single<MemberXAddBookmarkBean>

    /**
     * 新增影片收藏
     * @param bean 影片資料
     * @param bookmarkTime 目前書籤時間
     * @return single
     */
    fun addVideo(
        bean: VideoBean,
        bookmarkTime: Long
    ): Single<MemberXAddBookmarkBean>

    /**
     * 刪除收藏
     * @param campaign 收藏類別
     * @param favoriteIdList 收藏id列表
     * @return single
     */
    fun deleteList(
        campaign: String,
        favoriteIdList: List<Long>
    ): Single<MemberXBaseRespVo>

    /**
     * 刪除收藏
     * @param campaign 收藏類別
     * @param favoriteIdList 收藏id列表
     * @return flow
     */
    fun deleteListFlow(
        campaign: String,
        favoriteIdList: List<Long>
    ): Flow<MemberXBaseRespVo>

    /**
     * 取得文章收藏
     * @param withParam 傳入true取回額外資訊
     * @return single
     */
    fun getNewsList(
        withParam: Boolean
    ): Single<MemberXBookmarkNewsListBean>

    /**
     * 取得節目收藏列表
     * @return flow
     */
    fun getProgramListFlow(): Flow<MemberXBookmarkProgramListBean>

    /**
     * 取得分類收藏
     * @param withParam 傳入true取回額外資訊
     * @return single
     */
    fun getSubcategoryList(
        withParam: Boolean
    ): Single<MemberXBookmarkSubcategoryListBean>

    /**
     * 取得影片收藏
     * @param withParam 傳入true取回額外資訊
     * @return single
     */
    fun getVideoList(
        withParam: Boolean
    ): Single<MemberXBookmarkVideoListBean>

    /**
     * 上傳文章收藏
     * @param list 本地收藏列表
     * @return single
     */
    fun uploadNewsList(
        list: List<NewsBookmarkEntity>
    ): Single<MemberXBaseRespVo>

    /**
     * 上傳節目收藏
     * @param list 本地收藏列表
     * @return flow
     */
    fun uploadProgramListFlow(
        list: List<ProgramBookmarkEntity>
    ): Flow<MemberXBaseInfoRespVo<List<String>>>

    /**
     * 上傳分類收藏
     * @param list 本地收藏列表
     * @return single
     */
    fun uploadSubcategoryList(
        list: List<SubcategoryBookmarkEntity>
    ): Single<MemberXBaseRespVo>

    /**
     * 上傳影片收藏
     * @param list 本地收藏列表
     * @return single
     */
    fun uploadVideoList(
        list: List<VideoBookmarkEntity>
    ): Single<MemberXBaseRespVo>
}
