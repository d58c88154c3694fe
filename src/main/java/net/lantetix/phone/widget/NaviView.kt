/*
 * Hosts a single EtAdWebView inside a ConstraintLayout, sizes it from XML attributes or later
 * calls, and connects page JavaScript to app actions. The constructor reads the attributes, adds
 * and constrains the web view, installs a JS bridge whose callbacks go to requestCallback,
 * launchers or JavaScript calls back into the page, and then applies the settings and clients for
 * the chosen WebViewMode. Hosts drive it through load, pause, resume, clear and destroy, and a
 * state field skips repeated transitions. Results from the host reach the page through
 * setSavePhotosResult, setTempCode and setMemberNotLogin.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.common.extensions.removeFromParent
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.activity
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.appendAppVersionParam
import net.lantetix.phone.kotlin.extension.callJavascript
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.module.web.CustomTabUtils
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.module.web.UriChromeClientCallback
import net.lantetix.phone.module.web.WebJsBridgeImpl
import net.lantetix.phone.utils.EtClipBoardUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.utils.WebViewUtils
import net.lantetix.phone.widget.etview.impl.EtAdWebView
import org.koin.java.KoinJavaComponent

class NaviView : ConstraintLayout {

  private val logTag = javaClass.simpleName

  // Lifecycle state of the embedded web view
  private var state = NaviViewState.CREATED

  /**
   * Created in the constructor and added as a child of this layout with the id navi_view_web,
   * which the constraint code relies on.
   */
  private val webView: EtAdWebView

  /**
   * Assigned in setUpJsBridge during construction, so destroy can always read its interface name.
   */
  private lateinit var jsBridge: WebJsBridgeImpl

  /**
   * The last bean passed to load, kept so an equal bean does not reload the page. clear resets it
   * to null, so the next load always reloads.
   */
  var currentNaviWeb: NaviWebBean? = null
    private set

  /**
   * Starts as TypeA and is replaced by the constructor from the XML attribute. setWebViewMode
   * updates it afterwards.
   */
  private var webViewMode: WebViewMode = WebViewMode.TypeA()

  /**
   * Receives every event that reaches onInterceptTouchEvent, before the web view handles it.
   */
  var onScreenTouchCallback: ((MotionEvent) -> Unit) = {}
  /**
   * When this is null, page requests for photos, member info and login are dropped without any
   * effect.
   */
  var requestCallback: RequestCallback? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NaviView, 0, 0)

    // A missing attribute becomes an empty string, which selects WRAP_CONTENT height below.
    val dimensionRatio = typedArray.getString(R.styleable.NaviView_navi_view_dimension_ratio) ?: ""

    val webViewModeStr = typedArray.getString(R.styleable.NaviView_navi_view_web_view_mode)
    // Matches the attribute against each mode's simple class name. A missing or unknown value
    // falls back to TypeA. TypeA is constructed here, while the other modes are used as
    // singletons.
    webViewMode = when {
      webViewModeStr == WebViewMode.SpecialX::class.java.simpleName -> {
        WebViewMode.SpecialX
      }
      webViewModeStr == WebViewMode.SpecialY::class.java.simpleName -> {
        WebViewMode.SpecialY
      }
      webViewModeStr == WebViewMode.TypeA::class.java.simpleName -> {
        WebViewMode.TypeA()
      }
      webViewModeStr == WebViewMode.TypeB::class.java.simpleName -> {
        WebViewMode.TypeB
      }
      webViewModeStr == WebViewMode.TypeC::class.java.simpleName -> {
        WebViewMode.TypeC
      }
      else -> {
        WebViewMode.TypeA()
      }
    }

    // 回收再利用 Recycles the TypedArray, to be re-used by a later caller. After calling this function you must not ever touch the typed array again.
    typedArray.recycle()

    // Clones the existing constraints first, so that applying the set keeps the constraints of any
    // children declared in XML.
    val cs = ConstraintSet()
    cs.clone(this@NaviView)

    webView = EtAdWebView(context).apply {
      id = R.id.navi_view_web

      cs.apply {
        constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
        connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // With a ratio such as "16:9", the width matches the parent and the height is derived from
        // it, so a 1080 px width gives a 608 px height. With no ratio, the page content sets the
        // height.
        if (dimensionRatio.isBlank()) {
          constrainHeight(id, ConstraintSet.WRAP_CONTENT)
        } else {
          constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT)
          setDimensionRatio(id, dimensionRatio)
        }
      }
      this@NaviView.addView(this)
    }

    // Applied after addView so that the web view's id is present among the children.
    cs.applyTo(this@NaviView)

    setUpJsBridge(webView)

    setUpWebSettings(webView, webViewMode)
  }

  /**
   * Each bridge callback either forwards to requestCallback, starts a screen through a launcher or
   * utility, or answers the page by calling a JavaScript function.
   */
  private fun setUpJsBridge(webView: WebView) {
    jsBridge = WebJsBridgeImpl().apply {
      jsCallback = object : WebJsBridgeImpl.JsCallback {
        override fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
          requestCallback?.saveToPhotos(fileName, mimeType, fileUrl)
        }

        override fun onRequestMemberInfo() {
          requestCallback?.requestMemberInfo()
        }

        override fun onRequestPetMemberInfo() {
        }

        override fun onGaScreen(screen: String) {
          (activity as? FragmentActivity)?.apply {
            GATracker.setCurrentScreen(this, screen)
          }
        }

        override fun requestAppVersion(appName: String, appVersion: String) {
          // Sends the received name and version straight back into the page through
          // set_et_app_version.
          this@NaviView.webView.callJavascript("set_et_app_version", appName, appVersion)
        }

        override fun requestDeviceID(appName: String, deviceId: String) {
          this@NaviView.webView.callJavascript("set_et_device_id", appName, deviceId)
        }

        override fun ga4Screen(screen: String) {
          // Returns without logging when the context is not a FragmentActivity.
          Ga4CommonJsBridge.logScreen(context as? FragmentActivity ?: return, screen)
        }

        override fun share(jsonString: String) {
          activity?.apply {
            ShareLauncher.shareMoodTo(this, jsonString)
          }
        }

        override fun clipboard(msg: String) {
          context?.let {
            EtClipBoardUtils.copyToClipBoard(it, "message", msg)
          }
        }

        // Needs a FragmentActivity context. Otherwise the request is ignored.
        override fun playRelatedVideos(programType: Int, videoId: Long) {
          val activity = context as? FragmentActivity
          if (activity == null) return
          EtLauncher.launchWebVideoContentByVideoId(
            activity = activity,
            videoId = videoId,
            programType = programType,
          )
        }

        override fun onCloseWebView() {
          closePage()
        }

        override fun openInternal(url: String, isNavi: Boolean) {
          val activity = context as? FragmentActivity
          if (activity == null) return
          EtLauncher.startNaviWebActivity(activity, url, isNavi)
        }

        override fun openEmbeddedBrowser(url: String) {
          val context = context
          if (context == null) return
          CustomTabUtils.launch(context, Uri.parse(url))
        }

        override fun openExternalURL(url: String) {
          val context = context
          if (context == null) return
          EtLauncher.launchBrowser(context, null, url)
        }
      }
    }

    // Registered under jsInterfaceName. destroy removes it using the same name.
    webView.addJavascriptInterface(jsBridge, jsBridge.jsInterfaceName)
  }

  /**
   * Does nothing when no activity can be found. It runs again from setWebViewMode, which replaces
   * both the web view client and the chrome client.
   */
  private fun setUpWebSettings(webView: EtAdWebView, webViewMode: WebViewMode) {
    val activity = activity ?: return

    webView.settings.apply {
      javaScriptEnabled = true
      domStorageEnabled = true
      loadWithOverviewMode = true
      useWideViewPort = true
      // Whether the page may open new windows depends on the mode. Window requests that fail are
      // routed through failedToCreateWindow below.
      setSupportMultipleWindows(webViewMode.getMultipleWindow())
    }

    webView.webViewClient = object : EtWebViewClient(activity) {
      // Opens the URL in a new WebViewActivity, using the mode that WebViewUtils chooses for that
      // link.
      private val urlActionHandler = { mode: WebViewMode, url: String ->
        launchWebPage(activity, url, mode)
      }

      // Returns true so the web view does not load the login URL itself, and asks the host to
      // handle login.
      override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        requestCallback?.requestMemberLoginAndTempCode()
        return true
      }

      override fun closeWebView(view: WebView?, url: String) {
        this@NaviView.closePage()
      }

      override fun handleLanteTixNews(view: WebView?, url: String): Boolean {
        // WebViewUtils can handle the link itself. Otherwise the lambda falls back to the base
        // client's behaviour.
        return WebViewUtils.handleWebViewAnchorAction(view, url, webViewMode, false, urlActionHandler) {
          super.handleLanteTixNews(view, url)
        }
      }

      override fun handleHttpScheme(view: WebView?, url: String): Boolean {
        return WebViewUtils.handleWebViewAnchorAction(view, url, webViewMode, false, urlActionHandler) {
          super.handleHttpScheme(view, url)
        }
      }
    }

    webView.webChromeClient = UriChromeClient(activity, webView).apply {
      setUriChromeClientCallback(object : UriChromeClientCallback {
        // A null URL is ignored. Otherwise the blank-target link opens in a new WebViewActivity.
        override fun failedToCreateWindow(url: String?) {
          url?.also { url ->
            WebViewUtils.handleBlankTarget(webView, url, webViewMode, false) { mode ->
              launchWebPage(activity, url, mode)
            }
          }
        }
      })
    }
  }

  /**
   * Finishes the whole hosting activity, not only this view.
   */
  private fun closePage() {
    activity?.finish()
  }

  /**
   * A null context is a no-op. Start failures are handled by startActivityWithoutException, tagged
   * with logTag.
   */
  internal fun launchWebPage(context: Context?, url: String, webViewMode: WebViewMode) {
    if (context == null) return
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtras(WebViewActivity.BundleBuilder.with(url, webViewMode).build())
    context.startActivityWithoutException(logTag, intent)
  }

  /**
   * Blanks the page and forgets the current bean, so loading the same bean again reloads it.
   */
  fun clear() {
    webView.loadUrl("about:blank")
    currentNaviWeb = null
  }

  /**
   * Runs only once. It detaches the view, then unregisters and releases the bridge before
   * destroying the WebView.
   */
  fun destroy() {
    if (state == NaviViewState.DESTROYED) return
    state = NaviViewState.DESTROYED
    removeFromParent()
    webView.apply {
      removeJavascriptInterface(jsBridge.jsInterfaceName)
      jsBridge.release()
      destroy()
    }
  }

  fun load(naviWeb: NaviWebBean) {
    // After destroy, load requests are ignored.
    if (state == NaviViewState.DESTROYED) return
    // Compares with equals, so an equal bean skips reloading. The app-version parameter is
    // appended to the URL before it loads.
    if (naviWeb != currentNaviWeb) {
      val url = naviWeb.webUrl.appendAppVersionParam()
      EtStringUtils.buildReqWeb("[load]")
      webView.loadUrl(url)
    }
    // Stored even when nothing was reloaded.
    currentNaviWeb = naviWeb
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    // Only observes the event. Interception is still decided by the superclass.
    ev?.let(onScreenTouchCallback)
    return super.onInterceptTouchEvent(ev)
  }

  fun pause() {
    // Repeated pause calls are ignored. resume uses the same guard.
    if (state == NaviViewState.PAUSED) return
    state = NaviViewState.PAUSED
    webView.onPause()
  }

  fun resume() {
    if (state == NaviViewState.RESUMED) return
    state = NaviViewState.RESUMED
    webView.onResume()
  }

  /**
   * Uses the same sizing rule as the constructor. A height of 0 equals MATCH_CONSTRAINT, so the
   * ratio controls the height.
   */
  fun setDimensionRatio(dimensionRatio: String) {
    ConstraintSet().apply {
      clone(this@NaviView)
      val view = webView
      if (dimensionRatio.isBlank()) {
        constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
      } else {
        constrainHeight(view.id, 0)
        setDimensionRatio(view.id, dimensionRatio)
      }
      applyTo(this@NaviView)
    }
  }

  fun setForceBg(isForceBg: Boolean) {
    webView.setForceBg(isForceBg)
  }

  fun setWebViewMode(webViewMode: WebViewMode) {
    // Settings and clients are rebuilt only when the mode actually changes.
    if (this.webViewMode != webViewMode) {
      this.webViewMode = webViewMode
      setUpWebSettings(webView, webViewMode)
    }
  }

  fun setSavePhotosResult(isSuccess: Boolean) {
    // Passes the boolean result to the page's onSavePhotosResult function.
    webView.callJavascript("onSavePhotosResult", isSuccess)
  }

  fun setTempCode(tempCode: String) {
    // Looks up the member through Koin and sends the userId together with the temp code to
    // push_member_code.
    webView.callJavascript("push_member_code", KoinJavaComponent.get<IEtMemberX>(IEtMemberX::class.java).member.userId, tempCode)
  }

  fun setMemberNotLogin() {
    webView.callJavascript("memberNotLogin")
  }

  /**
   * Implemented by the host. The bridge and web view client call these methods when the page asks
   * for photo saving, member info or login.
   */
  interface RequestCallback {
    fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?)
    fun requestMemberInfo()
    fun requestMemberLoginAndTempCode()
  }
}
