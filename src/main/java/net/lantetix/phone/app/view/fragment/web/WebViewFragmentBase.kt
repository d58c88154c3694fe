/*
 * Base class for fragments that show web content. inflateLayout finds the WebView and progress bar
 * and attaches a JS bridge whose callbacks route page requests to titles, launches, closing the
 * page, or replies through callJavascript. onCreate takes promotion and toolbar hooks from the
 * activity and observes cover ads unless the arguments disable them. onDestroyView releases the
 * bridge and destroys the WebView. As a java.util.Observer, it loads content early when a pager
 * announces its position. Subclasses supply loadContent and call inflateLayout from onCreateView.
 */
package net.lantetix.phone.app.view.fragment.web

import java.util.Observer
import java.util.Observable
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.KeyBackListener
import net.lantetix.phone.app.view.viewmodel.IBaseActivityViewModel
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BaseActivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.module.web.WebJsBridgeImpl
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 網頁頁面的基底：建立 WebView 與進度條、JS bridge、標題、蓋版廣告與會員登入。
 */
abstract class WebViewFragmentBase : Fragment(), IMenuTypeSettings, Observer {

    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    @JvmField
    val logTag: String = javaClass.simpleName

    /**
     * Set by inflateLayout; null before that and after onDestroyView.
     */
    @JvmField
    var mainView: WebView? = null

    var webProgressBar: ProgressBar? = null

    @JvmField
    var userVisible = true

    var mainUrl: String? = null
    var webTitle: String? = null
    /**
     * When false, titles reported by the page through the JS bridge are ignored.
     */
    var isTitleFromJS = false
    var newsId: Long = 0
    var newsType: Short = 0
    var subMenuId: Long = 0
    var pagePosition = 0
    var m1Title: String? = null
    var m2Title: String? = null

    /** 不在畫面上時也要載入內容 */
    var forcePreload = false
    /**
     * Starts true and stays true until onViewCreated; onDestroyView sets it back to true.
     */
    var isViewDestroyed = true
        private set

    /**
     * Assigned only when the activity implements IActivityListenerGetter, which
     * isCoverAdPerformable checks before use.
     */
    lateinit var promotion: IPromotion
        private set
    var toolbarBehavior: IToolbarBehavior? = null
        private set

    /**
     * Kept so that onDestroyView can release it.
     */
    private var jsBridge: IJsBridge? = null

    val memberX: IEtMemberX by inject()
    /**
     * Takes the menu type as its Koin parameter when the delegate is first read, so an override of
     * getMenuType applies.
     */
    val coverAdViewModel: ICoverAdViewModel by viewModel<CoverAdViewModel> { parametersOf(getMenuType()) }
    val baseActivityViewModel: IBaseActivityViewModel by activityViewModel<BaseActivityViewModel>()

    open val webChromeClient: EtWebChromeClient? get() = null

    abstract fun loadContent()

    override fun getMenuType(): String = "unknown"

