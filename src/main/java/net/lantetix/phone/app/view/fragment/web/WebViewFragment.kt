/*
 * Hosts a web page inside a fragment and wires custom chrome and web clients, page settings and
 * analytics around it. Callers build the arguments with BundleBuilder, and onCreate reads those
 * keys back into fields. onViewCreated installs the clients and settings. Content loads either in
 * onActivityCreated or, when reload-on-show is set, in onResume and onHiddenChanged. Page events
 * and visibility changes go through refreshTitleAndTracking and trackPageView, whose boolean sent
 * flags let each guarded hit fire at most once. Links that need another screen, a store app or the
 * mall app are sent out to new activities instead of loading here.
 */
package net.lantetix.phone.app.view.fragment.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.kotlin.extension.appendAppVersionParam
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WebViewPageHelper
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.module.web.UriChromeClientCallback
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.PlayStoreLauncher
import net.lantetix.phone.utils.WebViewUtils
import net.lantetix.phone.widget.etview.IWebViewHook
import org.koin.android.ext.android.get

@SuppressLint("SetJavaScriptEnabled")
@StabilityInferred(parameters = 0)
class WebViewFragment : WebViewFragmentBase(), IWebViewHook {
    companion object {
        /**
         * Starts a new WebViewActivity for url in the given mode and copies this fragment's
         * limitFbWindow and pvReqTag into its extras, so the new page keeps the same window
         * handling and hit tag. The extras come from WebViewActivity's own builder, not the nested
         * one below.
         */
        @JvmStatic
        fun openWebViewActivity(
            activity: FragmentActivity,
            url: String,
            webViewMode: WebViewMode,
            fragment: WebViewFragment
        ) {
            val intent = Intent(activity, WebViewActivity::class.java).apply {
                val bundle = WebViewActivity.BundleBuilder.with(url, webViewMode)
                    .limitFbWindow(fragment.limitFbWindow)
                    .setPvReqTag(fragment.pvReqTag)
                    .build()
                putExtras(bundle)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Chains setters over one Bundle that becomes the fragment's arguments. The string keys must
     * match the ones onCreate and onCreateView read, or the value silently falls back to that
     * reader's default. build returns the same Bundle instance, not a copy, so a setter called
     * after build still changes it.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            @JvmStatic
            fun with(
                url: String,
                webViewMode: WebViewMode
            ): BundleBuilder {
                // Url and WebviewMode are always present; every other key is absent unless its
                // setter is called.
                val bundle = Bundle(23).apply {
                    putString("net.lantetix.phone.Url", url)
                    putParcelable("net.lantetix.phone.WebviewMode", webViewMode)
                }
                return BundleBuilder(bundle)
            }
        }

        fun setOriginalAdUrl(url: String): BundleBuilder {
            bundle.putString("key_ori_ad_url", url)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString("title", title)
            return this
        }

        /**
         * With isFullGaScreen true, trackPageView skips its title-based GA screen, and
         * onPageFinished sends the bare screen name instead.
         */
        fun setGa(
            isFullGaScreen: Boolean,
            screen: String,
            label: String
        ): BundleBuilder = apply {
            bundle.putBoolean("net.lantetix.phone.IsFullGaScreen", isFullGaScreen)
            bundle.putString("net.lantetix.phone.GaScreenName", screen)
            bundle.putString("net.lantetix.phone.GaLabel", label)
        }

        fun setGa4(args: Ga4Args): BundleBuilder = apply {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
        }

        /**
         * The parent id and kind feed the GA screen path. The id is also passed to the GA4 page
         * log and used as the board id for the comment hit.
         */
        fun setParentInfo(
            id: Long,
            newsKind: Int
        ): BundleBuilder = apply {
            bundle.putLong("net.lantetix.phone.ParentId", id)
            bundle.putInt("net.lantetix.phone.ParentNewsKind", newsKind)
        }

        fun setNewsType(newsType: Short): BundleBuilder = apply {
            bundle.putShort("net.lantetix.phone.NewsType", newsType)
        }

        fun setDisableWebTitle(disable: Boolean): BundleBuilder = apply {
            bundle.putBoolean("net.lantetix.phone.DisableWebViewTitle", disable)
        }

        fun setDisableCoverAd(disable: Boolean): BundleBuilder = apply {
            bundle.putBoolean("net.lantetix.phone.DisableCoverAd", disable)
        }

        /**
         * With reload true, loading moves from onActivityCreated to onResume and onHiddenChanged,
         * so the page reloads each time the fragment resumes or is unhidden while the lifecycle
         * check passes.
         */
        fun setReloadContentWhenShown(reload: Boolean): BundleBuilder = apply {
            bundle.putBoolean("net.lantetix.phone.ReloadContentWhenShown", reload)
        }

        fun limitFbWindow(enable: Boolean): BundleBuilder = apply {
            bundle.putBoolean("net.lantetix.phone.LimitFbWindow", enable)
        }

        /**
         * Read only in onCreateView, where true selects the nested-scroll layout.
         */
        fun enableNestedScroll(enable: Boolean): BundleBuilder = apply {
            bundle.putBoolean("nested_scroll", enable)
        }

        fun setIsFromMainPage(isFromMainPage: Boolean): BundleBuilder = apply {
            bundle.putBoolean("net.lantetix.phone.FromMainPage", isFromMainPage)
        }

        /**
         * A non-zero tab id together with setIsFromMainPage(true) makes trackPageView send one DMP
         * channel category; zero sends none.
         */
        fun setTabId(id: Long): BundleBuilder = apply {
            bundle.putLong("net.lantetix.phone.TabId", id)
        }

        fun setPagePosition(pagePosition: Int): BundleBuilder = apply {
            bundle.putInt("position", pagePosition)
        }

        fun setLaunchType(launchType: Int): BundleBuilder = apply {
            bundle.putInt("key_launch_type", launchType)
        }

        fun setWebNewsChannelTitle(channelTitle: String): BundleBuilder = apply {
            bundle.putString("net.lantetix.phone.WebNewsChannelTitle", channelTitle)
        }

        /**
         * The tag "hit_fb_comment" makes trackPageView call hitFbCommentBoard with the parent id.
         * Any other value, including the empty default, goes to hitByReqTag.
         */
        fun setPvReqTag(pvReqTag: String): BundleBuilder = apply {
            bundle.putString("net.lantetix.phone.PvReqTag", pvReqTag)
        }

        /**
         * When non-blank, any URL starting with this prefix is handed to an ACTION_VIEW intent by
         * handleEtMallUrl instead of loading in the web view.
         */
        fun setEtMallPrefixUrl(etMallPrefixUrl: String): WebViewFragment.BundleBuilder = apply {
            bundle.putString("net.lantetix.phone.EtMallPrefixUrl", etMallPrefixUrl)
        }

        fun build() = bundle
    }

    private var title: String? = null
    private var gaScreenName: String? = null
    private var gaLabel: String? = null
    private var ga4Page: Ga4WebPage? = null
    private var progressDialog: ProgressDialogWrapper? = null

    /**
     * Once-only guards for analytics hits. They start false and are only ever set to true in this
     * class, so each guarded hit fires at most once per fragment instance.
     */
    private var gaScreenSent = false
    private var gaLinkSent = false
    private var ga4PageSent = false
    private var dmpItemSent = false
    private var dmpCategorySent = false
    private var pvHitSent = false

    private var disableWebTitle = false
    private var reloadWhenShown = false
    private var limitFbWindow = false
    private var fromMainPage = false

    /**
     * Zero means no tab and suppresses the DMP category hit.
     */
    private var tabId: Long = 0

    private var parentId: Long = 0
    private var parentNewsKind: Int = 0
    private var newsType2: Short = 0
    private var fullGaScreen: Boolean = false

    /**
     * Set by onLoadNewWeb after a successful load and consumed by the next doUpdateVisitedHistory,
     * which clears the back history once so Back cannot return to the replaced page.
     */
    private var clearHistoryPending = false

    override var webChromeClient: EtWebChromeClient? = null

    private var pvReqTag = ""

    private lateinit var ga4Helper: Ga4WebViewPageHelper

    private var etMallPrefixUrl: String = ""

    /**
     * Used when the arguments carry no mode. It also decides multiple-window support and is passed
     * to every anchor and blank-target handler.
     */
    private var webViewMode: WebViewMode = WebViewMode.TypeB

    /**
     * Returns the argument title if it is not blank, else the page title as-is (even if blank),
     * else empty. Example: title "  " with web title "Home" gives "Home"; both null gives "".
     */
    fun resolveTitle(): String {
        val titleByArgument = title
        if (titleByArgument != null && titleByArgument.isNotBlank()) {
            return titleByArgument
        }
        val titleByWeb = webTitle
        if (titleByWeb != null) {
            return titleByWeb
        }
        return ""
    }

    /**
     * Returns true whenever the URL matches a non-blank prefix, even if starting the activity
     * throws, because that failure is only logged. It returns false with no activity, a blank
     * prefix or a null URL. Example: prefix "abc" with url "abcdef" returns true; url "xabc"
     * returns false.
     */
    fun handleEtMallUrl(url: String?): Boolean {
        val activity = activity ?: return false

        var handled = false
        if (etMallPrefixUrl.isNotBlank() && url?.startsWith(etMallPrefixUrl) == true) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(intent)
            } catch (e: Exception) {
                EtNonFatalLog.log069_CannotOpenEtMallUrl(
                    "[handleEtMallPage] EtMallUrl: $url message: ${e.message}"
                )
                EtLog.e(logTag, "[handleEtMallPage]: ${e.message}")
            }

            handled = true
        }

