/*
 * Turns deep-link URIs into DeepLinkBean values and later opens the screen each bean describes.
 * parseDeepLinkUri reads the scheme, host, the first two numeric path segments and the referrer
 * query parameter. It picks a DeepLinkType by comparing the host and path with string resources,
 * and downgrades any type that isTypeSupported rejects to Default. The bean carries the type as
 * its enum ordinal, so launch maps it back through DeepLinkType.values() and checks support again.
 * launch then either hands the whole URI to a browser or dispatches to an activity: list, menu,
 * leaderboard and member-center targets go through startMainPage, articles through
 * startNewsContent, and the other types build their own intents.
 */
package net.lantetix.phone.module.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.utils.extensions.clearTaskStack
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.FansActivity
import net.lantetix.phone.app.view.activity.InviteCodeActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.ProgramInfoActivity
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4DeepLinkHelper
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils

object DeepLinkUtil {

    /** 深層連結參數的 key: referrer */
    const val PARAM_REFERRER = "referrer"

    /**
     * Maps a type to the code that launch passes to GaUtils.type2Name when it builds a GA screen
     * name, and several types share one code. The lookup happens only in the NewsList branch of
     * launch, and a type absent from the map yields null.
     */
    private val deepLinkTypeCodes =
        HashMap<DeepLinkType, String>(17).apply {
            put(DeepLinkType.News, "a")
            put(DeepLinkType.Lemon, "a")
            put(DeepLinkType.Live, "j")
            put(DeepLinkType.LiveList, "j")
            put(DeepLinkType.Video, "k")
            put(DeepLinkType.VideoList, "k")
            put(DeepLinkType.VideosProgram, "k")
            put(DeepLinkType.NewsList, "a")
            put(DeepLinkType.MemberCenter, "h")
            put(DeepLinkType.MemberBookmark, "g")
        }

    /**
     * Created on first access, which in this object happens only when a NewsList link carries the
     * news-widget referrer.
     */
    private val ga4DeepLinkHelper: Ga4DeepLinkHelper by lazy { Ga4DeepLinkHelper() }

    /** 將 [uri] 解析為 [DeepLinkBean] 物件. */
    fun parseDeepLinkUri(uri: Uri): DeepLinkBean {
        // A missing scheme or host becomes an empty string, so the string overload always gets
        // non-null values to compare.
        val scheme = uri.scheme ?: ""
        val host = uri.host ?: ""
        // getQueryParameter throws UnsupportedOperationException for a non-hierarchical URI such
        // as mailto:x. That case is logged as non-fatal, and parsing continues with an empty
        // referrer.
        val referrer: String = try {
            uri.getQueryParameter(PARAM_REFERRER) ?: ""
        } catch (e: Exception) {
            EtNonFatalLog.log066_ParseDeepLinkUriFailed("Not support uri: $uri")
            ""
        }
        val fixedPathSegments: List<String> = uri.pathSegments ?: emptyList()
        // The full URI text is kept in the bean so launch can reuse it for the browser redirect
        // and as the DMP referrer of the opened screen.
        return parseDeepLinkUri(uri.toString(), scheme, host, fixedPathSegments, referrer)
    }

