/*
 * Static helpers that read and write string values in a named shared-preferences file, each
 * tolerating null inputs instead of throwing.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    public enum Module {
        STICKER;
    }

    public enum SubModule {
        HISTORY_STICKERS_MAPPING,
        NONE;
    }

    public static SharedPreferences openPreferences(Context context, String preferenceName) {
        if (context != null) {
            return context.getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS);
        } else {
            // A null context yields null, which readString and writeString both accept.
            return null;
        }
    }

    public static String readString(SharedPreferences preferences, String key) {
        if (preferences != null) {
            // A missing key and a null preferences object both read as an empty string, so the two
            // cases look the same.
            return preferences.getString(key, "");
        }
        return "";
    }

    public static void writeString(SharedPreferences preferences, String key, String value) {
        // Null or empty keys and null values are dropped without error; apply() writes in the
        // background.
        if (key != null && key.length() != 0 && value != null) {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    editor.apply();
                }
            }
        }
    }
}
