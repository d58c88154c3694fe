/*
 * Turns a target object and a case index into the value that object needs, for use wherever a
 * no-argument function returning Any? is expected. Each call to invoke casts target to the type
 * that belongs to caseIndex and reads or builds one thing from it. Most cases wrap a tag or a
 * bundle as Koin parameters, and others return a preference value, a paging source, a view
 * binding, a dialog wrapper, a view model or an aspect ratio. Case 14 differs: it runs the launch
 * routing of ExtLauncherActivity, with its analytics and activity starts, and yields Unit. Nothing
 * is cached, so every call runs its case again.
 */
package app.koin.provider

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toCampaign
import net.lantetix.phone.app.model.data.responsevo.toSingleChannel
import net.lantetix.phone.app.model.repository.models.impl.EtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.impl.MemberTaskStorage
import net.lantetix.phone.app.model.repository.repositories.impl.AdVideoRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PagingVideoListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.DarkModeCheckerActivity
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.activity.FeatureTutorialActivity
import net.lantetix.phone.app.view.activity.InviteCodeActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.PushChannelActivity
import net.lantetix.phone.app.view.activity.SecondFlowActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.SubcategoryActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.BookmarkFragment
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.fragment.TagVideoListFragment
import net.lantetix.phone.app.view.fragment.WidgetChannelFragmentBase
import net.lantetix.phone.app.view.receiver.AlarmReceiver
import net.lantetix.phone.app.view.receiver.DeviceBootReceiver
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.MainFeatureTutorialBinding
import net.lantetix.phone.databinding.MainPushChannelsBinding
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.findRootByContentFrame
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * The pairing of caseIndex and target type is fixed by the when below: indices 0 to 28 each name a
 * type, and any other index is treated as a BookmarkViewModel. A target of the wrong type for its
 * index throws ClassCastException when invoked, not when constructed.
 */
