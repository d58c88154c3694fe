/*
 * Declares a Retrofit GET of sdk/hashkey that sends the package name as a query and the token as
 * the Authorization header, reading back one certificate string.
 */
package com.jalderio.android.manager.sdk;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SdkValidationTask {

    @GET("sdk/hashkey")
    Call<HashKeyResponse> getHashKey(@Query("package_name") String packageName, @Header("Authorization") String token);

    class HashKeyResponse {
        public String android_certificate;
    }
}
