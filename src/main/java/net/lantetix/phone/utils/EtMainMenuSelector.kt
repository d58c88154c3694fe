/*
 * Turns a LauncherBean's feature type into a launched screen, and turns one-letter realtime,
 * sub-channel and menu codes into that feature type. toRealTimeFeatureType and
 * toSubChannelFeatureType check EtAppController support first, so an unsupported code becomes
 * UNKNOWN, which the bean-based select ignores. That select builds an Intent for each feature from
 * the bean's fields and, for some features, from the caller's optional extras bundle. BOOKMARK and
 * the Boolean select first offer the feature's menu code to an activity implementing
 * IListMenuSelector. Only the BOOKMARK branch falls back to its own screen when that offer is
 * refused.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LauncherBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toCampaign
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.SecondFlowActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.VideoNewsActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.widget.interfaces.IListMenuSelector

object EtMainMenuSelector {

    /**
     * Shared by NEWS_CONTENT (type 1) and NEWS_LEMON_CONTENT (type 5). The caller's extras are
     * added before the builder's bundle, so on a duplicate key the builder's value wins.
     */
    private fun startNewsContent(
        activity: Activity,
        bContent: Bundle?,
        launcherBean: LauncherBean,
        startNewsContentType: Short
    ) {
        val aIntent = Intent(activity, NewsContentActivity::class.java)
        if (bContent != null) {
            aIntent.putExtras(bContent)
        }
        val builder = NewsContentActivity.BundleBuilder.with(launcherBean.id, startNewsContentType)
            .setTitle(launcherBean.title)
            .setLaunchType(launcherBean.launchType)

        // LAUNCH_TYPE_REALTIME additionally tags the page with the latest-news GA action and the RealTime
        // GA4 page. The INVOICE branch applies the same rule.
        if (launcherBean.launchType == EtConst.LAUNCH_TYPE_REALTIME) {
            builder.setGa(activity.getString(R.string.ga_action_latest_news)).setGa4(Ga4NewsPage.RealTime)
        }
        aIntent.putExtras(builder.build())
        activity.startActivityForResultWithoutException(
            "EtMainMenuSelector",
            aIntent,
            EtConst.REQUEST_CODE_INTERNAL_LAUNCH
        )
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Suppresses the warning for overridePendingTransition, which newer Android APIs deprecate.
     */
    @Suppress("DEPRECATION")
    fun select(activity: Activity?, bContent: Bundle?, bean: LauncherBean) {
        // A null or finishing activity gets no launch and no error.
        if (activity == null || activity.isFinishing) {
            return
        }

        // The feature type is bound to a local so the shared LIVE_LIST and VIDEO_CHANNEL branch
        // can tell which of the two it is handling.
        when (val featureType = bean.featureType) {
            // Rebuilds a MenuRespVo from the bean and passes its campaign form under the DataBean
            // key. The launch type also travels as an extra.
            FeatureType.NEWS_LIST -> {
                val intent = Intent(activity, SecondFlowActivity::class.java)
                intent.putExtra("key_launch_type", bean.launchType)
                val menuRespBean =
                    MenuRespVo().apply {
                        id = bean.id
                        type = bean.type
                        title = bean.title
                        url = bean.url
                    }
                intent.putExtra(
                    "net.lantetix.phone.DataBean",
                    menuRespBean.toCampaign()
                )
                activity.startActivity(intent)
            }
            // Type is forced to "m", the same code toMenuFeatureType maps to SIGNING_BOARD. No id
            // or launch type is passed, unlike NEWS_LIST.
            FeatureType.SIGNING_BOARD -> {
                val intent = Intent(activity, SecondFlowActivity::class.java)
                val menuRespBean =
                    MenuRespVo().apply {
                        type = "m"
                        title = bean.title
                        url = bean.url
                    }
                intent.putExtra("net.lantetix.phone.DataBean", menuRespBean.toCampaign())
                activity.startActivity(intent)
            }
            // The GA action is set only for a realtime launch and is null otherwise, matching the
            // rule in startNewsContent.
            FeatureType.INVOICE -> {
                val gaAction = if (bean.launchType == EtConst.LAUNCH_TYPE_REALTIME) {
                    activity.getString(R.string.ga_action_latest_news)
                } else {
                    null
                }
                activity.startActivity(
                    EtIntent.createWidgetIntent(
                        activity,
                        2,
                        gaAction,
                        activity.getString(R.string.ga_widget_invoice),
                        bean.launchType
                    )
                )
            }
            // Adds m1_title to the caller's bundle, or to a new one when it is null, so a passed
            // bundle is modified in place. BookmarkActivity opens only when
            // dispatchListMenuSelection returns false: menu code "g" is unsupported, the activity
            // is not an IListMenuSelector, or onMenuSelected returns null.
            FeatureType.BOOKMARK -> {
                var content: Bundle? = bContent
                if (content == null) {
                    content = Bundle(2)
                }
                content.putString("m1_title", bean.title)
                if (!dispatchListMenuSelection(activity, content, bean.featureType)) {
                    val intent = Intent(activity, BookmarkActivity::class.java)
                    intent.putExtras(content)
                    activity.startActivityForResultWithoutException(
                        "EtMainMenuSelector",
                        intent,
                        EtConst.REQUEST_CODE_INTERNAL_LAUNCH
                    )
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above a running
            // MainPageActivity instead of starting a second one. Entry 4 is applied to the intent
            // through EntryBuilder.
            FeatureType.MEMBER_CENTER -> {
                val intent = Intent(activity, MainPageActivity::class.java).also {
                    it.action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    it.putExtra("key_launch_type", bean.launchType)
                }
                MainPageActivity.EntryBuilder
                    .with(4)
                    .into(intent)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            // Uses the same main-page intent as MEMBER_CENTER with entry mode 1 and a default
            // channel. LIVE_LIST asks LiveState for its default channel with true, and
            // VIDEO_CHANNEL asks with false.
            FeatureType.LIVE_LIST,
            FeatureType.VIDEO_CHANNEL -> {
                val intent = Intent(activity, MainPageActivity::class.java).also {
                    it.action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    it.putExtra("key_launch_type", bean.launchType)
                }
                val mode = 1
                val channelId =
                    LiveState.getDefaultChannelId(featureType === FeatureType.LIVE_LIST)
                MainPageActivity.EntryBuilder
                    .with(mode, channelId)
                    .into(intent)

                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            // The bundle's ChsType, when present, chooses the channel kind. Bundle extras go in
            // before the builder's bundle, so the builder's titles and launch type override keys
            // of the same name.
            FeatureType.SINGLE_NEWS_CHANNEL -> {
                val channel = bean.toSingleChannel()
                // Falls back to CHS_TYPE_NEWS when there is no bundle or it lacks the ChsType key.
                var chsType = EtConst.CHS_TYPE_NEWS
                if (bContent != null) {
                    chsType = bContent.getInt(
                        "net.lantetix.phone.ChsType",
                        EtConst.CHS_TYPE_NEWS
                    )
                }
                val builder = SingleChannelActivity.BundleBuilder.with(channel, chsType)
                    .setM1Title(activity.getString(R.string.ga_label_single_news_list))
                    .setM2Title(bean.title)
                    .setLaunchType(bean.launchType)
                val singleChannelBundle = builder.build()
                val intent = Intent(activity, SingleChannelActivity::class.java)
                if (bContent != null) {
                    intent.putExtras(bContent)
                }
                intent.putExtras(singleChannelBundle)
                activity.startActivity(intent)
            }
            // Ignores the caller's bundle entirely. Both titles come from the bean itself, unlike
            // the news channel, which takes m1 from a string resource.
            FeatureType.SINGLE_VIDEO_CHANNEL -> {
                val channel = bean.toSingleChannel()
                val bundle =
                    VideoNewsActivity.BundleBuilder.with(channel)
                        .setM1Title(bean.m1Title)
                        .setM2Title(bean.m2Title)
                        .setLaunchType(bean.launchType)
                        .build()
                val intent = Intent(activity, VideoNewsActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            FeatureType.NEWS_CONTENT -> {
                startNewsContent(
                    activity,
                    bContent,
                    bean,
                    1
                )
            }
            FeatureType.NEWS_LEMON_CONTENT -> {
                startNewsContent(
                    activity,
                    bContent,
                    bean,
                    5
                )
            }
            // Only the bean's id comes from the bean, and the other arguments are fixed.
            // LIVE_CONTENT below follows the same pattern.
            FeatureType.VIDEO_CONTENT -> {
                EtLauncher.launchVideoContentByVideoId(
                    activity,
                    2,
                    bean.id,
                    0,
                    null,
                    null,
                    true
                )
            }
            FeatureType.LIVE_CONTENT -> {
                EtLauncher.launchLiveContentByLiveId(
                    activity,
                    2,
                    bean.id,
                    true
                )
            }
            // A URL that parses as an app deep link is routed inside the app. Any other URL goes
            // to the browser along with the caller's bundle.
            FeatureType.OUTSIDE -> {
                val deepLink = DeepLinkUtil.parseDeepLinkUri(Uri.parse(bean.url))
                if (deepLink.isDeepLink) {
                    DeepLinkUtil.launch(activity, deepLink)
                } else {
                    EtLauncher.launchBrowser(activity, bContent, bean.url)
                }
            }
            // The deep-link check matches OUTSIDE. A plain URL opens in WebViewActivity instead of
            // the browser, with back returning to the previous screen, started for result with
            // REQUEST_CODE_INTERNAL_LAUNCH.
            FeatureType.INSIDE -> {
                val deepLink = DeepLinkUtil.parseDeepLinkUri(Uri.parse(bean.url))
                if (deepLink.isDeepLink) {
                    DeepLinkUtil.launch(activity, deepLink)
                } else {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    if (bContent != null) {
                        intent.putExtras(bContent)
                    }
                    intent.putExtras(
                        WebViewActivity.BundleBuilder.with(bean.url)
                            .setTitle(bean.title)
                            .setGa(
                                bean.isFullGaScreen, bean.gaScreen,
                                bean.gaLinkEvent
                            )
                            .setActionBackToPrevious(true)
                            .build()
                    )

                    activity.startActivityForResultWithoutException(
                        "EtMainMenuSelector",
                        intent,
                        EtConst.REQUEST_CODE_INTERNAL_LAUNCH
                    )
                }

            }
            else -> {
            }
        }
    }

    /**
     * Returns true only when the activity accepted the selection. Unlike the bean-based select
     * there is no fallback screen, so false means nothing was launched.
     */
    fun select(activity: Activity?, featureType: FeatureType): Boolean {
        if (activity == null || activity.isFinishing) {
            return false
        }
        return dispatchListMenuSelection(activity, Bundle(), featureType)
    }

    /**
     * The menu-code support check runs before the activity type check. The result is true exactly
     * when onMenuSelected returns a non-null bean. A feature without a menu code reaches
     * isMenuTypeSupported with an empty string.
     */
    private fun dispatchListMenuSelection(activity: Activity?, bundle: Bundle, featureType: FeatureType): Boolean {
        val menuType = featureType.menuTypeOf()
        if (EtAppController.isMenuTypeSupported(menuType).not()) {
            return false
        }
        if (activity !is IListMenuSelector) {
            return false
        }
        val bean = (activity as IListMenuSelector).onMenuSelected(menuType, bundle, true)
        return bean != null
    }

    // Maps a one-letter menu type code to its feature.
    private fun String.toMenuFeatureType(): FeatureType {
        // This is the inverse of menuTypeOf for the nine coded features, so the two must change
        // together. Any other code, for example "b" or "c", becomes UNKNOWN.
        return when (this) {
            "a" -> FeatureType.NEWS_LIST
            "e" -> FeatureType.INSIDE
            "f" -> FeatureType.OUTSIDE
            "g" -> FeatureType.BOOKMARK
            "h" -> FeatureType.MEMBER_CENTER
            "j" -> FeatureType.LIVE_LIST
            "k" -> FeatureType.VIDEO_CHANNEL
            "m" -> FeatureType.SIGNING_BOARD
            "n" -> FeatureType.INVOICE
            else -> FeatureType.UNKNOWN
        }
    }

    /**
     * Realtime codes a, b, c, j and k win over their menu meanings: "a" gives NEWS_CONTENT rather
     * than NEWS_LIST, and "j" gives LIVE_CONTENT rather than LIVE_LIST. Other supported codes fall
     * through to the menu mapping, so "g" gives BOOKMARK and an unknown one such as "z" gives
     * UNKNOWN.
     */
    fun toRealTimeFeatureType(realTimeType: String): FeatureType {
        return if (EtAppController.isRealtimeTypeSupported(realTimeType)) {
            when (realTimeType) {
                "a" -> FeatureType.NEWS_CONTENT
                "b" -> FeatureType.NEWS_LEMON_CONTENT
                "c" -> FeatureType.SINGLE_NEWS_CHANNEL
                "j" -> FeatureType.LIVE_CONTENT
                "k" -> FeatureType.VIDEO_CONTENT
                else -> realTimeType.toMenuFeatureType()
            }
        } else {
            FeatureType.UNKNOWN
        }
    }

    /**
     * Code "a" becomes a single channel whose kind follows the flag: true gives
     * SINGLE_VIDEO_CHANNEL. Other supported codes use the menu mapping, for example "e" gives
     * INSIDE, and unsupported codes give UNKNOWN.
     */
    fun toSubChannelFeatureType(menuType: String, isDefaultVideoChannel: Boolean): FeatureType {
        return if (EtAppController.isSubChannelTypeSupported(menuType).not()) {
            FeatureType.UNKNOWN
        } else if (menuType == "a") {
            if (isDefaultVideoChannel) FeatureType.SINGLE_VIDEO_CHANNEL else FeatureType.SINGLE_NEWS_CHANNEL
        } else {
            menuType.toMenuFeatureType()
        }
    }

    /**
     * UNKNOWN falls into select's empty else branch, so a feature that maps to it opens nothing.
     */
    enum class FeatureType {
        UNKNOWN, NEWS_CONTENT, NEWS_LEMON_CONTENT, SINGLE_NEWS_CHANNEL, SINGLE_VIDEO_CHANNEL,
        LIVE_CONTENT, VIDEO_CONTENT,
        NEWS_LIST, INSIDE, OUTSIDE, BOOKMARK, MEMBER_CENTER,
        LIVE_LIST, VIDEO_CHANNEL, SIGNING_BOARD, INVOICE;

        // One-letter menu type code of this feature, empty when it has none.
        fun menuTypeOf(): String {
            // Only the nine menu features have codes. The content and single-channel features
            // return the empty string.
            return when (this) {
                NEWS_LIST -> "a"
                INSIDE -> "e"
                OUTSIDE -> "f"
                BOOKMARK -> "g"
                MEMBER_CENTER -> "h"
                LIVE_LIST -> "j"
                VIDEO_CHANNEL -> "k"
                SIGNING_BOARD -> "m"
                INVOICE -> "n"
                else -> ""
            }
        }
    }
}
