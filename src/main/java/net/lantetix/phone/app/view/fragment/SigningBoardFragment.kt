/*
 * Shows a web page in a fragment and links it to native features through a JavaScript bridge.
 * onCreate reads the URL and title from the arguments. onCreateView inflates the layout, installs
 * the chrome and web view clients and sets up the WebView. onActivityCreated then loads the stored
 * URL. The bridge made in createJsBridge is also kept in jsBridge2, so that back presses and login
 * results can be passed to the page.
 */
package net.lantetix.phone.app.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.appendAppVersionParam
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.module.web.SigningBoardJsBridgeImpl
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtClipBoardUtils
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.ITabBar

@SuppressLint("SetJavaScriptEnabled", "StaticFiledLeak")
class SigningBoardFragment : WebViewFragmentBase(), IOnBackPressedOverride {

    companion object

    /**
     * Stays null when the fragment has no arguments, and in that case loadContent loads nothing.
     */
    private var url: String? = null
    /**
     * Set from the arguments and applied again after every page finishes, so a title the page sent
     * through onTitleLoaded is replaced on the next page load.
     */
    private var title: String = ""
    private var progressBar: ProgressBar? = null
    private var layout: RelativeLayout? = null

    /**
     * Only used to decide multiple-window support in the WebView settings.
     */
    private val webViewMode: WebViewMode.TypeC = WebViewMode.TypeC
    /**
     * The same object that createJsBridge returns, kept with its concrete type so
     * requestMemberInfo and notifyBackEvent can be called on it; it is null until createJsBridge
     * runs.
     */
    private var jsBridge2: SigningBoardJsBridgeImpl? = null
    private var tabBar: ITabBar? = null

    override var webChromeClient: UriChromeClient? = null

    override fun createJsBridge(): IJsBridge {
        // The !! throws if this runs before onCreateView has assigned mainView.
        return SigningBoardJsBridgeImpl(mainView!!).apply {
            jsCallback = object : SigningBoardJsBridgeImpl.JsCallback {
                override fun requestAppVersion(appName: String, appVersion: String) {
                    callJavascript("set_et_app_version", appName, appVersion)
                }

                override fun requestDeviceID(appName: String, deviceId: String) {
                    callJavascript("set_et_device_id", appName, deviceId)
                }

                override fun onCloseWebView() {
                    // When the selector returns false, the code falls back to starting
                    // MainPageActivity directly.
                    if (!EtMainMenuSelector.select(
                            activity,
                            EtMainMenuSelector.FeatureType.NEWS_LIST
                        )
                    ) {
                        val intent = Intent(
                            context, MainPageActivity::class.java
                        )
                        this@SigningBoardFragment.startActivityWithoutException(logTag, intent)
                    }
                }

                override fun clipboard(msg: String) {
                    context?.let {
                        EtClipBoardUtils.copyToClipBoard(it, "message", msg)
                    }
                }

                override fun onTitleLoaded(title: String) {
                    setTitle(title)
                }

                override fun onGaScreen(screen: String) {
                    // The early return on a null activity is what keeps the activity!! on the next
                    // line from throwing.
                    activity?: return
                    GATracker.setCurrentScreen(activity!!, screen)
                }

                override fun onGa4Screen(screen: String) {
                    activity?: return
                    Ga4CommonJsBridge.logScreen(activity!!, screen)
                }

                override fun share(jsonString: String) {
                    activity?.also { ShareLauncher.shareMoodTo(it, jsonString) }
                }

                override fun playRelatedVideos(programType: Int, videoId: Long) {
                    activity?: return
                    EtLauncher.launchWebVideoContentByVideoId(activity!!, videoId, programType)
                }
            }
            jsBridge2 = this
        }
    }

    override fun getMenuType(): String {
        return "m"
    }

    @SuppressLint("LongLogTag")
    override fun loadContent() {
        Log.d(logTag, EtStringUtils.buildReqWeb("[loadContent]") + " url: $url")
        url?.let {
            loadUrl(it)
        }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadContent()
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A login page started for a result returns here, and the bridge then asks for member
        // info; other request codes are left to the superclass.
        if (requestCode == EtConst.REQUEST_CODE_LOGIN_MEMBER) {
            jsBridge2?.requestMemberInfo()
        }
    }

