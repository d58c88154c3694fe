// Stand-in for Google Analytics v3's EasyTracker (not served by any registry): the app-wide recording tracker, which also notes activity starts and stops.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;
    private int activeActivities;

    private EasyTracker() {
        super(null);
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) instance = new EasyTracker();
        return instance;
    }

    /** Sends an app view for the activity, as the automatic screen tracking does. */
    public synchronized void activityStart(Activity activity) {
        activeActivities++;
        set("&cd", activity.getClass().getName());
        send(MapBuilder.createAppView().build());
    }

    public synchronized void activityStop(Activity activity) {
        if (activeActivities > 0) activeActivities--;
    }

    public synchronized int getActiveActivities() {
        return activeActivities;
    }
}