        return handled
    }

    // A window that could not be created is opened in the store app, the mall page or a new web page.
    internal fun handleFailedToCreateWindow(activity: FragmentActivity, url: String) {
        // Mall handling is checked first, so a URL matching the mall prefix never reaches the
        // store or blank-target paths.
        if (handleEtMallUrl(url)) {
            return
        }
        // Store-scheme URLs and store web URLs each go to their own launcher. Anything else goes
        // through the blank-target handler, which may open a new WebViewActivity in the mode it
        // chooses.
        when (UriHelper.getUrlType(url)) {
            UriHelper.URL_TYPE.SCHEME_GOOGLE_PLAY -> PlayStoreLauncher.launchStoreAppByAppUrl(activity, url)
            UriHelper.URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB -> PlayStoreLauncher.launchStoreAppByWebUrl(activity, url)
            else -> WebViewUtils.handleBlankTarget(mainView, url, webViewMode, false) { mode ->
                openWebViewActivity(activity, url, mode, this)
            }
        }
    }

    /**
     * A null or blank main URL loads nothing; otherwise the app version parameter is appended
     * before loadUrl.
     */
    override fun loadContent() {
        mainUrl?.let { url ->
            if (url.isBlank()) null else url
        }?.appendAppVersionParam()?.let { url ->
            loadUrl(url)
        }
    }

    /**
     * Sends page-level hits once a title is known. It is called repeatedly from onCreate, page
     * finish, commit-visible and visibility changes, and the sent flags turn later calls into
     * no-ops for hits already sent. Nothing is sent while the fragment is not user-visible.
     */
    fun trackPageView() {
        if (!userVisibleHint) return

        // In full-screen mode this title-based screen is skipped, because onPageFinished sends the
        // screen name alone. The flag is set as soon as a title exists, even with no screen name,
        // so no title-based screen is sent later either.
        if (!gaScreenSent && !fullGaScreen) {
            activity?.let {
                val path = resolveTitle()
                if (path.isNotBlank()) {
                    gaScreenSent = true
                    gaScreenName?.let { screen ->
                        val screenPath = GaUtils.buildPath(screen, parentNewsKind, parentId, path)
                        GATracker.setWebScreen(it, screenPath)
                    }
                }
            }
        }

        ga4Page?.let {
            if (!ga4PageSent) {
                // With useWebTitle only the loaded page's title counts and the argument title is
                // ignored, so the hit waits until the page reports a non-blank title.
                val path = if (it.useWebTitle) webTitle ?: "" else resolveTitle()
                if (path.isNotBlank()) {
                    ga4PageSent = true
                    ga4Helper.logScreenWeb(it, newsType2, parentId.toString(), path)
                }
            }
        }

        // The DMP item is keyed by the resolved title and main URL, with the GA screen name as its
        // category list.
        if (!dmpItemSent) {
            val path = resolveTitle()
            if (path.isNotBlank()) {
                dmpItemSent = true
                val item = DmpReqVo.Page.Item().apply {
                    name = path
                    categoryIdList = gaScreenName
                }
                val dmpClient: IEtDmpClient = get()
                dmpClient.sendLinkItem(false, path, mainUrl, item)
            }
        }

        // Sent only for main-page tabs with a non-zero id. Unlike the other hits it does not wait
        // for a title, and its name is the argument title, which may be null.
        if (fromMainPage && !dmpCategorySent && tabId != 0L) {
            val category = DmpReqVo.Page.Category()
            category.id = tabId.toString()
            category.name = title
            category.type = "channel"
            val dmpClient: IEtDmpClient = get()
            dmpClient.sendCategory(category)
            dmpCategorySent = true
        }

        // When the hosting activity implements IWebViewPvHook and reports a parent hit, no
        // page-view hit is sent and the flag stays false, so a later call can still send it. The
        // flag is set before the request, so repeated calls cannot send twice.
        val pvHook: IWebViewPvHook? = activity as? IWebViewPvHook
        val isParentHit = pvHook?.isParentHit() ?: false
        if (!pvHitSent && !isParentHit) {
            pvHitSent = true
            val hitApi = HitPvApiModel(logTag)

            if (pvReqTag == "hit_fb_comment") {
                hitApi.hitFbCommentBoard(parentId)
            } else {
                hitApi.hitByReqTag(pvReqTag)
            }
        }
    }

    /**
     * True only when reload-on-show is on, the fragment is not hidden and the isAtLeastStarted
     * check on the lifecycle passes.
     */
    private val isReadyForReload: Boolean
        get() = reloadWhenShown && !isHidden && lifecycle.isAtLeastStarted()

    /**
     * Without reload-on-show the page loads once here; with it, loading is left to onResume and
     * onHiddenChanged so it does not load twice.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!reloadWhenShown) {
            EtLog.d(logTag, EtStringUtils.buildReqWeb("[onActivityCreated]"), ", url: $mainUrl")
            loadContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Absent keys fall back to defaults: null for Url, title and GaScreenName; zero for
        // numbers; false for flags; empty for GaLabel and PvReqTag; and the current field values
        // for EtMallPrefixUrl and WebviewMode.
        arguments?.run {
            mainUrl = getString("net.lantetix.phone.Url")
            title = getString("title")
            gaScreenName = getString("net.lantetix.phone.GaScreenName")
            gaLabel = getString("net.lantetix.phone.GaLabel", "")
            ga4Page = getParcelable("net.lantetix.phone.Ga4Args")
            parentId = getLong("net.lantetix.phone.ParentId")
            parentNewsKind = getInt("net.lantetix.phone.ParentNewsKind")
            newsType2 = getShort("net.lantetix.phone.NewsType")
            disableWebTitle = getBoolean("net.lantetix.phone.DisableWebViewTitle", false)
            reloadWhenShown = getBoolean("net.lantetix.phone.ReloadContentWhenShown", false)
            pagePosition = getInt("position", 0)
            fullGaScreen = getBoolean("net.lantetix.phone.IsFullGaScreen", false)
            limitFbWindow = getBoolean("net.lantetix.phone.LimitFbWindow", false)
            fromMainPage = getBoolean("net.lantetix.phone.FromMainPage", false)
            tabId = getLong("net.lantetix.phone.TabId", 0)
            pvReqTag = getString("net.lantetix.phone.PvReqTag", "")
            etMallPrefixUrl = getString("net.lantetix.phone.EtMallPrefixUrl", etMallPrefixUrl)
            webViewMode = getParcelable("net.lantetix.phone.WebviewMode") ?: webViewMode
        }

        EtLog.d(logTag, mainUrl)
        // ga4Helper must be set before refreshTitleAndTracking below, because trackPageView may
        // call it and reading a lateinit field before assignment throws.
        ga4Helper = Ga4WebViewPageHelper(requireActivity())

        // If DeepLinkUtil launches the main URL as a deep link, the hosting activity finishes and
        // onCreate returns early, skipping the title and tracking calls.
        mainUrl?.takeIf { it.isNotBlank() }?.let {
            val uri = Uri.parse(it)
            val payload = DeepLinkUtil.parseDeepLinkUri(uri)
            val activity = requireActivity()
            if (DeepLinkUtil.launch(activity, payload)) {
                activity.finish()
                return
            }
        }

        refreshTitleAndTracking()
        trackChannelScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Null arguments or a missing key fall to the standard layout.
        val layoutId = when (arguments?.getBoolean("nested_scroll", false)) {
            true -> R.layout.fragment_nested_wv_page
            else -> R.layout.fragment_wv_page
        }
        val mainView = inflateLayout(inflater, container, layoutId)

        // On inflation failure this returns a bare empty View and shows an error toast instead of
        // throwing.
        if (mainView == null) {
            EtLog.d(logTag, "[onCreateView] cannot inflate mainView.")
            return View(inflater.context).also { inflater.context.showToast(R.string.wv_error) }
        }

        return mainView
    }

    /**
     * Unhiding a reload-on-show fragment reloads it; hiding never does, because isReadyForReload
     * requires the fragment not to be hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isReadyForReload) {
            loadContent()
        }
    }

    /**
     * History clearing is scheduled only when loadUrl reports success.
     */
    override fun onLoadNewWeb(target: String) {
        if (loadUrl(target)) {
            clearHistoryPending = true
        }
    }

    /**
     * The reload runs before the URL check. A blank URL with a live activity and a fragment that
     * is not being removed shows an error toast and finishes the activity. If the activity is gone
     * or the fragment is being removed, it only logs.
     */
    override fun onResume() {
        super.onResume()
        if (isReadyForReload) {
            EtLog.d(logTag, EtStringUtils.buildReqWeb("[onResume]"), ", url: $mainUrl")
            loadContent()
        }
        if (mainUrl.isNullOrBlank() && (activity == null || isRemoving)) {
            EtLog.e(logTag, "Activity is null or finishing.")
            return
        }
        if (mainUrl.isNullOrBlank()) {
            activity?.run {
                showToast(R.string.wv_data_error)
                EtLog.e(logTag, "URL is null or empty. => $mainUrl")
                finish()
            }
        }
    }

    /**
     * The clients and settings are installed only when the root view is a ViewGroup and an
     * activity is attached; otherwise nothing is wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view is ViewGroup) {
            val fragment = this@WebViewFragment
            activity?.run {
                // Shared by both clients: anchors that need a new page open a WebViewActivity in
                // the mode the handler picks. closeCallback always returns false.
                val anchorActionCallback: (WebViewMode, String) -> Unit = { mode, url ->
                    openWebViewActivity(this, url, mode, fragment)
                }
                val closeCallback: () -> Boolean = { false }
                webChromeClient =
                    object : UriChromeClient(this@run, view) {

                        // Records in the base activity view model that a custom view is shown;
                        // onHideCustomView sets the same value back to false.
                        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                            super.onShowCustomView(view, callback)
                            fragment.baseActivityViewModel.isWebCustomViewDisplayed.value = true
                        }

                        override fun onHideCustomView() {
                            super.onHideCustomView()
                            fragment.baseActivityViewModel.isWebCustomViewDisplayed.value = false
                        }

                        // The image chooser is started from the fragment, with its log tag, rather
                        // than from the activity.
                        override fun startImageChooserActivity(intent: Intent, requestCode: Int) {
                            fragment.startActivityForResultWithoutException(
                                fragment.logTag,
                                intent,
                                requestCode
                            )
                        }
                    }.apply {
                        // With limitFbWindow, the callback handles anchor actions and
                        // window-creation failures. Otherwise it handles window-creation failures,
                        // page close and mall URLs.
                        if (fragment.limitFbWindow) {
                            setLimitFbWindow(true)
                            setUriChromeClientCallback(object : UriChromeClientCallback {
                                override fun handleAnchorAction(view: WebView?, url: String?): Boolean {
                                    // A null or empty anchor URL returns false and is left
                                    // unhandled.
                                    return if (url != null && url.isNotEmpty()) {
                                        WebViewUtils.handleWebViewAnchorAction(
                                            view,
                                            url,
                                            fragment.webViewMode,
                                            false,
                                            anchorActionCallback,
                                            closeCallback
                                        )
                                    } else {
                                        false
                                    }
                                }

                                override fun failedToCreateWindow(url: String?) {
                                    // Null or blank URLs are ignored; others go to
                                    // handleFailedToCreateWindow with the hosting activity.
                                    url?.ifNotBlank { fragment.handleFailedToCreateWindow(this@run, it) }
                                }
                            })
                        } else {
                            setUriChromeClientCallback(object : UriChromeClientCallback {
                                override fun failedToCreateWindow(url: String?) {
                                    url?.ifNotBlank { fragment.handleFailedToCreateWindow(this@run, it) }
                                }

                                override fun closePage() {
                                    fragment.closePage()
                                }

                                override fun handleShouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                                    // A mall URL is opened outside the web view, then the window
                                    // is closed and loading is reported as handled; any other URL
                                    // returns false.
                                    return if (handleEtMallUrl(url)) {
                                        webChromeClient?.onCloseWindow(webView)
                                        true
                                    } else {
                                        false
                                    }
                                }

                            })
                        }
                    }
                // The progress bar and both clients are attached through mainView, so none of them
                // apply when mainView is null.
                webChromeClient?.progressBar = webProgressBar
                mainView?.webChromeClient = webChromeClient
                // These overrides send news links, http links, login checks and close requests
                // back to the fragment or to the shared anchor handler with this fragment's mode.
                mainView?.webViewClient = object : EtWebViewClient(this@run) {
                    override fun handleLanteTixNews(view: WebView?, url: String): Boolean {
                        return WebViewUtils.handleWebViewAnchorAction(view, url, fragment.webViewMode, false, anchorActionCallback, closeCallback)
                    }

                    override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
                        return fragment.shouldOverrideUrlMemberLogin(url)
                    }

                    override fun handleShouldOverrideUrlLoading(
                        activity: Activity,
                        resultRecorder: EtWebViewClient.OverrideUrlResult,
                        webView: WebView?,
                        url: String
                    ) {
                        // A mall URL sets shouldCloseBlankPage to false so the current page stays
                        // open after the hand-off; every other URL takes the default handling.
                        if (handleEtMallUrl(url)) {
                            resultRecorder.shouldCloseBlankPage = false
                        } else {
                            super.handleShouldOverrideUrlLoading(activity, resultRecorder, webView, url)
                        }
                    }

                    override fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
                        fragment.closeBlankPageIfAdUrlNotMatch(activity)
                    }

                    override fun closeWebView(webView: WebView?, url: String) {
                        fragment.closePage()
                    }

                    override fun handleHttpScheme(view: WebView?, url: String): Boolean {
                        return WebViewUtils.handleWebViewAnchorAction(view, url, fragment.webViewMode, false, anchorActionCallback, closeCallback)
                    }

                    override fun handleRecNews(params: EtWebViewClient.NewsParams) {
                        fragment.handleRecommendNews(params)
                    }

                    // Each page finish refreshes the title and hits. In full-screen mode it also
                    // sends the bare screen name once, and sends nothing when no screen name was
                    // given.
                    override fun onPageFinished(webView: WebView?, url: String?) {
                        super.onPageFinished(webView, url)
                        fragment.refreshTitleAndTracking()

                        if (fragment.fullGaScreen && !fragment.gaScreenSent) {
                            fragment.activity?.let {
                                val screen = fragment.gaScreenName
                                if (screen != null) {
                                    fragment.gaScreenSent = true
                                    GATracker.setWebScreen(it, screen)
                                }
                            }
                        }
                    }

                    // Refreshing on commit-visible as well lets the title and hits go out before
                    // the page fully finishes loading.
                    override fun onPageCommitVisible(webView: WebView?, url: String?) {
                        super.onPageCommitVisible(webView, url)
                        fragment.refreshTitleAndTracking()
                    }

                    override fun doUpdateVisitedHistory(webView: WebView, url: String, isReload: Boolean) {
                        super.doUpdateVisitedHistory(webView, url, isReload)

                        // The flag is reset before the history is cleared, so clearing happens
                        // once per load started by onLoadNewWeb.
                        with(fragment) {
                            if (clearHistoryPending) {
                                clearHistoryPending = false
                                mainView?.clearHistory()
                            }
                        }
                    }

                    // After the page launches a deep link, the hosting activity is finished.
                    override fun handleDeepLinkAfterLaunch() {
                        fragment.run {
                            activity?.finish()
                        }
                    }
                }
                initGoBackClick()

                // JavaScript and DOM storage are on, and scripts may open windows without a user
                // gesture. Wide viewport with overview mode fits the page to the screen width, and
                // multiple-window support follows webViewMode.
                mainView?.settings?.run {
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    javaScriptCanOpenWindowsAutomatically = true
                    setSupportMultipleWindows(webViewMode.getMultipleWindow())
                    enableZoom()
                }

                // Third-party cookies are accepted for this web view.
                CookieManager.getInstance().setAcceptThirdPartyCookies(mainView, true)
            }
        } else {
            EtLog.d(logTag, "[onViewCreated] view is not instance of ViewGroup")
        }
    }

    /**
     * Pushes the title through setTitle first, then sends page hits. The GA link event goes out
     * once the web title is non-blank. The flag is set even when the label is blank, in which case
     * no link event is ever sent. Example: label "sports" with web title "Match" sends
     * "sports/Match".
     */
    fun refreshTitleAndTracking() {
        setTitle(resolveTitle())
        trackPageView()

        if (!gaLinkSent) {
            webTitle?.takeIf { it.isNotBlank() }?.let { title ->
                gaLabel?.takeIf { it.isNotBlank() }?.let { category ->
                    GATracker.easySend(getString(R.string.ga_link), "$category/$title")
                }
                gaLinkSent = true
            }
        }
    }

    /**
     * Sends the channel GA screen and the GA4 tab-list screen when the arguments carry a non-blank
     * channel title. It needs an attached activity and the user-visible hint. There is no sent
     * flag, so it sends again on every call while visible, including each
     * setUserVisibleHint(true).
     */
    fun trackChannelScreen() {
        val activity = activity ?: return

        if (!userVisibleHint) return

        arguments?.let {
            it.getString("net.lantetix.phone.WebNewsChannelTitle")
                ?.takeIf { channelTitle -> channelTitle.isNotBlank() }
                ?.let { screenName ->
                    val path = GaUtils.buildPath(screenName, activity.getString(R.string.ga_menu_type_a))
                    GATracker.setWebScreen(activity, path)
                    ga4Helper.logScreenTabNewsList(screenName)
                }
        }
    }

    /**
     * With disableWebTitle set, every title is ignored, including the argument title, and the base
     * title stays untouched.
     */
    override fun setTitle(title: String) {
        if (!disableWebTitle) {
            super.setTitle(title)
        }
    }

    /**
     * Becoming visible sends tracking that was held back while hidden; calls while invisible
     * return early inside both methods.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        trackChannelScreen()
        trackPageView()
    }

    /**
     * The dialog is created lazily on the first call that has a context and is bound to the view
     * lifecycle, and viewLifecycleOwner throws if no view exists at that point. Without a context
     * it stays null, the call does nothing, and the next call tries again.
     */
    override fun showProgressLoading(show: Boolean) {
        if (progressDialog == null) {
            progressDialog = context?.let {
                ProgressDialogWrapper(
                    it,
                    viewLifecycleOwner.lifecycle,
                    R.string.progress_loading2
                )
            }
        }
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.hide()
        }
    }
}
