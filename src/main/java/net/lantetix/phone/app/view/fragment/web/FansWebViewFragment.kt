/*
 * Hosts a WebView for fan pages, driven by the EntryArgs read in onCreate. onCreate may hand the
 * URL to a deep link and finish the activity; otherwise onViewCreated installs the chrome client,
 * the web view client and the settings, and the page loads in onActivityCreated or, when
 * reloadWhenShown is set, in onResume and onHiddenChanged. Links that need a new window are routed
 * through WebViewUtils, which opens another FansWebViewActivity via activityLauncher. Network
 * state from INetworkMonitor switches between the warning page and the WebView, and back presses
 * walk the web history before reaching the activity-scoped view model.
 */
package net.lantetix.phone.app.view.fragment.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.FansWebViewActivity
import net.lantetix.phone.app.view.activity.KeyBackListener
import net.lantetix.phone.app.view.viewmodel.IFansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.kotlin.extension.appendAppVersionParam
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.INetworkMonitor
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.Ga4FansWebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FansWebViewPageHelper
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.module.web.UriChromeClientCallback
import net.lantetix.phone.utils.PlayStoreLauncher
import net.lantetix.phone.utils.WebViewUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.IWebViewHook
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@SuppressLint("SetJavaScriptEnabled")
class FansWebViewFragment : WebViewFragmentBase(), IWebViewHook {

    /**
     * Read once in onCreate. url becomes mainUrl, reloadWhenShown moves the first load from
     * onActivityCreated to onResume and onHiddenChanged, limitFbWindow picks the chrome callback
     * and is passed on to child pages, enableNestedScroll picks the layout, and isFromFansMainPage
     * controls the back icon and back-callback registration.
     */
    @Parcelize
    class EntryArgs(
        val url: String,
        val webViewMode: WebViewMode,
        val isTitleFromJS: Boolean = true,
        val launchType: Int = 0,
        val reloadWhenShown: Boolean = false,
        val limitFbWindow: Boolean = false,
        val enableNestedScroll: Boolean = false,
        val ga4Args: Ga4FansWebPage? = null,
        val isFromFansMainPage: Boolean = false
    ) : Parcelable

    /**
     * Shared with the hosting activity: it receives nav-bar visibility, pageFinished, the back
     * icon state and back events, and it supplies enableBackPressed.
     */
    private val parentViewModel: IFansViewModel by activityViewModel<FansViewModel>()
    private val networkMonitor: INetworkMonitor by inject()
    private var progressDialog: ProgressDialogWrapper? = null
    /**
     * Set by onLoadNewWeb and consumed in doUpdateVisitedHistory, so the history is cleared only
     * after the new page is recorded. Calling clearHistory right after loadUrl would keep the
     * previous page as the current entry, leaving it reachable by going back.
     */
    private var clearHistoryPending = false
    private var chromeClient: EtWebChromeClient? = null
    /**
     * Assigned in onCreate. onCreateView, onViewCreated and every later callback read it, so none
     * of them may run before onCreate.
     */
    internal lateinit var entryArgs: EntryArgs
    private var warningPageView: WarningPageView? = null
    /**
     * Makes the GA4 screen event fire at most once per fragment instance.
     */
    private var screenLogged = false
    private lateinit var ga4Helper: Ga4FansWebViewPageHelper

    companion object {
        fun newInstance(args: EntryArgs): Fragment {
            return FansWebViewFragment().applyArgs(args)
        }

        /**
         * Starts a new FansWebViewActivity for url in nextWebMode. Only limitFbWindow is copied
         * from the current page; the other child args take their defaults, and the result is only
         * logged.
         */
        internal fun launchFansWebPage(
            context: FragmentActivity,
            url: String,
            nextWebMode: WebViewMode,
            fragment: FansWebViewFragment
        ) {
            fragment.logD { "[launchFansWebPage] url: $url, nextWebMode: $nextWebMode" }
            val intent = FansWebViewActivity.newIntent(
                context,
                FansWebViewActivity.EntryArgs(
                    url = url,
                    webViewMode = nextWebMode,
                    limitFbWindow = fragment.entryArgs.limitFbWindow
                )
            )
            fragment.activityLauncher.launch(intent)
        }
    }

