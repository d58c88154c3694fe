package io.privobex.android.sdk.base.internal;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

import proguard.annotation.KeepClassMembers;

/**
 * AppApi interface for Retrofit to work
 */
public interface AppApiEndpoint {

    /**
     * Fields are filled by name from the response, so member names must match the response keys;
     * the keep annotation stops them being renamed.
     */
    @KeepClassMembers
    class ValidateResult {
        public String token;
        public String account_id;
    }

    @KeepClassMembers
    class TokenResult {
        public String token;
    }

    /**
     * Using client id and signature to exchange the authentication token.
     *
     * @param clientId app id
     * @param signature request signature
     */
    @POST("/api/v1/app/token")
    Call<ValidateResult> validate(@Query("client_id") String clientId,
                                        @Query("signature") String signature);

    /**
     * Refresh the authentication token.
     *
     * @param oldToken the refresh token
     */
    @POST("/api/v1/app/members/token")
    Call<TokenResult> refreshToken(@Query("refresh_token") String oldToken);
}
