/*
 * Builds Retrofit clients that talk JSON through Moshi over https, each on a copy of the shared
 * OkHttp client. Member clients add a header carrying the identity's token, an authenticator bound
 * to the identity host, and any extra interceptors. App clients add Credential's key as a header,
 * but only when a key exists at build time. The key is captured once, so a client built before
 * Credential.validate succeeds never sends it.
 */
package io.privobex.android.sdk.authentication.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderio.android.httptask.auth.HttpDefaultAuth;
import com.jalderio.android.httptask.auth.TokenContainer;
import com.jalderio.android.httptask.jaldeRioHttpUtils;
import com.jalderio.android.httptask.interceptor.AuthInterceptor;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.authentication.identity.IdentityAuthenticator;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class Utils {

    public static String createBaseUrl(@NonNull String apiEndpointHost) {
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("https")
                .host(apiEndpointHost)
                .build();
        return httpUrl.toString();
    }

    public static Retrofit createMemberRetrofit(@NonNull String apiEndpointHost,
                                                @NonNull String identityHost,
                                                @NonNull Identity identity,
                                                boolean serializeNulls,
                                                @Nullable Interceptor ...interceptors){
        // newBuilder keeps the shared client's settings and adds to them. The shared client itself
        // is not changed.
        final OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
        // Application interceptors run in the order they are added. The auth header is therefore
        // set before any caller-supplied interceptor sees the request.
        builder.addInterceptor(new AuthInterceptor(new HttpDefaultAuth(identity)));
        IdentityAuthenticator authenticator = new IdentityAuthenticator(identityHost, identity);
        builder.authenticator(authenticator);
        // A null varargs array adds nothing beyond the auth interceptor.
        if(null != interceptors){
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        Retrofit.Builder retrofirBuilder = new Retrofit.Builder()
                .baseUrl(createBaseUrl(apiEndpointHost));
        MoshiConverterFactory moshiConverterFactory = MoshiConverterFactory.create();
        // With serializeNulls set, null fields are written as JSON null instead of being left out.
        if(serializeNulls) {
            moshiConverterFactory = moshiConverterFactory.withNullSerialization();
        }
        retrofirBuilder.addConverterFactory(moshiConverterFactory);

        retrofirBuilder.client(builder.build());

        return retrofirBuilder.build();
    }

    public static Retrofit createMemberRetrofit(@NonNull String apiEndpointHost,
                                                @NonNull String identityHost,
                                                @NonNull Identity identity,
                                                @Nullable Interceptor ...interceptors){
        // Uses the default, in which null fields are left out of request bodies.
        return createMemberRetrofit(apiEndpointHost, identityHost, identity, false, interceptors);
    }

    public static Retrofit createAppRetrofit(@NonNull String apiEndpointHost){
        final OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
        // Read once here. The anonymous TokenContainer below always returns this captured value,
        // even if Credential's key changes later.
        final String key = Credential.getKey();

        if(!TextUtils.isEmpty(key)){
            builder.addInterceptor(
                    new AuthInterceptor(
                            new HttpDefaultAuth(
                                    new TokenContainer() {
                                        @Override
                                        public String getToken() {
                                            return key;
                                        }
                                    }
                            )
                    )
            );
        }

        return new Retrofit.Builder()
                .baseUrl(createBaseUrl(apiEndpointHost))
                .addConverterFactory(MoshiConverterFactory.create())
                .client(builder.build())
                .build();
    }

}
