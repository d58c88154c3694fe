// Stand-in for Google Mobile Ads' MediationAppOpenAd (added after 19.0.1, the newest GMA served here): an app-open ad an adapter loaded.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationAppOpenAd {

    void showAd(Context context);
}