    /**
     * Most callbacks do nothing here; subclasses override createJsBridge to handle them. Internal
     * links go to launchNaviWeb, which by default loads them in this same WebView.
     */
    open fun createJsBridge(): IJsBridge = WebJsBridgeImpl().apply {
        jsCallback = object : WebJsBridgeImpl.JsCallback {
            override fun share(jsonString: String) {}
            override fun clipboard(msg: String) {}
            override fun playRelatedVideos(programType: Int, videoId: Long) {
                activity?.let { EtLauncher.launchWebVideoContentByVideoId(it, videoId, programType) }
            }
            override fun onRequestMemberInfo() {}
            override fun onRequestPetMemberInfo() {}
            override fun onTitleLoaded(title: String) {
                if (isTitleFromJS) setTitle(title)
            }
            override fun onGaScreen(screen: String) {}
            override fun ga4Screen(screen: String) {}
            override fun openExternalURL(url: String) {
                context?.let { EtLauncher.launchBrowser(it, null, url) }
            }
            override fun openInternal(url: String, isNavi: Boolean) = launchNaviWeb(url, isNavi)
            override fun onBottomNavigationBarShow(enable: Boolean) = controlBottomNavigationBarByJS(enable)
            override fun openEmbeddedBrowser(url: String) {
                context?.let { EtLauncher.launchBrowser(it, null, url) }
            }
            override fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {}
            override fun onCloseWebView() = closePage()
            override fun requestAppVersion(appName: String, appVersion: String) {
                // Sends the received values back to the page, for example
                // set_et_app_version('app','1.2').
                callJavascript("set_et_app_version", appName, appVersion)
            }
            override fun requestDeviceID(appName: String, deviceId: String) {
                callJavascript("set_et_device_id", appName, deviceId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? IActivityListenerGetter)?.let {
            promotion = it.iPromotion
            toolbarBehavior = it.iToolbarBehavior
        }
        // Pages opened with the cover ad disabled never show it.
        if (arguments?.getBoolean("net.lantetix.phone.DisableCoverAd") != true) {
            // Observed with the fragment, not the view, as owner, so it runs from onCreate to
            // onDestroy across view recreation.
            coverAdViewModel.coverAd.observe(this) { WebViewResultHandler(this, 0).invoke(it) }
        }
    }

    /**
     * 載入版面並找出其中的 WebView 與進度條；WebView 無法建立時回傳 null。
     */
    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View? {
        // On an InflateException, the error is logged and null is returned before any view lookup.
        val view = try {
            inflater.inflate(layoutId, container, false)
        } catch (e: InflateException) {
            EtLog.e(logTag, e, "[inflateLayout] ")
            return null
        }
        // Either view may be null if the layout lacks its id.
        mainView = view.findViewById(R.id.et_wv)
        webProgressBar = view.findViewById(R.id.et_wv_progress_bar)
        // The bridge is kept even without a WebView, but it is registered under its own interface
        // name only when there is one.
        createJsBridge().let { bridge ->
            jsBridge = bridge
            mainView?.addJavascriptInterface(bridge, bridge.jsInterfaceName)
        }
        return view
    }

    /**
     * Compiles to the same JVM signature as the member above, so it needs its own JVM name.
     */
    @JvmName("inflateLayoutOf")
    fun LayoutInflater.inflateLayout(container: ViewGroup?, layoutId: Int): View? =
        inflateLayout(this, container, layoutId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewDestroyed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewDestroyed = true
        // The bridge is released before the WebView is stopped and destroyed. The reference is
        // then dropped, so later calls see null.
        jsBridge?.release()
        jsBridge = null
        mainView?.run {
            stopLoading()
            destroy()
        }
        mainView = null
    }

    open fun initGoBackClick() {
        mainView?.setOnKeyListener(KeyBackListener(this, 2))
    }

    /**
     * 回傳是否開始載入
     */
    fun loadUrl(url: String): Boolean {
        // Returns false without loading when there is no WebView or the URL is blank.
        val webView = mainView ?: return false
        if (url.isBlank()) return false
        webView.loadUrl(url)
        return true
    }

    fun callJavascript(function: String, vararg args: Any?) {
        // Numbers and booleans go in bare, null becomes null, and everything else is quoted.
        // Backslashes are escaped first so the ones added before quotes are not doubled. For
        // example, O'Neil becomes 'O\'Neil' and a\b becomes 'a\\b'.
        val params = args.joinToString(",") { arg ->
            when (arg) {
                null -> "null"
                is Number, is Boolean -> arg.toString()
                else -> "'" + arg.toString().replace("\\", "\\\\").replace("'", "\\'") + "'"
            }
        }
        // Does nothing once the WebView is gone; no result is read.
        mainView?.evaluateJavascript("javascript:$function($params)", null)
    }

    /**
     * A preload notice from the pager carries a page position; the page at that position loads
     * even while it is off screen.
     */
    override fun update(o: Observable?, arg: Any?) {
        // Compares with equals, so a boxed Int 3 matches pagePosition 3, and any other type never
        // matches.
        if (arg == pagePosition) {
            forcePreload = true
            loadContent()
        }
    }

    fun notifyOffScreenPreload() {
        // Produces javascript:notifyOffScreenPreload() with no arguments.
        callJavascript("notifyOffScreenPreload")
    }

    open fun setTitle(title: String) {
        // The title is kept even when the activity provides no action bar.
        webTitle = title
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(title)
    }

    open fun showProgressLoading(show: Boolean) {}

    open fun isFansPage(): Boolean = false

    open fun launchNaviWeb(url: String, isNavi: Boolean) {
        loadUrl(url)
    }

    open fun controlBottomNavigationBarByJS(show: Boolean) {}

    /**
     * False whenever promotion was never assigned.
     */
    open fun isCoverAdPerformable(adType: Int): Boolean =
        ::promotion.isInitialized && EtCoverAdUtils.isPerformable(promotion, adType, getMenuType())

    fun launchLoginPage() {
        // requireContext throws if the fragment is detached. The result comes back to
        // onActivityResult with REQUEST_CODE_LOGIN_MEMBER.
        val intent = EtIntent.createMemberLaunchIntent(requireContext(), 0)
        startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
    }

    fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        // Opens login whatever the URL, and returns true so the WebView does not load it.
        launchLoginPage()
        return true
    }

    /**
     * 廣告開啟的空白頁：網址與開啟時的廣告網址不符時關閉頁面。
     */
    fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) {
        // Without the ad URL argument, nothing happens.
        val adUrl = arguments?.getString("key_ori_ad_url") ?: return
        // If mainView is null, its URL reads as null, which differs from adUrl, so the activity
        // finishes.
        if (mainView?.url != adUrl) {
            activity?.finish()
        }
    }

    fun closePage() {
        activity?.finish()
    }

    fun handleRecommendNews(params: EtWebViewClient.NewsParams) {
        val activity = activity ?: return
        // Fans pages pass subMenuId with the news id and type. Other pages also pass the titles,
        // using empty strings when they are null.
        if (isFansPage()) {
            EtLauncher.launchFansRecommendNews(activity, subMenuId, params.id, params.newsType)
        } else {
            EtLauncher.launchRecommendNews(
                activity, params.id, params.newsType, m1Title ?: "", m2Title ?: "", "",
                subMenuId, false, Ga4NewsPage.RecommendReading(m2Title ?: "")
            )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Kept in userVisible so subclasses can check visibility without the framework call.
        userVisible = isVisibleToUser
    }

    fun logD(message: () -> String) {
        // The lambda is invoked on every call.
        EtLog.d(logTag, message())
    }

    fun logDTag(message: () -> String) {
        // Prefixes the message with the log tag in brackets, for example [ServiceWebFragment]
        // loaded.
        EtLog.d(logTag, "[$logTag] " + message())
    }
}
