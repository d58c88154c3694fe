// Stand-in for Google Play services analytics' CampaignTrackingReceiver (its classes are in analytics-impl, not served): keeps the install referrer it is handed.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private static volatile String lastReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            lastReferrer = intent.getStringExtra("referrer");
        }
    }

}
