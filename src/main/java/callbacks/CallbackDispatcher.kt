/*
 * Packs many unrelated two-value callbacks into one Function1 whose behavior is picked by caseId.
 * The constructor fixes caseId, first and second, and invoke then routes the call-time argument to
 * one branch of a when over caseId. Each branch casts the captured values and the argument to the
 * types it expects. It then either returns a computed value (a Boolean, a reactive source, a view,
 * an effect) or performs UI, view-model or repository work and returns Unit. Any caseId other than
 * 0 through 28 falls into the final branch, which forwards video overlay click events.
 */
package callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.functions.GuestNewsClearLambda
import sync.LockOwnerToken
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import io.reactivex.Single
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.Modifier
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.model.data.bean.isSelected
import net.lantetix.phone.compose.ui.VideoTypeCard
import net.lantetix.phone.module.ITaskMonitor
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.compose.ui.video.AdHitTrack
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainPageHelper
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.bean.toInfo
import net.lantetix.phone.app.model.data.bean.toMemberX
import net.lantetix.phone.app.model.data.bean.toMemberXFixed
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.activity.NewsPagerFocusCollector
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.TextTutorialActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.fragment.CoverageFragment
import net.lantetix.phone.app.view.fragment.ProgramInfoFragment
import net.lantetix.phone.app.view.fragment.SubcategoryFragment
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModel
import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.menus.MainMenuDef
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.ui.video.CommentListDisposeEffect
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.EtComscoreUtils
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import org.koin.core.component.get

