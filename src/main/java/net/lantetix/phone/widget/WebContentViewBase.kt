/*
 * Hosts one WebView page inside a RelativeLayout and connects it to a JavaScript bridge, member
 * login flows and the activity lifecycle. A subclass supplies the web settings, the main load and
 * whether auto-scroll is supported. init must run first, because it sets the lateinit bridge and
 * status. setData then creates the WebView and marks the item STARTED, and a LoadContent message
 * carrying the same position triggers loadMainContent. Messages arrive as ItemValue objects
 * through java.util.Observer.update, and WebPageObservable is what sends them; WebViewStatus
 * pauses or resumes the WebView from lifecycle, focus and attachment, and clearData makes the view
 * reusable.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.callJavascript
import net.lantetix.phone.kotlin.extension.enableAutoScroll
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonJsBridge
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.module.web.WebJsBridgeImpl
import net.lantetix.phone.utils.EtClipBoardUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShareLauncher
import net.lantetix.phone.widget.etview.impl.NestedWebView
import net.lantetix.phone.widget.interfaces.IWebContentListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
abstract class WebContentViewBase<DATA>(activity: AppCompatActivity) : RelativeLayout(activity), DefaultLifecycleObserver, Observer, KoinComponent {

    /**
     * Simple class name of the concrete subclass, used as the tag by logD and logW.
     */
    val logTag: String = javaClass.simpleName

    var data: DATA? = null
    var extraInfoBean: WebContentExtraInfoBean? = null
    var mainView: WebView? = null
    lateinit var webProgressBar: ProgressBar

    /**
     * Holds loadMainContent's result, so a false return lets a later LoadContent message try
     * again; clearData resets it.
     */
    var isMainLoadStarted: Boolean = false

    var webContentListener: IWebContentListener? = null
    private lateinit var jsBridge: IJsBridge

    /**
     * Position this view currently represents, where -1 means none; PagerPosition and LoadContent
     * messages are matched against it.
     */
    var myPosition = -1
    /**
     * Held weakly so the view does not keep the activity alive; each use goes through get() and
     * skips the work when it returns null.
     */
    var activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
    /**
     * Only STARTED lets loadContent call loadMainContent; setData sets it and clearData sets it
     * back.
     */
    private var currentStatus: ItemStatus = ItemStatus.CLEARED

    lateinit var webViewStatus: WebViewStatus

    private val memberX: IEtMemberX by inject()
    private val petMember: IEtPetMember by inject()

    /**
     * 檢查是否登入且取得 temp code
     *
     * @param isFromShouldOverrideUrl 是否為從 WebView.shouldOverrideUrl 呼叫
     */
    private fun checkLoginAndGetTempCode(isFromShouldOverrideUrl: Boolean) {
        // With no listener there is nobody to fetch a code or show login, so the request is
        // dropped.
        val listener: IWebContentListener = webContentListener ?: return
        if (memberX.isLogin()) {
            listener.getTempCode()
        } else {
            // A URL intercepted by the WebView asks the host to show login, while a request from
            // page script only tells the page through memberNotLogin.
            if (isFromShouldOverrideUrl) {
                listener.requestMemberLogin()
            } else {
                callJavascript("memberNotLogin")
            }
        }
    }

    private fun createJsBridge(): IJsBridge {
        val jsBridge = WebJsBridgeImpl()
        // Each page callback is forwarded to the listener, to a launcher helper or back to the
        // page; callbacks that need an activity return quietly when context is not a
        // FragmentActivity or the weak reference is empty.
        jsBridge.jsCallback = (object : WebJsBridgeImpl.JsCallback {
            override fun onSaveToPhotos(imageUrl: String?, albumName: String?, mime: String?) {
                webContentListener?.onSaveToPhotos(imageUrl, albumName, mime)
            }

            override fun share(jsonString: String) {
                activityRef.get()?.let { activity ->
                    ShareLauncher.shareMoodTo(activity, jsonString)
                }
            }

            // Passes both arguments straight back to the page's set_et_device_id function.
            override fun requestDeviceID(appName: String, deviceId: String) {
                callJavascript("set_et_device_id", appName, deviceId)
            }

            override fun requestAppVersion(appName: String, appVersion: String) {
                callJavascript("set_et_app_version", appName, appVersion)
            }

            override fun onRequestMemberInfo() {
                checkLoginAndGetTempCode(false)
            }

            override fun onRequestPetMemberInfo() {
                requestPetMemberLoginAndTempCode()
            }

            override fun onCloseWebView() {
                closePage()
            }

            override fun onGaScreen(screen: String) {
                val activity = activityRef.get() ?: return
                GATracker.setCurrentScreen(activity, screen)
            }

            override fun clipboard(msg: String) {
                context?.let { EtClipBoardUtils.copyToClipBoard(it, "message", msg) }
            }

            override fun openInternal(url: String, isMust: Boolean) {
                val activity: FragmentActivity = context as? FragmentActivity ?: return
                EtLauncher.startNaviWebActivity(activity, url, isMust)
            }

            override fun openExternalURL(url: String) {
                val activity: FragmentActivity = context as? FragmentActivity ?: return
                EtLauncher.launchBrowser(
                    context = activity,
                    bundle = null,
                    url = url
                )
            }

            override fun openEmbeddedBrowser(url: String) {
                val activity: FragmentActivity = context as? FragmentActivity ?: return
                EtLauncher.launchBrowser(context = activity, bundle = null, url = url)
            }

            override fun playRelatedVideos(videoId: Int, trackId: Long) {
                val activity: FragmentActivity = context as? FragmentActivity ?: return
                EtLauncher.launchWebVideoContentByVideoId(
                    activity = activity,
                    videoId = trackId,
                    programType = videoId,
                    newsTabName = extraInfoBean?.m2Title
                )
            }

            override fun ga4Screen(screen: String) {
                val activity: FragmentActivity = context as? FragmentActivity ?: return
                Ga4CommonJsBridge.logScreen(activity, screen)
            }
        })
        return jsBridge
    }

    /**
     * 建立 WebView
     */
    private fun createWebView() {
        // The WebView is created once per view; a later setData reuses it until destroyWebView
        // clears mainView.
        if (mainView != null) {
            return
        }
        createWebViewAndHandleException()
        // Failures are already logged in createWebViewAndHandleException, so the user only gets a
        // toast here; initWebSettings still runs, so implementations must allow mainView to be
        // null.
        if (mainView == null) {
            context.showToast(R.string.error_msg_loading_failed)
        }
        initWebSettings()
    }

    /**
     * 建立 WebView 並處理 Exception
     */
    private fun createWebViewAndHandleException() {
        try {
            val context = context
            val webView = NestedWebView(context)
            webView.id = R.id.et_wv
            // Index 0 makes the WebView the first child, so views inflated by init, such as the
            // progress bar, draw above it.
            addView(webView, 0, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The bridge is registered before the WebView is stored and before anything loads, so
            // scripts can reach it from the first page.
            addJavascriptInterface(webView, jsBridge)
            if (supportAutoScroll()) {
                webView.enableAutoScroll()
            }
            mainView = webView
        } catch (e: Exception) {
            // Any exception during construction leaves mainView null instead of propagating.
            EtNonFatalLog.log048_CreateWebViewFailed(e)
            mainView = null
        }
    }

    /**
     * 刪除 WebView
     */
    private fun destroyWebView() {
        mainView?.run {
            // The interface is removed and loading stopped before destroy, and the view is taken
            // out of this layout; a second call finds mainView null and does nothing.
            removeJavascriptInterface(jsBridge.jsInterfaceName)
            stopLoading()
            destroy()
            this@WebContentViewBase.removeView(this)
        }
        mainView = null
    }

    private fun loadContent() {
        if (data == null) {
            return
        }
        // Example: after setData the status is STARTED, so the first LoadContent calls
        // loadMainContent; if that returns true, later LoadContent messages are ignored until
        // clearData.
        if (!isMainLoadStarted && ItemStatus.STARTED == currentStatus) {
            isMainLoadStarted = loadMainContent()
        }
    }

    /**
     *  1. 有登入 -> 直接取得 temp code
     *  2. 未登入 -> 請求登入
     */
    private fun requestPetMemberLoginAndTempCode() {
        val listener = webContentListener ?: return
        if (petMember.isLogin()) {
            listener.getPetTempCode()
        } else {
            listener.requestPetMemberLogin()
        }
    }

    private fun setPetTempCode(tempCode: String) {
        // Code messages are broadcast to every observing page, so only the focused one pushes the
        // code to its script.
        if (webViewStatus.isFocusedPage) {
            val id = petMember.getUserId()
            callJavascript("push_pets_member_code", id, tempCode)
        }
    }

    private fun setSavePhotosResult(isSuccess: Boolean) {
        // Results reach every page, so unfocused pages ignore them.
        if (webViewStatus.isFocusedPage) {
            callJavascript("onSavePhotosResult", isSuccess)
        }
    }

    private fun setTempCode(tempCode: String) {
        if (webViewStatus.isFocusedPage) {
            val member = memberX.member
            val id = member.userId
            callJavascript("push_member_code", id, tempCode)
        }
    }

    /**
     * Called from createWebView after a creation attempt, even one that failed.
     */
    abstract fun initWebSettings()

    /**
     * Returns whether the main load actually began; loadContent stores the result in
     * isMainLoadStarted.
     */
    abstract fun loadMainContent(): Boolean

    open fun clearData() {
        // Order matters: the WebView is gone before reset, so reset's refresh returns early, and
        // onClear receives the old position before myPosition becomes -1.
        destroyWebView()
        webViewStatus.reset()
        webContentListener?.onClear(myPosition)
        webContentListener = null
        myPosition = -1

        data = null
        extraInfoBean = null
        isMainLoadStarted = false
        currentStatus = ItemStatus.CLEARED
    }

    @CallSuper
    fun init(activity: AppCompatActivity) {
        // Must run before setData, attachment or any message, because jsBridge and webViewStatus
        // are lateinit and are first set here.
        View.inflate(activity, R.layout.item_news_content_view, this)
        webProgressBar = findViewById(R.id.et_wv_progress_bar)

        id = R.id.et_wv_container
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        jsBridge = createJsBridge()

        webViewStatus = WebViewStatus(activity.lifecycle)
        // This registration is what delivers onResume, onPause and onDestroy below.
        activity.lifecycle.addObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        webViewStatus.setAttachedPage(true)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters first so no further lifecycle calls arrive, then destroys the WebView before
        // releasing the bridge it was registered with.
        activityRef.get()?.lifecycle?.removeObserver(this)
        webContentListener = null
        destroyWebView()
        jsBridge.release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webViewStatus.setAttachedPage(false)
    }

    override fun update(observable: Observable?, data: Any?) {
        // Dispatches on the message type; CloseAdultMask, FontScaleChanged and InvalidateAdultMask
        // have no branch here.
        when (data) {
            is ItemValue.PagerPosition -> {
                // Every page receives every pager change: the page whose position matches becomes
                // focused, and all others unfocus, which pauses or resumes them through
                // WebViewStatus.
                setFocusedPage(data.position == myPosition)
            }
            is ItemValue.LoadContent -> {
                if (data.position == myPosition) {
                    loadContent()
                }
            }
            is ItemValue.MemberTempCode -> {
                if (webViewStatus.isFocusedPage) {
                    setTempCode(data.tempCode)
                }
            }
            is ItemValue.PetMemberTempCode -> {
                if (webViewStatus.isFocusedPage) {
                    setPetTempCode(data.tempCode)
                }
            }
            is ItemValue.SavePhotosResult -> setSavePhotosResult(data.isSuccess)
            is ItemValue.UseWebTitle -> if (webViewStatus.isFocusedPage) {
                // Nothing changes when the WebView, its title or the activity is missing.
                mainView?.title?.let { activityRef.get()?.title = it }
            }
        }
    }

    /**
     * Pause and resume both re-evaluate the same rule, because refresh reads the current lifecycle
     * state rather than the event.
     */
    override fun onResume(owner: LifecycleOwner) {
        webViewStatus.refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        webViewStatus.refresh()
    }

    @CallSuper
    open fun setData(position: Int, data: DATA, extraBean: WebContentExtraInfoBean?) {
        // The WebView is created before the item is marked STARTED, so a following LoadContent has
        // a WebView to load into.
        createWebView()
        myPosition = position
        this.data = data
        extraInfoBean = extraBean
        currentStatus = ItemStatus.STARTED
    }

    /**
     * 設定是否為此 WebContentView 所在頁面是否被選取
     */
    @CallSuper
    open fun setFocusedPage(isFocusedPage: Boolean) {
        webViewStatus.isFocusedPage = isFocusedPage
    }

    /**
     * 新增 JavascriptInterface
     */
    @SuppressLint("JavascriptInterface")
    private fun addJavascriptInterface(webView: WebView, jsBridge: IJsBridge) {
        webView.addJavascriptInterface(jsBridge, jsBridge.jsInterfaceName)
    }

    /**
     * 執行 javascript
     */
    fun callJavascript(method: String, vararg params: Any?) {
        // Does nothing while no WebView exists, such as before setData or after clearData.
        mainView?.callJavascript(method, *params)
    }

    fun logD(message: () -> String) {
        EtLog.d(logTag, message())
    }

    fun logW(message: () -> String) {
        EtLog.w(logTag, message())
    }

    fun closePage() {
        activityRef.get()?.finish()
    }

    /**
     * shouldOverrideUrl 時登入會員且更新 temp code
     */
    fun handleShouldOverrideUrlMemberLogin(): Boolean {
        checkLoginAndGetTempCode(true)
        // Returns true so the caller can report the URL as handled, and the WebView does not
        // navigate to it.
        return true
    }

    /**
     * shouldOverrideUrl 時登入寵物會員且取得 temp code
     */
    fun handleShouldOverrideUrlPetMemberLogin(): Boolean {
        requestPetMemberLoginAndTempCode()
        return true
    }

    /**
     * 是否支援自動 scroll
     */
    abstract fun supportAutoScroll(): Boolean

    /**
     * Tracks the item's data, not the WebView: STARTED from setData until clearData.
     */
    enum class ItemStatus {
        STARTED,
        CLEARED
    }

    @StabilityInferred(parameters = 0)
    sealed class ItemValue {

        @StabilityInferred(parameters = 0)
        object CloseAdultMask : ItemValue()

        @StabilityInferred(parameters = 0)
        data class LoadContent(val position: Int) : ItemValue()

        @StabilityInferred(parameters = 0)
        data class MemberTempCode(val tempCode: String) : ItemValue()

        @StabilityInferred(parameters = 0)
        data class PagerPosition(val position: Int) : ItemValue()

        @StabilityInferred(parameters = 0)
        object FontScaleChanged : ItemValue()

        @StabilityInferred(parameters = 0)
        data class SavePhotosResult(
            val isSuccess: Boolean
        ) : ItemValue()

        @StabilityInferred(parameters = 0)
        data class PetMemberTempCode(val tempCode: String) : ItemValue()

        /** The focused page's web page title becomes the activity title. */
        object UseWebTitle : ItemValue()

        /** Each page shows or hides its adult mask again by its current item and settings. */
        object InvalidateAdultMask : ItemValue()
    }

    /**
     * Declared inner so it can read mainView of the enclosing view.
     */
    inner class WebViewStatus(val lifecycle: Lifecycle) {

        /**
         * Set on the first focus and cleared only by reset; until then a page counts as visible
         * whenever the activity is resumed.
         */
        private var wasFocused: Boolean = false
        /**
         * Records the last call made to the WebView, so onPause and onResume are only sent when
         * the state changes.
         */
        private var isPaused: Boolean = false
        private var isAttachedPage = false
        var isFocusedPage = false
            set(value) {
                field = value
                if (value) {
                    wasFocused = true
                }
                refresh()
            }

        fun setAttachedPage(attachedPage: Boolean) {
            isAttachedPage = attachedPage
            refresh()
        }

        // 頁面可見時恢復 WebView，否則暫停
        fun refresh() {
            // Without a WebView there is nothing to pause, and isPaused keeps its value.
            if (mainView == null) return
            // Example: a never-focused page in a resumed activity stays resumed even when
            // detached. Once focused, it stays resumed only while attached, and any lifecycle
            // state below RESUMED pauses it.
            if (lifecycle.isAtLeastResumed() && (!wasFocused || isAttachedPage)) {
                if (isPaused) {
                    mainView?.onResume()
                    isPaused = false
                }
            } else {
                if (!isPaused) {
                    mainView?.onPause()
                    isPaused = true
                }
            }
        }

        fun reset() {
            // Returns the page to its never-focused state, so tracking starts again at the next
            // focus.
            wasFocused = false
            refresh()
        }
    }

    @StabilityInferred(parameters = 0)
    class WebPageObservable : Observable() {

        /**
         * Each observing page compares the broadcast position with its own myPosition.
         */
        var pagerPosition = -1
            set(value) {
                field = value
                dispatchValue(
                    ItemValue.PagerPosition(
                        value
                    )
                )
            }

        private fun dispatchValue(value: ItemValue) {
            // java.util.Observable only notifies observers when the changed flag is set, and
            // notifyObservers clears the flag again, so each dispatch must set it first.
            setChanged()
            notifyObservers(value)
        }

        fun setTempCode(tempCode: String) {
            dispatchValue(ItemValue.MemberTempCode(tempCode))
        }

        fun setPetTempCode(tempCode: String) {
            dispatchValue(ItemValue.PetMemberTempCode(tempCode))
        }

        fun closeAdultMask() {
            dispatchValue(ItemValue.CloseAdultMask)
        }

        fun setTitle() {
            dispatchValue(ItemValue.UseWebTitle)
        }

        fun invalidateAdultMask() {
            dispatchValue(ItemValue.InvalidateAdultMask)
        }

        fun loadContent(position: Int) {
            dispatchValue(ItemValue.LoadContent(position))
        }

        fun fontScaleChanged() {
            dispatchValue(ItemValue.FontScaleChanged)
        }

        fun savePhotosResult(isSuccess: Boolean) {
            dispatchValue(ItemValue.SavePhotosResult(isSuccess))
        }
    }
}
