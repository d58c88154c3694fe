/*
 * IOException with a fixed message, thrown by ErrorInterceptor when offline.
 */
package net.lantetix.phone.module.retrofit;

import java.io.IOException;

public class NetworkException extends IOException {

    @Override
    public String getMessage() {
        return "請檢查網路連線是否正常";
    }
}
