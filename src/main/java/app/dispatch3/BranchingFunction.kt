/*
 * Maps one argument to a result through one of twenty-five behaviours, picked by the branch number
 * given at construction, with each behaviour casting the three captured values and the argument to
 * the types it expects. The behaviours cover Coil painter state mapping and callbacks, completing
 * a Play services TaskCompletionSource from a finished coroutine Deferred, RxJava pipelines over
 * repositories, opening web pages, updating live-list and comment UI state, observers tied to a
 * Compose DisposableEffect, paging scroll-to-top, Retrofit body conversion and reminder toggles.
 * Branches share no state with each other, only what the captured objects hold. A branch number
 * paired with captured values of other types fails with ClassCastException at invoke time.
 */
package app.dispatch3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.painter.Painter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.q
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import app.api.requests.SwitchFunction
import app.combine.PairCombiner
import app.functions.GeoCodeToAddressFunction
import app.observers.StateObserver
import app.subscribe.FetchOnSubscribe
import app.video.compose2.VideoInfoCollector
import app.video.compose2.VideoInfoLoader
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function6
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import net.lantetix.module.common.widget.EtPaged3ViewAdapterBase
import net.lantetix.phone.app.model.data.bean.LatLngBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.fragment.member.ServiceTermFragment
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.common.constant.EtGaConst
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.state.ShowMsgTextFieldState
import net.lantetix.phone.compose.ui.video.StartTrackingTouchState
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.toLiveReminderList
import net.lantetix.phone.helper.progressToContentPosition
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.retrofit.RetrofitCallRx
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.viewholder.LiveLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LiveSmallViewHolder
import okhttp3.ResponseBody

/**
 * Single-argument callback whose behaviour is selected by [branch]; [first], [second] and [third]
 * hold the values captured for that branch.
 */
