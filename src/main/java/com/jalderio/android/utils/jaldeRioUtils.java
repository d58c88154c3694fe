package com.jalderio.android.utils;

public class jaldeRioUtils {

    public static final String LOG_TAG_PREFIX = "jR.";

    /**
     * Every log tag of the SDK carries the same prefix, so one logcat filter shows them all.
     */
    public static String getLogTag(String name) {
        return LOG_TAG_PREFIX + name;
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.length() == 0;
    }
}
