/*
 * Holds push registration values set one at a time and maps them to query parameters, renaming
 * memberId to mid and extMemberId to ext_id. Only country_code is conditional. The other seven
 * keys are always present, with null values where their setters were not called.
 */
package net.lantetix.phone.app.model.data.queryvo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import net.lantetix.phone.BuildConfig;

public class RegPushQueryVo extends BaseQueryVo {
    private String cid;
    private String token;
    private String push;
    private String memberId;
    private String extMemberId;
    /**
     * Defaults to the build's version code as text; no setter changes it.
     */
    private String ver = String.valueOf(BuildConfig.APP_VERSION_CODE);
    private String channel;
    /**
     * Used by Gson only; the query map applies its own key.
     */
    @SerializedName("country_code")
    private String countryCode;

    @Override
    public HashMap<String, String> getQueryParams() {
        // A capacity of 8 matches the most keys this map can hold.
        HashMap<String, String> queryParams = new HashMap<>(8);
        queryParams.put("cid", cid);
        queryParams.put("push", push);
        queryParams.put("token", token);
        queryParams.put("ver", ver);
        queryParams.put("channel", channel);
        queryParams.put("mid", memberId);
        queryParams.put("ext_id", extMemberId);
        if (!TextUtils.isEmpty(countryCode)) {
            queryParams.put("country_code", countryCode);
        }

        return queryParams;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setExtMemberId(String extMemberId) {
        this.extMemberId = extMemberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
