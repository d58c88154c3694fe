/*
 * Sorts failed HTTP calls into six integer ids, 0 to 5, and carries one of them as an ErrorObject
 * whose cause type is Throwable. getThrowableMappingId checks the call's cancel flag first and
 * then the throwable's type, from most to least specific. parseError decodes a failed response's
 * error body with whatever converter the given Retrofit picks for the requested class.
 */
package com.jalderio.android.httptask.error;

import com.jalderio.android.interfaces.error.ErrorObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpTaskError extends ErrorObject<Throwable> {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_CANCELED = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_NO_CONNECTION = 3;
    public static final int ERROR_SECURITY = 4;
    public static final int ERROR_IO = 5;

    public HttpTaskError(int id) {
        super(id);
    }

    public HttpTaskError(int id, String message) {
        super(id, message);
    }

    /**
     * Maps a failed call to one of the ERROR_ ids. A canceled call is ERROR_CANCELED whatever the
     * throwable.
     */
    public static int getThrowableMappingId(Call call, Throwable t) {
        // Tested before the throwable because a canceled OkHttp call usually fails with a plain
        // IOException, which would otherwise map to ERROR_IO.
        if (call != null && call.isCanceled()) {
            return ERROR_CANCELED;
        }
        // SocketTimeoutException, UnknownHostException, ConnectException and SSLException all
        // extend IOException, so these checks must stay above the IOException test or every one of
        // them would become ERROR_IO.
        if (t instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return ERROR_NO_CONNECTION;
        }
        if (t instanceof SSLException || t instanceof GeneralSecurityException) {
            return ERROR_SECURITY;
        }
        if (t instanceof IOException) {
            return ERROR_IO;
        }
        // Also reached by a null throwable, since instanceof is false for null, and by any
        // RuntimeException or Error.
        return ERROR_UNKNOWN;
    }

    /**
     * Reads the error body of a failed response with the retrofit's converters. Returns null when
     * there is no body or it can't be read.
     */
    public static <E> E parseError(Retrofit retrofit, Response<?> response, Class<E> errorClass) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            // The empty annotation array asks for a converter with no annotation hints, so the
            // first registered factory that can handle errorClass is used.
            Converter<ResponseBody, E> converter = retrofit.responseBodyConverter(errorClass, new Annotation[0]);
            return converter.convert(errorBody);
        } catch (IOException | RuntimeException e) {
            // Covers a body the converter cannot parse and also Retrofit finding no converter for
            // errorClass, which it reports as an IllegalArgumentException.
            return null;
        }
    }
}
