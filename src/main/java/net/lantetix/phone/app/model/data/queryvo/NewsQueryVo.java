/*
 * Collects news request settings through setters and turns them into query parameters when build
 * calls getQueryParams. os, ver and dev start from fixed defaults that the setters may override.
 * submenu_id, country_code and no_ad are added only under conditions; every other key is always
 * present.
 */
package net.lantetix.phone.app.model.data.queryvo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import net.lantetix.phone.BuildConfig;
import net.lantetix.phone.utils.EtAppController;

public class NewsQueryVo extends BaseQueryVo {
    private String os = "android";
    private int ver = BuildConfig.APP_VERSION_CODE;
    private String dev = "online";
    private long newsId;
    private int fontSize;
    private String type;
    private Long submenuId;
    /**
     * SerializedName affects Gson output only; the query map uses the key fkind for this value.
     */
    @SerializedName("kind")
    private int newsType;
    /**
     * While null, country_code is left out of the map. An empty string is left out too, since
     * TextUtils.isEmpty covers both cases.
     */
    private String countryCode = null;
    private int noAd = 0;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>();
        // Unset primitive fields still appear, as "0": with no setter calls, fkind, ftips and
        // fontsize are all "0".
        queryParams.put("fkind", String.valueOf(newsType));
        queryParams.put("ftips", String.valueOf(newsId));
        queryParams.put("fontsize", String.valueOf(fontSize));
        if (submenuId != null) {
            queryParams.put("submenu_id", String.valueOf(submenuId));
        }
        // mtype is always put, with a null value if setType was never called.
        queryParams.put("mtype", type);
        queryParams.put("os", os);
        queryParams.put("ver", String.valueOf(ver));
        queryParams.put("dev", dev);
        if (!TextUtils.isEmpty(countryCode)) {
            queryParams.put("country_code", countryCode);
        }
        // no_ad is sent only when the app controller reports support. setNoAd(true) then yields
        // no_ad=1, while false or no call yields 0.
        if (EtAppController.INSTANCE.isNoAdSettingSupported()) {
            queryParams.put("no_ad", String.valueOf(noAd));
        }
        return queryParams;
    }

    public void setSubmenuId(final Long submenuId) {
        this.submenuId = submenuId;
    }

    public void setNewsId(final long newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(final int newsType) {
        this.newsType = newsType;
    }

    public void setFontSize(final int fontSize) {
        this.fontSize = fontSize;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setOs(final String os) {
        this.os = os;
    }

    public void setVer(final int ver) {
        this.ver = ver;
    }

    public void setDev(final String dev) {
        this.dev = dev;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNoAd(final boolean hideAds) {
        this.noAd = hideAds ? 1 : 0;
    }
}