class DefinitionProvider(val target: Any, val caseIndex: Int) : () -> Any? {
    /**
     * The result is computed fresh on each call, so repeated calls rebuild parameters, bindings
     * and models, and repeated calls of case 14 route the launch again.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // The preference is resolved through Koin's KoinComponent get on the target, so the model
        // must be a Koin component with IEtPreference registered.
        0 -> (target as EtPrerollAdModel).get<IEtPreference>().preRollAd()
        1 -> (target as MemberTaskStorage).get<IEtPreference>().memberTask()
        // Wraps the logger's tag as Koin parameters, so a definition that takes a tag receives the
        // repository's own tag; the later tag and logTag cases follow the same pattern.
        2 -> parametersOf((target as AdVideoRepository).etLog.tag)
        3 -> parametersOf((target as FbCommentRepository).logTag)
        4 -> parametersOf((target as LiveListRepository).logTag)
        5 -> parametersOf((target as MemberXRepository).logTag)
        6 -> parametersOf((target as MoodApiRepository).logTag)
        // After the cast, target is smart-cast, so listType and listId are read from the same
        // repository whose DAO builds the paging source.
        7 -> (target as PagingVideoListRepository).listVideoDao.getAllByPagingSource(target.listType, target.listId)
        8 -> parametersOf((target as RecNewsDbRepository).etLog.tag)
        9 -> parametersOf((target as SearchListRepository).logTag)
        // Returns the target unchanged, typed as VideoBean.
        10 -> target as VideoBean
        11 -> {
            val ad = target as VideoContentListState.Ad
            // Aspect ratio as width over height, for example 1920 by 1080 gives about 1.778. If
            // either side is 0 the result is 1F, which keeps a zero height from producing Infinity
            // or NaN.
            if (ad.width != 0 && ad.height != 0) {
                ad.width.toFloat() / ad.height
            } else {
                1F
            }
        }
        12 -> {
            val value = (target as CoverageActivity)
            // Passes the activity's intent extras, which may be null, through getOrEmpty and hands
            // the result over as the single Koin parameter.
            parametersOf(value.intent.extras.getOrEmpty())
        }
        13 -> {
            val activity = target as DarkModeCheckerActivity
            // The dialog is tied to this activity's lifecycle, shows the loading string and can be
            // cancelled by the user.
            ProgressDialogWrapper(activity, activity.lifecycle, R.string.progress_loading, isCancelable = true)
        }
        14 -> {
            (target as ExtLauncherActivity).let { launcher ->
                val launched = launcher.deepLinkBean?.let {
                    it.fromInternal = false
                    DeepLinkUtil.launch(launcher, it)
                } ?: false

                // Only a deep link that DeepLinkUtil actually launched gets logged and counted as
                // a shortcut; otherwise the notification path below decides.
                if (launched) {
                    EtLog.cd(
                        launcher.logTag2,
                        "[startNewsActivity] deep link -> type ${launcher.deepLinkBean?.type}" +
                                ", uri ${launcher.deepLinkBean?.uri}"
                    )
                    // The host is read back from the bean after launch and only matters for the
                    // shortcut label below.
                    val host = launcher.deepLinkBean?.host
                    // The comparison with true covers a null intent, null extras and an absent
                    // flag, all of which skip shortcut tracking.
                    if (launcher.intent?.extras?.getBoolean("net.lantetix.phone.IsFromShortcuts") == true
                    ) {
                        // Maps the deep link host to the shortcut's display name by comparing
                        // string resources. An unmatched host gives an empty label.
                        val gaScreenShortcuts = when (host) {
                            launcher.getString(R.string.deeplink_et_host_news) ->
                                launcher.getString(R.string.app_shortcuts_news)
                            launcher.getString(R.string.deeplink_et_host_video) ->
                                launcher.getString(R.string.app_shortcuts_video)
                            launcher.getString(R.string.deeplink_et_host_member) ->
                                launcher.getString(R.string.app_shortcuts_member_center)
                            else -> ""
                        }
                        // The Universal Analytics event is sent even when the label is empty, with
                        // the path built from the shortcuts action and that label.
                        GATracker.easySend(
                            GaUtils.buildPath(launcher.getString(R.string.ga_action_shortcuts), gaScreenShortcuts)
                        )
                        // The GA4 shortcut event is gated by ifParamIsValid on the label under the
                        // name shortcutsTitle.
                        gaScreenShortcuts.ifParamIsValid("shortcutsTitle") { value ->
                            launcher.ga4ExtLauncherHelper.value.logEventShortcuts(value)
                        }
                    }
                } else {
                    // With no notification, or a push type EtAppController does not report as
                    // ready, the app opens the main page instead. The !! after || is only reached
                    // when notification is non-null.
                    if (launcher.notification == null ||
                        !EtAppController.isPushTypeReadyLaunched(launcher.notification!!.type)
                    ) {
                        Intent(launcher, MainPageActivity::class.java)
                            .startNow(launcher, launcher.logTag2, false, false)
                    } else {
                        // An explicit gaAction on the launcher wins; otherwise the push action
                        // string is used.
                        val gaEventAction: String =
                            launcher.gaAction ?: launcher.getString(R.string.ga_action_push)
                        val title = launcher.notification!!.message
                        // An explicit gaLabel wins. Otherwise the label is the push label, a
                        // category for live (j), video (k) or campaign (m) types, and the message
                        // title; any other type gets just the push label and title.
                        val gaLocal =
                            launcher.gaLabel ?: run {
                                when (launcher
                                    .notification!!.type) {
                                    "j" -> //直播
                                        GaUtils.buildPath(
                                            launcher.getString(R.string.ga_label_push),
                                            launcher.getString(R.string.ga_live),
                                            title
                                        )
                                    "k" -> //影音
                                        GaUtils.buildPath(
                                            launcher.getString(R.string.ga_label_push),
                                            launcher.getString(R.string.ga_screen_video_content),
                                            title
                                        )
                                    "m" -> //活動
                                        GaUtils.buildPath(
                                            launcher.getString(R.string.ga_label_push),
                                            launcher.getString(R.string.ga_menu_type_m),
                                            title
                                        )
                                    else ->
                                        GaUtils.buildPath(
                                            launcher.getString(R.string.ga_label_push), title
                                        )
                                }
                            }
                        // Both analytics events fire before the destination activity is started,
                        // for every push type that gets this far.
                        GATracker.easySend(gaEventAction, gaLocal)
                        launcher.ga4ExtLauncherHelper.value.logEventPush(
                            launcher.notification!!.type,
                            launcher.notification!!.message
                        )

                        // Dispatches on push type: a and b open news, m a campaign, c a link or
                        // web page, k a video, j a live stream, n the invoice widget and d a
                        // single channel. Any other type starts nothing here but is still reported
                        // and logged below.
                        when (launcher.notification!!.type) {
                            "a", "b" -> {
                                // Converts the push type letter into the news type that
                                // NewsContentActivity expects.
                                val pushTypeToNewsType =
                                    EtNewsTypeUtils.run { launcher.notification!!.type.pushTypeToNewsType() }
                                val intent = Intent(launcher, NewsContentActivity::class.java)
                                // Launch type 1 and no back-to-previous action match the extras
                                // set in the other push branches.
                                intent.putExtras(
                                    NewsContentActivity.BundleBuilder.with(
                                        launcher.notification!!.id,
                                        pushTypeToNewsType
                                    )
                                        .setTitle(launcher.notification!!.message)
                                        .setGa(launcher.getString(R.string.ga_action_push))
                                        .setGa4(Ga4NewsPage.Push)
                                        .setLaunchType(1)
                                        .setActionBackToPrevious(false)
                                        .build()
                                )
                                launcher.startActivityNow(intent)
                            }

                            "m" -> {
                                val intent = Intent(launcher, SecondFlowActivity::class.java)
                                intent.putExtras(
                                    Bundle(3).apply {
                                        putParcelable(
                                            "net.lantetix.phone.DataBean",
                                            MenuRespVo().apply {
                                                type = "m"; this.title = launcher
                                                .notification!!.title; url =
                                                launcher.notification!!.url
                                            }.toCampaign()
                                        )
                                        putInt("key_launch_type", 1)
                                        putBoolean("net.lantetix.phone.ActionBackToPrevious", false)
                                    }
                                )
                                launcher.startActivityNow(intent)
                            }

                            "c" -> {
                                // The push url may be a deep link. If parsing returns null or the
                                // launch returns false, resolved stays false and the url opens in
                                // WebViewActivity instead.
                                val deepLink = DeepLinkUtil.parseDeepLinkUri(
                                    Uri.parse(launcher.notification!!.url)
                                )
                                var resolved = false

                                deepLink?.let {
                                    it.fromInternal = false
                                    resolved = DeepLinkUtil.launch(launcher, it)
                                }

                                if (!resolved) {
                                    val intent = Intent(launcher, WebViewActivity::class.java)
                                    intent.putExtras(
                                        WebViewActivity.BundleBuilder
                                            .with(launcher.notification!!.url)
                                            .setTitle(launcher.notification!!.message)
                                            .setGa(false, launcher.getString(R.string.ga_action_push), "")
                                            .setGa4(Ga4WebPage.Push)
                                            .setLaunchType(1)
                                            .setActionBackToPrevious(false)
                                            .build()
                                    )
                                    launcher.startActivityNow(intent)
                                }
                            }

                            "k" -> {
                                // Opens video content by the notification id with launch type 1,
                                // marked as not internal.
                                EtLauncher.launchVideoContentByVideoId(
                                    launcher, 1, launcher.notification!!.id,
                                    fromInternal = false
                                )
                            }

                            "j" -> {
                                // Opens live content by the notification id with launch type 1,
                                // marked as not internal.
                                EtLauncher.launchLiveContentByLiveId(
                                    launcher, 1, launcher.notification!!.id, true,
                                    fromInternal = false
                                )
                            }

                            "n" -> {
                                // The widget intent comes from EtIntent; launch type and
                                // back-to-previous are then added as extras, the same as in the
                                // other branches.
                                val intent = EtIntent.createWidgetIntent(
                                    launcher, 2,
                                    launcher.getString(R.string.ga_action_push),
                                    launcher.getString(R.string.ga_widget_invoice),
                                    1
                                )
                                intent.putExtras(
                                    bundleOf(
                                        "key_launch_type" to 1,
                                        "net.lantetix.phone.ActionBackToPrevious" to false
                                    )
                                )
                                launcher.startActivityNow(intent)
                            }

                            "d" -> {
                                // The notification url and message become a tab entry, which is
                                // converted to a single channel. Its title is reused below as the
                                // second-level title.
                                val campaign = TabMenuRespVo.TabRespVo()
                                    .apply {
                                        url = launcher.notification!!.url
                                        this.title = launcher.notification!!.message
                                    }
                                    .toSingleChannel()
                                val bundle = SingleChannelActivity.BundleBuilder.with(
                                    campaign, 1
                                ).setM1Title(
                                    launcher.getString(R.string.ga_label_single_news_list)
                                ).setM2Title(campaign.title).setLaunchType(1)
                                    .setActionBackToPrevious(false)
                                    .build()
                                val intent = Intent(launcher, SingleChannelActivity::class.java)
                                intent.putExtras(bundle)
                                launcher.startActivityNow(intent)
                            }

                            else -> {}
                        }
                        // The click is reported to the DMP client resolved from the activity's
                        // Koin scope, after whichever branch ran, including unmatched types.
                        launcher.getKoinScope().get<IEtDmpClient>().sendPush(
                            "click",
                            launcher.notification!!.id,
                            launcher.notification!!.title,
                            launcher.notification!!.type,
                            launcher.notification!!.url
                        )
                        // Safe calls here read the same notification already dereferenced above
                        // and only shape the log text.
                        EtLog.cd(
                            launcher.logTag2,
                            "[startNewsActivity] push -> type ${launcher.notification?.type}" +
                                    ", id ${launcher.notification?.id}" +
                                    ", title ${launcher.notification?.title}"
                        )
                    }
                }
                // Set after every path: a launched deep link, the main page fallback, or any push
                // type, including ones that started no activity.
                launcher.activityStarted = true
            }
        }
        15 -> (target as FeatureTutorialActivity).run {
            // The binding is inflated with the activity's own layoutInflater, without a parent
            // view.
            MainFeatureTutorialBinding.inflate(layoutInflater)
        }
        // A new HitPvApiModel is created on each call, tagged with the activity's log tag; case 17
        // does the same for NewsContentActivity.
        16 -> HitPvApiModel((target as InviteCodeActivity).logTag)
        17 -> HitPvApiModel((target as NewsContentActivity).logTag)
        18 -> (target as PushChannelActivity).run {
            // Same pattern as case 15, for the push channels layout.
            MainPushChannelsBinding.inflate(layoutInflater)
        }
        19 -> {
            val value = (target as SingleChannelActivity)
            // Same handling of intent extras as case 12, for SingleChannelActivity.
            parametersOf(value.intent.extras.getOrEmpty())
        }
        20 -> parametersOf((target as SubcategoryActivity).tag)
        21 -> parametersOf((target as VideoFrameActivity).logTag)
        // Gets InvoiceFrameViewModel from whatever owner findRootByContentFrame returns, so this
        // fragment uses that owner's instance. A null root makes the result null.
        22 -> (target as BarcodeFragment).findRootByContentFrame()?.getViewModel<InvoiceFrameViewModel>()
        23 -> {
            val value = (target as BookmarkFragment)
            // Uses the fragment's arguments rather than intent extras, passed through getOrEmpty
            // as the Koin parameter.
            parametersOf(value.arguments.getOrEmpty())
        }
        24 -> parametersOf((target as PullRefreshFragmentBase).logTag)
        25 -> parametersOf((target as TagVideoListFragment).logTag)
        26 -> parametersOf((target as WidgetChannelFragmentBase).logTag)
        // The receivers pass their tag property, not logTag, as the Koin parameter; case 28 does
        // the same for DeviceBootReceiver.
        27 -> parametersOf((target as AlarmReceiver).tag)
        28 -> parametersOf((target as DeviceBootReceiver).tag)
        else -> parametersOf((target as BookmarkViewModel).logTag)
    }
}
