// Stand-in for Google Analytics v3's MapBuilder (not served by any registry): builds the parameter map of one hit.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label).set("&ev", value != null ? Long.toString(value) : null);
    }

    public MapBuilder set(String key, String value) {
        if (value != null) map.put(key, value);
        else map.remove(key);
        return this;
    }

    public MapBuilder setAll(Map<String, String> params) {
        if (params != null) map.putAll(params);
        return this;
    }

    public String get(String key) {
        return map.get(key);
    }

    /** Copies the utm_* campaign parameters of the URL into the hit. */
    public MapBuilder setCampaignParamsFromUrl(String url) {
        if (url == null) return this;
        Uri uri = Uri.parse(url);
        set("&cs", uri.getQueryParameter("utm_source"));
        set("&cm", uri.getQueryParameter("utm_medium"));
        set("&cn", uri.getQueryParameter("utm_campaign"));
        set("&ck", uri.getQueryParameter("utm_term"));
        set("&cc", uri.getQueryParameter("utm_content"));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
