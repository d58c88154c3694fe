/*
 * Turns one untyped value from the main page into changes to MainPageActivity's views, bottom
 * shortcut bar, content fragments, avatar and bubble. Each instance is fixed to one kind from the
 * companion constants, and invoke casts its parameter to the type that kind expects. Most branches
 * read or write the activity's shared fields, such as shortcutHelper, bubbleController,
 * avatarTarget, memberInfoRequested and the view model's pageSelector and campaignList. Once the
 * shortcut bar is shown, the branch that builds it also asks the view model for member info, and
 * the KIND_MEMBER branch later puts the avatar onto the account shortcut.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.activity.MainPageActivity.ShortcutAvatarTarget
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.utils.extensions.removeContent
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.bean.isLeaderboard
import net.lantetix.phone.app.model.data.bean.isMainNews
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.CampaignFragment
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.fragment.LeaderboardFragment
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.flavor.utils.FlavorBottomNavigationItemProvider
import net.lantetix.phone.helper.BubbleController
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.widget.BubbleView

/**
 * Implements a one-argument function type, so an instance can be passed wherever an (Any?) -> Unit
 * callback is accepted, with kind choosing its behaviour.
 */
class MainPageActionHandler(
    private val kind: Int,
    private val activity: MainPageActivity
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            KIND_BOTTOM_PAD -> {
                // The parameter must be a non-null Int here; any other value makes the cast throw.
                val padding = param as Int
                // Only the bottom padding is kept; left, top and right are set to 0. If the
                // content frame is missing, nothing happens.
                activity.findViewById<View>(R.id.content_frame)?.setPadding(0, 0, 0, padding)
            }
            KIND_SHORTCUT_ITEMS -> {
                // A null parameter counts as an empty list. The cast is unchecked, so the elements
                // are not checked to be Ints until they are read.
                val shortcutItems =
                    param as List<Int>? ?: emptyList()

                // With no shortcut kinds, the bar is hidden and no member info is requested.
                if (shortcutItems.isEmpty()) {
                    activity.shortcutHelper?.hide()
                } else {
                    val context = activity
                    // Items are added only for kinds 0 to 4, and any other kind is skipped, so bar
                    // positions can differ from list positions. For example, [0, 9, 4] gives two
                    // items, with kind 4 at position 1.
                    val items = ArrayList<AHBottomNavigationItem>(shortcutItems.size)
                    for (pageSelectorKind in shortcutItems) {
                        // The title is looked up for every kind, but kind 3 ignores it and uses
                        // the fixed leaderboard string.
                        val titleRes =
                            FlavorBottomNavigationItemProvider.getTitleResByPageSelector(pageSelectorKind)
                        when (pageSelectorKind) {
                            0 -> items.add(
                                AHBottomNavigationItem(
                                    context.getString(titleRes),
                                    AppCompatResources.getDrawable(context, R.drawable.main_ic_shortcut_light_news_state)
                                )
                            )
                            1 -> items.add(
                                AHBottomNavigationItem(
                                    context.getString(titleRes),
                                    AppCompatResources.getDrawable(context, R.drawable.main_ic_shortcut_light_live_state)
                                )
                            )
                            2 -> items.add(
                                AHBottomNavigationItem(
                                    context.getString(titleRes),
                                    AppCompatResources.getDrawable(context, R.drawable.main_ic_shortcut_light_event_state)
                                )
                            )
                            3 -> items.add(
                                AHBottomNavigationItem(
                                    context.getString(R.string.leaderboard),
                                    AppCompatResources.getDrawable(context, R.drawable.main_ic_shortcut_light_leaderboard_state)
                                )
                            )
                            4 -> items.add(
                                AHBottomNavigationItem(
                                    context.getString(titleRes),
                                    AppCompatResources.getDrawable(context, R.drawable.main_ic_shortcut_light_account_state)
                                )
                            )
                        }
                    }
                    context.shortcutHelper?.addItems(items)
                    context.shortcutHelper?.show()

                    // Requested only when at least one shortcut kind was given. The KIND_MEMBER
                    // branch below reads activity.member and sets the kind-4 shortcut icon.
                    context.viewModel.requestMemberInfo()
                }
            }
            KIND_PAGE_SELECTOR -> {
                // A null selector becomes kind -1, which makes the index check below skip
                // selecting a shortcut.
                val pageSelector = param as PageSelector?
                val index = activity.indexOfShortcut(pageSelector?.kind ?: -1)
                if (index > -1) {
                    activity.shortcutHelper?.setCurrentItem(index, false)
                }
                activity.iToolbarBehavior.setExpanded(true, true)
                // From here on the branch acts on the view model's current selector, not on the
                // parameter. If that value is null, only the shortcut selection and the toolbar
                // expansion above take effect.
                val menuTypePageSelector = activity.viewModel.pageSelector.value
                menuTypePageSelector?.let {
                    activity.iActionBar.setVisibility(true)
                    val campaignList =
                        activity.viewModel.campaignList.value
                    // Each page switch hides the scroll-to-top button by setting this flag to
                    // true.
                    activity.viewModel.hideScrollToTopBtn.value = true

                    val contentFrameResId = activity.contentFrameId
                    // News, Live, Leaderboard and Member are matched by type. Campaign and Others
                    // are matched by equality. Each branch decides the title, the tab bar, the
                    // warning page and the fragment in the content frame.
                    when (it) {
                        is PageSelector.News -> {
                            it.toString()
                            val mainNews =
                                campaignList?.firstOrNull { campaign -> campaign.isMainNews() }
                            // This also applies when campaignList is null. The error page replaces
                            // the content, and the old fragment is removed so it does not remain
                            // behind the error.
                            if (mainNews == null) {
                                activity.iActionBar.setTitle(
                                    activity.getString(R.string.news)
                                )
                                activity.iTabBar.hide()
                                activity.warningPageView.showError()
                                activity.supportFragmentManager.removeContent(
                                    contentFrameResId
                                )
                            } else {
                                activity.iActionBar.setTitle(null)
                                activity.iTabBar.show()
                                activity.iTabBar.setCustomNewsTabEnabled(true)
                                activity.warningPageView.showContent()
                                // Sized for the two flags put below, which tell the news fragment
                                // to show its search option and that it was opened from the main
                                // page.
                                val bundle = Bundle(2)
                                bundle
                                    .putBoolean(
                                        "net.lantetix.phone.ShowSearchOption",
                                        true
                                    )
                                bundle.putBoolean(
                                    "net.lantetix.phone.FromMainPage",
                                    true
                                )
                                val newsFragment =
                                    ChannelPagerFragment.newInstance(mainNews.id, mainNews.type, "", mainNews.url, bundle)

                                activity.supportFragmentManager.replaceContent(
                                    contentFrameResId,
                                    newsFragment
                                )
                            }
                        }
                        is PageSelector.Live -> {
                            it.toString()
                            // Unlike the menu-type launch below, which always passes false, this
                            // passes whether a shortcut click caused the selection.
                            activity.showLiveFrame(it.isShortcutClicked)
                            activity.iTabBar.setCustomNewsTabEnabled(false)
                        }
                        PageSelector.Campaign -> {
                            it.toString()
                            activity.iActionBar.setTitle(
                                activity.getString(R.string.campaign)
                            )
                            activity.iTabBar.hide()
                            // Only a non-null empty list shows the error. A null list falls
                            // through to the fragment branch, with the campaign type left as
                            // "unknown".
                            if (campaignList?.isEmpty() == true) {
                                activity.warningPageView.showError()
                                activity.getSupportFragmentManager().removeContent(
                                    contentFrameResId
                                )
                            } else {
                                activity.warningPageView.showContent()
                                // True only when the launch intent's key_launch_type extra equals
                                // 3. A missing extra (default 0) or a null intent gives false.
                                val launchTypeCampaign =
                                    activity.intent?.getIntExtra(
                                        "key_launch_type",
                                        0
                                    ) == 3
                                // The id is -1 when entryExtras is null, and then no lookup is
                                // made.
                                val campaignId =
                                    activity.entryExtras?.getLong("net.lantetix.phone.EntryDeepCampaignId") ?: -1L
                                var campaignType = "unknown"
                                // The type stays "unknown" when the id is -1, the list is null or
                                // no campaign has that id. For example, id 42 matching a campaign
                                // of type "promo" passes "promo" to the fragment.
                                if (campaignId != -1L && campaignList != null) {
                                    campaignList.firstOrNull { campaign -> campaign.id == campaignId }
                                        ?.type?.let { type -> campaignType = type }
                                }
                                activity.getSupportFragmentManager().replaceContent(
                                    contentFrameResId,
                                    CampaignFragment.newInstance(launchTypeCampaign, campaignType)
                                )
                            }
                        }
                        is PageSelector.Leaderboard -> {
                            it.toString()
                            // May be null, and then a null url is passed. Unlike News, there is no
                            // error path: content is always shown and the fragment always
                            // replaced.
                            val leaderboard =
                                campaignList?.firstOrNull { campaign -> campaign.isLeaderboard() }
                            activity.iTabBar.hide()
                            activity.iActionBar.setTitle(null)
                            activity.warningPageView.showContent()
                            val searchId = activity.contentFrameId
                            activity.getSupportFragmentManager().replaceContent(
                                searchId,
                                LeaderboardFragment.newInstance(leaderboard?.url, it.tabId)
                            )
                        }
                        is PageSelector.Member -> {
                            it.toString()
                            activity.showMemberCenter(it.toTaskList)
                        }
                        // Only the tab bar is hidden. The title, warning page and content fragment
                        // stay as the previous page left them.
                        PageSelector.Others -> {
                            activity.iTabBar.hide()
                            it.toString()
                        }
                    }
                }
            }
            KIND_MENU_TYPE_LAUNCH -> {
                val menuType =
                    param as String?
                if (menuType != null) {
                    when (menuType) {
                        "g" -> {
                            val intent =
                                Intent(activity, BookmarkActivity::class.java)
                            activity.startActivityWithoutException(
                                activity.logTag, intent
                            )
                        }
                        "j", "k" -> activity.showLiveFrame(false)
                        "h" -> activity.showMemberCenter(false)
                        "n" -> {
                            activity.launchWidget()
                        }
                        else -> "[handleMenuTypeLaunch] not support menu type $menuType"
                    }
                }
            }
            KIND_LIVE_STATE -> {
                val liveState =
                    param as LiveState?
                liveState?.let {
                    // Kind 1 is the live shortcut. If it is not on the bar, the live state is
                    // ignored.
                    val index = activity.indexOfShortcut(1)
                    if (index > -1) {
                        var tip = ""
                        // The tip is set only while live and not already on the live page. Any
                        // other state, or being on page kind 1, passes an empty tip, which
                        // replaces the earlier notification text with an empty one.
                        if (it is LiveState.Living) {
                            tip = if ((activity.viewModel.pageSelector.value?.kind != 1)) {
                                activity.getString(R.string.live_notification)
                            } else {
                                ""
                            }
                        }
                        activity.shortcutHelper?.setNotification(index, tip)
                    }
                }
            }
            KIND_LOADING_VIEW -> {
                val loading =
                    param as UiLoadingState?
                if (loading is UiLoadingState.Show) {
                    activity.iLoadingProgress.show()
                } else {
                    activity.iLoadingProgress.hide()
                }
            }
            KIND_MEMBER -> {
                // Set before anything else in this branch, so it holds even when no remote avatar
                // is loaded.
                activity.memberInfoRequested = true
                val imageLoader = activity.imageLoader
                if (imageLoader != null) {
                    // Clears the target from the previous avatar load before a new one is started,
                    // so an earlier request does not keep loading into it.
                    imageLoader
                        .clear(activity.avatarTarget)
                }
                val memberState =
                    activity.member.value
                val memberInfoBean =
                    memberState.getMemberInfo()
                // A remote avatar is used only when logged in, info is present, the default-avatar
                // flag is off and the picture URL is not blank. Otherwise the fixed account
                // drawable is restored.
                if (memberState.isLogin() && memberInfoBean != null && !memberInfoBean.isDefaultAvatar && !memberInfoBean.pictureUrl.isBlank()) {
                    val targetTabIconSize =
                        activity.resources.getDimensionPixelSize(R.dimen.shortcut_icon_width_height)
                    val target =
                        ShortcutAvatarTarget(
                            targetTabIconSize,
                            activity
                        )
                    val requestOptions =
                        RequestOptions().circleCrop().skipMemoryCache(false).diskCacheStrategy(
                            DiskCacheStrategy.NONE
                        )
                    val imageLoaderForLoad = activity.imageLoader
                    imageLoaderForLoad?.load(memberInfoBean.pictureUrl)?.apply(requestOptions)?.into(target)
                    // Stored so the next KIND_MEMBER call can clear this target first.
                    activity.avatarTarget = target
                } else {
                    val defaultAvatar =
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.main_ic_shortcut_light_account_state
                        )
                    if (defaultAvatar != null) {
                        val position = activity.indexOfShortcut(4)
                        val helper = activity.shortcutHelper
                        val item = helper?.getItem(position)
                        if (item != null) {
                            item.setDrawable(defaultAvatar)
                            // The bar is refreshed after the drawable is changed, so the new icon
                            // is drawn.
                            activity.shortcutHelper?.refresh()
                        }
                    }
                }
            }
            else -> {
                // Handles KIND_TAB_MESSAGE, and any kind not matched above, by casting the
                // parameter to TabMessageBean.
                val bubbleData =
                    param as TabMessageBean?
                if (bubbleData == null) {
                    activity.bubbleController?.hide()
                } else {
                    // If the layout has no bubble view, the message is dropped.
                    val bubbleView = activity.findViewById<BubbleView?>(R.id.bubble_view)
                    if (bubbleView != null) {
                        var controller = activity.bubbleController
                        // The controller is created once, tied to the activity's lifecycle, and
                        // cached on the activity. Later messages reuse it.
                        if (controller == null) {
                            controller = BubbleController(
                                bubbleView,
                                activity.iPromotion,
                                activity.lifecycle
                            )
                            activity.bubbleController = controller
                        }
                        // The bubble is placed at the message's index, and clicking it acts on the
                        // message's URL through the shortcut click action.
                        activity.shortcutHelper?.addBubble(
                            bubbleView, controller, bubbleData.index, bubbleData.message,
                            ShortcutClickAction(
                                bubbleData.url,
                                activity,
                                bubbleData.index,
                                bubbleData.message
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * KIND_BOTTOM_PAD and KIND_LIVE_STATE are private, so code outside this class cannot refer to
     * them by name. KIND_TAB_MESSAGE has no branch of its own and is handled by the else branch.
     */
    companion object {

        private const val KIND_BOTTOM_PAD = 0

        internal const val KIND_SHORTCUT_ITEMS = 1

        internal const val KIND_PAGE_SELECTOR = 2

        internal const val KIND_MENU_TYPE_LAUNCH = 3

        private const val KIND_LIVE_STATE = 4

        internal const val KIND_LOADING_VIEW = 5

        internal const val KIND_MEMBER = 6

        internal const val KIND_TAB_MESSAGE = 7
    }
}