class BranchingFunction(
    val branch: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?) -> Any? {
    /**
     * The result type depends on the branch: a painter state, Unit, an RxJava Single, an effect
     * dispose result, a converted body, false, or whatever a delegated call returns.
     */
    override fun invoke(value: Any?): Any? {
        return when (branch) {
            0 -> {
                // Branch 0 swaps the painter inside a Coil AsyncImagePainter state. Only Loading
                // and Error states are changed; Success and Empty pass through untouched.
                val placeholder = first as Painter?
                val error = second as Painter?
                val fallback = third as Painter?
                var next = value as AsyncImagePainter.State
                next =
                    when (next) {
                        is AsyncImagePainter.State.Loading -> {
                            if (placeholder != null) {
                                // copy keeps the rest of the Loading state and replaces only its
                                // painter; with no placeholder the state is returned as is.
                                next.copy(painter = placeholder)
                            } else {
                                next
                            }
                        }

                        is AsyncImagePainter.State.Error -> {
                            // NullRequestDataException marks a request whose data was null, and it
                            // gets the fallback painter instead of the error painter. For example,
                            // a null URL with a fallback set yields the Error state showing the
                            // fallback, while a network failure shows the error painter. If the
                            // chosen painter is null, the original state is kept.
                            if (next.result.throwable is NullRequestDataException) {
                                if (fallback != null) next.copy(painter = fallback) else next
                            } else {
                                if (error != null) next.copy(painter = error) else next
                            }
                        }

                        else -> next
                    }
                next
            }
            1 -> {
                // Branch 1 forwards each new painter state to the matching optional listener; a
                // null listener means that state is ignored.
                val loading = first as ((AsyncImagePainter.State) -> Unit)?
                val success = second as ((AsyncImagePainter.State) -> Unit)?
                val error = third as ((AsyncImagePainter.State) -> Unit)?
                val newState = value as AsyncImagePainter.State
                // The when covers all four state kinds, and Empty never reaches a listener.
                when (newState) {
                    is AsyncImagePainter.State.Loading -> loading?.invoke(newState)
                    is AsyncImagePainter.State.Success -> success?.invoke(newState)
                    is AsyncImagePainter.State.Error -> error?.invoke(newState)
                    is AsyncImagePainter.State.Empty -> Unit
                }
                // Unit is returned whichever listener ran.
                Unit
            }
            2 -> {
                // Branch 2 runs as a completion handler: value is the throwable the Deferred
                // finished with, or null. getCompletionExceptionOrNull and getCompleted throw
                // IllegalStateException on an unfinished Deferred, so this branch only works once
                // the Deferred has completed.
                val tokenSource = first as CancellationTokenSource
                val deferred = second as Deferred<*>
                val taskCompletionSource = third as TaskCompletionSource<Any?>
                // A cancelled Deferred cancels the token source instead of setting a result or an
                // exception on the TaskCompletionSource.
                if (value is CancellationException) {
                    tokenSource.cancel()
                } else {
                    val exception = deferred.getCompletionExceptionOrNull()
                    if (exception == null) {
                        taskCompletionSource.setResult(deferred.getCompleted())
                    } else {
                        // setException accepts only Exception, so a Throwable that is not one,
                        // such as an Error, is wrapped in RuntimeExecutionException first.
                        val result: Any? = exception
                        taskCompletionSource.setException(
                            if (result is Exception) {
                                result
                            } else {
                                RuntimeExecutionException(exception)
                            },
                        )
                    }
                }
                Unit
            }
            3 -> {
                // Branch 3 gets a pair of byte arrays, with the background first and the
                // foreground second. It builds one Single for each through FetchOnSubscribe, each
                // with its asset name, a tag and its bytes, and zips them through PairCombiner.
                val repository = first as LauncherScreenRepository
                val launcherAsset = second as String
                val launcherAssetFg = third as String
                val pair = value as Pair<ByteArray, ByteArray>
                val loadLauncherAssetBg = pair.first
                val loadLauncherAssetFg = pair.second
                // zip emits only after both Singles succeed, and an error from either one fails
                // the result. The work runs on the io scheduler and the result is delivered on the
                // Android main thread.
                Single.zip(
                    Single.create(FetchOnSubscribe(repository, launcherAsset, "bg", loadLauncherAssetBg)),
                    Single.create(FetchOnSubscribe(repository, launcherAssetFg, "Fg", loadLauncherAssetFg)),
                    PairCombiner(repository, 1),
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
            4 -> {
                // Branch 4 ignores value and uses only the captured repository, locale and
                // coordinates.
                val repository = first as AddressRepository
                val locale = second as Locale
                val latLng = third as LatLngBean
                val latitude = latLng.latitude
                val longitude = latLng.longitude
                // The geocode response is mapped through SwitchFunction wrapping a
                // GeoCodeToAddressFunction built from the same repository, locale, latitude and
                // longitude, so the mapping sees the exact coordinates that were requested.
                repository.commonApiModel.rx()
                    .getGeocodeRx(locale, latitude, longitude)
                    .map(
                        SwitchFunction(
                            GeoCodeToAddressFunction(
                                repository,
                                locale,
                                latitude,
                                longitude,
                            ) as (Any) -> Any?,
                            27,
                        ),
                    )
            }
            5 -> {
                // Branch 5 deletes the given ids from the named table, with null ids treated as an
                // empty list. It then maps the delete result back to the captured response, so
                // downstream receives respVo and not the result of the delete.
                val repository = first as BookmarkRepository
                val entityTableName = second as String
                val ids = third as List<Long>?
                val respVo = value as MemberXBaseRespVo
                repository.model.deleteList(entityTableName, ids.orEmpty())
                    .map { respVo }
            }
            6 -> {
                // Branch 6 writes a channel's news list starting after position value. Each item's
                // position is pos + index + 1, so pos 10 with three items stores positions 11, 12
                // and 13.
                val repository = first as PagedNewsRepositoryBase
                val channelNewsList = second as List<Any>
                // The Function6 arguments are, in order: the news item, chsType, subMenuId,
                // listId, a timestamp and the position.
                val listIdToListNewsEntityFunc =
                    third as Function6<Any?, Int?, Long?, Long?, Long?, Int, ListNewsEntity>
                val pos = value as Int
                val dao = repository.listNewsDao
                dao.insertOrUpdateEntitiesWithSingle(
                    channelNewsList.mapIndexed { index: Int, channelNews: Any ->
                        val dbArgs = repository.dbArgs
                        listIdToListNewsEntityFunc.invoke(
                            channelNews,
                            dbArgs.chsType,
                            dbArgs.subMenuId,
                            dbArgs.listId,
                            DateTimeUtils.getCurrentTimeInMillis(),
                            pos + index + 1,
                        )
                    },
                )
            }
            7 -> {
                // Branch 7 builds an explicit intent for WebViewActivity with a bundle made from
                // the URL and the mode passed in. It starts the intent through the fragment's
                // startActivityWithoutException, passing the fragment's log tag.
                val activity = first as FragmentActivity
                val fragment = second as ServiceTermFragment
                val url = third as String
                val mode = value as WebViewMode
                val intent = Intent(activity, WebViewActivity::class.java)
                val bundle = WebViewActivity.BundleBuilder.with(url, mode).build()
                intent.putExtras(bundle)
                fragment.startActivityWithoutException(fragment.getLogTag(), intent)
                Unit
            }
            8 -> {
                // Branch 8 hands the captured URL and fragment, together with the mode passed in,
                // to FansWebViewFragment.launchFansWebPage.
                val url = first as String
                val arg = second as FansWebViewFragment
                val activity = third as FragmentActivity
                val mode = value as WebViewMode
                FansWebViewFragment.launchFansWebPage(activity, url, mode, arg)
                Unit
            }
            9 -> {
                // Branch 9 hands the captured URL and fragment, together with the mode passed in,
                // to WebViewFragment.openWebViewActivity.
                val url = first as String
                val activity = second as FragmentActivity
                val fragment = third as WebViewFragment
                val mode = value as WebViewMode
                WebViewFragment.openWebViewActivity(activity, url, mode, fragment)
                Unit
            }
            10 -> {
                // Branch 10 runs when the stored reminders arrive. It marks each list item whose
                // identifier matches a reminder id, then publishes the list.
                val viewModel = first as LiveListViewModel
                val newItemList = second as List<LiveListAdapter.Item>
                val streamList = third as List<LiveBean>
                val reminderEntities = value as List<LiveReminderEntity>
                val reminderList: List<LiveReminderBean> = reminderEntities.toLiveReminderList()
                // idList is a List, so each contains call scans it: n items against m reminders
                // costs n times m comparisons.
                val idList = reminderList.map { liveReminderBean -> liveReminderBean.id }
                // hasReminder ends up true if at least one item matched. Items are changed in
                // place before being published, so the same item objects carry the flag.
                var hasReminder = false
                newItemList.forEach { item ->
                    if (idList.contains(item.identifier)) {
                        hasReminder = true
                        item.hasReminder = true
                    }
                }
                viewModel.liveList.value = ILiveListViewModel.LiveListState.Success(newItemList, hasReminder)
                // Debug info is built from the raw stream list, under the label "origin", and not
                // from the marked items.
                viewModel.debugInfo.value =
                    listOf(
                        ILiveListViewModel.PrintList(
                            streamList,
                            "origin",
                        ),
                    )
                Unit
            }
            11 -> {
                // Branch 11 passes the captured values and the loaded reward to
                // MemberLoginViewModel and returns whatever that call returns.
                MemberLoginViewModel.onSingleRewardPointsLoaded(
                    first as ITaskMonitor.TaskCompletedInfo,
                    second as PointTaskInfoBean,
                    third as MemberLoginViewModel,
                    value as PointRewardBean,
                )
            }
            12 -> {
                // Branch 12 passes the captured view model, string and region together with the
                // member check response to createOtpAfterMemberCheck, and returns that call's
                // result.
                MemberPhoneInputViewModel.createOtpAfterMemberCheck(
                    first as MemberPhoneInputViewModel,
                    second as String,
                    third as RegionCodeBean,
                    value as MemberXResponseBean,
                )
            }
            13 -> {
                // Branch 13 is a DisposableEffect body: it observes focusEnterComment for the
                // lifecycle owner and writes updates into showMsgTextFieldState through
                // StateObserver.
                val openCommentInputViewModel = first as ICommentFrameViewModel
                val owner = second as LifecycleOwner
                val showMsgTextFieldState = third as MutableState<ShowMsgTextFieldState?>
                val scope = value as DisposableEffectScope
                val show = StateObserver(showMsgTextFieldState, 1)
                openCommentInputViewModel.focusEnterComment.observe(owner, show)
                // The same observer instance kept in show is removed on dispose, so leaving
                // composition detaches it even while the owner is still active. The
                // DisposableEffectResult from onDispose is returned.
                scope.onDispose {
                    openCommentInputViewModel.focusEnterComment.removeObserver(show)
                }
            }
            14 -> {
                // Branch 14 handles an overlay click: Login collapses the comment board and
                // ShowMsgTextField opens the message field.
                val commentBoardState = first as CommentBoardState
                val msgTextFieldState = second as MutableState<ShowMsgTextFieldState?>
                val onEvent = third as (VideoOverlayClickEvent) -> Unit
                val event = value as VideoOverlayClickEvent
                when (event) {
                    is VideoOverlayClickEvent.Login -> commentBoardState.collapse(false)
                    is VideoOverlayClickEvent.ShowMsgTextField -> {
                        msgTextFieldState.value = ShowMsgTextFieldState.Open()
                    }
                    else -> Unit
                }
                // Every event, including the two handled above, is then passed on to onEvent.
                onEvent(event)
            }
            15 -> {
                // Branch 15 launches VideoInfoLoader in the given scope. The Job is not kept, so
                // only cancelling the scope stops it, and Unit is returned instead of the Job.
                val scope = first as CoroutineScope
                val content = second as VideoContentListState.VideoContent
                val rstViewModel = third as ILiveContentListViewModel
                val errorState = value as PlayerErrorState
                scope.launch(
                    block =
                        VideoInfoLoader(
                            content,
                            rstViewModel,
                            errorState,
                        ),
                )
                Unit
            }
            16 -> {
                // Branch 16 is a DisposableEffect body that observes clearEnterComment with an
                // observer built from resetBlock.
                val openCommentInputViewModel = first as ICommentFrameViewModel
                val owner = second as LifecycleOwner
                val resetBlock = third as () -> Unit
                val scope = value as DisposableEffectScope
                val reset = q(resetBlock, 2)
                openCommentInputViewModel.clearEnterComment.observe(owner, reset)
                // The observer is kept in reset so that the same instance can be removed when the
                // effect is disposed.
                scope.onDispose {
                    openCommentInputViewModel.clearEnterComment.removeObserver(reset)
                }
            }
            17 -> {
                // Branch 17 works like branch 15, but launches VideoInfoCollector against an
                // IVideoContentListViewModel.
                val scope = first as CoroutineScope
                val content = second as VideoContentListState.VideoContent
                val rstViewModel = third as IVideoContentListViewModel
                val errorState = value as PlayerErrorState

                scope.launch(
                    block =
                        VideoInfoCollector(
                            content,
                            rstViewModel,
                            errorState,
                        ),
                )
                Unit
            }
            18 -> {
                // Branch 18 is a DisposableEffect body that loads the cover URL with Coil into
                // videoCoverImageState. A success stores the loaded drawable and an error stores
                // the error drawable, which may be null.
                val context = first as Context
                val videoCoverImageUrl = second as String
                val videoCoverImageState = third as MutableState<Drawable?>
                val scope = value as DisposableEffectScope
                val request =
                    ImageRequest.Builder(context).data(videoCoverImageUrl)
                        .target(
                            onError = { error -> videoCoverImageState.value = error },
                            onSuccess = { result -> videoCoverImageState.value = result },
                        ).build()
                // A new ImageLoader is built each time the effect runs. Disposing the effect
                // disposes the request, so a load still running when the effect leaves composition
                // or restarts never writes into the state.
                val disposable = ImageLoader.Builder(context).build().enqueue(request)
                scope.onDispose {
                    disposable.dispose()
                }
            }

            19 -> {
                // Branch 19 handles the end of a seek-bar drag: it resets tracking to Idle, then
                // converts value to a content position.
                val startTracking = first as MutableState<StartTrackingTouchState>
                val progressState = second as State<PlayerUiState.Progress>
                val onSeek = third as (Long) -> Unit
                val p = value as Int
                startTracking.value = StartTrackingTouchState.Idle
                // The duration is read from progressState at call time, so the seek uses the
                // current duration and not one captured earlier.
                onSeek(p.progressToContentPosition(progressState.value.duration))
            }
            20 -> {
                // Branch 20 listens to paging load states and scrolls to the top once after each
                // mediator refresh.
                val positionBasedOnRefresh = first as Ref.BooleanRef
                val adapter: PagingDataAdapter<*, *> = second as EtPaged3ViewAdapterBase<*>
                val scrollToTopBlock = third as () -> Unit
                val loadStates = value as CombinedLoadStates
                // The first case is checked first, so while the mediator refresh is still loading
                // the flag is only set and no scroll happens, even if items are present.
                when {
                    loadStates.mediator?.refresh is LoadState.Loading -> {
                        positionBasedOnRefresh.element = true
                    }
                    // Example: the mediator refresh is Loading, which sets the flag; a later
                    // update has refresh NotLoading with 20 items, which scrolls and clears the
                    // flag. If the refresh ends with 0 items, the flag stays set and the scroll
                    // waits for a later non-empty update. With no mediator the flag is never set.
                    positionBasedOnRefresh.element &&
                        adapter.itemCount != 0 &&
                        loadStates.refresh is LoadState.NotLoading -> {
                        positionBasedOnRefresh.element = false
                        scrollToTopBlock.invoke()
                    }
                }
                Unit
            }
            21 -> {
                // Branch 21 turns a raw body into the call's value type, using Retrofit's
                // converter for voResponseType and the call's annotations.
                val rx = first as RetrofitCallRx<*, *>
                val voResponseBody = value as ResponseBody
                // The !! throws NullPointerException if the converter returns null. The return
                // exits invoke directly.
                return rx.retrofit.responseBodyConverter<Any>(
                    rx.voResponseType,
                    rx.annotations,
                ).convert(voResponseBody)!!
            }
            22 -> {
                // Branch 22 opens a URL through NaviView. A null naviView makes this a no-op.
                val urlString = first as String
                val naviView = second as NaviView?
                val context = third as Activity
                val mode = value as WebViewMode
                // URLs starting with "javascript" are never launched as pages.
                if (!urlString.startsWith("javascript")) {
                    naviView?.launchWebPage(context, urlString, mode)
                }
                Unit
            }
            23 -> {
                // Branch 23 handles the reminder toggle on a large live item. It builds a reminder
                // bean from the item's id, times and title.
                val item = first as LiveListAdapter.Item
                val itemView = second as LiveLargeViewHolder
                val toggleView = third as EtToggleView?
                val on = value as Boolean
                val liveReminderBean =
                    LiveReminderBean(
                        item.identifier,
                        item.startTime,
                        item.endTime,
                        item.title,
                    )
                // toggleView!! throws if the toggle is null, but only when a reminder listener is
                // set, because the safe call skips the argument otherwise.
                itemView.reminderChangedListener
                    ?.onReminderChanged(on, liveReminderBean, toggleView!!)
                itemView.ga4LiveHelper
                    ?.logEventNotice(
                        on,
                        item.identifier,
                        item.bean.programType,
                        item.title,
                    )
                // The on state selects REMIND_ON or REMIND_OFF for the analytics event, which is
                // sent after the listener and the GA4 helper.
                if (on) {
                    LiveLargeViewHolder.sendVideoGa(EtGaConst.VideoAction.REMIND_ON, item)
                } else {
                    LiveLargeViewHolder.sendVideoGa(EtGaConst.VideoAction.REMIND_OFF, item)
                }
                // false is returned to the caller in both toggle states.
                false
            }
            else -> {
                // Every branch number outside 0 to 23, negatives included, lands here. This
                // mirrors branch 23 for the small view holder and reports through
                // trackVideoAction.
                val item = first as LiveListAdapter.Item
                val itemView = second as LiveSmallViewHolder
                val toggleView = third as EtToggleView?
                val on = value as Boolean
                val liveReminderBean =
                    LiveReminderBean(
                        item.identifier,
                        item.startTime,
                        item.endTime,
                        item.title,
                    )
                // As in branch 23, toggleView!! is evaluated only when a listener is present.
                itemView.reminderChangedListener
                    ?.onReminderChanged(on, liveReminderBean, toggleView!!)
                itemView.ga4LiveHelper
                    ?.logEventNotice(
                        on,
                        item.identifier,
                        item.bean.programType,
                        item.title,
                    )
                if (on) {
                    LiveSmallViewHolder.trackVideoAction(EtGaConst.VideoAction.REMIND_ON, item)
                } else {
                    LiveSmallViewHolder.trackVideoAction(EtGaConst.VideoAction.REMIND_OFF, item)
                }
                // false is returned, matching branch 23.
                false
            }
        }
    }
}
