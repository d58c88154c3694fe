/*
 * Opens in-app screens, external apps, stores and browsers from URLs, deep links, ad beans,
 * realtime items and news, video or live ids. Most methods build an Intent and start it through
 * the no-throw start helpers. That Intent is either an explicit one for an in-app activity, filled
 * from that activity's bundle builder or newIntent factory, or an ACTION_VIEW one for a browser,
 * deep link or store. Several methods chain fallbacks: each step returns as soon as one launch
 * succeeds, and the browser is the last resort. The object keeps no state beyond the LOG_FROM tag,
 * so its methods can be called in any order.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import java.net.URISyntaxException
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.clearTaskStack
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.FansNewsPagerEntryBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.FansNewsPagerActivity
import net.lantetix.phone.app.view.activity.FansWebViewActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4NewsReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.PlayStoreLauncher

/**
 * Utility Object for launching various feature modules.
 */
object EtLauncher {

    /**
     * Log tag passed to EtLog and to the start helpers by every method here except
     * launchHeaderCardPage, which passes its own tag.
     */
    private const val LOG_FROM = "EtLauncher"

    /**
     * The form used by the point task list and the pet member center, whose tasks carry no group id
     * that needs a predefined page.
     */
    fun gotoTaskActionPage(activity: Activity, actionUrl: String, isLogin: Boolean) =
        gotoTaskActionPage(activity, 0, actionUrl, isLogin)

    /**
     * Resolves the target URL, then tries three outcomes in order: the member screen for the login
     * scheme, DeepLinkUtil for the deep-link scheme, and otherwise a WebViewActivity intent handed
     * to func. Callers can pass func to start the intent another way, for example for a result.
     * The default func calls startActivity directly instead of going through a no-throw helper.
     */
    fun gotoTaskActionPage(
        activity: Activity,
        taskGroupId: Int,
        actionUrl: String,
        isLogin: Boolean,
        title: String? = null,
        etMallPrefixUrl: String? = null,
        func: (Intent) -> Unit = { activity.startActivity(it) }
    ) {
        // The deep-link scheme string is passed to both factories below.
        val scheme = activity.resources.getString(R.string.deeplink_et_scheme)
        // Lazy, so the factory runs only when a matching task group reads it. With taskGroupId 0,
        // neither URL is ever built.
        val webUrl: String by lazy {
            DeepLinkUriFactory(scheme, activity, 0).invoke() as String
        }
        // Same factory and scheme as webUrl, but with 1 as the third argument. Task groups 111 and
        // 121 read it.
        val grUrl: String by lazy {
            DeepLinkUriFactory(scheme, activity, 1).invoke() as String
        }
        var url = actionUrl
        // Some task groups open a predefined page instead of their action URL
        when (taskGroupId) {
            111, 121 -> url = grUrl
            1005, 1006, 1007 -> url = webUrl
        }

        // Classifies the resolved URL, not always actionUrl. For task group 1005, the type of
        // webUrl decides the branch.
        when (UriHelper.getUrlType(url)) {
            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_LOGIN -> {
                // The member screen opens only for a logged-out user.
                if (!isLogin) {
                    EtIntent.createMemberLaunchIntent(activity, 0).let { intent ->
                        activity.startActivityWithoutException(LOG_FROM, intent)
                    }
                }
                // Returns in both cases, so a login-scheme URL never reaches the web view, even
                // for a logged-in user.
                return
            }

            UriHelper.URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK -> {
                DeepLinkUtil.let { deepLinkUtil ->
                    val uri = Uri.parse(url)
                    val deepLinkUri = deepLinkUtil.parseDeepLinkUri(uri)
                    // If launch returns false, the when ends and the same url opens in the web
                    // view below.
                    val isLaunched = deepLinkUtil.launch(activity, deepLinkUri)
                    if (isLaunched) {
                        return
                    }
                }
            }

            else -> {}
        }

        // Reached for every URL type other than the login scheme, and for deep links that failed
        // to launch.
        Intent(activity, WebViewActivity::class.java).let { intent ->
            WebViewActivity.BundleBuilder
                .with(url)
                .let { builder ->
                    title?.let { builder.setTitle(it) }
                    // Title and prefix URL are set only when non-null, so the builder's own values
                    // stay otherwise.
                    etMallPrefixUrl?.let { builder.setEtMallPrefixUrl(it) }
                    intent.putExtras(builder.build())
                }
            // func receives the finished intent with all extras already attached.
            func(intent)
        }
    }

