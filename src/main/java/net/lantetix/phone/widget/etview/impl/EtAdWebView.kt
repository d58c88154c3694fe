/*
 * A WebView base that sets its background from a styled boolean. When both the app controller and
 * the developer preference allow it, it also enables JavaScript and registers itself with the
 * Mobile Ads SDK. Each constructor funnels into applyAttributes, so this setup runs once per
 * instance during construction, before any subclass initializer.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.google.android.gms.ads.MobileAdsWebView
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

open class EtAdWebView : WebView, KoinComponent {

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    internal fun applyAttributes(attrs: AttributeSet?) {
        // Reads index 0 of the EtAdWebView styleable with a default of true, so a view built in
        // code or without the attribute gets the forced background.
        val forceBg = context.obtainStyledAttributes(attrs, R.styleable.EtAdWebView).run {
            val isForceBg = getBoolean(0, true)
            recycle()

            isForceBg
        }
        setForceBg(isForceBg = forceBg)

        // region 啟用 Google 異質聯賣
        val isGmaWebSupported = EtAppController.isGMAWebViewSupported()
        // A subclass that is a KoinScopeComponent resolves the preference from its own scope;
        // otherwise the root Koin scope is used.
        val iEtPreference = ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope).get<IEtPreference>()
        val isEnableGma = iEtPreference.develop().devGoogleAds

        if (isGmaWebSupported && isEnableGma) {
            settings.javaScriptEnabled = true
            MobileAdsWebView.registerWebView(this)
        }
    }

    fun setForceBg(isForceBg: Boolean) {
        setBackgroundColor(context.getColorById(if (isForceBg) R.color.force_wh else R.color.common_wh))
    }
}
