/*
 * Declares the comment endpoints as Retrofit methods. Each one takes its full address through @Url
 * and a req_tag header, and returns a Flow of the raw Response. That return type needs a
 * Flow-capable call adapter on the Retrofit instance. Because the result is a Response, HTTP error
 * codes arrive as values rather than exceptions, and callers must check isSuccessful.
 */
package net.lantetix.phone.module.retrofit.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.requestvo.CommentCountReqVo
import net.lantetix.phone.app.model.data.requestvo.CommentReqVo
import net.lantetix.phone.app.model.data.requestvo.DeleteCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentRepliesReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentsReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.ReportCommentReqVo
import net.lantetix.phone.app.model.data.responsevo.CommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.GetCommentRepliesRespVo
import net.lantetix.phone.app.model.data.responsevo.GetCommentsRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.ReportItemRespVo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ICommentRetrofitApi {
    /**
     * The request VO is serialized as the POST body by the registered converter, and the reply is
     * decoded into the typed MemberXBaseInfoRespVo wrapper.
     */
    @POST
    fun postGetComments(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: GetCommentsReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<GetCommentsRespVo>>>

    @POST
    fun postGetReplies(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: GetCommentRepliesReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<GetCommentRepliesRespVo>>>

    /**
     * The plain MemberXBaseRespVo result carries no payload type, unlike the fetch calls above.
     */
    @POST
    fun postComment(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: CommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postReactComment(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: ReactCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * This is a GET with no body, and the response JSON is expected to be an array decoded into
     * the list.
     */
    @GET
    fun getReportItemList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<ReportItemRespVo>>>

    @POST
    fun postReportComment(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: ReportCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postDeleteComment(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: DeleteCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * If InvalidUrlInterceptor is installed on the client, a url that is only the site root makes
     * this call fail before sending, and the req_tag header is stripped from any request that is
     * sent.
     */
    @POST
    fun postCommentCount(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body reqVo: CommentCountReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<CommentCountRespVo>>>
}