    /**
     * Turns an intent-scheme URL into an Intent with Intent.parseUri. A malformed URL is logged
     * and nothing is opened.
     */
    fun handleIntentScheme(activity: Activity, url: String) {
        val intent: Intent? = try {
            Intent.parseUri(url, 0)
        } catch (e: URISyntaxException) {
            EtLog.e(LOG_FROM, "[handleIntentScheme] $e")
            null
        }
        // Adding BROWSABLE and clearing component and selector means the URL cannot name an
        // explicit target. Only activities that accept browsable implicit intents can match.
        intent?.also { intent ->
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            val pm = activity.packageManager
            // When no activity resolves, the browser_fallback_url extra carried in the URL is
            // opened in the browser. If that extra is absent, nothing happens.
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivityWithoutException(LOG_FROM, intent)
            } else {
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                fallbackUrl?.let {
                    "Fallback url: $it".let {
                        // The fallback opens with no extra bundle.
                        launchBrowser(activity, null, fallbackUrl)
                    }
                }
            }
        }
    }

    /**
     * Returns true when getPackageInfo finds the package with flags 0. NameNotFoundException gives
     * false, and any other exception propagates.
     */
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * A null bundle becomes Bundle.EMPTY, so putExtras always receives a bundle. Returns the start
     * helper's result, which most callers here ignore.
     */
    fun launchBrowser(context: Context, bundle: Bundle?, url: String): Boolean {
        val be = bundle ?: Bundle.EMPTY
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { it.putExtras(be) }
        return context.startActivityWithoutException(LOG_FROM, intent)
    }

    /**
     * Maps the bean to a launcher, adds feature-specific extras and GA screen data, then hands off
     * to EtMainMenuSelector.select. A return of true means the hand-off happened, not that a
     * screen is known to have opened.
     */
    fun launchByRealTime(activity: Activity, realTime: RealTimeBean): Boolean {

        val launcher = realTime.toLauncher()
        when (launcher.featureType) {
            // UNKNOWN is the only feature type rejected. It is logged with the bean's type and
            // returns false without launching.
            EtMainMenuSelector.FeatureType.UNKNOWN -> {
                "launchByRealTimeBean: Type is not supported! RealTime type=${realTime.type}".let {
                    EtLog.e(LOG_FROM, it)
                }
                return false
            }

            else -> {
                // Stays null for feature types other than single news channel and inside, so
                // select gets no extra bundle for those.
                var intentBundle: Bundle? = null

                if (launcher.featureType == EtMainMenuSelector.FeatureType.SINGLE_NEWS_CHANNEL) {
                    intentBundle = bundleOf(
                        "net.lantetix.phone.ChsType" to 1,
                        "net.lantetix.phone.Ga4Args" to Ga4NewsReferrer.RealTime(launcher.m2Title)
                    )
                } else if (launcher.featureType == EtMainMenuSelector.FeatureType.INSIDE) {
                    intentBundle = bundleOf(
                        "net.lantetix.phone.Ga4Args" to Ga4WebPage.RealTime
                    )
                }

                val type = realTime.type
                // Only type "j" is treated as live. Any other value, including null, takes the
                // non-live branch.
                val isLive = "j" == type
                if (isLive) {
                    val path = GaUtils.buildPath(
                        activity.resources.getString(R.string.ga_action_latest_news),
                        activity.resources.getString(R.string.ga_live),
                        activity.resources.getString(R.string.ga_video_type_live)
                    )
                    // When buildPath returns null, the launcher keeps its previous GA screen
                    // fields untouched.
                    if (path != null) {
                        launcher.isFullGaScreen = true
                        launcher.gaScreen = path
                    }
                } else {
                    // Non-live items only clear the full-screen flag. gaScreen keeps whatever
                    // toLauncher set.
                    launcher.isFullGaScreen = false
                }

                EtMainMenuSelector.select(activity, intentBundle, launcher)
                return true
            }
        }
    }

    /**
     * Tries the deep link without the new-task flag. The fallback opens in the browser only when
     * the deep link did not launch and fallback is not blank. A blank deeplink fails at once, so a
     * non-blank fallback is used.
     */
    fun launchDeeplinkOrWebPage(activity: Activity, deeplink: String, fallback: String) {
        val isLaunchDeeplink = openDeepLink(activity, deeplink, false)
        if (!isLaunchDeeplink) {
            if (fallback.isNotBlank()) {
                launchBrowser(activity, null, fallback)
            }
        }
    }

    /**
     * Prefers the Facebook app page for the configured fans id and falls back to the web page. A
     * missing app is only logged, and the method goes on to the browser.
     */
    fun launchFBFans(activity: Activity) {
        var info: ApplicationInfo? = null
        val pm = activity.packageManager

        try {
            info = pm.getApplicationInfo("com.facebook.katana", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            EtLog.e(LOG_FROM, "[launchFBFans] NameNotFound: com.facebook.katana")
        }

        // Read after the app lookup, so the missing-app log can appear even when the id is empty.
        // An empty id stops the method before any launch.
        val fbFansId = EtProvider.appData.apiList.constFbFansId
        if (fbFansId.isEmpty()) {
            EtLog.e(LOG_FROM, "[launchFBFans] no available id!!!")
            return
        }

        // A disabled app, or one not installed, skips straight to the web URL.
        if (info != null && info.enabled) {
            val uri = "fb://page/$fbFansId"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            val list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.isNotEmpty()) {
                // Returns only when the start helper reports success. An empty query result or a
                // failed start both reach the web fallback.
                if (activity.startActivityWithoutException(LOG_FROM, intent)) {
                    return
                }
            }
        }

        launchBrowser(activity, null, "https://www.facebook.com/$fbFansId")
    }

    /**
     * Opens the fans news pager on a single item with no title, built from the given sub-menu,
     * news id and type.
     */
    fun launchFansRecommendNews(
        activity: Activity,
        subMenuId: Long,
        newsId: Long,
        newsType: Short
    ) {
        val entryData = FansNewsPagerEntryBean.Single(
            title = null, subMenuId = subMenuId, newsId = newsId, type = newsType
        )
        val intent = FansNewsPagerActivity.newIntent(activity, entryData)
        // This uses the same request code, REQUEST_CODE_INTERNAL_LAUNCH, as launchRecommendNews.
        activity.startActivityForResultWithoutException(LOG_FROM, intent, EtConst.REQUEST_CODE_INTERNAL_LAUNCH)
    }

    /**
     * Opens the club URL as-is in the external browser, with no extras.
     */
    fun launchFbClub(activity: Activity, url: String) {
        launchBrowser(activity, null, url)
    }

    /**
     * Opens the URL in WebViewActivity in TypeB mode. The builder sets reload-on-show, the link GA
     * screen, the Link GA4 page and the member-page PV tag. The title is set only when non-null.
     * This works from any Context, not just an Activity.
     */
    fun launchHeaderCardPage(context: Context, title: String?, url: String) {
        val builder = WebViewActivity.BundleBuilder
            .with(url, WebViewMode.TypeB)
            .setReloadContentWhenShown(true)
            .setGa(false, context.resources.getString(R.string.ga_link), "")
            .setGa4(Ga4WebPage.Link)
            .setPvReqTag("hit_member_page")
            .apply {
                title?.let { setTitle(it) }
            }
        Intent(context, WebViewActivity::class.java).let { intent ->
            intent.putExtras(builder.build())
            context.startActivityWithoutException("launchHeaderCardPage", intent)
        }
    }

    /**
     * Starts VideoFrameActivity on a single live item: liveId with program type 1. The launch type
     * chooses the GA4 referrer, DMP channel name and back-to-previous extra.
     */
    fun launchLiveContentByLiveId(
        activity: Activity,
        launchType: Int,
        liveId: Long,
        isIntoChatroom: Boolean = false,
        dmpReferrerUri: String? = null,
        fromInternal: Boolean = true
    ) {
        // Null unless the push or deeplink branch sets false. This value is written into the
        // intent extra below as it stands.
        var actionBackToPrevious: Boolean? = null
        var referrer4: Ga4LiveReferrer? = null
        var dmpChannelName: String? = null

        // The push, realtime and deeplink types select their referrers. Any other type leaves
        // the referrer, channel name and back-to-previous flag null.
        when (launchType) {
            EtConst.LAUNCH_TYPE_PUSH -> {
                actionBackToPrevious = false
                referrer4 = Ga4LiveReferrer.Push(1)
                dmpChannelName = "\u63a8\u64ad"
            }
            EtConst.LAUNCH_TYPE_REALTIME -> {
                referrer4 = Ga4LiveReferrer.Realtime(1)
                dmpChannelName = "\u5feb\u8a0a"
            }
            EtConst.LAUNCH_TYPE_DEEPLINK -> {
                actionBackToPrevious = false
                referrer4 = Ga4LiveReferrer.DeepLink
                dmpChannelName = "Deeplink"
            }
        }
        // The referrer and channel name passed here are null for launch types not matched above.
        // The DMP referrer URI passes through unchanged.
        val intent = VideoFrameActivity.newIntent(
            context = activity,
            entryArgs = VideoFrameActivity.EntryArgs.LiveContentList(
                videoContentListEntry = VideoContentListEntryBean.SingleVideo(liveId, 1),
                launchType = launchType,
                isIntoChatroom = isIntoChatroom,
                ga4LiveReferrer = referrer4,
                dmpVideoItem = DmpVideoItem(
                    referrerUri = dmpReferrerUri,
                    channelName = dmpChannelName
                )
            )
        )
        // The launch type travels both inside the entry args and as a separate key_launch_type
        // extra.
        intent.putExtra("net.lantetix.phone.ActionBackToPrevious", actionBackToPrevious)
        intent.putExtra("key_launch_type", launchType)
        // Applied with fromInternal before the start, so the caller's flag decides how the task
        // stack is set up for this launch.
        intent.clearTaskStack(fromInternal)
        activity.startActivityWithoutException(LOG_FROM, intent)
    }

    /**
     * Opens NewsContentActivity for one news item, with back-to-previous set to false and all
     * titles, referrer and GA4 args from the caller. The customized parent bundle is set only when
     * given. Otherwise the builder passes through unchanged.
     */
    fun launchRecommendNews(
        activity: Activity,
        newsId: Long,
        newsType: Short,
        m1Title: String,
        m2Title: String,
        dmpReferrerUri: String,
        subMenuId: Long,
        fromSearch: Boolean,
        ga4Args: Ga4Args,
        customizedParentBundle: Bundle? = null
    ) {
        NewsContentActivity.BundleBuilder.with(newsId, newsType)
            .setM1Title(m1Title)
            .setM2Title(m2Title)
            .setDmpReferrerUri(dmpReferrerUri)
            .setSubMenuId(subMenuId)
            .setFromSearch(fromSearch)
            .setActionBackToPrevious(false)
            .setGa4(ga4Args)
            .let { builder ->
                customizedParentBundle?.let { builder.setActionBackToCustomizedParentBundle(it) } ?: builder
            }
            .let { builder ->
                Intent(activity, NewsContentActivity::class.java).let { intent ->
                    intent.putExtras(builder.build())
                    // Started for a result with REQUEST_CODE_INTERNAL_LAUNCH, so the caller's
                    // onActivityResult receives it under that code.
                    activity.startActivityForResultWithoutException(LOG_FROM, intent, EtConst.REQUEST_CODE_INTERNAL_LAUNCH)
                }
            }
    }

    /**
     * Opens VideoFrameActivity for a video id. The launch type chooses the back-to-previous extra,
     * the GA4 referrer and the DMP channel name. Types not matched by the when leave all three
     * null. The intent is started through startNow, which receives fromInternal.
     */
    fun launchVideoContentByVideoId(
        activity: Activity,
        launchType: Int,
        videoId: Long,
        programType: Int = 1,
        dmpReferrerUri: String? = null,
        dmpTab: String? = null,
        fromInternal: Boolean
    ) {
        // Computed once and used only as the last segment of the push and realtime GA paths.
        val videoTypeName = GaUtils.videoType2Name(0)
        var actionBackToPrevious: Boolean? = null

        var referrer4: Ga4VideoReferrer? = null
        var dmpChannelName: String? = null

        // LAUNCH_TYPE_WEB takes its channel name from dmpTab, not from a fixed label.
        when (launchType) {
            EtConst.LAUNCH_TYPE_PUSH -> {
                actionBackToPrevious = false
                GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_action_push),
                    activity.resources.getString(R.string.ga_channel),
                    videoTypeName
                )
                referrer4 = Ga4VideoReferrer.Push(0)
                dmpChannelName = "\u63a8\u64ad"
            }
            EtConst.LAUNCH_TYPE_REALTIME -> {
                actionBackToPrevious = null
                GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_action_latest_news),
                    activity.resources.getString(R.string.ga_channel),
                    videoTypeName
                )
                referrer4 = Ga4VideoReferrer.Realtime(0)
                dmpChannelName = "\u5feb\u8a0a"
            }
            EtConst.LAUNCH_TYPE_DEEPLINK -> {
                actionBackToPrevious = false
                GaUtils.buildPath(
                    activity.resources.getString(R.string.ga_screen_member_deep_link),
                    activity.resources.getString(R.string.ga_screen_video_content)
                )
                referrer4 = Ga4VideoReferrer.DeepLink
                dmpChannelName = "Deeplink"
            }

            EtConst.LAUNCH_TYPE_WEB -> {
                actionBackToPrevious = null
                referrer4 = Ga4VideoReferrer.WebRelatedVideo
                // dmpTab may be null, and then the DMP item has no channel name.
                dmpChannelName = dmpTab
            }
        }

        // Only LAUNCH_TYPE_WEB loads web-related videos. Every other type opens a single video.
        val videoData = if (launchType == EtConst.LAUNCH_TYPE_WEB) {
            // Unlike the single-video entry, this entry is built with named arguments for id and
            // program type.
            VideoContentListEntryBean.WebRelatedVideos(
                id = videoId, programType = programType
            )
        } else {
            VideoContentListEntryBean.SingleVideo(videoId, programType)
        }

        val intent = VideoFrameActivity.newIntent(
            activity,
            VideoFrameActivity.EntryArgs.VideoContentList(
                videoContentListEntry = videoData,
                ga4VideoReferrer = referrer4,
                dmpVideoItem = DmpVideoItem(
                    referrerUri = dmpReferrerUri,
                    channelName = dmpChannelName
                )
            )
        )
        // Same extras as the live launcher, written after the intent is built.
        intent.putExtra("key_launch_type", launchType)
        intent.putExtra("net.lantetix.phone.ActionBackToPrevious", actionBackToPrevious)
        intent.startNow(activity, LOG_FROM, fromInternal = fromInternal)
    }

    /**
     * Delegates with launch type 9, a null DMP referrer URI, newsTabName as dmpTab and
     * fromInternal true.
     */
    fun launchWebVideoContentByVideoId(
        activity: Activity,
        videoId: Long,
        programType: Int,
        newsTabName: String? = null
    ) {
        launchVideoContentByVideoId(
            activity,
            9,
            videoId,
            programType,
            null,
            newsTabName,
            true
        )
    }

    /**
     * Returns true once an enabled app resolves the URL and a start is attempted. It sets true
     * whatever the start helper returns. A blank URL, no resolving activity, missing application
     * info or a disabled app all give false without starting anything.
     */
    fun openDeepLink(activity: Activity, url: String, isNewTask: Boolean = false): Boolean {
        if (url.isBlank()) {
            return false
        }
        var isLaunch = false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The new-task flag is added only on request. launchDeeplinkOrWebPage passes false.
        if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.let { info ->
            val appInfo = info.activityInfo?.applicationInfo
            appInfo?.let {
                if (appInfo.enabled) {
                    activity.startActivityWithoutException(LOG_FROM, intent)
                    isLaunch = true
                }
            }
        }
        return isLaunch
    }

    fun showAdContent(activity: Activity, bean: AdBean, isFans: Boolean = false) {

        // An empty link URL ends the method before any launch.
        val url = bean.linkUrl.takeIf { it.isNotEmpty() } ?: return

        val reqAdClick = EtStringUtils.buildReqAdClick("[showAdContent]")

        val appLinkType = bean.appLinkType
        "$reqAdClick, AppLinkType: $appLinkType, url: $url"

        // The deep link is tried first for every ad URL, before the link type is checked.
        val isDeepLink = DeepLinkUtil.let { deepLinkUtil ->
            val uri = Uri.parse(url)
            val deepLinkUri = deepLinkUtil.parseDeepLinkUri(uri)
            deepLinkUtil.launch(activity, deepLinkUri)
        }
        if (isDeepLink) {
            return
        }

        // APP_LINK_TYPE_BROWSER always opens the external browser. This skips the store and in-app web
        // view checks.
        if (bean.appLinkType == EtConst.APP_LINK_TYPE_BROWSER) {
            launchBrowser(activity, null, url)
            return
        }

        // Order matters: the store app, then the store web page, then the in-app web view for http
        // URLs, then intent-scheme handling, then the browser. If launchStoreAppByWebUrl returns
        // true for an https link, the http branch never runs.
        Uri.parse(url).let { uri ->
            val scheme = uri.scheme
            when {
                PlayStoreLauncher.launchStoreAppByAppUrl(activity, url) -> return
                PlayStoreLauncher.launchStoreAppByWebUrl(activity, url) -> return
                EtApiUtils.isHttpUrl(url) -> {
                    // Fans ads open in FansWebViewActivity, and others open in WebViewActivity
                    // with an empty GA screen.
                    if (isFans) {
                        startFansWebActivity(activity, url, "")
                    } else {
                        startWebActivity(activity, "", url, "")
                    }
                    return
                }
                "intent" == scheme -> {
                    handleIntentScheme(activity, url)
                    return
                }
                else -> launchBrowser(activity, null, url)
            }
        }
    }

    /**
     * Builds the fans web view with the given mode, TypeA by default. The original ad URL extra is
     * added only when oriAdUrl is non-null.
     */
    fun startFansWebActivity(
        activity: Activity,
        url: String,
        oriAdUrl: String? = null,
        webViewMode: WebViewMode = WebViewMode.TypeA()
    ) {
        FansWebViewActivity.newIntent(
            activity, FansWebViewActivity.EntryArgs(url, webViewMode)
        ).also {
            oriAdUrl?.let { adUrl -> it.putExtra("key_ori_ad_url", adUrl) }
        }.let {
            activity.startActivityWithoutException(LOG_FROM, it)
        }
    }

    /**
     * isNavi picks TypeB over TypeC. No title, GA or other builder options are set.
     */
    fun startNaviWebActivity(activity: Activity, url: String, isNavi: Boolean) {
        val mode =
            if (isNavi)
                WebViewMode.TypeB
            else
                WebViewMode.TypeC

        val builder = WebViewActivity.BundleBuilder.with(url, mode)
        Intent(activity, WebViewActivity::class.java).let { intent ->
            intent.putExtras(builder.build())
            activity.startActivityWithoutException(LOG_FROM, intent)
        }
    }

    /**
     * Opens WebViewActivity with GA set to the given screen and back-to-previous true. The
     * original ad URL is set only when non-null.
     */
    fun startWebActivity(
        activity: Activity,
        gaScreen: String,
        url: String,
        oriAdUrl: String?,
        webViewMode: WebViewMode = WebViewMode.TypeB
    ) {
        val builder = WebViewActivity.BundleBuilder
            .with(url, webViewMode)
            .setGa(false, gaScreen, "")
            .setActionBackToPrevious(true)
            .also {
                oriAdUrl?.let { url -> it.setOriginalAdUrl(url) }
            }
        Intent(activity, WebViewActivity::class.java).let { intent ->
            intent.putExtras(builder.build())
            activity.startActivityWithoutException(LOG_FROM, intent)
        }
    }

    /**
     * Tries the store app, then the store web page, for this app's package, and returns on the
     * first success. Only when both fail does the APK path apply.
     */
    fun upgradeLanteTixApp(
        activity: Activity,
        configVersion: Int,
        isAllowApkDownload: Boolean = true
    ) {

        val packageName = activity.packageName
        when {
            PlayStoreLauncher.launchStoreAppByPackage(activity, packageName) -> return
            PlayStoreLauncher.launchStoreWebByPackage(activity, packageName) -> return
        }

        if (isAllowApkDownload) {
            // Needs configVersion above 0. With 0, nothing is launched. A positive value is
            // formatted with the APK base URL into the download page URL, which opens in the
            // browser.
            if (configVersion > 0) {
                val url = EtProvider.appData.apiList.apiUrlLantetixApk
                val androidApkDownloadUrl =
                    activity.getString(R.string.product_apk_download_web_url, url, configVersion)
                launchBrowser(activity, null, androidApkDownloadUrl)
            }
        } else {
            "[upgradeLanteTixApp] configVersion $configVersion, not allow apk download"
        }
    }
}
