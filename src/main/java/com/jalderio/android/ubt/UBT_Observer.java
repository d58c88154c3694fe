package com.jalderio.android.ubt;

import android.content.Context;

/**
 * Receives the tracking events of {@link UBT_Observable}.
 */
public interface UBT_Observer {
    void onEventBegin(UBT_Event event, int flags);
    void onEventEnd(UBT_Event event, int flags);
    void onSessionBegin(Context context, int flags);
    void onSessionEnd(Context context, int flags);
}
