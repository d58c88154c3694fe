/*
 * Declares the HTTP endpoints as a Retrofit interface. The POST methods send a request object that
 * a converter serializes, and the GET methods send no body. Every method takes its full target
 * address through @Url and a req_tag header value, so the caller picks both on each call. Each
 * method returns a Flow of Retrofit Response objects, so an HTTP error status arrives as a
 * Response rather than as an exception. The Retrofit instance must have a call adapter that can
 * produce Flow, or it cannot build these methods.
 */
package net.lantetix.phone.module.retrofit.api;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo;
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetCheckAccountReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetMemberPostRegisterReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetMemberUpdateInfoReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetMergeAccountReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetOtpBaseReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetPointPostMultipleRewardsReqVo;
import net.lantetix.phone.app.model.data.requestvo.PetPointPostRewardReqVo;
import net.lantetix.phone.app.model.data.responsevo.BannerPromoRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXExtendKeyRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo;
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetAppLoginCodeRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetCheckAccountRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetMemberInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetMemberLoginRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetOtpRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetPointTaskListRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetRespVo;
import net.lantetix.phone.app.model.data.responsevo.PetStoreRespVo;
import net.lantetix.phone.app.model.data.responsevo.PointInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.PointMultipleRewardsRespVo;
import net.lantetix.phone.app.model.data.responsevo.PointRewardRespVo;
import net.lantetix.phone.app.model.data.responsevo.PointUserTasksRespVo;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation at runtime, and each method maps to one HTTP call. A
 * relative url argument is resolved against the Retrofit base URL, and a full one replaces it.
 */
public interface IPetRetrofitApi {

    /**
     * Sends a MemberXGetInfoBaseReqVo. The same body type is used by postPetMemberInfoFlow,
     * postPetMemberKeyExtend, postPetMemberLogoutFlow, postPetMemberTempCodeFlow,
     * postPetPointInfoFlow and postPetPointUserTasksFlow, so changing its fields changes the body
     * of all seven requests.
     */
    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PetAppLoginCodeRespVo>>>
        postPetAppLoginCode(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXGetInfoBaseReqVo body
    );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PetCheckAccountRespVo>>>
        postPetCheckAccountFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull PetCheckAccountReqVo body
    );

    /**
     * Returns the plain MemberXBaseRespVo with no generic payload, so callers can read only what
     * that base type holds. The six POST methods declared with this return type share that limit.
     */
    @POST
    @NotNull Flow<Response<MemberXBaseRespVo>>
        postPetMemberChangePasswordFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXChangePasswordReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseRespVo>>
        postPetMemberForgetPasswordFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXPostForgetPasswordReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseRespVo>>
        postPetMemberForgetPasswordPhoneVerifiedFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXPostForgetPasswordPhoneVerifiedReqVo reqVo
    );

    /**
     * The payload sits inside MemberXBaseInfoRespVo, which is the envelope most POST results use.
     * On a non-success status, Response.body() is null, so callers must check isSuccessful before
     * unwrapping it.
     */
    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PetMemberInfoRespVo>>>
        postPetMemberInfoFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXGetInfoBaseReqVo body
    );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>>>
        postPetMemberKeyExtend(
            @Header("req_tag") @NotNull String reqTag,
            @Url @NotNull String url,
            @Body @NotNull MemberXGetInfoBaseReqVo reqVo
        );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PetMemberLoginRespVo>>>
        postPetMemberLoginFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXPostLoginReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseRespVo>>
        postPetMemberLogoutFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXGetInfoBaseReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<MemberXRegisterRespVo>>>
        postPetMemberRegisterFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull PetMemberPostRegisterReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<MemberXTempCodeRespVo>>>
        postPetMemberTempCodeFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXGetInfoBaseReqVo body
    );

    @POST
    @NotNull Flow<Response<MemberXBaseRespVo>>
        postPetMemberUpdateInfoFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull PetMemberUpdateInfoReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseRespVo>>
        postPetMergeAccountFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull PetMergeAccountReqVo reqVo
    );

    /**
     * This method and the next one send the same PetOtpBaseReqVo and expect the same response
     * type. Which server operation runs is therefore decided only by the url the caller passes.
     */
    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PetOtpRespVo>>>
    postPetOtpForForgetPasswordFlow(
            @Header("req_tag") @NotNull String reqTag,
            @Url @NotNull String url,
            @Body @NotNull PetOtpBaseReqVo reqVO
    );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PetOtpRespVo>>>
    postPetOtpForRegisterAndLoginFlow(
            @Header("req_tag") @NotNull String reqTag,
            @Url @NotNull String url,
            @Body @NotNull PetOtpBaseReqVo reqVO
    );

    /**
     * Takes its own request type, OtpVerificationReqVo, instead of PetOtpBaseReqVo, and returns
     * OtpVerificationRespVo inside the usual envelope.
     */
    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<OtpVerificationRespVo>>>
    postPetOtpVerificationFlow(
            @Header("req_tag") @NotNull String reqTag,
            @Url @NotNull String url,
            @Body @NotNull OtpVerificationReqVo reqVo
    );

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PointInfoRespVo>>>
        postPetPointInfoFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXGetInfoBaseReqVo reqVo
    );

    @POST
    @NotNull
    Flow<Response<MemberXBaseInfoRespVo<PointMultipleRewardsRespVo>>> postPetPointMultipleRewardsFlow(
            @Header("req_tag") @NotNull
                    String reqTag,
            @Url @NotNull
                    String url,
            @Body @NotNull
                    PetPointPostMultipleRewardsReqVo reqVo);

    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<PointRewardRespVo>>>
        postPetPointRewardFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull PetPointPostRewardReqVo reqVo
    );

    /**
     * The envelope's payload here is a List, so the converter must read an array where the other
     * POST results hold a single object.
     */
    @POST
    @NotNull Flow<Response<MemberXBaseInfoRespVo<List<PointUserTasksRespVo>>>>
        postPetPointUserTasksFlow(
                @Header("req_tag") @NotNull String reqTag,
                @Url @NotNull String url,
                @Body @NotNull MemberXGetInfoBaseReqVo reqVo
    );


    @GET
    @NotNull Flow<Response<List<BannerPromoRespVo>>> getBannerPromoFlow(
            @Header("req_tag")
            @NotNull String reqTag,
            @Url @NotNull String petBaseUrl);

    @GET
    @NotNull Flow<Response<List<PetStoreRespVo>>> getPetStoreListFlow(
            @Header("req_tag")
            @NotNull String reqTag,
            @Url @NotNull String petBaseUrl);

    @GET
    @NotNull Flow<Response<List<PetRespVo>>> getPetListFlow(
            @Header("req_tag")
            @NotNull String reqTag,
            @Url @NotNull String petBaseUrl);

    /**
     * Unlike the other three GET methods, this one expects one PetPointTaskListRespVo object
     * instead of a List.
     */
    @GET
    @NotNull Flow<Response<PetPointTaskListRespVo>> getPetPointTaskListFlow(
            @Header("req_tag")
            @NotNull String reqTag,
            @Url @NotNull String petBaseUrl);

}