    /**
     * Returning false leaves the back press from the action bar unhandled here.
     */
    override fun onChildActionBackPressed(): Boolean {
        return false
    }

    /**
     * While a bridge exists, every back press is consumed and passed to the page as a back event.
     * Before the bridge is created this returns false.
     */
    override fun onChildBackPressed(): Boolean {
        return jsBridge2?.let { jsBridge ->
            jsBridge.notifyBackEvent()
            true
        } ?: false
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab bar reference is taken, and the loading indicator hidden, only when the host
        // activity implements IActivityListenerGetter.
        if (activity is IActivityListenerGetter) {
            tabBar = (activity as IActivityListenerGetter).iTabBar
            (activity as IActivityListenerGetter).iLoadingProgress.hide()
        }
        arguments?.let {
            // A missing key gives an empty string.
            val newUrl = it.getString("net.lantetix.phone.Url", "")
            title = it.getString("title", "")
            url = if (EtApiUtils.isHttpUrl(newUrl)) {
                newUrl!!.appendAppVersionParam()
            } else {
                "file:///android_asset/webview/web/index.html?$newUrl"
            }
        }
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If inflation returns null, a toast is shown and an empty View is returned, so none of
        // the setup below runs and mainView stays unassigned.
        val newLayout = inflateLayout(inflater, container, R.layout.fragment_wv_page) as RelativeLayout? ?: run {
            inflater.context.showToast(R.string.wv_error)
            return View(inflater.context)
        }
        layout = newLayout
        progressBar = newLayout.findViewById(R.id.et_wv_progress_bar)
        mainView = newLayout.findViewById(R.id.et_wv)
        initGoBackClick()
        // The clients and settings are installed only while the fragment is attached to an
        // activity.
        activity?.also { transitActivity ->
            webChromeClient = object : UriChromeClient(transitActivity, layout) {
                // Pop-up windows opened by the page get JavaScript and DOM storage enabled.
                override fun configNewWindowSettings(webSettings: WebSettings) {
                    webSettings.javaScriptEnabled = true
                    webSettings.domStorageEnabled = true
                    webSettings.setSupportMultipleWindows(true)
                }

                override fun startImageChooserActivity(intent: Intent, requestCode: Int) {
                    // The chooser is started from the fragment, so its result comes back through
                    // this fragment's onActivityResult.
                    this@SigningBoardFragment.startActivityForResultWithoutException(
                        this@SigningBoardFragment.logTag,
                        intent,
                        requestCode
                    )
                }
            }
            webChromeClient?.setProgressBar(progressBar)
            mainView?.webChromeClient = webChromeClient
            mainView?.webViewClient = object : EtWebViewClient(transitActivity) {
                override fun handleDeepLinkAfterLaunch() {
                    // After a deep link has been launched, the hosting activity is finished.
                    activity?.finish()
                }

                override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
                    Log.d(logTag, "[shouldOverrideUrl] login !")
                    // Returning true stops the WebView from loading the login URL itself; the
                    // native login page opens instead.
                    launchLoginPage()
                    return true
                }

                override fun onPageFinished(view: WebView?, loadedUrl: String?) {
                    super.onPageFinished(view, loadedUrl)
                    // This uses the title from the arguments, not the page's own title.
                    setTitle(title)
                }

                // Passed on to the fragment's method of the same name.
                override fun closeBlankPageIfAdUrlNotMatch(activity: Activity?) =
                        this@SigningBoardFragment.closeBlankPageIfAdUrlNotMatch(activity)

                // Passed on to the fragment's handleRecommendNews.
                override fun handleRecNews(params: NewsParams) =
                        handleRecommendNews(params)
            }
            mainView?.settings?.let { setting ->
                setting.domStorageEnabled = true
                setting.javaScriptEnabled = true
                setting.loadWithOverviewMode = true
                setting.useWideViewPort = true
                setting.allowFileAccess = false
                setting.allowFileAccessFromFileURLs = true
                setting.allowUniversalAccessFromFileURLs = false
                setting.allowContentAccess = true
                setting.mediaPlaybackRequiresUserGesture = false
                // The multiple-window setting comes from webViewMode instead of being fixed here.
                setting.setSupportMultipleWindows(webViewMode.getMultipleWindow())
            }
        }
        // The tab bar is hidden while this page is shown.
        tabBar?.hide()
        return newLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Making the root view focusable and giving it focus lets it receive key events.
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

}
