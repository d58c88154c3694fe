/*
 * Wraps a receiver and an integer variant as an (Any?) -> Unit, so that one class can serve as the
 * callback for many fragment and controller methods. Each call casts both the receiver and the
 * argument to the types its variant fixes, then invokes one method. It keeps no state beyond the
 * pair set at construction.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.BannerBehavior
import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.FollowingScreen
import net.lantetix.phone.app.view.viewmodel.TabListState
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper

/**
 * 依 variant 把參數轉交給 receiver 對應的方法
 *
 * @param receiver 被參照方法所屬的物件
 *
 * @param variant 決定 receiver 的 class 以及要呼叫的方法
**/
internal class FragmentReferenceFunction(
    private val receiver: Any,
    private val variant: Int
) : ((Any?) -> Unit) {

    /**
     * If the receiver's class does not match the variant's branch, the receiver cast throws
     * ClassCastException before any method runs.
     */
    override fun invoke(value: Any?) {
        // Variants 0 to 18 select fixed branches, and any other value, negative or larger, falls
        // to the WidgetChannelFragmentBase branch. For example, variant 6 casts the receiver to
        // ListItemActivateController and calls onActiveStateChanged.
        when (variant) {
            // Non-nullable casts such as this one throw when value is null, while the nullable
            // casts in variants 1 to 4, 13, 15, 16 and 18 pass null through.
            0 -> (receiver as ChannelFragment).onListItemViewVisibleStateChanged(value as ListItemViewWrapper)
            1 -> (receiver as ChannelPagerFragment).handleSubChannelCompletedId(value as Long?)
            2 -> (receiver as ChannelPagerFragment).tryEnterWeatherChannel(value as Long?)
            // The element type is erased at runtime, so this cast checks only that value is a List
            // or null.
            3 -> (receiver as ChannelPagerFragment).handleRealTimeDownloaded(value as List<RealTimeBean>?)
            4 -> (receiver as ChannelPagerFragment).handleNaviWebView(value as NaviWebBean?)
            5 -> (receiver as ChannelPagerFragment).showDailyLoginRewardDialog(value as RewardRecordBean)
            6 -> (receiver as ListItemActivateController).onActiveStateChanged(value as ListItemViewWrapper)
            7 -> (receiver as EtCommentFragment).onClick(value as CommentClickEvent)
            8 -> (receiver as FansNewsFragment).onListItemViewVisibleStateChanged(value as ListItemViewWrapper)
            9 -> (receiver as HoroscopeChannelFragment).onZodiacSelected(value as Zodiac)
            10 -> (receiver as LeaderboardFragment).handleBanner(value as BannerState)
            11 -> (receiver as LeaderboardFragment).handleTabBeanList(value as TabListState)
            12 -> (receiver as LeaderboardFragment).handleBannerBehavior(value as BannerBehavior)
            13 -> (receiver as LiveShortsFragment).handleVideoListResult(value as VideoListResult?)
            14 -> (receiver as SingleChannelFragment).onListItemViewVisibleStateChanged(value as ListItemViewWrapper)
            15 -> (receiver as TagVideoListFragment).onVideoListChanged(value as List<VideoBean>?)
            16 -> (receiver as VideoFeaturedFragment).handleVideoListResult(value as VideoListResult?)
            17 -> (receiver as VideoFollowingFragment).showScreen(value as FollowingScreen)
            18 -> (receiver as VideoFollowingFragment).handleVideoListResult(value as VideoListResult?)
            else -> (receiver as WidgetChannelFragmentBase).onListItemViewVisibleStateChanged(value as ListItemViewWrapper)
        }
    }
}
