/*
 * Turns lost connectivity and some HTTP statuses into typed IOExceptions that reach the caller's
 * onFailure.
 */
package net.lantetix.phone.module.retrofit;

import java.io.IOException;

import net.lantetix.phone.module.INetworkMonitor;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Okhttp 網路攔截器
 * 作用 : 偵測網路連線狀態與 HTTP 401 錯誤碼
 * <p>
 * Retrofit 內遇錯拋出特定Exception API呼叫端 onFailure 收到
 */
public class ErrorInterceptor implements Interceptor {
    public final INetworkMonitor networkMonitor;

    public ErrorInterceptor(INetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // Checked before proceeding, so no request is sent while offline.
        boolean connected = networkMonitor.isConnected(true);
        if (!connected) {
            throw new NetworkException();
        }

        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);
        // The response is closed before throwing to release its body; e.g. 503 falls in 500 to 599
        // and becomes ServerException, while 404 passes through.
        if (response.code() == 401) {
            response.close();
            throw new UnAuthorizedException();
        } else if (500 <= response.code() && response.code() < 600) {
            response.close();
            throw new ServerException();
        }

        return response;
    }
}
