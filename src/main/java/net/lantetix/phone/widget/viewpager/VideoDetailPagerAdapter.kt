/*
 * Supplies ViewPager pages chosen by the keys of a SparseArray of tab titles: a related-video
 * list, and a WebView that shows the Facebook comment board for currentBean. Any change to the
 * tabs sets a flag that makes getItemPosition return POSITION_NONE, so the pager rebuilds every
 * page; notifyDataSetChanged clears the flag afterwards. Item clicks, pop-up windows and back
 * presses in the WebView are passed on to the onGetVideoInfo, onPopViewAdded and onBackPressed
 * lambdas that the host assigns. The host forwards pause and resume to the WebView and calls
 * destroy() at the end, which destroys the WebView and replaces the lambdas with no-op objects.
 */
package net.lantetix.phone.widget.viewpager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import java.util.ArrayList
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.isCanTabAppear
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.module.web.UriChromeClient
import net.lantetix.phone.module.web.UriChromeClientCallback
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.WebViewUtils
import net.lantetix.phone.widget.etview.impl.PlayerFbCommentWebView
import net.lantetix.phone.widget.recyclerview.adapter.RelatedVideoAdapter

/**
 * The PagerAdapter for video detail
 */
@SuppressLint("StaticFiledLeak")
class VideoDetailPagerAdapter(activity: Activity?,
                              val tabLayout: TabLayout,
                              val fbLoginProgressBar: ProgressBar,
                              val rootView: ViewGroup,
                              val haveReadIdModel: HaveReadIdModel
) : PagerAdapter() {

    /**
     * Keys are PROGRAM_RELATED_VIDEO or PROGRAM_FB_COMMENT and values are titles; SparseArray
     * keeps its keys sorted, so pager position n maps to the n-th smallest key.
     */
    private var tabs: SparseArray<String> = SparseArray(2)
    /**
     * Set only when the comment page is built; it is cleared by destroyItem or destroy, so every
     * use goes through a null check.
     */
    private var webView: PlayerFbCommentWebView? = null
    private var relatedVideoAdapter: RelatedVideoAdapter? = null
    private var commentProgressBar: ProgressBar? = null
    private val logTag = VideoDetailPagerAdapter::class.java.simpleName
    /**
     * Stays true from the first tab change until notifyDataSetChanged finishes, which makes every
     * page position read as POSITION_NONE.
     */
    private var tabsChanged = false
    /**
     * Kept so that closePopView can close a pop-up window opened from the comment WebView.
     */
    private var popWindowClient: UriChromeClient? = null

    /**
     * Passed to WebViewUtils.handleBlankTarget when a pop-up window cannot be created.
     */
    private val webViewMode = WebViewMode.TypeA()

    /**
     * These start as no-op objects, so invoking them before the host assigns its own lambdas does
     * nothing.
     */
    var onGetVideoInfo: (VideoBean) -> Unit = InitialVideoInfoCallback
    var onPopViewAdded: () -> Unit = InitialPopViewAddedCallback
    var onBackPressed: () -> Unit = InitialBackPressedCallback

    // Weak reference to the hosting activity
    private var activityWeakRef: WeakReference<Activity?> = WeakReference(activity)

    // Related videos
    private var relatedVideos: List<VideoBean> = ArrayList()

    // The fb comment is based on the latest video bean
    var currentBean: VideoBean? = null

    /**
     * SparseArray does not override equals, so passing any other instance marks the tabs as
     * changed, even when its contents are the same.
     */
    fun addTabs(tabs: SparseArray<String>) {
        if (tabs != this.tabs) {
            tabsChanged = true
        }
        // Keeps the caller's own instance rather than a copy, so later setTab calls change the
        // caller's array too.
        this.tabs = tabs
    }

    /**
     * Updates only keys that already exist; an unknown key is ignored, and rewriting the same
     * title does not set the flag.
     */
    fun setTab(key: Int, value: String) {
        if (tabs.indexOfKey(key) >= 0) {
            if (tabs.get(key) != value) {
                tabsChanged = true
            }
            tabs.put(key, value)
        }
    }

    /**
     * A position past the end returns -1, which matches no page type, so instantiateItem builds no
     * view for it.
     */
    fun tabKeyAt(position: Int): Int {
        if (position >= tabs.size()) {
            return -1
        }
        return tabs.keyAt(position)
    }

    /**
     * A null list is ignored. The list is cached so that an adapter created later in
     * instantiateItem also receives it.
     */
    fun setRelatedVideos(videos: List<VideoBean>?) {
        videos ?: return
        this.relatedVideos = videos
        relatedVideoAdapter?.setList(relatedVideos)
    }

    override fun getCount(): Int {
        return tabs.size()
    }

    override fun isViewFromObject(itemView: View, obj: Any): Boolean {
        return itemView === obj
    }

    /**
     * With the flag set, ViewPager destroys and re-instantiates every page during
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return if (tabsChanged) POSITION_NONE else super.getItemPosition(obj)
    }

    /**
     * For example, with tabs {0:"Related", 1:"Comments"}, position 1 returns "Comments".
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (count == 0) {
            return null
        }
        return tabs.valueAt(position)
    }

    /**
     * Each call creates a new view and a new adapter or WebView, overwriting the fields from any
     * earlier page of the same type.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        var itemView: View? = null
        when (tabKeyAt(position)) {
            PROGRAM_RELATED_VIDEO -> {
                // Related videos view
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_program_related_video, container, false)
                var recyclerView: RecyclerView? = itemView?.findViewById(R.id.related_video_list)

                // Setup related videos
                val currentRelatedVideoAdapter = RelatedVideoAdapter(EtImageLoader.with(context)).apply {
                    relatedVideoAdapter = this
                    setOnItemClickListener { _, position ->
                        getItem(position)?.let { videoBean -> onGetVideoInfo(videoBean) }
                    }
                    setHaveReadIdModel(haveReadIdModel)
                }
                // Pushes the cached list into the adapter just created, because setRelatedVideos
                // may have been called before this page existed.
                setRelatedVideos(relatedVideos)

                if (recyclerView != null) {
                    recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    recyclerView?.adapter = currentRelatedVideoAdapter
                }
            }
            PROGRAM_FB_COMMENT -> {
                // Facebook comments view
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_program_fb_comment, container, false)
                webView = itemView?.findViewById(R.id.et_wv)
                // Returning true consumes the back key once onBackPressed has been told.
                webView?.onBackKeyPressed = {
                    onBackPressed()
                    //Consume this event
                    true
                }
                commentProgressBar = itemView?.findViewById(R.id.et_wv_progress_bar)
                // All WebView setup depends on the activity still being alive; otherwise the page
                // is inflated but no clients are set and nothing is loaded.
                activityWeakRef.get()?.let { activity ->
                    // Setup FB webview, clients, settings
                    val loginWebViewClient = object : EtWebViewClient(activity) {

                        override fun onPageFinished(view: WebView, url: String) {
                            if (View.GONE != fbLoginProgressBar.visibility) {
                                fbLoginProgressBar.visibility = View.GONE
                            }
                            super.onPageFinished(view, url)
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            if (View.VISIBLE != fbLoginProgressBar.visibility) {
                                fbLoginProgressBar.visibility = View.VISIBLE
                            }
                            super.onPageStarted(view, url, favicon)
                        }
                    }

                    popWindowClient = object : UriChromeClient(activity, rootView, loginWebViewClient) {
                        // Restores the tab bar that onCreateWindow hid, showing it or hiding it
                        // according to count.isCanTabAppear().
                        override fun closePopWebView() {
                            if (View.GONE != fbLoginProgressBar.visibility) {
                                fbLoginProgressBar.visibility = View.GONE
                            }
                            tabLayout.visibility = if (!count.isCanTabAppear()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                            super.closePopWebView()
                        }

                        // Uses INVISIBLE rather than GONE, so the tab bar keeps its space while a
                        // pop-up is open; the host is told before the window is created.
                        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                            if (tabLayout.visibility == View.VISIBLE) {
                                tabLayout.visibility = View.INVISIBLE
                            }
                            onPopViewAdded()
                            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                        }
                    }

                    popWindowClient?.apply {
                        limitFbWindow = true
                        // The index comes from rootView's child count at the time the page is
                        // built; for example, 3 children gives 2.
                        setPopWebViewLayoutOrder(rootView.childCount - 1)
                        setUriChromeClientCallback(object : UriChromeClientCallback {
                            // A null URL is ignored; otherwise the target opens in WebViewActivity
                            // with the Facebook window limit still set.
                            override fun failedToCreateWindow(url: String?) {
                                url?.let { targetUrl ->
                                    activityWeakRef.get()?.let { it ->
                                        WebViewUtils.handleBlankTarget(webView, targetUrl, webViewMode, false) { mode ->
                                            val intent = Intent(it, WebViewActivity::class.java)
                                            intent.putExtras(WebViewActivity.BundleBuilder.with(targetUrl, mode)
                                                    .limitFbWindow(true)
                                                    .build())
                                            it.startActivityWithoutException(logTag, intent)
                                        }
                                    }
                                }
                            }
                        })
                    }

                    webView?.apply {
                        webChromeClient = popWindowClient

                        // A separate client for the comment page that drives commentProgressBar
                        // instead of fbLoginProgressBar.
                        webViewClient = object : EtWebViewClient(activity) {

                            override fun onPageFinished(view: WebView, url: String) {
                                commentProgressBar?.let { progressBar ->
                                    if (View.GONE != progressBar.visibility) {
                                        progressBar.visibility = View.GONE
                                    }
                                }
                                super.onPageFinished(view, url)
                            }

                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                commentProgressBar?.let { progressBar ->
                                    if (View.VISIBLE != progressBar.visibility) {
                                        progressBar.visibility = View.VISIBLE
                                    }
                                }
                                super.onPageStarted(view, url, favicon)
                            }
                        }

                        // JavaScript and DOM storage are needed for the comment board, and
                        // multiple-window support lets pop-ups reach onCreateWindow.
                        settings?.run {
                            domStorageEnabled = true
                            javaScriptEnabled = true
                            setSupportMultipleWindows(true)
                            enableZoom()
                        }
                    }

                    // Third-party cookies are enabled for this WebView only.
                    CookieManager.getInstance()?.run {
                        setAcceptCookie(true)
                        setAcceptThirdPartyCookies(webView, true)
                    }
                    // Loads the board right away if currentBean was set before this page existed.
                    bindFbCommentBoard()
                }
            }
        }
        itemView?.let {
            container.addView(it)
        }
        // When no page was built, the container itself is returned as the page key.
        return itemView ?: container
    }

    /**
     * Destroys any comment WebView in the removed page, but clears the field only if it still
     * holds that same WebView, since a newer page may already have replaced it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        if (obj !== container) {
            obj.findViewById<PlayerFbCommentWebView>(R.id.et_wv)?.let { oldWebView ->
                if (oldWebView === webView) {
                    webView = null
                }
                oldWebView.destroy()
            }
        }
    }

    /**
     * ViewPager calls getItemPosition during super.notifyDataSetChanged, so the flag is reset only
     * after that call.
     */
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        tabsChanged = false
    }

    /**
     * Call webView's pause implementation according to webView life cycle
     */
    fun pause() {
        webView?.onPause()
    }

    /**
     * Call webView's resume implementation according to webView life cycle
     */
    fun resume() {
        webView?.onResume()
    }

    /**
     * Does nothing if the comment page was never set up or destroy has already run.
     */
    fun closePopView() {
        popWindowClient?.closePopWebView()
    }

    /**
     * Loads the FB comment board for the current video's share link
     *
     */
    fun bindFbCommentBoard() {
        // Requires the comment tab, a live WebView and a share link; if any of them is missing,
        // nothing is loaded.
        tabs[PROGRAM_FB_COMMENT] ?: return
        webView ?: return
        currentBean?.shareLink?.let {
            val fbUrl = EtApiUtils.buildFbCommentUrl(it)
            // The case-insensitive comparison skips reloading when the WebView already shows this
            // board; otherwise the history is cleared before the new URL loads.
            if (!fbUrl.equals(webView?.url, true)) {
                webView?.let { webView ->
                    webView.clearHistory()
                    webView.loadUrl(fbUrl)
                }
            }
        }
    }

    /**
     * Replaces the lambdas with no-op objects so they no longer hold the host. Because the
     * activity reference is cleared, any comment page built afterwards skips all WebView setup.
     */
    fun destroy() {
        webView?.destroy()
        webView = null
        onGetVideoInfo = ClearedVideoInfoCallback
        onPopViewAdded = ClearedPopViewAddedCallback
        onBackPressed = ClearedBackPressedCallback
        relatedVideoAdapter?.setOnItemClickListener(null)
        relatedVideoAdapter = null
        commentProgressBar = null
        popWindowClient = null
        activityWeakRef.clear()
    }

    fun onFullScreen() {
        // Does nothing once the activity is gone or destroy has cleared the reference.
        activityWeakRef.get()?.let { activity -> activity.hideSoftKeyboard() }
    }

    fun turnOffAdultWarningTemporarily() {
        // Does nothing until the related-video page has been built.
        relatedVideoAdapter?.turnOffAdultWarningTemporarily()
    }


    /**
     * These are the keys for tabs; instantiateItem picks the page type by matching against them.
     */
    companion object {
        const val PROGRAM_RELATED_VIDEO = 0
        const val PROGRAM_FB_COMMENT = 1
    }
}
