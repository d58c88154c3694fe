/*
 * Builds the three fixed query parameters os=android, ver from BuildConfig.APP_VERSION_CODE and
 * dev=online, making a fresh map on every call.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

import net.lantetix.phone.BuildConfig;

public class ApiListQueryVo extends BaseQueryVo {
    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>(3);
        queryParams.put("os", "android");
        queryParams.put("ver", String.valueOf(BuildConfig.APP_VERSION_CODE));
        queryParams.put("dev", "online");
        return queryParams;
    }
}
