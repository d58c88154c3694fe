/*
 * A news page built on a WebView. loadMainContent builds the news URL from the item, the font
 * size, the country code, the sub menu and the ad setting, and loads it. A custom WebViewClient
 * then pushes the previous and next news and, when allowed, a user tag into the page through
 * JavaScript after each load, and it reports start and finish to the content listener. An
 * AdultPageManager mask covers adult items until the user confirms in a reminder dialog or a
 * CloseAdultMask update arrives, and shouldShowAdultTips records that choice. The adjacent news
 * must be set before a page finishes loading to reach it, and clearData drops them.
 */
package net.lantetix.phone.widget

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import java.util.Observable
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.WebHelper
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.AdultPageManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtNewsAdUtils

/**
 * A View that displays a Web content with injected javascript.
 *
 * @property prevNews previous news' title and url to be set on page load.
 * @property nextNews next news' title and url to be set on page load.
 */
@SuppressLint("StaticFiledLeak", "ViewConstructor")
class NewsContentView(
    activity: AppCompatActivity,
    private val uiStyle: UiStyle = UiStyle.Normal
) : WebContentViewBase<NewsItemBean>(activity) {

    /** Look of the page: the general news look, or the fans pages' blue one. */
    enum class UiStyle {
        Normal,
        Fans
    }

    /**
     * The type is fixed to SpecialY, so the SpecialY branch in handleHttpScheme is always taken,
     * and multiple-window support comes from SpecialY.
     */
    private val webViewMode: WebViewMode.SpecialY = WebViewMode.SpecialY
    override fun supportAutoScroll(): Boolean = false

    /**
     * The reminder dialog last created. It is kept so that a repeated positive click dismisses the
     * old dialog before a new one replaces it.
     */
    private var adultRemindDlg: AlertDialog? = null

    private var adultPageMgr: AdultPageManager? = null

    private var prevNews: AdjacentNews? = null
    private var nextNews: AdjacentNews? = null

    private var webChromeClient: EtWebChromeClient? = null

    /**
     * This stays true while adult items should stay masked. allowLooksAdult clears it once, and
     * setData can overwrite it from the content listener.
     */
    private var shouldShowAdultTips = true

    /**
     * This bar is looked up in the activity's layout, not inside this view, so it is null when
     * that layout has no such bar.
     */
    private var webFooterBar: WebFooterBar? = null

    init {
        init(activity)
        // Only the Fans style recolors the progress spinner. Normal keeps the default tint.
        if (uiStyle == UiStyle.Fans) {
            webProgressBar.indeterminateTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.fans_deep_sky_blue))
        }
        initAdultPage(this)
        webFooterBar = activity.findViewById<WebFooterBar>(R.id.web_footer_bar)
    }

    /**
     * This reapplies the current content font size to the loaded page without reloading it. It
     * does nothing when there is no mainView.
     */
    private fun changeFontScale() {
        mainView?.apply { WebHelper.updateFontSize(this, WebHelper.getContentFontSize()) }
    }

    /**
     * The manager is attached to this view itself. Each button callback is ignored unless the
     * activity still exists and is at least resumed. Negative goes back, and positive asks for
     * confirmation first.
     */
    private fun initAdultPage(view: View) {
        adultPageMgr = AdultPageManager(view.context).apply {
            onAttachToView(view)
            setButtonClickListener(object : AdultPageManager.IAdultButtonListener {
                override fun onClickNegative() {
                    val activity = activityRef.get() ?: return
                    if (!activity.lifecycle.isAtLeastResumed()) return
                    activity.onBackPressed()
                }

                override fun onClickPositive() {
                    val activity = activityRef.get() ?: return
                    if (!activity.lifecycle.isAtLeastResumed()) return

                    // The previous dialog is dismissed first, so two reminder dialogs never stack
                    // and the old one is not left open without a reference.
                    adultRemindDlg?.dismiss()
                    adultRemindDlg = EtAdultUtils.createAdultRemindDialog(
                        activity,
                        object : EtDialogManager.IDlgClickListener {
                            // Both dialog buttons unmask this page the same way. They differ only
                            // in the broadcast action sent, so receivers can tell the two choices
                            // apart.
                            override fun onClickPositive(
                                dialog: DialogInterface,
                                which: Int
                            ) {
                                if (!activity.lifecycle.isAtLeastResumed()) return
                                sendLocalBroadcast(activity, Intent("event_id_close_adult_mask"), hashCode())
                                allowLooksAdult()
                            }

                            override fun onClickNegative(
                                dialog: DialogInterface,
                                which: Int
                            ) {
                                if (!activity.lifecycle.isAtLeastResumed()) return
                                sendLocalBroadcast(activity,
                                    Intent("event_id_close_adult_mask_temporarily"),
                                    hashCode()
                                )
                                allowLooksAdult()
                            }
                        })
                    adultRemindDlg?.show()
                }
            })
        }
    }

    /**
     * This does nothing without data, for non-adult items, or once the flag is already false. For
     * example, a second call after the mask was hidden finds shouldShowAdultTips false and
     * returns.
     */
    fun allowLooksAdult() {
        val data = data ?: return
        if (data.isAdult && shouldShowAdultTips) {
            shouldShowAdultTips = false
            showAdultPage(false)
        }
    }

    /**
     * The adjacent news are dropped too, so a reused view cannot push the old page's links into
     * the next page.
     */
    override fun clearData() {
        super.clearData()
        prevNews = null
        nextNews = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebSettings() {
        // If the activity has already been collected, no clients or settings are installed at all.
        val activity = activityRef.get() ?: return
        webChromeClient = object : EtWebChromeClient(activity) {

            // While a full-screen custom view is shown, it takes focus and the footer bar is
            // hidden. onHideCustomView shows the bar again.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                view.requestFocus()

                webFooterBar?.visibility = View.GONE
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                webFooterBar?.visibility = View.VISIBLE
            }
        }
        // The chrome client drives the shared progress bar during loads.
        webChromeClient?.setProgressBar(webProgressBar)
        mainView?.webChromeClient = webChromeClient
        mainView?.webViewClient = object : EtWebViewClient(activity) {
            override fun handleRecNews(params: NewsParams) {
                val baseActivity = activityRef.get() ?: return
                // Without extra info the news opens with no tab title and sub menu 0. A null
                // m2Title becomes "" for both the title and the GA4 page.
                val extraInfo = extraInfoBean
                EtLauncher.launchRecommendNews(
                    baseActivity,
                    params.id,
                    params.newsType,
                    baseActivity.getString(R.string.recommend_reading),
                    extraInfo?.m2Title ?: "",
                    params.url,
                    extraInfo?.subMenuId ?: 0L,
                    false,
                    Ga4NewsPage.RecommendReading(extraInfo?.m2Title ?: ""),
                    extraInfo?.customizedParentBundle
                )
            }

            // In SpecialY mode the URL opens in a separate web activity with an empty title and
            // the original ad URL from the intent extras, which may be null. The method returns
            // true even if the activity is gone, so the URL is never loaded in this view.
            override fun handleHttpScheme(view: WebView?, url: String): Boolean {
                logD { "[http/https] handleHttpScheme, webViewMode:${webViewMode} url: $url" }
                if (webViewMode is WebViewMode.SpecialY) {
                    activityRef.get()?.let { baseActivity ->
                        val sourceUrl = baseActivity.intent.getStringExtra("key_ori_ad_url")
                        EtLauncher.startWebActivity(baseActivity, "", url, sourceUrl)
                    }
                    return true
                }

                return false
            }

            override fun handleShouldOverrideUrlLoading(
                activity: Activity,
                resultRecorder: OverrideUrlResult,
                view: WebView?,
                url: String
            ) {
                // While the view's activity is gone the parent's handling is skipped entirely.
                if (activityRef.get() == null) {
                    logW { "handleShouldOverrideUrlLoading but activity is null" }
                    return
                }
                super.handleShouldOverrideUrlLoading(activity, resultRecorder, view, url)
            }

            // This returns true even when there is no listener, so the scheme URL is never loaded
            // in this view.
            override fun handleShowScheme(url: String): Boolean {
                val listener = webContentListener
                if (listener != null) {
                    // The position is the second path segment. For example, a path of /x/3 gives
                    // segments ["x", "3"] and notifies position 3. With fewer than two segments,
                    // or a non-numeric one, nothing is notified, but the URL is still consumed.
                    val urlToParse = Uri.parse(url)
                    urlToParse.pathSegments.apply {
                        if (size >= 2) {
                            this[1].toIntOrNull()?.let { listener.notifyPositionChanged(it) }
                        }
                    }
                }
                return true
            }

            // This runs after every page load in this view, not only the first. A neighbour is
            // pushed only when its URL is not blank, so AdjacentNews("T", "") is skipped. The user
            // tag is sent only when EtNewsAdUtils allows it, and it carries the encrypted device
            // and ad ids.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                logD { "News: onPageFinished() url: $url" }
                logD { "PrevNews: ${prevNews?.url ?: "no prev news"}" }
                logD { "NextNews: ${nextNews?.url ?: "no next news"}" }

                prevNews?.let {
                    if (it.url.isNotBlank()) {
                        logD { "PrevNews Title: ${it.title}" }
                        callJavascript("setPrevNews", it.url, it.title)
                    }
                }
                nextNews?.let {
                    if (it.url.isNotBlank()) {
                        logD { "NextNews Title: ${it.title}" }
                        callJavascript("setNextNews", it.url, it.title)
                    }
                }
                // Only main-content loads report finished, and loads of about:blank never do.
                if (isMainLoadStarted && url != "about:blank") webContentListener?.onContentFinished(myPosition)
                if (EtNewsAdUtils.canSendUserTag()) {
                    callJavascript(
                        "setup_user_tag",
                        EtNewsAdUtils.encryptDeviceId,
                        EtNewsAdUtils.encryptAdId
                    )
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                // This uses the same condition as onPageFinished, so the listener sees starts and
                // finishes for the same set of loads.
                if (isMainLoadStarted && url != "about:blank") webContentListener?.onContentStarted(myPosition)
            }

            // Closing and member-login URLs are handed to the base view's handlers.
            override fun closeWebView(view: WebView?, url: String) = closePage()

            override fun shouldOverrideUrlMemberLogin(url: String) = handleShouldOverrideUrlMemberLogin()

            override fun shouldOverrideUrlPetMemberLogin(url: String) = handleShouldOverrideUrlPetMemberLogin()
        }
        // DOM storage and JavaScript are needed for the callJavascript calls in onPageFinished.
        // The wide viewport with overview mode fits the page to the screen width.
        mainView?.settings?.let {
            // This will enable JavaScript
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
            it.loadWithOverviewMode = true
            it.useWideViewPort = true
            it.setSupportMultipleWindows(webViewMode.getMultipleWindow())

            it.enableZoom()
        }
    }

    /**
     * This returns false only when there is no data. If the URL builder returns null, an empty URL
     * is still loaded and true is returned. A missing extra info gives sub menu 0, and the Fans
     * style sets the first flag.
     */
    override fun loadMainContent(): Boolean {
        val data = data ?: return false
        val contentFontSize = WebHelper.getContentFontSize()
        val phoneLocation = CountryCodeUtils.getCountryCodeForChina()
        val subMenuId = extraInfoBean?.subMenuId ?: 0L

        val url = EtApiUtils.buildNewsUrl(
            uiStyle == UiStyle.Fans,
            data.type,
            data.id,
            contentFontSize,
            "a",
            subMenuId,
            phoneLocation,
            EtAppController.isNewsPageAdDisabled()
        ) ?: ""
        mainView?.loadUrl(url)
        return true
    }

    /**
     * The base class handles the update first. InvalidateAdultMask recomputes the mask, so after
     * allowLooksAdult it stays hidden, and for a non-adult item it hides.
     */
    override fun update(observable: Observable?, arg: Any?) {
        super.update(observable, arg)
        if (arg is ItemValue.CloseAdultMask) allowLooksAdult()
        else if (arg is ItemValue.FontScaleChanged) changeFontScale()
        else if (arg is ItemValue.InvalidateAdultMask) showAdultPage(data?.isAdult == true && shouldShowAdultTips)
    }

    /**
     * A content listener's flag replaces the local one, so a dismissal it records carries over to
     * newly set items. Without a listener, the local value is kept. The mask is then shown or
     * hidden to match.
     */
    override fun setData(position: Int, data: NewsItemBean, extraInfoBean: WebContentExtraInfoBean?) {
        super.setData(position, data, extraInfoBean)
        webContentListener?.apply {
            this@NewsContentView.shouldShowAdultTips = this.shouldShowAdultTips
        }
        showAdultPage(data.isAdult && shouldShowAdultTips)
    }

    /**
     * This toggles between VISIBLE and GONE. It does nothing if the manager was never created.
     */
    private fun showAdultPage(show: Boolean) {
        adultPageMgr?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * This only stores the value. It reaches the page at the next onPageFinished, and null means
     * nothing is pushed.
     */
    fun setNextNews(nextNews: AdjacentNews?) {
        this.nextNews = nextNews
    }

    fun setPreviousNews(prevNews: AdjacentNews?) {
        this.prevNews = prevNews
    }

    /**
     * A data structure to keep adjacent news' title and url.
     */
    data class AdjacentNews(val title: String, val url: String)
}
