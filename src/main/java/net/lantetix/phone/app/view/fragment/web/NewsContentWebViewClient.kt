/*
 * Connects the hooks of the shared web view client to a news fragment and its host activity.
 * Navigation hooks either act here (SpecialY links, page jumps from the show scheme,
 * recommended-news launches) or pass to the fragment. Page callbacks drive the fragment's read
 * tracking, title refresh, neighbour links sent through JavaScript, off-screen preload and user
 * tag. Some steps check userVisibleHint, so only the page the user can see starts playback and
 * gets the focus notice.
 */
package net.lantetix.phone.app.view.fragment.web

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.utils.EtNewsAdUtils

class NewsContentWebViewClient(
    private val activity: FragmentActivity,
    private val fragment: NewsContentFragment
) : EtWebViewClient(activity) {

    override fun closeWebView(view: WebView?, url: String) {
        fragment.closePage()
    }

    /**
     * Returns whether this method launched the link itself, which is false in every mode except
     * SpecialY.
     */
    override fun handleHttpScheme(view: WebView?, url: String): Boolean {
        var overriden = false
        // In SpecialY mode, http(s) links open in a new web page instead of this one
        if (fragment.webViewMode is WebViewMode.SpecialY) {
            overriden = true
            // The original ad URL from the activity's launch intent is passed on and may be null.
            val oriAdUrl = activity.intent.getStringExtra("key_ori_ad_url")
            EtLauncher.startWebActivity(
                activity, "", url, oriAdUrl
            )
        }
        return overriden
    }

    override fun shouldOverrideUrlMemberLogin(url: String): Boolean {
        return fragment.shouldOverrideUrlMemberLogin(url)
    }

    override fun handleShowScheme(url: String): Boolean {
        // True is returned for every URL, blank or not, and whether or not a page was picked. Only
        // a NewsContentPagerActivity host switches pages; any other host ignores the index.
        url.takeIf { ( it.isNotBlank() ) }?.let {
            val uri = Uri.parse(it)
            val path = uri.pathSegments

            // The second path segment is the page index to show
            if (path.size >= 2) {
                // For a path of /x/3 the segments are ["x", "3"], so page 3 is selected. A
                // non-numeric segment is ignored.
                path[1].toIntOrNull()?.let { index ->
                    (activity as? NewsContentPagerActivity)?.viewPager?.currentItem = index
                }
            }
        }
        return true
    }

    override fun handleRecNews(params: EtWebViewClient.NewsParams) {
        // Stops when the fragment is detached, because getString below needs an attached context.
        val hostActivity: FragmentActivity = fragment.activity ?: return
        val listTitle = fragment.getString(R.string.recommend_reading)
        // Missing arguments count as not coming from search.
        val fromSearch = fragment.arguments?.getBoolean("key_is_from_search", false) ?: false
        EtLauncher.launchRecommendNews(
            hostActivity,
            params.id,
            params.newsType,
            listTitle,
            fragment.m2Title ?: "",
            params.url,
            fragment.subMenuId,
            fromSearch,
            Ga4NewsPage.RecommendReading(
                tabName = fragment.m2Title ?: ""
            ),
            fragment.backToParentBundle
        )
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Marks content as started on every page start, but playback begins only when this
        // fragment is visible to the user.
        fragment.newsReadManager?.setStartedContent(
            newsId = fragment.newsId,
            bool = true
        )
        if (fragment.userVisibleHint) {
            fragment.newsReadManager?.play(newsId = fragment.newsId)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        fragment.refreshWebTitle()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // If both neighbour URLs are equal, both null included, neither is sent. For example,
        // previous "a/1" and next "a/2" send both, each with its title or "" when the title is
        // null, and a blank URL is skipped.
        if (fragment.previousUrl != fragment.nextUrl) {
            fragment.previousUrl?.takeIf { it.isNotBlank() }?.let {
                fragment.callJavascript(
                    "setPrevNews", it, fragment.previousTitle ?: ""
                )
            }
            fragment.nextUrl?.takeIf { it.isNotBlank() }?.let {
                fragment.callJavascript(
                    "setNextNews", it, fragment.nextTitle ?: ""
                )
            }
        }

        // Each finished load sets the pending preload flag again and then tells the fragment.
        fragment.pendingOffScreenPreload = true
        fragment.notifyOffScreenPreload()

        // The title is refreshed both at commit-visible and here, so it updates early and again
        // once loading completes.
        fragment.refreshWebTitle()

        // The encrypted device and ad IDs are sent to the page only when canSendUserTag allows it.
        if (EtNewsAdUtils.canSendUserTag()) {
            fragment.callJavascript(
                "setup_user_tag",
                EtNewsAdUtils.encryptDeviceId,
                EtNewsAdUtils.encryptAdId
            )
        }

        // Only the fragment the user can currently see tells its page that it has focus.
        if (fragment.userVisibleHint) {
            fragment.callJavascript("notifyFocusedNews")
        }
    }

    override fun closeBlankPageIfAdUrlNotMatch(pActivity: Activity?) {
        fragment.closeBlankPageIfAdUrlNotMatch(pActivity)
    }
}
