/*
 * Shows an ad's link page in a web view and reports that view to analytics. initWebSettings wires
 * the chrome client, a view client and the WebView settings, and loadMainContent then loads the
 * ad's linkUrl. A GA event and a DMP page report are each sent at most once per focus period.
 * isGaSent and isDmpSent are set when a report goes out and cleared when the page loses focus. The
 * DMP report is tried on page commit, page finish and focus, and goes out at the first of these
 * where the web view is ready and has a non-blank title.
 */
package net.lantetix.phone.widget

import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.helper.ShareHelper
import net.lantetix.phone.core.services.AppServices
import net.lantetix.phone.analytics.AnalyticsHelper
import net.lantetix.phone.analytics.GaLabelBuilder
import net.lantetix.phone.module.web.EtWebChromeClient
import net.lantetix.phone.module.web.EtWebViewClient

class AdContentView(activity: AppCompatActivity) : WebContentViewBase<AdBean>(activity) {

    private var isDmpSent = false
    private var isGaSent = false
    private var webChromeClient: EtWebChromeClient? = null

    init
    {
        attachActivity(activity)
    }

    override fun initWebSettings() {

        // If the activity is gone, no client or setting is applied at all.
        val appCompatActivity = activityRef.get() ?: return
        webChromeClient = EtWebChromeClient(appCompatActivity)

        webChromeClient?.setProgressBar(webProgressBar)
        mainView?.webChromeClient = webChromeClient
        mainView?.webViewClient = object : EtWebViewClient(appCompatActivity) {
            // The URL is ignored, and handleUrlLoading alone decides whether loading is
            // overridden.
            override fun shouldOverrideUrl(url: String) = handleUrlLoading()

            override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
                sendDmpLinkItemScreen()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                sendDmpLinkItemScreen()
                if (isPageFocused) {
                    // Blank placeholder loads are not reported, so the listener only hears about
                    // real pages at this view's position.
                    if(url != "about:blank") webContentListener?.notifyPageLoaded(myPosition)
                }
            }

            override fun handleShareRequest(request: WebRequest?, view: WebView?, url: String?): WebRequest?
            {
                val activity = activityRef.get() ?: return null

                request?.setResult(true, true)

                // Shares both the requested URL and the URL currently shown in the web view.
                ShareHelper.share(activity, url, mainView?.url)

                return request
            }
        }
        mainView?.settings?.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    /**
     * Returns true only when a link exists; a null linkUrl loads nothing and reports false.
     */
    override fun loadMainContent() : Boolean
    {
        val href = data?.linkUrl
        if(href != null)
        {
            mainView?.loadUrl(href)
            return true
        }
        return false
    };

    override fun setFocusedPage(focused: Boolean) {
        super.setFocusedPage(focused)
        if (focused) {
            sendGaEvent()
            sendDmpLinkItemScreen()
        } else {
            // Clearing both flags lets the next focus send the GA event and DMP report again.
            isDmpSent = false
            isGaSent = false
        }
    }

    private fun sendGaEvent() {
        if (isGaSent) {
            return
        }
        // Returning before the flag is set means a later focus can retry once the web view is
        // ready.
        if (!webViewStatus.isReady()) {
            return
        }
        val data = data ?: return
        isGaSent = true
        AnalyticsHelper.sendEvent(GaLabelBuilder.build(extraInfoBean?.categoryName + "/" + extraInfoBean?.categoryIdList, AppServices.resourceProvider.getString(R.string.ga_action_flip_ad)),
                data.linkUrl)
    }


    private fun sendDmpLinkItemScreen() {
        if (isDmpSent) {
            return
        }
        if (!webViewStatus.isReady()) {
            return
        }
        val data = data ?: return
        val currentView = mainView ?: return
        val title = currentView.title
        // A null or blank title means the page has not been loaded yet
        if (title == null || title.isBlank()) {
            return
        }
        // The flag is set before sending, so commit and finish callbacks for the same page produce
        // a single report.
        isDmpSent = true
        val dmpSender = AppServices.dmpSender
        val page = DmpReqVo.Page.Item()
        page.name = title
        page.categoryIdList = extraInfoBean?.categoryIdList
        page.publishDate = dmpSender.currentTime(0)
        dmpSender.sendPage(false, title, data.linkUrl, page)
    }
}