// Shared Function1 implementation: [caseId] selects which callback body runs
// with the two captured values [first] and [second].
class CallbackDispatcher(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each case casts first, second and arg to the types it reads. A mismatch with caseId throws
     * ClassCastException. Cases with side effects only return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Branches share no state with each other. The caller must pair each caseId with captured
        // values of matching types, because no branch checks them beyond the cast.
        when (caseId) {
            // The BooleanRef is state shared across calls. With second = a and arguments a, b, a
            // in turn, the first a sets the flag and gets false, while b and the second a get
            // true. A later pass with the same ref still set drops nothing.
            0 -> {
                // Keeps every element except the first one equal to [second].
                val removed = first as Ref.BooleanRef
                // Matching uses ==, so equals decides it, and a null second matches the first null
                // argument.
                if (!removed.element && arg == second) {
                    removed.element = true
                    return false
                }
                return true
            }
            1 -> {
                // removeCallbacks returns void, so this yields Unit. Every pending post of that
                // exact Runnable on the Handler is cancelled, and arg is ignored.
                return (first as Handler).removeCallbacks(second as Runnable)
            }
            // Bridges a coroutine Deferred into a CompletableFuture. getCompleted throws if the
            // deferred has not finished, and rethrows its cause if it failed or was cancelled. The
            // catch turns either case into exceptional completion, so the future gets either the
            // value or the thrown error.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val future = first as CompletableFuture<Any?>
                val deferred = second as Deferred<*>
                try {
                    future.complete(deferred.getCompleted())
                } catch (t: Throwable) {
                    future.completeExceptionally(t)
                }
                return Unit
            }
            3 -> {
                // Mutex.unlock throws IllegalStateException when the mutex is not locked or
                // when the owner differs from the one used to lock it. The token must carry that
                // same owner.
                return (first as Mutex).unlock((second as LockOwnerToken).owner)
            }
            // Builds the forgot-password-by-email request from a fixed action string, first, arg,
            // and the device id and push token from second's app data. The chain is returned in
            // its toRxAble form without being subscribed here.
            4 -> {
                first as String
                second as MemberXApiModel
                arg as String
                val reqVo = MemberXPostForgetPasswordByEmailReqVo(
                    "forget_pw_mail_init",
                    first,
                    arg,
                    second.appData.deviceId,
                    second.appData.pushToken
                )
                // Read once so the API call and setRequestTag receive the same tag.
                val requestTag = second.registerTag
                return second.retrofitApi.postMemberForgetPasswordByEmail(
                    requestTag,
                    second.getMemberXApiUrl(),
                    reqVo
                ).setLogTag(second.etLog.tag)
                    .setRequestTag(requestTag)
                    .toRxAble()
            }
            // Looks up the campaign whose id and type both match the captured menu entry, and
            // changes nothing when there is no match. A match is appended to a copy of the current
            // campaign list, with null treated as empty. The list is not deduplicated, so the same
            // match found twice is appended twice.
            5 -> {
                first as MainPageRepository
                second as MainMenuDef.MainMenu
                @Suppress("UNCHECKED_CAST")
                (arg as List<MenuCampaignBean>).find { it.id == second.id && it.type == second.type }
                    ?.let { campaignBean ->
                        first.campaignList.value.orEmpty()
                            .toMutableList()
                            .apply { add(campaignBean) }
                            .let { list ->
                                first.appData.also {
                                    it.setMenuList(
                                        list
                                    )
                                }
                                // App data gets the new menu list before campaignList is
                                // republished with that same list.
                                first.campaignList.value = list
                            }
                    }
                return Unit
            }
            // Accepts the login bean only if its fixed form reports isLogin. It then stores the
            // member built with second and the member info, starts guest news clearing and updates
            // Comscore 1P data. A bean failing isLogin throws InsufficientMemberInfoException
            // carrying the retry-login string, leaving the caller's error path to handle it.
            6 -> {
                first as MemberXRepository
                second as String
                arg as MemberXLoginBean
                arg.toMemberXFixed(0L).takeIf { it.isLogin() }?.let {
                    first.etMemberX.setMember(arg.toMemberX(second))
                    first.etMemberX.setMemberInfo(arg.toInfo())
                    // MainScope runs on the main dispatcher, and the launch is not awaited, so
                    // this branch returns before the guest news clearing finishes.
                    MainScope().launch { GuestNewsClearLambda(first)() }
                    EtComscoreUtils.update1PData()
                } ?: throw MemberApiException.InsufficientMemberInfoException(
                    first.get<IEtStringRes>().toString(
                        R.string.member_retry_login
                    )
                )
                return Unit
            }
            // Passes the captured bean and the call-time string to the weather model and returns
            // its result unchanged.
            7 -> {
                first as WeatherRepository
                second as WeatherBean
                arg as String
                return first.weatherModel.getWeekWeather(second, arg)
            }
            // lazyState.value is cast to Ga4MainPageHelper. The event gets arg first and the
            // captured string second, the reverse of capture order.
            8 -> {
                first as MainPageActivity
                second as String
                arg as String
                (first.lazyState.value as Ga4MainPageHelper).logEventBottomNavBarBubble(
                    arg,
                    second
                )
                return Unit
            }
            // Hides the loading indicator first, whatever the outcome. arg is not read; the
            // trimmed list comes from the captured repository.
            9 -> {
                first as NewsContentPagerActivity
                second as ICoverageRepository
                first.showLoading(false)
                val trimmedList: List<TrimmedNewsBean> = second.getTrimmedList()
                // An empty list shows a toast and finishes the activity instead of showing an
                // empty pager.
                if (trimmedList.isEmpty()) {
                    first.showToast("無網路或連線不穩…")
                    first.finish()
                } else {
                    // When a focus news is set, its position is selected in the same list instance
                    // before the list is handed to updateNewsList.
                    first.focusNews?.also { focusNews -> first.selectNewsPosition(trimmedList, focusNews) }
                    first.updateNewsList(trimmedList)
                }
                return Unit
            }
            // Every paged list, null included, is submitted to the adapter. The focus collector
            // starts only for a non-empty list while initialized is true. Clearing initialized
            // stops later submissions from launching more collectors. Because the collector runs
            // in lifecycleScope, it is cancelled when the activity is destroyed.
            10 -> {
                first as NewsPagerActivity
                second as INewsPagerViewModel
                @Suppress("UNCHECKED_CAST")
                arg as PagedList<IAdapterData>?
                first.adapter.submitList(arg)
                if (arg?.isNotEmpty() == true &&
                    first.initialized
                ) {
                    first.lifecycleScope.launch {
                        NewsPagerFocusCollector(
                            viewModel = second,
                            activity = first
                        ).collect()
                    }
                    first.initialized = false
                }
                return Unit
            }
            // Opens WebViewActivity with extras built from the captured string and the WebViewMode
            // passed at call time. The activity's className is passed to
            // startActivityWithoutException along with the intent.
            11 -> {
                first as TextTutorialActivity
                second as String
                (arg as WebViewMode).also { webMode ->
                    Intent(first, WebViewActivity::class.java).apply {
                        putExtras(
                            WebViewActivity.BundleBuilder.with(second, webMode).build()
                        )
                    }.also { intent ->
                        first.startActivityWithoutException(
                            first.className,
                            intent
                        )
                    }
                }
                return Unit
            }
            // When the view model has no weather channel, a SingleChannelBean converted from a new
            // SingleChannelDefaultVo is used instead. The bundle sets the weather channel type and
            // launch type, uses the channel title, flags widget origin and carries the activity
            // view model's weather bean.
            12 -> {
                first as WidgetViewModel
                (second as WidgetActivity).also { activity ->
                    val weatherChannel: SingleChannelBean =
                        first.weatherChannel ?: SingleChannelDefaultVo().toSingleChannel()
                    val weatherBean = activity.widgetViewModel.weatherBean
                    val bundle: Bundle = SingleChannelActivity.BundleBuilder.with(
                        weatherChannel, EtConst.CHS_TYPE_WEATHER
                    ).setLaunchType(EtConst.LAUNCH_TYPE_WEATHER)
                        .setM2Title(weatherChannel.title)
                        .setIsFromWidget(true)
                        .setWeatherBean(weatherBean)
                        .build()
                    Intent(
                        activity,
                        SingleChannelActivity::class.java
                    ).also { intent ->
                        intent.putExtras(bundle)
                    }.also { intent -> activity.startActivityWithoutException(activity.logTag, intent) }
                }
                return Unit
            }
            // ga4Helper is force-unwrapped, so a null helper throws NullPointerException. The
            // captured string is logged first and the coverage id from arg second.
            13 -> {
                first as CoverageFragment
                second as String
                (arg as String).let { covergaeId ->

                    first.ga4Helper!!.logScreenNewsListCoverage(
                        second,
                        covergaeId
                    )
                }
                return Unit
            }
            // Sizes the fragment's toolbar, then may build the program header inside the
            // collapsing toolbar passed as arg. windowInsetTop prefers the top inset from
            // IEdgeToEdgeHandle and falls back to the status bar height.
            14 -> {
                (first as Activity)
                second as ProgramInfoFragment
                val collapsingToolbarLayout: CollapsingToolbarLayout = arg as CollapsingToolbarLayout
                val headerView: View? = first.findViewById<View>(R.id.collapsing_container)
                val barHeight: Int = ThemeUtil.getActionBarHeight(first)
                val windowInsetTop: Int = (first as? IEdgeToEdgeHandle)?.windowInsets?.value?.top ?: SystemBarsUtil.getStatusBarHeight(first)
                // With edge-to-edge support the toolbar keeps only the action bar height.
                // Otherwise it is padded down by the top inset and grows by it, so a 56 px bar
                // with a 24 px inset becomes 80 px tall.
                second.toolbar?.also { toolbar ->
                    val lp: ViewGroup.LayoutParams = toolbar.getLayoutParams()
                    if ((first as? IEdgeToEdgeHandle)?.supportEdgeToEdge() == true) {
                        lp.height = barHeight
                    } else {
                        toolbar.setPadding(0, windowInsetTop, 0, 0)
                        lp.height = barHeight + windowInsetTop
                    }
                }
                // The whole header block is skipped when the activity already holds a view with id
                // collapsing_container.
                if (headerView == null) {
                    // Inflated with a null root and no attachment, so its layout params come from
                    // the addView call below.
                    val inflatedHeaderView = second.getLayoutInflater()
                        .inflate(R.layout.layout_program_toolbar, null, false)
                    collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.EtCollapsingToolbarTitleStyle)
                    // The expanded title sits at the top left, pushed down by barHeight and
                    // indented by a dimension resource.
                    collapsingToolbarLayout.setExpandedTitleGravity(Gravity.LEFT or Gravity.TOP)
                    collapsingToolbarLayout.setExpandedTitleMarginTop(barHeight)
                    collapsingToolbarLayout.setExpandedTitleMarginStart(
                        first.getResources()
                            .getDimensionPixelSize(R.dimen.subscription_expanded_title_margin_left)
                    )
                    // Picks the expanded title style for the stored font scale. A value outside
                    // the four known sizes leaves the expanded appearance unchanged.
                    when (second.preference.app().fontSizeScale) {
                        FontScaleTextView.FONT_SIZE_SMALL -> R.style.EtExpandedToolbarTitleStyleSecondaryScaleSmall
                        FontScaleTextView.FONT_SIZE_MEDIUM -> R.style.EtExpandedToolbarTitleStyleSecondaryScaleMedium
                        FontScaleTextView.FONT_SIZE_LARGE -> R.style.EtExpandedToolbarTitleStyleSecondaryScaleLarge
                        FontScaleTextView.FONT_SIZE_XLARGE -> R.style.EtExpandedToolbarTitleStyleSecondaryScaleXLarge
                        else -> null
                    }?.also { ctId ->
                        collapsingToolbarLayout.setExpandedTitleTextAppearance(
                            ctId
                        )
                    }
                    collapsingToolbarLayout.isTitleEnabled = true
                    // Added at index 0, so the header is drawn beneath the collapsing toolbar's
                    // other children and scrolls in parallax mode.
                    val lp = CollapsingToolbarLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                    lp.parallaxMultiplier = 0.7f
                    collapsingToolbarLayout.addView(inflatedHeaderView, 0, lp)

                    // The title is cut to one line with a trailing ellipsis. The fragment then
                    // keeps the title, description, prefix image, backdrop and mask views as its
                    // fields.
                    val titleTxt: FontScaleTextView = inflatedHeaderView.findViewById(androidx.media.R.id.title)
                    titleTxt.setMaxLines(1)
                    titleTxt.setEllipsize(TextUtils.TruncateAt.END)
                    second.titleView = titleTxt
                    second.descriptionView =
                        inflatedHeaderView.findViewById(R.id.description)
                    second.prefixView = inflatedHeaderView.findViewById(org.koin.android.R.id.image)
                    // The prefix image's top margin is barHeight plus windowInsetTop, for example
                    // 56 + 24 = 80 px.
                    second.prefixView?.also { prefix ->
                        val params: ConstraintLayout.LayoutParams =
                            prefix.getLayoutParams() as ConstraintLayout.LayoutParams
                        params.topMargin = barHeight + windowInsetTop
                    }

                    val args: ProgramInfoFragment.EntryArgs = second.entryArgs
                    // A null program name becomes an empty prefix before it reaches setPrefix.
                    var prefix: String? = args.programName
                    if (prefix == null) {
                        prefix = ""
                    }
                    // The circle background resource is set before the prefix is applied to the
                    // same view.
                    if (second.prefixView != null) {
                        second.prefixView?.also { view ->
                            view.setImageResource(R.drawable.bg_subcategory_circle)
                            view.setPrefix(prefix)
                        }
                    }
                    val topBar: ConstraintLayout? =
                        inflatedHeaderView.findViewById(R.id.collapsing_container)

                    second.headerImage = inflatedHeaderView.findViewById(R.id.backdrop)
                    val mask: View = inflatedHeaderView.findViewById(R.id.mask)
                    mask.setBackgroundResource(R.drawable.main_frame_header_shadow_mask)
                    second.placeholderView = mask
                }
                return Unit
            }
            // Applies the same toolbar sizing as case 14, with the action bar height and insets
            // taken from the captured activity. Nothing happens when the fragment has no toolbar.
            // Insets are read only in the branch without edge-to-edge support.
            15 -> {
                (first as SubcategoryFragment)
                second as Activity
                (arg as CollapsingToolbarLayout).also { layout ->
                    first.toolbar?.also { toolbar ->
                        val barHeight: Int = ThemeUtil.getActionBarHeight(second)
                        val lp: ViewGroup.LayoutParams = toolbar.getLayoutParams()
                        if ((second as? IEdgeToEdgeHandle)?.supportEdgeToEdge() == true) {
                            lp.height = barHeight
                        } else {
                            val windowInsetTop: Int = (second as? IEdgeToEdgeHandle)?.windowInsets?.value?.top ?: SystemBarsUtil.getStatusBarHeight(second)
                            toolbar.setPadding(0, windowInsetTop, 0, 0)
                            lp.height = barHeight + windowInsetTop
                        }
                    }
                }
                return Unit
            }
            // Publishes the captured string as the channel view model's session; arg is ignored.
            16 -> {
                (first as ChannelViewModel).session.value = second as String
                return Unit
            }
            // arg is a Pair of the user's reaction number and a list of reaction counts. Mood
            // counts are calculated from the new list first.
            17 -> {
                val model = first as CommentPageViewModel
                second as String
                val (userReaction, reactions) = arg as Pair<*, *>
                val userReactionValue = (userReaction as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val reactionList = reactions as List<ReactionCountBean>
                model.calculateMoodCountIfNeeded(
                    second,
                    reactionList
                )
                // An empty list keeps the previous cache. A cache of [A] stays [A] after an empty
                // reply and becomes [B] after a reply of [B].
                model.cacheReactions = reactionList.takeIf { it.isNotEmpty() } ?: model.cacheReactions
                // Only a user reaction of 0 replaces the public count list, with the cache or an
                // empty list. handleReactionCountList then runs with the cache in every case, even
                // when it is null.
                if (0 == userReactionValue) model.newsReactionCountList.value = model.cacheReactions.orEmpty()
                model.handleReactionCountList(model.cacheReactions)
                return Unit
            }
            // Stores the captured task info; arg is ignored.
            18 -> {
                (first as MemberCenterViewModel).rewardedTaskInfo.value = second as PointTaskInfoBean
                return Unit
            }
            // Runs inside the view model's scope so that bindLoginSingle resolves on the Single
            // built from arg. The captured string is passed in, and the resulting source is
            // returned.
            19 -> {
                return with(first as MemberInfoViewModel) {
                    Single.just(arg as MemberXRegisterBean).bindLoginSingle(second as String)
                }
            }
            // Pairs reward beans in arg with task infos in first by index. An index with no entry
            // in first, or whose entry is not a TaskCompletedInfo, is skipped. With two rewards
            // and one completed info, only index 0 is marked rewarded, and surplus infos are never
            // read.
            20 -> {
                val model = second as MemberLoginViewModel
                val taskInfoList = first as List<*>
                (arg as List<*>).forEachIndexed { index, pointRewardBean ->
                    val taskInfo = taskInfoList.getOrNull(index) as? ITaskMonitor.TaskCompletedInfo ?: return@forEachIndexed
                    model.setTaskRewarded(
                        pointRewardBean = pointRewardBean as PointRewardBean,
                        taskIndex = taskInfo.taskIndex,
                        points = taskInfo.taskInfo.rewards
                    )
                }
                return Unit
            }
            // The response bean from arg becomes a one-item Single source, and the captured string
            // is passed as the password.
            21 -> {
                return (first as MemberPasswordResetViewModel).bindLoginSingle(
                    source = Single.just(arg as MemberXResponseBean),
                    password = second as String
                )
            }
            // Only the captured string is used, as the OTP code. arg is ignored and the
            // verification result is returned.
            22 -> {
                return (first as MemberPhoneVerificationViewModel)
                    .verifyOldMemberPhone(
                        otpCode = second as String
                    )
            }
            // Reports bookmark success keyed by the captured news item's id, together with the
            // bookmark bean from arg, which may be null.
            23 -> {
                return (first as NewsContentViewModel).handleBookmarkSuccess(
                    (second as NewsItemBean).id,
                    arg as MemberXBookmarkNewsBean?
                )
            }
            // Here the id comes from the captured bookmark bean's mainId, and no bean is passed.
            24 -> {
                return (first as NewsContentViewModel).handleBookmarkSuccess(
                    (second as MemberXBookmarkNewsBean).mainId,
                    null
                )
            }
            25 -> {
                first as TaskListViewModel
                second as PointTaskInfoBean
                // Only the task info is recorded here. The reward bean is not stored.
                first.rewardedTaskInfo.value = second
                return Unit
            }
            // Emits one grid item per bean in first, with the count fixed at call time while each
            // item reads first[i] lazily. The list therefore must keep at least that many entries.
            // Each click asks the view model to set the opposite of the selection state read when
            // that card was composed.
            26 -> {
                first as List<*>
                val viewModel = second as IFavoriteVideoTypeViewModel
                (arg as LazyGridScope).items(
                    first.size
                ) { i: Int ->
                    val card = first[i] as ProgramInterestBean
                    val selected = card.isSelected()
                    VideoTypeCard(
                        card.name,
                        Modifier.aspectRatio(1.8421053f),
                        selected
                    ) { viewModel.changeVideoCardState(i, card, !selected) }
                }
                return Unit
            }
            // Creates a clean-style in-read ad view for the context in arg. A stored hit track for
            // the ad's position, if one exists, sets the hit-after duration and report timer. Both
            // that setup and the duration callback are in place before onBindData runs.
            27 -> {
                val model = first as IVideoContentListViewModel
                val ad = second as VideoContentListState.Ad
                val adRead = ETAdInRead(arg as Context)
                adRead.setCleanStyle(true)
                model.getVideoAdHitTrack(ad.afterVideoPosition)?.also { hitTrack ->
                    adRead.setHitAfterDuration(hitTrack.hitAfterDurationSec, hitTrack.reportTimer)
                }
                // The reported duration and loop count become the ad's hit track.
                adRead.setAdDurationCallback { duration: Long, loopCount: Int -> model.setVideoAdHitTrack(ad.afterVideoPosition, AdHitTrack(duration, loopCount)) }
                adRead.onBindData(ad.toAdBean())
                return adRead
            }
            // Returns the dispose effect built from the captured context and fragment; arg is
            // ignored.
            28 -> {
                return CommentListDisposeEffect(
                    first as Context,
                    second as Fragment
                )
            }
            else -> {
                // For a Tag click, CloseVideoInfo for the captured video's data is sent first,
                // then the original event is forwarded. The handler therefore gets two events for
                // a tag and one for any other event.
                @Suppress("UNCHECKED_CAST")
                first as Function1<VideoOverlayClickEvent, Unit>
                second as VideoContentListState.VideoContent
                (arg as VideoOverlayClickEvent).also { event: VideoOverlayClickEvent -> if (event is VideoOverlayClickEvent.Tag) first(VideoOverlayClickEvent.CloseVideoInfo(second.videoData)) }.also { event -> first(event) }
                return Unit
            }
        }
    }
}
