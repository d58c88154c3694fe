/*
 * A fixed-size, initially invisible WebView that passes ad tracking URLs to the addImage function
 * of the loaded page. URLs given to trackAd before the page finishes loading are queued, and
 * CustomWebViewClient replays them once onPageFinished fires; after that, URLs go straight
 * through. addToRootView attaches the view to a ConstraintLayout or FrameLayout host.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.kotlin.extension.callJavascript
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Suppress("unused")
class EtThirdPartyWebView(context: Context) : EtAdWebView(context), KoinComponent {

    private val devPref: IEtBasePreference.IDevelopPref by lazy { get<IEtPreference>().develop() }

    private var pageLoaded = false
    private val pendingAdUrls = ArrayList<String>()

    fun setViewVisible(visible: Boolean) {
    }

    init {
        // A fixed id is needed because ConstraintSet.connect addresses the view by its id.
        id = R.id.third_party_ad_webview
        // INVISIBLE, unlike GONE, still lets the view be laid out at its 200 px height.
        visibility = View.INVISIBLE
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                200
        )
        // JavaScript is turned on here regardless of the ad preference checked in the parent's
        // constructor.
        settings.javaScriptEnabled = true
        webViewClient = CustomWebViewClient()
    }

    fun addToRootView(rootView: ViewGroup) {
        // The view is added before the ConstraintSet is cloned, so the clone contains its id; all
        // four edges are then tied to the root's own id.
        rootView.addView(this)

        when (rootView) {
            is ConstraintLayout -> {
                ConstraintSet().apply {
                    clone(rootView)
                    connect(this@EtThirdPartyWebView.id, ConstraintSet.TOP, rootView.id, ConstraintSet.TOP)
                    connect(this@EtThirdPartyWebView.id, ConstraintSet.BOTTOM, rootView.id, ConstraintSet.BOTTOM)
                    connect(this@EtThirdPartyWebView.id, ConstraintSet.LEFT, rootView.id, ConstraintSet.LEFT)
                    connect(this@EtThirdPartyWebView.id, ConstraintSet.RIGHT, rootView.id, ConstraintSet.RIGHT)
                }.applyTo(rootView)
            }

            is FrameLayout -> {
                // In a FrameLayout, the generic params are replaced with FrameLayout params
                // centered in the parent; any other ViewGroup keeps the params set in init.
                layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        200
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    fun trackAd(adType: Int, url: String?) {
        // Null or blank URLs are never queued; they are logged as a non-fatal error naming the ad
        // type, or UNKNOWN for any other value.
        if (url.isNullOrBlank()) {
            EtNonFatalLog.log071_InvalidThirdPartyAdUrl(
                    Exception(
                            "url is invalid, adType:" +
                                    when (adType) {
                                        EtConst.AD_TYPE_LAUNCH -> "LAUNCH"
                                        EtConst.AD_TYPE_RESUME -> "RESUME"
                                        EtConst.AD_TYPE_AD2 -> "AD2"
                                        EtConst.AD_TYPE_NEWS_PAGE -> "NEWS_PAGE"
                                        EtConst.AD_TYPE_LIST_AD -> "LIST_AD"
                                        EtConst.AD_TYPE_VIDEO_LIST_AD -> "VIDEO_LIST_AD"
                                        else -> "UNKNOWN"
                                    }
                    )
            )
            return
        }

        // Before onPageFinished the URL is only queued; queued URLs keep their arrival order and
        // are replayed in that order.
        if (pageLoaded) {
            callJavascript("addImage", url)
        } else {
            pendingAdUrls.add(url)
        }
    }

    private fun debugAd() {
        callJavascript("debugImg")
    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The flag is set before the flush so later trackAd calls go straight to JavaScript.
            // The queue is cleared after the flush, so each queued URL is replayed only once.
            pageLoaded = true
            pendingAdUrls.forEach {
                callJavascript("addImage", it)
            }
            pendingAdUrls.clear()
        }
    }

    companion object {
        const val LOCAL_HTML_FILE_PATH = "file:///android_asset/webview/Test3rdParty.html"
    }
}
