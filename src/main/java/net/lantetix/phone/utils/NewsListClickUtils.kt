/*
 * Turns clicks on list items into navigation. Link-style items go through openNewsLink, which
 * picks the in-app web page or the external browser from a type code. Other items build an Intent
 * with a builder or factory of the target activity and start it through extension functions that
 * take a log tag. Two news screens are started for a result with REQUEST_CODE_INTERNAL_LAUNCH; the
 * rest use a plain start. A live-shorts click may show an upgrade dialog instead of navigating.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import net.lantetix.module.common.extensions.getParseLongId
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean
import net.lantetix.phone.app.model.data.bean.NaviImageBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.ShortBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.app.model.data.bean.toCoverage
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.data.bean.toVideoBean
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity.EntryArgs
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent

object NewsListClickUtils {

    /**
     * Type "e" opens the link in the in-app web activity and "f" hands it to the browser; any
     * other type does nothing, and the caller gets no sign of it.
     */
    private fun openNewsLink(activity : Activity, type: String,link: String) {
        if (type == "e") {
            EtLauncher.startWebActivity(activity, "", link, "")
        } else if (type == "f") {
            EtLauncher.launchBrowser(activity, null, link)
        }
    }

    /**
     * Banner, short and navi-image clicks all go through openNewsLink, so they follow the same
     * "e"/"f" rule.
     */
    fun onVideoFeaturedBannerClick(activity: Activity, data: VideoFeaturedBannerBean) {
        openNewsLink(activity,data.type, data.link)
    }

    fun onShortItemClick(activity: Activity, data: ShortBean) {
        openNewsLink(activity,data.type, data.link)
    }

    fun onRealTimeClick(activity: Activity, data: RealTimeBean) {
        EtLauncher.launchByRealTime(activity, data)
    }

    fun onNaviImageClick(activity: Activity, data: NaviImageBean) {
        openNewsLink(activity,data.type, data.link)
    }

    /**
     * isFans defaults to false and is passed unchanged to EtLauncher.showAdContent.
     */
    fun toAdPage(activity: Activity, adBean: AdBean, isFans: Boolean = false) {
        EtLauncher.showAdContent(activity, adBean, isFans)
    }

    fun toLeaderboardPage(activity: Activity, logTag: String) {
        val intent = Intent(activity, MainPageActivity::class.java)
        intent.action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
        // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing MainPageActivity in the task
        // are finished, so no second copy is stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        MainPageActivity.EntryBuilder.with(3)
            .into(intent)
        activity.startActivityWithoutException(logTag, intent)
    }

    fun toCoverageListPage(
        activity: Activity, coverageListBean: CoverageListBean,
        m1Title: String, m2Title: String, ga4Args: Ga4Args?, logTag: String
    ) {
        val builder = CoverageActivity.BundleBuilder
            .with(coverageListBean.toCoverage())
            .setM1Title(m1Title)
            .setM2Title(m2Title)
        // GA4 arguments are optional; when they are null, setGa4 is not called at all.
        if (ga4Args != null) {
            builder.setGa4(ga4Args)
        }
        val bundle = builder.build()
        val intent = Intent(activity, CoverageActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivityWithoutException(logTag, intent)
    }

    fun toCoverageNews(
        activity: Activity, coverageList: CoverageListBean, newsItemBean: NewsItemBean,
        m1Title: String, m2Title: String, backBundle: Bundle?, logTag: String
    ) {
        // "%s%s" only concatenates: a coverage titled "Typhoon" gives "Typhoon" directly followed
        // by the ga_menu_type_o string, with no separator.
        val listName = "%s%s".format(coverageList.title,
            activity.resources.getString(R.string.ga_menu_type_o))
        val builder = NewsContentPagerActivity.BundleBuilder
            .with(coverageList.toCoverage())
            .setM1Title(m1Title)
            .setM2Title(m2Title)
            .setTitle(coverageList.title)
            .setSubMenuId(coverageList.url.getParseLongId())
            .setFocusNews(newsItemBean.toTrimmedNews())
            .setListName(listName)
            .setGa4(Ga4NewsPage.CoverageList(coverageList.title))
        // Custom back behaviour is set only when a bundle is supplied.
        if (backBundle != null) {
            builder.setActionBackToCustomizedParentBundle(backBundle)
        }
        val bundle = builder.build()
        val intent = Intent(activity, NewsContentPagerActivity::class.java)
        intent.putExtras(bundle)
        // Uses the same request code, REQUEST_CODE_INTERNAL_LAUNCH, as toLeaderboardNews, so results from both screens
        // arrive under one code.
        activity.startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_INTERNAL_LAUNCH)
    }

    fun onLiveShortsItemClick(
        activity: Activity, data: LiveShortMediaBean,
        videoBean: VideoBean?
    ) {
        // Items with videoType 1 whose programType is not 1 can't be opened here. An upgrade
        // dialog is shown, and the method returns without navigating. Forward calls
        // upgradeLanteTixApp with the current APP_VERSION_CODE; Later and the neutral button do
        // nothing.
        if (data.videoType == 1.toShort() && data.programType != 1) {
            val dlg = EtDialogManager.CommonAlertDialog()
            dlg.message = activity.getString(R.string.dlg_title_live_upgrade_app)
            dlg.setButtonTexts(activity.getString(R.string.dlg_btn_forward),
                activity.getString(R.string.dlg_btn_later), null)
            dlg.dlgClickListener = object : EtDialogManager.IDlgClickListener3 {
                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                    EtLauncher.upgradeLanteTixApp(activity, BuildConfig.APP_VERSION_CODE, false)
                }

                override fun onClickNegative(dialog: DialogInterface, which: Int) {}
                override fun onClickNeutral(dialog: DialogInterface, which: Int) {}
            }
            dlg.create(activity).show()
            return
        }
        // Past the dialog check, videoType 1 implies programType 1, and that case opens a live
        // list with listId 0. Every other videoType opens the live-shorts list with
        // removeDataWhenLeave set. In both, the focus video is the given videoBean copied with
        // videoType 1, or one built from data with type 1 when videoBean is null.
        val entryArgs = if (data.videoType == 1.toShort()) {
            EntryArgs.LiveContentList(
                videoContentListEntry = VideoContentListEntryBean.LiveList(
                    listId = 0,
                    focusVideo = videoBean?.copy(videoType =
                        1) ?:
                        data.toVideoBean(1)
                ),
                ga4LiveReferrer = Ga4LiveReferrer.VideoContentList(referrer = Ga4VideoReferrer.LiveShorts),
                dmpVideoItem = DmpVideoItem(
                    plugInTitle = data.pluginTitle
                )
            )
        } else {
            EntryArgs.VideoContentList(
                videoContentListEntry = VideoContentListEntryBean.LiveShorts(
                    dataSrcUrl = data.dataSrcUrl,
                    focusVideo = videoBean?.copy(videoType =
                        1) ?:
                        data.toVideoBean(1),
                    removeDataWhenLeave = true
                ),
                ga4VideoReferrer = Ga4VideoReferrer.LiveShorts,
                dmpVideoItem = DmpVideoItem(
                    plugInTitle = data.pluginTitle
                )
            )
        }
        // Uses a fixed log tag, since this method takes no logTag parameter.
        activity.startActivityWithoutException("onLiveShortsItemClick",
            VideoFrameActivity.newIntent(activity, entryArgs))
    }

    fun toLiveShortsPage(
        activity: Activity, clickEvent: MainListClickEvent.LiveShortsItemSeeMore, logTag: String
    ) {
        // The see-more event supplies both the data URL and the title; unlike
        // onLiveShortsItemClick, no focus video is passed.
        val url = clickEvent.dataSrcUrl
        val pluginTitle = clickEvent.title
        val intent = VideoFrameActivity.newIntent(
            activity, EntryArgs.LiveShorts(
                title = pluginTitle,
                dataSrcUrl = url
            )
        )
        activity.startActivityWithoutException(logTag, intent)
    }

    fun toLeaderboardNews(activity: Activity, clickEvent: MainListClickEvent.LeaderboardNews,
                          logTag: String) {
        // The article is identified by the event's id and newsType; the title and the GA4 channel
        // name also come from the event.
        val bundle = NewsContentActivity.BundleBuilder
            .with(clickEvent.id, clickEvent.newsType)
            .setTitle(clickEvent.title)
            .setGa4(Ga4NewsPage.Channel(clickEvent.pluginTitle))
            .build()
        val intent = Intent(activity, NewsContentActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivityForResultWithoutException(logTag, intent,
            EtConst.REQUEST_CODE_INTERNAL_LAUNCH)
    }

}
