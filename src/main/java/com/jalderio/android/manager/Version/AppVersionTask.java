/*
 * Declares a Retrofit GET of app/version for one module, whose JSON reply maps onto a return code
 * and a Version record.
 */
package com.jalderio.android.manager.Version;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppVersionTask {

    /**
     * A relative path, so Retrofit resolves it against the base URL of the instance that creates
     * this interface.
     */
    @GET("app/version")
    Call<VersionResponse> getVersion(@Query("module") String module);

    class VersionResponse {
        public int returnCode;
        public Version version;
    }

    class Version {
        public String module;
        public int version;
        public int enforceUpdateVersion;
        public String uri;
        public String message;
    }
}
