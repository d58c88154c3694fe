/*
 * Stores the recent sticker keys as one comma-joined string in shared preferences. init opens the
 * store from the application context only while none is open yet. addRecent reads and writes
 * through that store, so init must run before addRecent.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the keys of the stickers used last, newest first, at most {@link #MAX_RECENT}.
 */
public class StickerPreferences {
    public static final int MAX_RECENT = 16;

    private static SharedPreferences preferences;

    public static void init(Context context) {
        if (preferences == null) {
            preferences = SharedPreferenceUtil.openPreferences(context.getApplicationContext(),
                    SharedPreferenceUtil.Module.STICKER.name());
        }
    }

    public static void addRecent(String key) {
        String historyKey = SharedPreferenceUtil.SubModule.HISTORY_STICKERS_MAPPING.name();
        StringBuilder recent = new StringBuilder(key);
        int count = 1;
        // The new key goes first and any earlier copy of it is dropped, with at most 15 older keys
        // after it. For example, adding b to a,b,c stores b,a,c.
        for (String old : SharedPreferenceUtil.readString(preferences, historyKey).split(",")) {
            if (!old.isEmpty() && !old.equals(key) && count < MAX_RECENT) {
                recent.append(',').append(old);
                count++;
            }
        }
        SharedPreferenceUtil.writeString(preferences, historyKey, recent.toString());
    }
}