    /** 將 [uriString] 解析為 [DeepLinkBean] 物件. */
    fun parseDeepLinkUri(
        uriString: String,
        scheme: String,
        host: String,
        pathSegments: List<String>,
        referrer: String
    ): DeepLinkBean {
        val resources = EtProvider.stringRes

        // Filled only for the member host, with the second path segment, and handed to
        // InviteCodeActivity. Every other host leaves it empty.
        var data = ""
        // Holds the first two path segments parsed as Long, with -1 for any segment that is
        // missing or not numeric, and becomes id and newsCId of the bean. For the member host both
        // stay -1.
        var uriIds: MutableList<Long> = MutableList(2) { -1 }
        // Any family scheme other than "lantetix" is marked for a browser redirect. Only the member
        // host clears this flag below. A non-family scheme becomes Default, which launch rejects
        // before it reaches the redirect.
        var needRedirectToOtherApp = scheme != "lantetix"
        // Non-family schemes skip all host checks and yield Default, so isSupported and launch
        // reject the bean.
        val type: DeepLinkType = if (EtAppController.isEtFamilyScheme(scheme)) {
            when {
                (host == resources.toString(R.string.deeplink_et_host_member)) -> {
                    data = pathSegments.getOrNull(1) ?: ""
                    needRedirectToOtherApp = false
                    when {
                        host != resources.toString(R.string.deeplink_et_host_member) -> DeepLinkType.Default
                        pathSegments.getOrNull(
                            0
                        ) == resources.toString(R.string.deeplink_et_path_member_info) -> DeepLinkType.MemberProfile
                        pathSegments.getOrNull(
                            0
                        ) == resources.toString(R.string.deeplink_et_path_member_bookmark) -> DeepLinkType.MemberBookmark
                        pathSegments.getOrNull(
                            0
                        ) == resources.toString(R.string.deeplink_et_path_member_invite_code) -> DeepLinkType.MemberInviteCode
                        pathSegments.getOrNull(
                            0
                        ) == resources.toString(R.string.deeplink_et_path_member_tasks) -> DeepLinkType.MemberTasks
                        else -> DeepLinkType.MemberCenter
                    }
                }
                else -> {
                    uriIds = MutableList(2) { -1 }
                    if (pathSegments.isNotEmpty()) {
                        // Example: path segments ["123", "45", "9"] give uriIds [123, 45] and the
                        // third is ignored, while ["abc"] leaves [-1, -1].
                        pathSegments.mapIndexed { index, s ->
                            if (index < uriIds.size) {
                                s.toLongOrNull()?.let { uriIds[index] = it }
                            } else {
                                uriIds.size
                            }
                        }
                    }
                    val newsId: Long = uriIds.getOrNull(0) ?: -1
                    val newsCId: Long = uriIds.getOrNull(1) ?: -1
                    // Hosts that take an id choose the detail type when the first segment parsed
                    // as a number, and the matching list type otherwise. For example, the news
                    // host with /123 gives News with id 123, and with /latest gives NewsList.
                    when {
                        (host == resources.toString(R.string.deeplink_et_host_empty)) -> DeepLinkType.NewsList
                        (host == resources.toString(R.string.deeplink_et_host_news)) -> {
                            if (newsId != -1L) {
                                DeepLinkType.News
                            } else {
                                DeepLinkType.NewsList
                            }
                        }

                        (host == resources.toString(R.string.deeplink_et_host_dalemon)) -> {
                            if (newsId != -1L) {
                                DeepLinkType.Lemon
                            } else {
                                DeepLinkType.NewsList
                            }
                        }
                        (host == resources.toString(R.string.deeplink_et_host_live)) -> {
                            if (newsId != -1L) {
                                DeepLinkType.Live
                            } else {
                                DeepLinkType.LiveList
                            }
                        }
                        (host == resources.toString(R.string.deeplink_et_host_video)) -> {
                            if (newsId != -1L) {
                                DeepLinkType.Video
                            } else {
                                DeepLinkType.VideoList
                            }
                        }
                        (host == resources.toString(R.string.deeplink_et_host_videos)) -> {
                            if (newsId != -1L) {
                                DeepLinkType.VideosProgram
                            } else {
                                DeepLinkType.VideoList
                            }
                        }
                        (host == resources.toString(R.string.deeplink_et_host_menu)) -> DeepLinkType.Menu
                        (host == resources.toString(R.string.deeplink_et_host_launch)) -> DeepLinkType.NewsList
                        (host == resources.toString(R.string.deeplink_et_host_hot)) -> DeepLinkType.Leaderboard
                        (host == resources.toString(R.string.deeplink_et_host_fans)) -> DeepLinkType.Fans
                        else -> DeepLinkType.Default
                    }
                }
            }.takeIf { isTypeSupported(it) } ?: DeepLinkType.Default
        } else {
            DeepLinkType.Default
        }
        // type is stored as the enum ordinal, so readers must decode it with DeepLinkType.values()
        // in the same enum order, as isSupported and launch do.
        return DeepLinkBean(
            uri = uriString,
            type = type.ordinal,
            scheme = scheme,
            host = host,
            id = uriIds[0],
            newsCId = uriIds[1],
            data = data,
            referrer = referrer,
            needRedirectToOtherApp = needRedirectToOtherApp
        )
    }

