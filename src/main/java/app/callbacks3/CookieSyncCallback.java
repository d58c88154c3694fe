/*
 * Receives the Boolean result of a cookie operation and logs a non-fatal report when it is false.
 * When built with syncCookies true, it then syncs the DEFAULT cookie map and after it the
 * MEMBER_AUTH cookie map.
 */
package app.callbacks3;

import android.content.Context;
import android.webkit.ValueCallback;

import java.util.HashMap;

import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.utils.CookieUtil;

public final class CookieSyncCallback implements ValueCallback {

    public final Context context;

    public final boolean syncCookies;

    public CookieSyncCallback(Context context, boolean syncCookies) {
        this.syncCookies = syncCookies;
        this.context = context;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The value must be a non-null Boolean; null fails on unboxing.
        boolean booleanValue = ((Boolean) value).booleanValue();
        if (!booleanValue) {
            EtNonFatalLog.log028_RemoveAllCookies("receive false");
        }
        // Syncing does not depend on the result, so a false result still goes on to it.
        if (this.syncCookies) {
            CookieUtil.SYNC_TYPE syncType = CookieUtil.SYNC_TYPE.DEFAULT;
            String[] cookieKeys = new String[0];
            Context context = this.context;
            HashMap<String, String> cookieMap = CookieUtil.getCookieMap(context, syncType, cookieKeys);
            CookieUtil.sync(cookieMap);
            HashMap<String, String> cookieMap2 = CookieUtil.getCookieMap(context, CookieUtil.SYNC_TYPE.MEMBER_AUTH);
            CookieUtil.sync(cookieMap2);
        }
    }
}
