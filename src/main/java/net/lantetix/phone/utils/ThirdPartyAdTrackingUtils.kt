/*
 * Creates the third-party ad web view and records list-ad impressions. hitListAdPv sends each ad's
 * impression URL through the hit API model and passes its third-party code to the web view found
 * in the activity's layout.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.Context
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView

object ThirdPartyAdTrackingUtils {

    fun createThirdPartyWebView(context: Context): EtThirdPartyWebView? {
        return try {
            EtThirdPartyWebView(context = context)
        } catch (e: java.lang.Exception) {
            // Construction failures are logged as non-fatal and turned into null.
            EtNonFatalLog.log048_CreateWebViewFailed(e = e)
            null
        }
    }

    fun hitListAdPv(activity: Activity?, hitPvApiModel: IHitPvApiModel, adList: List<AdBean>?) {

        val mWebView = activity?.findViewById<EtThirdPartyWebView>(R.id.third_party_ad_webview)

        adList?.forEach {
            val impressionUrl = it.impressionUrl
            val thirdPartyCode = it.thirdPartyCode
            // Counts down once per non-blank field; anything above 0 afterwards means the ad
            // lacked one or both, e.g. a URL with a blank code leaves 1 and is logged.
            var needException = 2
            if (impressionUrl.isNotBlank()) {
                hitPvApiModel.hitListAd(impressionUrl)
                needException--
            }

            if (thirdPartyCode.isNotBlank()) {
                mWebView?.trackAd(5, thirdPartyCode)
                needException--
            }

            if (needException != 0) {
                val exception = Exception("impressionUrl:$impressionUrl, thirdPartyCode:$thirdPartyCode")
                EtNonFatalLog.log072_InvalidListAdUrl(exception)
            }
        }
    }
}
