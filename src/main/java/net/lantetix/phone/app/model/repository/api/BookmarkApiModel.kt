/*
 * Sends the signed-in member's bookmark requests to the member API and maps the responses to
 * beans. It covers four kinds, news, video, subcategory and program, and supports adding one
 * bookmark, fetching a list, deleting by favorite id and batch uploading local database rows.
 * Every request carries a fixed action string, "app", partnerHash() and the member account, and is
 * posted to the member URL read from app data. Each call also gets a tag built from its campaign
 * and action. Single-returning methods go through setLogTag, setRequestTag and toRxAble before the
 * error checks, while Flow-returning methods use setupForResponseBody.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toAddBookmarkData
import net.lantetix.phone.app.model.data.bean.toMemberXAddBookmark
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXDeleteBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetBookmarksReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toAddBookmark
import net.lantetix.phone.app.model.data.responsevo.toBookmarkListBean
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBatchBookmarkData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.RetrofitCallRx
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin builds a new instance for each injection of IBookmarkApiModel and passes the injected
 * logTag on to MemberXBaseApiModel.
 */
@Factory(binds = [IBookmarkApiModel::class])
class BookmarkApiModel(@InjectedParam logTag: String) : MemberXBaseApiModel(logTag),
    IBookmarkApiModel {

    companion object {
        /**
         * Kind names used only inside request tags; buildCampaignTag maps each bookmark campaign
         * to one of these.
         */
        private const val NEWS = "news"
        private const val VIDEO = "video"
        private const val SUBCATEGORY = "subcategory"
        private const val PROGRAM = "program"

        private const val ADD = "add"
        private const val GET_LIST = "get_list"

        private const val TAG = "bookmark"
    }

    /**
     * Resolved through Koin on first access of retrofitApi, not when the instance is built.
     */
    private val retrofitApiLazy = inject<IEtRetrofitApi>()
    private val retrofitApi: IEtRetrofitApi get() = retrofitApiLazy.value

    private val appDataLazy = inject<IEtAppData>()
    private val appData: IEtAppData get() = appDataLazy.value

    /**
     * Read from appData on every access, so each request uses whatever URL the app data holds at
     * that moment.
     */
    private val apiMemberXUrl: String
        get() = appData.apiList.apiMemberX

    /**
     * The when branches compare the campaign against the four EtAppController values in order, and
     * the first match wins. A campaign that matches none passes an empty kind segment to
     * buildReqTag, so the request tag is still built.
     */
    private fun buildCampaignTag(campaign: String, action: String) = buildReqTag(TAG, action, when (campaign) {
        EtAppController.getBookmarkNewsCampaign() -> NEWS
        EtAppController.getBookmarkVideoCampaign() -> VIDEO
        EtAppController.getBookmarkSubcategoryCampaign() -> SUBCATEGORY
        EtAppController.getBookmarkProgramCampaign() -> PROGRAM
        else -> ""
    })

    /**
     * subId comes from the news item's type and param from its add-bookmark data. bookmarkTime is
     * in milliseconds and is converted to seconds in buildAddBookmarkRequest.
     */
    override fun addNews(bean: NewsItemBean, bookmarkTime: Long): Single<MemberXAddBookmarkBean> {
        val campaign = EtAppController.getBookmarkNewsCampaign()
        val request = buildAddBookmarkRequest(
            campaign = campaign,
            targetId = bean.id,
            subId = bean.type.toLong(),
            bookmarkTime = bookmarkTime,
            param = bean.toAddBookmarkData()
        )
        val reqTag = buildCampaignTag(campaign, ADD)
        return mapAddBookmark(retrofitApi.postMemberAddNewsBookmark(reqTag, apiMemberXUrl, request), reqTag)
    }

    override fun addProgramFlow(programId: Long): Flow<MemberXAddBookmarkBean> {
        // With the default isLiveEc = false, sub1Id is 1, so program bookmarks added here always
        // carry subId "1". A program's sub2_id holds its sort position, not a time: 0 here, the
        // position BookmarkRepository gives the new local row.
        val bookmarkProgram = PutBookmarkReqVo.PROGRAM(false)
        // The positional arguments fill targetId, subId, firstVideoCreateTime, bookmarkTime and
        // bookmarkTimeSec in that order. So the current time goes into firstVideoCreateTime, and
        // the last 0L is what gets sent as the seconds value. Unlike the Single add methods, this
        // chain uses setupForResponseBody and not mapToAddBookmark.
        return retrofitApi.postMemberAddProgramBookmark(
            buildCampaignTag(EtAppController.getBookmarkProgramCampaign(), ADD),
            apiMemberXUrl,
            buildAddBookmarkRequest(
                EtAppController.getBookmarkProgramCampaign(),
                programId,
                bookmarkProgram.sub1Id,
                DateTimeUtils.getCurrentTimeInMillis(),
                0L,
                0L
            )
        ).setupForResponseBody(etLog.tag, buildCampaignTag(EtAppController.getBookmarkProgramCampaign(), ADD), apiMemberXUrl)
            .mapNonErrorWithInfo()
            .map { it.toAddBookmark() }
    }

    /**
     * Sends no subId and no param. firstVideoCreateTime is converted from milliseconds to seconds
     * along with bookmarkTime.
     */
    override fun addSubcategory(subcategoryId: Long, firstVideoCreateTime: Long, bookmarkTime: Long): Single<MemberXAddBookmarkBean> {
        val campaign = EtAppController.getBookmarkSubcategoryCampaign()
        val reqTag = buildCampaignTag(campaign, ADD)
        return mapAddBookmark(
            retrofitApi.postMemberAddSubcategoryBookmark(
                reqTag,
                apiMemberXUrl,
                buildAddBookmarkRequest(
                    campaign = campaign,
                    targetId = subcategoryId,
                    firstVideoCreateTime = firstVideoCreateTime,
                    bookmarkTime = bookmarkTime
                )
            ),
            reqTag
        )
    }

    /**
     * Like addNews, except that subId comes from the video's programType.
     */
    override fun addVideo(bean: VideoBean, bookmarkTime: Long): Single<MemberXAddBookmarkBean> {
        val campaign = EtAppController.getBookmarkVideoCampaign()
        val request = buildAddBookmarkRequest(
            campaign = campaign,
            targetId = bean.id,
            subId = bean.programType.toLong(),
            bookmarkTime = bookmarkTime,
            param = bean.toAddBookmarkData()
        )
        val reqTag = buildCampaignTag(campaign, ADD)
        return mapAddBookmark(retrofitApi.postMemberAddVideoBookmark(reqTag, apiMemberXUrl, request), reqTag)
    }

    // bookmarkTimeSec, when given, is sent instead of bookmarkTime converted to seconds
    private fun <P> buildAddBookmarkRequest(
        campaign: String,
        targetId: Long,
        subId: Long? = null,
        firstVideoCreateTime: Long? = null,
        bookmarkTime: Long,
        bookmarkTimeSec: Long? = null,
        param: P? = null
    ): MemberXAddBookmarkReqVo<P> =
        MemberXAddBookmarkReqVo<P>(
            "put_favorite",
            "app",
            partnerHash(),
            memberX.member.account,
            campaign,
            targetId.toString()
        ).apply {
            // The safe calls keep absent optional values as null fields, not the text "null". The
            // same holds for firstVideoCreateTimeSec below.
            this.subId = subId?.toString()
            this.bookmarkTimeSec = bookmarkTimeSec?.toString() ?: bookmarkTime.millisToSec().toString()
            this.firstVideoCreateTimeSec = firstVideoCreateTime?.millisToSec()?.toString()
            this.param = param
        }

    /**
     * The request body holds only account data and favorite ids, with no campaign. The campaign is
     * used only to build the tag. The list is sent as given, whether it is empty or holds
     * duplicates.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<MemberXBaseRespVo> {
        val request = MemberXDeleteBookmarksReqVo("delete_favorites", "app", partnerHash(), memberX.member.account, favoriteIdList)
        val reqTag = buildCampaignTag(campaign, "delete_list")
        return retrofitApi.postMemberDeleteBookmarks(reqTag, apiMemberXUrl, request)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .mapNonError()
    }

    /**
     * Flow counterpart of deleteList that sends the same request body. No mapNonError step is
     * applied here, unlike the Single version.
     */
    override fun deleteListFlow(campaign: String, favoriteIdList: List<Long>): Flow<MemberXBaseRespVo> {
        val request = MemberXDeleteBookmarksReqVo("delete_favorites", "app", partnerHash(), memberX.member.account, favoriteIdList)
        val reqTag = buildCampaignTag(campaign, "delete_list")
        return retrofitApi.postMemberDeleteBookmarksFlow(reqTag, apiMemberXUrl, request)
            .setupForResponseBody(etLog.tag, reqTag, apiMemberXUrl)
    }

    /**
     * Checks the error code first and only then reads info. checkEmptyInfo and the conversion run
     * as arguments, before checkEmptyResult is called on the built bean.
     */
    private fun Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>.mapToAddBookmark(): Single<MemberXAddBookmarkBean> =
            mapX { resp ->
                resp.checkErrorCode()
                resp.checkEmptyResult(
                    resp.checkEmptyInfo().toMemberXAddBookmark(resp.toResponse())
                )
            }

    /**
     * Shared by addNews, addSubcategory and addVideo: it attaches the log and request tags, turns
     * the call into a Single and maps the response with mapToAddBookmark.
     */
    private fun mapAddBookmark(content: RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>, reqTag: String) =
        content
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .mapToAddBookmark()

    /**
     * Shared by the three Single batch uploads. It runs the same chain as deleteList: tags,
     * toRxAble, then mapNonError.
     */
    private fun RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>.mapSingle(reqTag: String) =
        this
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .mapNonError()

    /**
     * withParam is forwarded as given. The NEWS order sorts by bookmark time, newest first.
     */
    override fun getNewsList(withParam: Boolean): Single<MemberXBookmarkNewsListBean> {
        val campaign = EtAppController.getBookmarkNewsCampaign()
        val request = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            memberX.member.account,
            campaign,
            withParam
        ).apply { orderBy = GetBookmarkReqVo.NEWS.orderBy }
        val reqTag = buildCampaignTag(campaign, GET_LIST)
        return retrofitApi.postMemberNewsBookmarks(reqTag, apiMemberXUrl, request)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .mapNonErrorWithInfo()
            .map { it.toBookmarkListBean() }
    }

    /**
     * Always sends withParam as false and sorts by bookmark time in ascending order, so the oldest
     * program bookmark comes first.
     */
    override fun getProgramListFlow(): Flow<MemberXBookmarkProgramListBean> {
        val campaign = EtAppController.getBookmarkProgramCampaign()
        val request = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            memberX.member.account,
            campaign,
            false
        ).apply { orderBy = GetBookmarkReqVo.PROGRAM.orderBy }
        val reqTag = buildCampaignTag(campaign, GET_LIST)
        return retrofitApi.postMemberProgramBookmarksFlow(reqTag, apiMemberXUrl, request)
            .setupForResponseBody(etLog.tag, reqTag, apiMemberXUrl)
            .mapNonErrorWithInfo()
            .map { rawResp ->
                rawResp.toBookmarkListBean()
            }
    }

    /**
     * Unlike the other list calls, no orderBy is set here, so the order is left to the server.
     */
    override fun getSubcategoryList(withParam: Boolean): Single<MemberXBookmarkSubcategoryListBean> {
        val campaign = EtAppController.getBookmarkSubcategoryCampaign()
        val request = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            memberX.member.account,
            campaign,
            withParam
        )
        val reqTag = buildCampaignTag(campaign, GET_LIST)
        return retrofitApi.postMemberSubcategoryBookmarks(reqTag, apiMemberXUrl, request)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .mapNonErrorWithInfo()
            .map { it.toBookmarkListBean() }
    }

    /**
     * Sorted by bookmark time, newest first, like news.
     */
    override fun getVideoList(withParam: Boolean): Single<MemberXBookmarkVideoListBean> {
        val campaign = EtAppController.getBookmarkVideoCampaign()
        val request = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            memberX.member.account,
            campaign,
            withParam
        ).apply { orderBy = GetBookmarkReqVo.VIDEO.orderBy }
        val reqTag = buildCampaignTag(campaign, GET_LIST)
        return retrofitApi.postMemberVideoBookmarks(reqTag, apiMemberXUrl, request)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .mapNonErrorWithInfo()
            .map { it.toBookmarkListBean() }
    }

    /**
     * Each data object is a singleton, so its Order is built once, and every request of that kind
     * shares the same instance. Changing orderBy's fields would change the sort order of all later
     * requests of that kind.
     */
    sealed class GetBookmarkReqVo(val orderBy: MemberXGetBookmarksReqVo.Order) {
        data object NEWS : GetBookmarkReqVo(
            MemberXGetBookmarksReqVo.Order().apply {
                /**
                 * Newest bookmarks first.
                 */
                bookmarkTime = "DESC"
            }
        )

        data object VIDEO : GetBookmarkReqVo(
            MemberXGetBookmarksReqVo.Order().apply {
                bookmarkTime = "DESC"
            }
        )

        data object PROGRAM : GetBookmarkReqVo(
            MemberXGetBookmarksReqVo.Order().apply {
                // Ascending, the reverse of news and video.
                bookmarkTime = "ASC"
            }
        )
    }

    /**
     * sub1Id is the subId sent when a program bookmark is added. For example, PROGRAM() and
     * PROGRAM(false) give 1, and PROGRAM(true) gives 2.
     */
    sealed class PutBookmarkReqVo(val sub1Id: Long) {
        data class PROGRAM(val isLiveEc: Boolean = false) : PutBookmarkReqVo(if (isLiveEc) 2L else 1L)
    }

    /**
     * Each entity becomes one batch item through toBatchBookmarkData, and the whole list is posted
     * in one "post_favorites" request. The tag is built twice with the same arguments, once for
     * the call and once for the log.
     */
    override fun uploadNewsList(list: List<NewsBookmarkEntity>): Single<MemberXBaseRespVo> =
        retrofitApi.postMemberBatchUploadNewsBookmarks(
            buildCampaignTag(EtAppController.getBookmarkNewsCampaign(), "upload_list"),
            apiMemberXUrl,
            MemberXBatchAddBookmarksReqVo(
                "post_favorites",
                "app",
                partnerHash(),
                memberX.member.account,
                list.map { it.toBatchBookmarkData() }
            )
        ).mapSingle(buildCampaignTag(EtAppController.getBookmarkNewsCampaign(), "upload_list"))

    /**
     * The return type is inferred from the chain. It stays the response that mapNonErrorWithInfo
     * yields and is not mapped to a bean, unlike the other Flow calls.
     */
    override fun uploadProgramListFlow(list: List<ProgramBookmarkEntity>) =
        retrofitApi.postMemberBatchUploadProgramBookmarks(
            buildCampaignTag(EtAppController.getBookmarkProgramCampaign(), "upload_list"),
            apiMemberXUrl,
            MemberXBatchAddBookmarksReqVo(
                "post_favorites",
                "app",
                partnerHash(),
                memberX.member.account,
                list.map { it.toBatchBookmarkData() }
            )
        ).setupForResponseBody(etLog.tag, buildCampaignTag(EtAppController.getBookmarkProgramCampaign(), "upload_list"), apiMemberXUrl)
            .mapNonErrorWithInfo()

    /**
     * Same pattern as uploadNewsList, using the subcategory campaign and the subcategory entities'
     * batch data.
     */
    override fun uploadSubcategoryList(list: List<SubcategoryBookmarkEntity>): Single<MemberXBaseRespVo> =
        retrofitApi.postMemberBatchUploadSubcategoryBookmarks(
            buildCampaignTag(EtAppController.getBookmarkSubcategoryCampaign(), "upload_list"),
            apiMemberXUrl,
            MemberXBatchAddBookmarksReqVo(
                "post_favorites",
                "app",
                partnerHash(),
                memberX.member.account,
                list.map { it.toBatchBookmarkData() }
            )
        ).mapSingle(buildCampaignTag(EtAppController.getBookmarkSubcategoryCampaign(), "upload_list"))

    /**
     * Same pattern as uploadNewsList, using the video campaign and the video entities' batch data.
     */
    override fun uploadVideoList(list: List<VideoBookmarkEntity>): Single<MemberXBaseRespVo> =
        retrofitApi.postMemberBatchUploadVideoBookmarks(
            buildCampaignTag(EtAppController.getBookmarkVideoCampaign(), "upload_list"),
            apiMemberXUrl,
            MemberXBatchAddBookmarksReqVo(
                "post_favorites",
                "app",
                partnerHash(),
                memberX.member.account,
                list.map { it.toBatchBookmarkData() }
            )
        ).mapSingle(buildCampaignTag(EtAppController.getBookmarkVideoCampaign(), "upload_list"))
}
