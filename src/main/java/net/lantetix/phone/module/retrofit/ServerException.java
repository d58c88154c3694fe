/*
 * IOException with a fixed message, thrown by ErrorInterceptor for 5xx responses.
 */
package net.lantetix.phone.module.retrofit;

import java.io.IOException;

public class ServerException extends IOException {

    @Override
    public String getMessage() {
        return "伺服器發生錯誤";
    }
}