    /**
     * 該深層連結類型是否支援.
     * @param type 深層連結類型
     */
    fun isTypeSupported(type: DeepLinkType): Boolean {
        // An exhaustive when over the enum, so adding a DeepLinkType fails to compile until it is
        // classified here. Feature-gated types ask EtAppController at call time, so a bean parsed
        // while a feature was on can still be rejected later by launch.
        return when (type) {
            DeepLinkType.MemberInviteCode -> EtAppController.isInviteCodeSupported()
            DeepLinkType.MemberTasks -> EtAppController.isEtTaskSupported()
            DeepLinkType.PetMemberCenter,
            DeepLinkType.PetMemberProfile -> EtAppController.isEtPetsSupported()
            DeepLinkType.Default ->  false
            DeepLinkType.News,
            DeepLinkType.Lemon,
            DeepLinkType.Live,
            DeepLinkType.LiveList,
            DeepLinkType.Video,
            DeepLinkType.VideoList,
            DeepLinkType.VideosProgram,
            DeepLinkType.NewsList,
            DeepLinkType.Menu,
            DeepLinkType.MemberCenter,
            DeepLinkType.MemberProfile,
            DeepLinkType.MemberBookmark,
            DeepLinkType.Leaderboard,
            DeepLinkType.Fans -> true
        }
    }

