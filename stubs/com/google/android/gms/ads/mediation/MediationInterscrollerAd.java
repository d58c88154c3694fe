// Stand-in for Google Mobile Ads' MediationInterscrollerAd (added after 19.0.1, the newest GMA served here): a banner ad that may draw the interscroller effect itself.
package com.google.android.gms.ads.mediation;

public interface MediationInterscrollerAd extends MediationBannerAd {

    boolean shouldDelegateInterscrollerEffect();
}
