/*
 * Defines the closed set of click events that list items can emit. Each subtype carries only the
 * payload its handler needs, such as a bean, a list position, a URL or an id. The nested sealed
 * classes NewsEvent, CoverageEvent, TarotEvent, HoroscopeEvent and MemberCenterClickEvent let an
 * exhaustive `when` handle a whole family in one branch or each case on its own. Member-center
 * events also carry a fixed flag for whether member authority is required.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.LeaderboardListBean
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.NaviImageBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SearchAutocompleteBean
import net.lantetix.phone.app.model.data.bean.ShortBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

sealed interface MainListClickEvent {
    data class News(val data: NewsItemBean) : NewsEvent()

    data class NewsHotComment(val data: NewsItemBean) : NewsEvent()

    /**
     * Parent of the two news clicks. Both carry a NewsItemBean, and data-class equality also
     * compares the class, so News(x) never equals NewsHotComment(x).
     */
    sealed class NewsEvent : MainListClickEvent

    data class ShortsItem(val data: ShortBean) : MainListClickEvent

    /**
     * videoBean defaults to null, so emitters that have only the live-short media can leave it
     * out.
     */
    data class LiveShortsItem(val data: LiveShortMediaBean, val videoBean: VideoBean? = null) :
        MainListClickEvent

    data class VideoItem(val data: VideoBean) : MainListClickEvent

    /**
     * Carries only an index, so the receiver must look up the item in its own list, and the index
     * is only valid while that list is unchanged.
     */
    data class LiveItem(val position: Int) : MainListClickEvent

    data class FeatureTutorialItem(val position: Int) : MainListClickEvent

    data class LiveShortsItemSeeMore(val title: String, val dataSrcUrl: String) :
        MainListClickEvent

    data class RealTime(val pluginTitle: String, val data: RealTimeBean) : MainListClickEvent

    data class Weather(val data: DailyWeatherBean) : MainListClickEvent

    data class SearchAutocomplete(val data: SearchAutocompleteBean) : MainListClickEvent

    data class NaviImage(val data: NaviImageBean) : MainListClickEvent

    data class NaviWeb(val data: ExtraNaviWebBean) : MainListClickEvent

    /**
     * Only the label is required; subcategory and video may each be null, so a handler must cover
     * every combination.
     */
    data class CEventVideo(
        val label: String,
        val subcategory: SubcategoryBean?,
        val video: VideoBean?
    ) : MainListClickEvent

    data class CEventVideoChannel(
        val subcategory: SubcategoryBean,
        val showOnline: Boolean
    ) : MainListClickEvent

    data class Ad(val data: AdBean) : MainListClickEvent

    data class LeaderboardSeeAll(val data: LeaderboardListBean) : MainListClickEvent

    /**
     * Passes scalar fields rather than a bean. newsType is a Short, so a caller holding an Int
     * must convert it.
     */
    data class LeaderboardNews(
        val pluginTitle: String,
        val id: Long,
        val newsType: Short,
        val title: String
    ) : MainListClickEvent

    data class MenuItem(val data: MenuCampaignBean) : MainListClickEvent

    data class WidgetItem(val data: IWidgetItem) : MainListClickEvent

    /**
     * CoverageNews further down implements MainListClickEvent directly, so a branch on
     * CoverageEvent does not catch it.
     */
    sealed class CoverageEvent : MainListClickEvent

    data class CoverageSeeAll(val data: CoverageListBean) : CoverageEvent()

    data class CoverageLastestNews(
        val list: CoverageListBean,
        val news: NewsItemBean
    ) : CoverageEvent()

    data class CoverageNews(val data: NewsItemBean) : MainListClickEvent

    sealed class TarotEvent : MainListClickEvent

    data class TarotCard(val data: TarotChooseCardBean) : TarotEvent()

    /**
     * The data objects have value-style toString and equals; because each is a singleton, a `when`
     * can match them with `is` or by equality.
     */
    data object TarotPicker : TarotEvent()

    data object TarotFortuneTellAgain : TarotEvent()

    data object TarotFortuneTellOther : TarotEvent()

    data class TarotSource(val linkUrl: String) : TarotEvent()

    sealed class HoroscopeEvent : MainListClickEvent

    data class HoroscopePicker(val data: IWidgetItem) : HoroscopeEvent()

    /**
     * HoroscopeScreenshot is a plain object rather than a data object, so its toString is the
     * default class-name-and-hash form rather than its bare name.
     */
    object HoroscopeScreenshot : HoroscopeEvent()

    data class HoroscopeSource(val linkUrl: String) : HoroscopeEvent()

    data class HoroscopeTabChange(val type: Int) : HoroscopeEvent()

    data class CacheFilesDelete(val fileNode: ICacheFileViewModel.FileNode) : MainListClickEvent

    /**
     * Each subtype passes a constant here, and none overrides it. For example, ShopItem always
     * reports true and ShareInviteCode always reports false, so the requirement belongs to the
     * event type rather than to any one instance.
     */
    sealed class MemberCenterClickEvent(
        open val needMemberAuthority: Boolean
    ) : MainListClickEvent

    data class MemberCenterRealTime(
        val title: String,
        val url: String
    ) : MemberCenterClickEvent(false)

    data class ShopItem(val id: String) :
        MemberCenterClickEvent(true)

    data class BenefitShopItem(val id: String) :
        MemberCenterClickEvent(true)

    data object HeaderAvatar :
        MemberCenterClickEvent(true)

    data object HeaderNickname :
        MemberCenterClickEvent(true)

    data object HeaderCardPoint :
        MemberCenterClickEvent(true)

    data object HeaderCardContact :
        MemberCenterClickEvent(true)

    data object HeaderCardRefresh :
        MemberCenterClickEvent(true)

    data object HeaderPointIcon :
        MemberCenterClickEvent(true)

    data object ShareInviteCode :
        MemberCenterClickEvent(false)

    data object EnterInviteCode :
        MemberCenterClickEvent(false)

    data object InviteCodeLogin :
        MemberCenterClickEvent(true)

    data object SeeAllInviteCode :
        MemberCenterClickEvent(false)

    data object MemberCenterHeaderDailyReward :
        MemberCenterClickEvent(true)

    data object MemberCenterHeaderRedeemItems :
        MemberCenterClickEvent(true)

    /**
     * taskState, groupId and percentComplete are passed through as raw Ints; no range is checked
     * here.
     */
    data class TaskItem(val id: String, val groupId: Int, val taskState: Int, val percentComplete: Int) :
        MemberCenterClickEvent(true)

    data object ViewAllTask :
        MemberCenterClickEvent(false)

    data object PetAreaItem :
        MemberCenterClickEvent(false)

    data class PointTreasureItem(val url: String) :
        MemberCenterClickEvent(false)

    /**
     * Carries the same MenuCampaignBean as MenuItem, but as a member-center subtype it matches
     * MemberCenterClickEvent branches and reports no authority requirement. Naming
     * MainListClickEvent again adds no behaviour beyond what the parent class already gives.
     */
    data class CampaignItem(val data: MenuCampaignBean) :
        MemberCenterClickEvent(false),
        MainListClickEvent

    data class ViewAllBenefitShop(
        val title: String,
        val url: String
    ) : MemberCenterClickEvent(false)

    data class ViewAllPointShop(
        val title: String,
        val url: String
    ) : MemberCenterClickEvent(false)

    /**
     * Unlike the other two view-all events, this one carries only a URL and no title.
     */
    data class ViewAllCampaign(
        val url: String
    ) : MemberCenterClickEvent(false)
}