    override fun controlBottomNavigationBarByJS(show: Boolean) {
        parentViewModel.setNavigationBarVisible(show)
    }

    override val webChromeClient: EtWebChromeClient?
        get() = chromeClient

    override fun initGoBackClick() {
        mainView?.setOnKeyListener(KeyBackListener(this, 1))
    }

    override fun isFansPage(): Boolean {
        return true
    }

    /**
     * Does nothing while detached. Whether the new page may open sub-pages is derived from this
     * page's mode.
     */
    override fun launchNaviWeb(url: String, isNavi: Boolean) {
        val activity = activity ?: return
        val canOpenSubPage = WebViewUtils.canOpenSubPage(entryArgs.webViewMode)
        val intent = FansWebViewActivity.newNaviWebIntent(activity, url, isNavi, canOpenSubPage)
        activityLauncher.launch(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the home item is handled, and it goes through handleBack like a back press. The `!=
        // false` check also returns false when the activity is null.
        setUpOptionMenu(requireActivity(), object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (getActivity()?.isFinishing != false) {
                    false
                } else when (menuItem.itemId) {
                    android.R.id.home -> {
                        handleBack()
                        true
                    }
                    else -> false
                }
            }
        })
        // Clients and settings are installed only on a ViewGroup root. Any other view leaves the
        // WebView with its defaults.
        if (view is ViewGroup) {
            initWebSettings(view)
        } else {
            logD { "[onViewCreated] view is not ViewGroup!" }
        }
        webProgressBar?.progressDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.webview_progressbar_fans, null
        )
        // The error style and then Content are set, and updateNetworkState picks which one shows.
        // A button press with style 0 reloads the current page.
        warningPageView = view.findViewById<WarningPageView?>(R.id.warning_page)?.apply {
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    when (pageStyle) {
                        0 -> {
                            mainView?.reload()
                        }
                    }
                }
            }
            setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.product_fans_window_background)
            )
            setWarningPageType(WarningPageType.FANS)
            setUiMode(2)
            setPageStyle(
                PageStyle.Error(
                    R.string.something_error,
                    R.string.dlg_btn_reload
                )
            )
            setPageStyle(PageStyle.Content(8))
            updateNetworkState()
        }
    }

    /**
     * Returns early when detached. The clients built here all capture activityRef, so they keep
     * that activity for the WebView's lifetime.
     */
    private fun initWebSettings(viewGroup: ViewGroup) {
        val activityRef = activity ?: return

        // Store links go to the Play Store; anything else is handled as a blank target
        fun handleFailedToCreateWindow(url: String) {
            // Only the two store URL types reach the log line below; every other URL returns early
            // after delegating to handleBlankTarget.
            when (UriHelper.getUrlType(url)) {
                UriHelper.URL_TYPE.SCHEME_GOOGLE_PLAY ->
                    PlayStoreLauncher.launchStoreAppByAppUrl(activityRef, url)
                UriHelper.URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB ->
                    PlayStoreLauncher.launchStoreAppByWebUrl(activityRef, url)
                else -> {
                    WebViewUtils.handleBlankTarget(
                        mainView,
                        url,
                        entryArgs.webViewMode,
                        true
                    ) { nextWebMode ->
                        launchFansWebPage(activityRef, url, nextWebMode, this@FansWebViewFragment)
                    }
                    return
                }
            }
            logD { "[handleFailedToCreateWindow] launched store app" }
        }

        // Shared by the limited-window anchor handler and the news and http handlers, so every
        // link that needs a new page opens a child FansWebViewActivity. marketCallback always
        // reports false.
        val callback: (WebViewMode, String) -> Unit = { nextWebMode, url ->
            launchFansWebPage(activityRef, url, nextWebMode, this@FansWebViewFragment)
        }
        val marketCallback: () -> Boolean = { false }

        // Image choosers go through the fragment so results come back to it. Custom views, such as
        // full-screen video, are mirrored into baseActivityViewModel so the activity can react
        // while one is displayed.
        val uriChromeClient: UriChromeClient = object : UriChromeClient(activityRef, viewGroup) {
            override fun startImageChooserActivity(intent: Intent, requestCode: Int) {
                this@FansWebViewFragment.startActivityForResultWithoutException(
                    logTag,
                    intent,
                    requestCode
                )
            }

            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                baseActivityViewModel.isWebCustomViewDisplayed.value = true
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                baseActivityViewModel.isWebCustomViewDisplayed.value = false
            }
        }

        // If "limitFbWindow" is true, FB windows opened by link clicks are limited and
        // anchor actions are handled here.
        if (entryArgs.limitFbWindow) {
            // Limited mode: anchor actions and failed window creation are handled here.
            uriChromeClient.setLimitFbWindow(true)
            uriChromeClient.setUriChromeClientCallback(object : UriChromeClientCallback {
                override fun handleAnchorAction(view: WebView?, url: String?): Boolean {
                    // A null or empty URL returns false without consulting WebViewUtils.
                    return !url.isNullOrEmpty() && WebViewUtils.handleWebViewAnchorAction(
                        view, url,
                        entryArgs.webViewMode, true, callback, marketCallback
                    )
                }

                override fun failedToCreateWindow(url: String?) {
                    url?.ifNotBlank { handleFailedToCreateWindow(it) }
                }
            })
        } else {
            // Unlimited mode: URL overriding is declined, page-close requests close this page, and
            // failed window creation shares the store-or-blank-target handling.
            uriChromeClient.setUriChromeClientCallback(object : UriChromeClientCallback {
                override fun handleShouldOverrideUrlLoading(
                    webView: WebView?,
                    url: String?
                ): Boolean {
                    return false
                }

                override fun closePage() {
                    this@FansWebViewFragment.closePage()
                }

                override fun failedToCreateWindow(url: String?) {
                    url?.ifNotBlank {
                        handleFailedToCreateWindow(it)
                    }
                }
            })
        }
        // The order matters. The chrome client must be stored first, because the webChromeClient
        // getter reads it back; otherwise the progress bar would be attached to null and the
        // WebView would get no chrome client.
        setWebChromeClient(uriChromeClient)
        webChromeClient?.setProgressBar(webProgressBar)
        mainView?.setWebChromeClient(webChromeClient)
        mainView?.webViewClient = object : EtWebViewClient(activityRef) {
            // Only the fans main page reports back-icon state, and it reports canGoBack. A null
            // view counts as unable to go back.
            fun refreshActionBackIcon(view: WebView?, isPageFinished: Boolean) {
                if (entryArgs.isFromFansMainPage) {
                    logD {
                        "[refreshActionBackIcon] isPageFinished=$isPageFinished, canGoBack=${view?.canGoBack()}" +
                            ", back count=${view?.copyBackForwardList()?.size}"
                    }
                    parentViewModel.setActionBackIcon(true == view?.canGoBack())
                }
            }

            override fun handleDeepLinkAfterLaunch() {
                this@FansWebViewFragment.activity?.finish()
            }

            override fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
                this@FansWebViewFragment.closeBlankPageIfAdUrlNotMatch(activity)
            }

            override fun closeWebView(view: WebView?, url: String) {
                this@FansWebViewFragment.closePage()
            }

            // Runs after the visited entry is recorded, which is the point where clearing history
            // keeps the new page as the only entry.
            override fun doUpdateVisitedHistory(
                view: WebView,
                url: String,
                isReload: Boolean
            ) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (clearHistoryPending) {
                    clearHistoryPending = false
                    mainView?.clearHistory()
                }
            }

            // News links and http links go through the same anchor handling as limited-window
            // anchors, with this page's mode.
            override fun handleLanteTixNews(view: WebView?, url: String): Boolean {
                return WebViewUtils.handleWebViewAnchorAction(
                    view,
                    url,
                    entryArgs.webViewMode,
                    true,
                    callback,
                    marketCallback
                )
            }

            override fun handleHttpScheme(view: WebView?, url: String): Boolean {
                return WebViewUtils.handleWebViewAnchorAction(
                    view,
                    url,
                    entryArgs.webViewMode,
                    true,
                    callback,
                    marketCallback
                )
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                refreshWebTitle()
            }

            // isConnected is only logged here. updateNetworkState re-reads the connection, and
            // pageFinished is set before the back icon is refreshed.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                refreshWebTitle()
                val isConnected = networkMonitor.isConnected()
                logDTag { "[onPageFinished]  isConnected:$isConnected  url: $url" }
                updateNetworkState()
                parentViewModel.pageFinished = true
                refreshActionBackIcon(view, true)
            }

            // Marks loading as not finished. The back icon is refreshed only when a view is
            // supplied.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                parentViewModel.pageFinished = false
                if (view != null) {
                    refreshActionBackIcon(view, false)
                }
            }

            override fun handleRecNews(params: EtWebViewClient.NewsParams) {
                val activity = this@FansWebViewFragment.activity ?: return
                EtLauncher.launchFansRecommendNews(activity, 0L, params.id, params.newsType)
            }

            override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
                return this@FansWebViewFragment.shouldOverrideUrlMemberLogin(url)
            }
        }
        initGoBackClick()
        // Multiple-window support follows the mode. Together with automatic JS window opening,
        // this decides whether window.open reaches the chrome client's window-creation path.
        mainView?.settings?.run {
            setDomStorageEnabled(true)
            setJavaScriptEnabled(true)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(entryArgs.webViewMode.getMultipleWindow())
            enableZoom()
        }
        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mainView, true)
    }

    /**
     * Applies only when the title does not come from JS. It pushes the base class's webTitle
     * (empty when null) and retries screen logging.
     */
    private fun refreshWebTitle() {
        if (!isTitleFromJS) {
            setTitle(webTitle.orEmpty())
            logWebScreen()
        }
    }

    /**
     * Called from onViewCreated, onPageFinished and the network flow. While offline the WebView is
     * hidden and the error style is shown; once online the content style is shown.
     */
    private fun updateNetworkState() {
        val isConnected = networkMonitor.isConnected()
        if (isConnected) {
            warningPageView?.showContent()
        } else {
            warningPageView?.showError()
        }
        mainView?.isVisible = isConnected
    }

    /**
     * Logs only when the fragment is visible to the user, not yet logged, and the title is
     * non-blank. A blank title leaves screenLogged false, so a later title refresh or visibility
     * change retries.
     */
    private fun logWebScreen() {
        if (!userVisibleHint) return
        if (!screenLogged) {
            val webTitle = webTitle.orEmpty()
            if (webTitle.isNotBlank()) {
                screenLogged = true
                // log ga4 screen
                ga4Helper.logScreenWeb(entryArgs.ga4Args, webTitle)
            }
        }
    }

    /**
     * A page becoming visible is another chance to log the screen, for example when its title
     * arrived while it was hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        logWebScreen()
    }

    fun setWebChromeClient(etWebChromeClient: EtWebChromeClient?) {
        this.chromeClient = etWebChromeClient
    }

    /**
     * History is cleared only when loadUrl accepted the target, so the old pages cannot be reached
     * by going back from the new one.
     */
    override fun onLoadNewWeb(target: String) {
        if (loadUrl(target)) {
            clearHistoryPending = true
        }
    }

    /**
     * Reload path for reloadWhenShown pages that come back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (shouldReloadOnShow()) {
            logD { EtStringUtils.buildReqWeb("[onResume]") + ", url: $mainUrl" }
            loadContent()
        }
    }

    /**
     * The dialog is created lazily and tied to the view lifecycle. If there is no context it stays
     * null, and the next call tries again.
     */
    override fun showProgressLoading(show: Boolean) {
        if (progressDialog == null) {
            progressDialog = context?.run {
                ProgressDialogWrapper(
                    this,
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

    /**
     * Registered in a property initializer, so it is registered during construction, before the
     * fragment is created. Results are only logged.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        logD { "[activityLauncher] resultCode: ${result.resultCode}" }
    }

    /**
     * entryArgs must be set before anything else here reads them. A deep link that launches
     * returns before the network flow is collected, since the activity is finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.entryArgs = arguments.getEntryArgs()
        mainUrl = entryArgs.url
        isTitleFromJS = entryArgs.isTitleFromJS
        val activity = requireActivity()
        ga4Helper = Ga4FansWebViewPageHelper(activity)
        logDTag { "[onCreate] url: $mainUrl" }

        // Blank or null URLs skip deep-link parsing entirely.
        mainUrl?.takeIf { it.isNotBlank() }?.toUri()?.let { uri ->
            val dpb = DeepLinkUtil.parseDeepLinkUri(uri)
            if (DeepLinkUtil.launch(activity, dpb)) {
                activity.finish()
                return
            }
        }
        if (!isTitleFromJS) {
            setTitle(webTitle.orEmpty())
            logWebScreen()
        }
        // Collected on the fragment lifecycle, not the view lifecycle; updateNetworkState uses
        // null-safe view references, so it tolerates running without a view.
        networkMonitor.networkStateFlow().onEach { updateNetworkState() }.launchIn(lifecycleScope)
    }

    /**
     * When reloadWhenShown is false, the one automatic load happens here. Otherwise onResume and
     * onHiddenChanged load the page. The view model can disable the back callback at any time.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!entryArgs.reloadWhenShown) {
            logDTag { "${EtStringUtils.buildReqWeb("[onActivityCreated]")}, url: $mainUrl" }
            loadContent()
        }
        parentViewModel.enableBackPressed.observe(viewLifecycleOwner, Observer {
            backPressedCallback.isEnabled = it
        })
    }

    /**
     * A null or blank mainUrl loads nothing. The app-version parameter is appended on every load,
     * so mainUrl itself is never changed.
     */
    override fun loadContent() {
        val url = mainUrl?.takeIf { it.isNotBlank() } ?: return
        val newUrl = url.appendAppVersionParam()
        logDTag { "${EtStringUtils.buildReqWeb("[loadContent]")} url: $newUrl" }
        loadUrl(newUrl)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (shouldReloadOnShow()) {
            loadContent()
        }
    }

    /**
     * For example, with reloadWhenShown true and the fragment at least started, showing it (hidden
     * becomes false) reloads it, while hiding it does not. With reloadWhenShown false this is
     * always false.
     */
    private fun shouldReloadOnShow(): Boolean {
        return entryArgs.reloadWhenShown && !isHidden && lifecycle.isAtLeastStarted()
    }

    /**
     * Goes back in the web history first, posting goBack to the main looper. With no history, only
     * a page not opened from the fans main page raises actionBackEvent; on the main page, the
     * enabled callback consumes the press without further action.
     */
    fun handleBack() {
        val mainView = mainView
        if (mainView?.canGoBack() == true) {
            Handler(Looper.getMainLooper()).post(Runnable {
                mainView?.goBack()
            })
        } else {
            if (!entryArgs.isFromFansMainPage)
                parentViewModel.actionBackEvent.call()
        }
    }

    /**
     * The nested-scroll layout is chosen from entryArgs. If inflation returns null, a bare View is
     * returned and a toast is shown, so the WebView setup in onViewCreated finds no WebView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val enableNestedScroll = entryArgs.enableNestedScroll
        val layoutRes =
            if (enableNestedScroll) R.layout.fragment_nested_wv_page
            else R.layout.fragment_wv_page

        return (inflateLayout(inflater, container, layoutRes) ?: run {
            logD { "[onCreateView] inflated view is null!" }
            View(inflater.context).also {
                inflater.context.showToast(R.string.wv_error)
            }
        }).also {
            // The back callback is registered only for the main page and is bound to
            // viewLifecycleOwner, so it is removed with the view.
            if (entryArgs.isFromFansMainPage) {
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    backPressedCallback
                )

            }
        }
    }

    /**
     * Starts enabled. enableBackPressed toggles it later, and it only takes effect on pages where
     * onCreateView registered it.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }
}