    /**
     * 啟動首頁. 首頁會自動轉換至對應的 Tab.
     * @param activity
     * @param type 要打開的頁面的類型
     * @param fromInternal 是否由 app 內部觸發
     * @param id 要打開的頁面的 id
     */
    fun startMainPage(activity: Activity, type: DeepLinkType, fromInternal: Boolean, id: Long) {
        // Each branch only builds an EntryBuilder, and into(intent) after the when writes the
        // chosen one into the intent. Types without a branch use with(-1).
        val intent = Intent(activity, MainPageActivity::class.java)
        intent.action = EtIntent.ACTION_SHOW_DEEP_LINK
        when (type) {
            DeepLinkType.NewsList -> {
                MainPageActivity.EntryBuilder.with(0)
            }
            DeepLinkType.LiveList -> {
                // LiveList and VideoList pass the same first value and differ only in the channel
                // id from LiveState.getDefaultChannelId.
                MainPageActivity.EntryBuilder.with(
                    1,
                    LiveState.getDefaultChannelId(true)
                )
            }
            DeepLinkType.VideoList -> {
                MainPageActivity.EntryBuilder.with(
                    1,
                    LiveState.getDefaultChannelId(false)
                )
            }
            DeepLinkType.MemberCenter -> {
                MainPageActivity.EntryBuilder.with(4)
            }
            DeepLinkType.MemberTasks -> {
                MainPageActivity.EntryBuilder.with(4)
                    .menuTypeToTaskList()
            }
            // id is read only by the Leaderboard and Menu branches, and launch passes -1 for every
            // other type.
            DeepLinkType.Leaderboard -> {
                MainPageActivity.EntryBuilder.with(3)
                    .deepLaunchLeaderboardTabId(id)
            }
            DeepLinkType.Menu -> {
                MainPageActivity.EntryBuilder.with(2)
                    .deepLaunchCampaignId(id)
            }
            else -> {
                MainPageActivity.EntryBuilder.with(-1)
            }
        }.into(intent)
        // LAUNCH_TYPE_DEEPLINK is also used as the launch type or launch position by the other
        // deep-link routes in this file. Keep these values consistent.
        intent.putExtra("key_launch_type", EtConst.LAUNCH_TYPE_DEEPLINK)
        // From inside the app, FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
        // MainPageActivity in the task instead of stacking a new one on top.
        if (fromInternal) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            // 清空整個 task 的 activity stack
            intent.clearTaskStack(false)
        }
        activity.startActivity(intent)
    }

    /**
     * 開啟文章內頁.
     * @param newsType 要打開的文章類型
     * @param activity
     * @param bean [DeepLinkBean]
     * @param fromBlinkFeed 是否由 BlinkFeed 打開
     */
    fun startNewsContent(
        newsType: Short,
        activity: Activity,
        bean: DeepLinkBean,
        fromBlinkFeed: Boolean
    ) {
        // Picks the GA screen key and GA4 page together. BlinkFeed opens use the referrer string
        // itself as the GA key, and the news-widget referrer joins the widget and news screen
        // names with a slash. Any other referrer falls back to the member deep-link screen.
        val (gaKey, ga4Key) = when {
            fromBlinkFeed -> bean.referrer to Ga4NewsPage.BlinkFeed
            bean.referrer == activity.resources.getString(R.string.deeplink_referrer_news_widget) -> {
                "${activity.resources.getString(R.string.ga_screen_news_widget)}/${activity.resources.getString(
                    R.string.ga_screen_news
                )}" to Ga4NewsPage.NewsWidget
            }
            else -> activity.resources.getString(R.string.ga_screen_member_deep_link) to Ga4NewsPage.DeepLink
        }
        // For beans from parseDeepLinkUri, bean.id is the first numeric path segment, because News
        // and Lemon are chosen only when that segment parsed.
        val extras = NewsContentActivity.BundleBuilder.with(
            newsId = bean.id,
            newsType = newsType
        )
            .setGa(gaKey)
            .setGa4(ga4Key)
            .setActionBackToPrevious(false)
            .setLaunchType(EtConst.LAUNCH_TYPE_DEEPLINK)
            .setDmpReferrerUri(bean.uri)
            .build()
        // setPackage limits the intent to this app's own package, on top of the explicit
        // NewsContentActivity component.
        Intent(activity, NewsContentActivity::class.java).also { intent ->
            intent.setPackage("net.lantetix.phone")
            intent.putExtras(extras)
            intent.startNow(activity, "DeepLinkUtil", false, bean.fromInternal)
        }
    }

    /** 該深層連結參數 [bean] 是否支援. */
    fun isSupported(bean: DeepLinkBean): Boolean {
        // An ordinal outside DeepLinkType.values(), such as -1, yields false instead of throwing.
        return DeepLinkType.values().getOrNull(bean.type)?.let { isTypeSupported(it) } ?: false
    }

    /**
     * 打開該深層連結參數 [bean].
     * @param activity
     * @return 是否成功執行，若不支援 deep link type 或該 type 的 scheme/host/path 不正確，為 false，反之為 true
     */
    fun launch(activity: Activity, bean: DeepLinkBean): Boolean {
        // Order matters here: the ordinal decode, the support check and the Fans readiness check
        // all run before the browser redirect. An unsupported or not-ready link is therefore
        // refused with false rather than forwarded to a browser.
        val type = DeepLinkType.values().getOrNull(bean.type) ?: return false
        if (!isSupported(bean)) return false
        when (type) {
            DeepLinkType.Fans -> {
                // Fans links are refused until EtAppController reports the fans feature launched.
                // This check is separate from isTypeSupported, which always accepts Fans.
                if (!EtAppController.isFansReadyLaunched()) return false
            }
            else -> {
                // nothing to do
            }
        }
        // Only the News and Lemon branches read this flag, and startNewsContent uses it to choose
        // the analytics keys.
        val isFromBlinkFeed = activity
            .resources
            .getString(R.string.deeplink_referrer_blinkfeed) == bean.referrer
        EtLog.cd(
            "DeepLinkUtil",
            "[launch] data: ${bean.uri}, type: " + "${type}, isFromBlinkFeed: $isFromBlinkFeed"
        )
        // Parsing sets this for family schemes other than lantetix outside the member host. The
        // browser gets the whole original URI, no in-app screen is opened, and launch still
        // returns true.
        if (bean.needRedirectToOtherApp) {
            EtLauncher.launchBrowser(activity, Bundle.EMPTY, bean.uri)
            return true
        }
        when (type) {
            DeepLinkType.News -> {
                // The first argument is the newsType handed to NewsContentActivity, and the News
                // and Lemon branches differ only in this value.
                startNewsContent(1, activity, bean, isFromBlinkFeed)
            }
            DeepLinkType.Lemon -> {
                startNewsContent(5, activity, bean, isFromBlinkFeed)
            }
            DeepLinkType.NewsList -> {
                // LAUNCH_TYPE_NEWS_WIDGET is chosen only for the news-widget referrer. It decides
                // both the GA screen key and whether the GA4 widget event is logged.
                val referrer =
                    if (bean.referrer == activity.resources.getString(R.string.deeplink_referrer_news_widget)) {
                        EtConst.LAUNCH_TYPE_NEWS_WIDGET
                    } else {
                        EtConst.LAUNCH_TYPE_DEEPLINK
                    }
                val gaKey: String = if (referrer == EtConst.LAUNCH_TYPE_NEWS_WIDGET) {
                    activity.resources.getString(
                        R.string.ga_screen_news_widget
                    )
                } else {
                    activity.resources.getString(R.string.ga_screen_member_deep_link)
                }
                // For the widget referrer the name is the widget screen key, a slash, then
                // type2Name of the NewsList code. GA and GA4 logging need a FragmentActivity,
                // while the main page below opens for any Activity.
                val screenName = "$gaKey/${GaUtils.type2Name(deepLinkTypeCodes[type])}"
                if (activity is FragmentActivity) {
                    GATracker.setCurrentScreen(
                        activity,
                        screenName
                    )
                    if (referrer == EtConst.LAUNCH_TYPE_NEWS_WIDGET) {
                        ga4DeepLinkHelper.logScreenNewListFromNewsWidget(activity)
                    }
                }
                startMainPage(activity, type, bean.fromInternal, -1)
            }
            DeepLinkType.Live -> {
                // bean.id is the first numeric path segment of the link, and bean.uri is passed on
                // as the DMP referrer.
                EtLauncher.launchLiveContentByLiveId(
                    activity, EtConst.LAUNCH_TYPE_DEEPLINK, bean.id, true,
                    bean.uri,
                    bean.fromInternal
                )
            }
            DeepLinkType.LiveList -> {
                startMainPage(activity, type, bean.fromInternal, -1)
            }
            DeepLinkType.Video -> {
                EtLauncher.launchVideoContentByVideoId(
                    activity, EtConst.LAUNCH_TYPE_DEEPLINK, bean.id, dmpReferrerUri = bean.uri, fromInternal = bean
                        .fromInternal
                )
            }
            DeepLinkType.VideoList -> {
                startMainPage(activity, type, bean.fromInternal, -1)
            }
            DeepLinkType.VideosProgram -> {
                // bean.id is passed as the first EntryArgs value, and the screen is tagged with
                // the DeepLink launch type and GA4 referrer.
                val intent = ProgramInfoActivity.newIntent(
                    activity,
                    ProgramInfoActivity.EntryArgs(
                        bean.id,
                        launchType = EtConst.LAUNCH_TYPE_DEEPLINK,
                        ga4Referrer = Ga4ProgramReferrer.DeepLink
                    ),
                    false
                )
                intent.startNow(activity, "DeepLinkUtil", false, bean.fromInternal)
            }
            DeepLinkType.MemberProfile -> {
                // The member, bookmark and invite-code screens set ActionBackToPrevious to false,
                // whereas the Fans branch passes bean.fromInternal.
                val intent = EtIntent.createMemberLaunchIntent(activity, 2)
                intent.putExtra("net.lantetix.phone.ActionBackToPrevious", false)
                intent.startNow(activity, "DeepLinkUtil", false, bean.fromInternal)
            }
            DeepLinkType.MemberBookmark -> {
                val intent = Intent(activity, BookmarkActivity::class.java)
                intent.putExtra("net.lantetix.phone.ActionBackToPrevious", false)
                intent.startNow(activity, "DeepLinkUtil", false, bean.fromInternal)
            }
            DeepLinkType.MemberInviteCode -> {
                // bean.data is the second path segment of a member link, or empty when that
                // segment is absent, and InviteCodeActivity receives it as is.
                val intent = InviteCodeActivity.newInstance(
                    activity,
                    InviteCodeActivity.EntryArgs(
                        bean.data
                    )
                )
                intent.putExtra("net.lantetix.phone.ActionBackToPrevious", false)
                intent.startNow(activity, "DeepLinkUtil", false, bean.fromInternal)
            }
            DeepLinkType.MemberTasks -> {
                startMainPage(activity, type, bean.fromInternal, -1)
            }
            DeepLinkType.MemberCenter -> {
                startMainPage(activity, type, bean.fromInternal, -1)
            }
            DeepLinkType.Menu -> {
                startMainPage(activity, type, bean.fromInternal, bean.id)
            }
            DeepLinkType.Leaderboard -> {
                startMainPage(activity, type, bean.fromInternal, bean.id)
            }
            DeepLinkType.Fans -> {
                // shortcutPos is the path id minus one: /3 gives 2, and a link with no numeric
                // segment gives -1 - 1 = -2. toInt() keeps only the low 32 bits of an id beyond
                // Int range.
                val intent = FansActivity.newIntent(
                    activity,
                    FansActivity.EntryArgs(
                        shortcutPos = bean.id.toInt() - 1
                    )
                )
                // Internal opens clear the activities above an existing FansActivity and set
                // ActionBackToPrevious to true, and external opens do neither.
                if (bean.fromInternal) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                intent.putExtra("net.lantetix.phone.ActionBackToPrevious", bean.fromInternal)
                intent.startNow(activity, "DeepLinkUtil", false, bean.fromInternal)
            }
            else -> {
                // Reached by types that pass isSupported but have no branch above, such as the pet
                // member types when that feature is enabled. The link is logged and reported as
                // not handled.
                EtLog.cw("DeepLinkUtil", "[launch] unknown deep link type: ", type)
                return false
            }
        }
        // true means an activity or browser start was requested, not that the target screen
        // finished loading.
        return true
    }
}
