/*
 * Dispatches many unrelated player, text-layout, work, Rx, navigation and UI callbacks through one
 * class that holds an integer kind and two untyped arguments. Each interface method casts first
 * and second to the types its callback needs and forwards the work to player listeners, DAOs,
 * uploaders, registries or views. Some methods branch on kind to choose among several cases, and
 * the rest ignore it. The file-level suppression lets the code reach members the compiler would
 * otherwise treat as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.view.MenuItem
import android.view.View
import android.view.ViewParent
import androidx.car.app.IStartCarApp
import androidx.car.app.notification.CarAppNotificationBroadcastReceiver
import androidx.car.app.utils.RemoteUtils
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.roundToIntRect
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.customview.widget.Openable
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.media.k0_2
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.work.DirectExecutor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.trackselection.f_2
import com.google.android.exoplayer2.trackselection.h_2
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableList
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.futures.DeferredFutureBridge
import app.requests.PendingRequestRegistry
import app.work.LaunchSyncCoroutine
import app.work.ParametersLambda
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.RxCancellable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.activity.FontSettingsActivity
import net.lantetix.phone.app.view.fragment.LiveFrameFragment
import net.lantetix.phone.app.view.fragment.member.ProfileFragment
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.ui.video.AdHitTrack
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.helper.LocalBroadcastHelperKt
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.widget.FontSizeSeekView
import net.lantetix.phone.widget.interfaces.IAdDurationCallback
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import app.compose.LinkBoundsPlacement
import app.compose.MissingLayoutPlacement
import app.compose.MissingRangePlacement

/**
 * One instance serves only the interface method matching how it was built: kind, first and second
 * must agree with that method's casts, or the cast throws ClassCastException. Only the Single
 * subscribe, the single-argument invoke, attachCompleter, create and execute read kind; every
 * other method ignores it.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : RemoteUtils.RemoteCall<Any?>, TextRangeScopeMeasurePolicy,
    k0_2,
    NavigationView.OnNavigationItemSelectedListener, CallbackToFutureAdapter.Resolver<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>,
    Factory<Nothing>, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, ObservableOnSubscribe<Any>, FontSizeSeekView.OnSeekBarChangeListener,
    RecyclerAdapterBase.OnItemClickListener, EtDialogManager.IDlgClickListener2, IAdDurationCallback,
    SingleOnSubscribe<Any> {

    /**
     * Forwards a batched player event: the listener gets the player from second and an Events
     * object built from the flag set plus the collector's e.
     */
    override fun invoke(callback: Any, flags: FlagSet) {
        val analyticsListener = callback as AnalyticsListener
        val analyticsCollector = first as DefaultAnalyticsCollector
        val player = second as Player
        analyticsListener.onEvents(player, AnalyticsListener.Events(flags, analyticsCollector.e))
    }

    /**
     * Deletes bookmarks by favourite id inside a Single and emits the DAO's return value; any
     * Exception is passed to onError, so callers see a failed Single instead of a throw from
     * subscribe.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
                    // Kind 28 uses the news bookmark DAO; every other kind falls to the video
                    // bookmark DAO, so second must always be a List of ids.
                    28 ->{
                          val delete_sql_dao = first as NewsBookmarkDao
                          val delete_ids_dao = second as List<String>
                          try {
                                val ret = delete_sql_dao.deleteEntitiesByFavoriteId(delete_ids_dao)
                                emitter.onSuccess(ret)
                          } catch (ex: Exception) {
                                emitter.onError(ex)
                          }
                }
            else -> {
                val delete_sql_dao = first as VideoBookmarkDao
                val delete_ids_dao = second as List<String>
                try {
                    val ret = delete_sql_dao.deleteEntitiesByFavoriteId(delete_ids_dao)
                    emitter.onSuccess(ret)
                } catch (ex: Exception) {
                    emitter.onError(ex)
                }
            }        
        }
    }

    /**
     * Forwards one player change to a single AnalyticsListener, choosing the listener method by
     * kind; second carries the payload for that change.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(callback: Any) {
        // This cast runs before the branch, so first must be an EventTime for every kind,
        // including the default branch.
        val obj = first as AnalyticsListener.EventTime 
        when (kind) {
            8 -> {
                val listener = callback as AnalyticsListener
                val metadata = second as Metadata
                listener.onMetadata(obj, metadata)
            }
            9 -> {
                val listener = callback as AnalyticsListener
                val deviceInfo = second as DeviceInfo
                listener.onDeviceInfoChanged(obj, deviceInfo)
            }
            10 -> {
                val listener = callback as AnalyticsListener
                val trackSelectionParameters = second as TrackSelectionParameters
                listener.onTrackSelectionParametersChanged(obj, trackSelectionParameters)
            }
            12 -> {
                val analyticsListener = callback as AnalyticsListener
                val videoSize = second as VideoSize
                // Calls both onVideoSizeChanged overloads so a listener that implements either
                // form receives the change; the second call spreads the VideoSize into width,
                // height, unapplied rotation and pixel ratio.
                analyticsListener.onVideoSizeChanged(obj, videoSize)
                analyticsListener.onVideoSizeChanged(
                    obj,
                    videoSize.width,
                    videoSize.height,
                    videoSize.unappliedRotationDegrees,
                    videoSize.pixelWidthHeightRatio
                )
            }
            13 -> {
                val listener = callback as AnalyticsListener
                val tracks = second as Tracks
                listener.onTracksChanged(obj, tracks)
            }
            14 -> {
                val listener = callback as AnalyticsListener
                val audioAttributes = second as AudioAttributes
                listener.onAudioAttributesChanged(obj, audioAttributes)
            }
            15 -> {
                val listener = callback as AnalyticsListener
                val commands = second as Player.Commands
                listener.onAvailableCommandsChanged(obj, commands)
            }
            16 -> {
                val listener = callback as AnalyticsListener
                val cueGroup = second as CueGroup
                listener.onCues(obj, cueGroup)
            }
            17 -> {
                val listener = callback as AnalyticsListener
                val playbackParameters = second as PlaybackParameters
                listener.onPlaybackParametersChanged(obj, playbackParameters)
            }
            else -> {
                // The default branch covers any kind not listed above, such as 11 or 18, and
                // expects second to be a plain List of Cue rather than a CueGroup.
                val listener = callback as AnalyticsListener
                val cueGroup = second as List<Cue>
                listener.onCues(obj, cueGroup)
            }
        }
    }

    /**
     * Bridges a coroutine Flow into an Observable: first supplies extra coroutine context, second
     * is the flow whose values are emitted one by one through onNext.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(e: ObservableEmitter<Any>) {
        val coroutineContext = first as CoroutineContext
        val flow = second as Flow<Any>
        // Elements of coroutineContext override Unconfined when they carry their own dispatcher.
        // ATOMIC start means the body begins even if the job is cancelled first, so the catch
        // below still runs and the emitter is always completed or failed.
        val job = GlobalScope.launch(Dispatchers.Unconfined + coroutineContext, CoroutineStart.ATOMIC) {
            try {
                flow.collect { value -> e.onNext(value) }
                // Reached only when collection ends normally; an empty flow completes the
                // Observable without any onNext.
                e.onComplete()
            } catch (cause: Throwable) {
                // Cancellation completes the stream; a failure the disposed emitter cannot deliver
                // goes to RxJavaPlugins.
                if (cause is CancellationException) {
                    e.onComplete()
                } else if (!e.tryOnError(cause)) {
                    RxJavaPlugins.onError(cause)
                }
            }
        }
        // dispose 時終止 coroutine
        e.setCancellable(RxCancellable(job))
    }

    /**
     * Resolves a CallbackToFutureAdapter future: kind 4 completes it from a coroutine Deferred,
     * any other kind runs a function on an executor and completes it from there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            4 -> {
                val deferred = first as kotlinx.coroutines.Deferred<*>
                deferred.invokeOnCompletion(DeferredFutureBridge(completer, deferred))
                // The resolver's return value serves only as the future's debug tag, so second is
                // returned unchanged here.
                return second
            }
            else -> {
                val executor = first as Executor
                val function = second as () -> Any?
                val atomicBoolean = AtomicBoolean(false)
                // DirectExecutor runs the cancellation listener on whichever thread cancels the
                // future, with no extra hop.
                completer.addCancellationListener(LaunchSyncCoroutine(atomicBoolean, 1), DirectExecutor.INSTANCE)
                executor.execute(ParametersLambda(atomicBoolean, completer, function, 1))
                // Unit is returned as the debug tag because this branch has no descriptive value
                // to attach.
                return Unit
            }
        }
    }

    /**
     * Runs as a remote call that starts a car app with the intent from second.
     */
    override fun call(): Any? {
        val startCarApp = first as IStartCarApp
        val intent = second as Intent
        // Reads the receiver's static field before starting the app.
        CarAppNotificationBroadcastReceiver.a
        startCarApp.startCarApp(intent)
        // The RemoteCall contract needs a result, but starting the app produces none, so null is
        // returned.
        return null
    }

    /**
     * Builds one track-info entry per track of a group for a renderer. Kind 19 builds f_2 entries
     * from parameters and an optional string; any other kind builds h_2 entries that also carry a
     * viewport-suitability flag.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<Nothing> {
        when (kind) {
            19 -> {
                val parameters = first as DefaultTrackSelector.Parameters
                val str = second as String?
                val ordering = DefaultTrackSelector.j
                val builder: ImmutableList.Builder<f_2> = ImmutableList.builder<f_2>()
                // formatSupports is indexed by track index, so it must have at least
                // trackGroup.length entries; an empty group yields an empty list.
                for (trackIndex in 0 until trackGroup.length) {
                    builder.add(f_2(rendererIndex, trackGroup, trackIndex, parameters, formatSupports[trackIndex], str))
                }
                return builder.build() as List<Nothing>
            }
            else -> {
                val parameters2 = first as DefaultTrackSelector.Parameters
                val mixedMimeTypeSupports = second as IntArray
                val ordering = DefaultTrackSelector.j
                // mixedMimeTypeSupports is indexed by renderer, not by track, so one value is
                // shared by every entry built below.
                val mixedMimeTypeSupport = mixedMimeTypeSupports[rendererIndex]
                val viewportWidth = parameters2.viewportWidth
                val viewportHeight = parameters2.viewportHeight
                val orientationMayChange = parameters2.viewportOrientationMayChange
                // Smallest pixel count among tracks that still cover the viewport (98% per side).
                var maxPixelCount = Int.MAX_VALUE

                // An unbounded viewport side leaves maxPixelCount at Int.MAX_VALUE, which later
                // marks every track as suitable.
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    for (trackIndex in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(trackIndex)
                        val width = format.width
                        // Tracks with an unknown or non-positive width or height take no part in
                        // choosing the threshold.
                        if (width > 0) {
                            val height = format.height
                            if (height > 0) {
                                val maxWidth: Int
                                val maxHeight: Int
                                // When orientation may change and the track's landscape or
                                // portrait shape differs from the viewport's, the viewport sides
                                // are swapped. Example: a 1080x1920 viewport checked against a
                                // 1920x1080 track is treated as 1920x1080.
                                if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    maxHeight = viewportWidth
                                    maxWidth = viewportHeight
                                } else {
                                    maxWidth = viewportWidth
                                    maxHeight = viewportHeight
                                }
                                // Comparing width*maxHeight with height*maxWidth shows which side
                                // binds. The point is the track scaled to fit the viewport: a
                                // 1280x720 track in 1920x1080 gives 1382400 on both sides, so the
                                // point is (1920, ceil(1382400/1280)) = (1920, 1080).
                                val scaledWidth = width * maxHeight
                                val scaledHeight = height * maxWidth
                                val point: Point
                                if (scaledWidth >= scaledHeight) {
                                    point = Point(maxWidth, Util.ceilDivide(scaledHeight, width))
                                } else {
                                    point = Point(Util.ceilDivide(scaledWidth, height), maxHeight)
                                }
                                val formatWidth = format.width
                                val formatHeight = format.height
                                val pixelCount = formatWidth * formatHeight
                                // A track counts only if each side reaches at least 98% of the
                                // fitted size, truncated to an int. For a fitted size of (1920,
                                // 1080) that is 1881 and 1058: 1920x1080 passes with 2073600
                                // pixels, 1280x720 fails, and 3840x2160 passes but is not smaller.
                                if (formatWidth >= (point.x * 0.98f).toInt()
                                    && formatHeight >= (point.y * 0.98f).toInt()
                                    && pixelCount < maxPixelCount
                                ) {
                                    maxPixelCount = pixelCount
                                }
                            }
                        }
                    }
                }
                // The second pass flags each track against the threshold from the first pass, so
                // both passes must read the same group.
                val builder: ImmutableList.Builder<h_2> = ImmutableList.builder<h_2>()
                for (trackIndex in 0 until trackGroup.length) {
                    val pixelCount: Int = trackGroup.getFormat(trackIndex).pixelCount
                    // With a threshold of 2073600, the 1280x720 and 1920x1080 tracks are suitable
                    // and 3840x2160 is not. A pixel count of -1 is never suitable unless no track
                    // set a threshold.
                    val isSuitableForViewport: Boolean =
                        maxPixelCount == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixelCount)
                    builder.add(
                        h_2(
                            rendererIndex,
                            trackGroup,
                            trackIndex,
                            parameters2,
                            formatSupports[trackIndex],
                            mixedMimeTypeSupport,
                            isSuitableForViewport
                        )
                    )
                }
                return builder.build() as List<Nothing>
            }
        }
    }

    /**
     * Runs as a synchronization-guard critical section over an Uploader. Kind 6 records success
     * for the given persisted events; any other kind records dropped-event counts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        when (kind) {
            6 -> {
                val uploader = first as Uploader
                val persistedEvents = second as Iterable<PersistedEvent>
                uploader.c.recordSuccess(persistedEvents)
                return null
            }
            else -> {
                val uploader = first as Uploader
                val map = second as Map<String, Int>
                // Each map entry is recorded as a separate drop, with the value as the count and
                // the key as the last argument; an empty map records nothing.
                for ((key, value) in map) {
                    uploader.i.recordLogEventDropped(
                        value.toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        key
                    )
                }
                return null
            }
        }
    }

    /**
     * Fans one provider out to two deferred handlers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(p: Provider<Any?>) {
        val onLocationCallback = first as Deferred.DeferredHandler<Any?>
        val onLogCallback = second as Deferred.DeferredHandler<Any?>
        // The handlers run in order, so if the first throws, the second never sees the provider.
        onLocationCallback.handle(p)
        onLogCallback.handle(p)
    }

    /**
     * Measures the box for one link range in laid-out text, giving a zero size when no layout or
     * no matching range is available.
     */
    override fun measure(scope: TextRangeLayoutMeasureScope): TextRangeLayoutMeasureResult {
        val ret: TextLayoutResult? = (first as TextLinkScope).textLayoutResult
        if (ret == null) {
            // Before text layout exists there is nothing to measure, so an empty 0x0 layout is
            // returned.
            return scope.layout(0, 0, MissingLayoutPlacement.INSTANCE)
        }
        val linkRange: AnnotatedString.Range<*>? = TextLinkScope.b(
            second as AnnotatedString.Range<*>,
            ret
        )
        return if (linkRange == null) {
            scope.layout(0, 0, MissingRangePlacement.INSTANCE)
        } else {
            val roundedToIntRect: IntRect =
                ret.getPathForRange(
                    linkRange.start,
                    linkRange.end
                ).getBounds().roundToIntRect()
            // The size is the rounded bounding box of the path covering the range, and the
            // placement receives the same rectangle, so size and position come from one
            // computation.
            scope.layout(roundedToIntRect.width, roundedToIntRect.height, LinkBoundsPlacement(roundedToIntRect))
        }
    }

    /**
     * Opens the featured banner at the clicked position; getOrNull turns an out-of-range position
     * into a no-op.
     */
    override fun onClick(view: View, position: Int) {
        val onClick = first as LiveFrameFragment
        val etAppCompatActivity = second as FragmentActivity
        (onClick.bannerAdapter.getList().getOrNull(position) as VideoFeaturedBannerBean?)?.let { videoFeaturedBannerBean ->
            NewsListClickUtils.onVideoFeaturedBannerClick(etAppCompatActivity, videoFeaturedBannerBean)
        }
    }

    /**
     * The dialog and button index are ignored; a positive click always launches the member screen
     * from the profile fragment.
     */
    override fun onClickPositive(dialogInterface: DialogInterface, i: Int) {
        val onClickPositive = first as Context
        val profileFragment = second as ProfileFragment
        profileFragment.startActivity(
            EtIntent.createMemberLaunchIntent(
                onClickPositive,
                0
            )
        )
    }

    /**
     * Records the ad's reported duration and loop count against the position of the video the ad
     * follows.
     */
    override fun onDuration(duration: Long, loopCount: Int) {
        (first as IVideoContentListViewModel)
            .setVideoAdHitTrack(
                (second as VideoContentListState.Ad).afterVideoPosition,
                AdHitTrack(duration, loopCount)
            )
    }

    /**
     * Navigates to the destination for the tapped item and, only if that works, dismisses the
     * container holding the navigation view.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val onNavDestinationSelected = NavigationUI.onNavDestinationSelected(
            menuItem,
            first as NavController
        )
        if (onNavDestinationSelected) {
            val parent: ViewParent = (second as NavigationView).parent
            // An openable parent, such as a drawer, is closed; otherwise any enclosing bottom
            // sheet is hidden, and with none nothing else happens.
            if (parent is Openable) {
                (parent as Openable).close()
            } else {
                NavigationUI.findBottomSheetBehavior(second as NavigationView)?.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }
        }
        // The navigation result is returned so the view marks the item as selected only when
        // navigation happened.
        return onNavDestinationSelected
    }

    /**
     * Applies a new font scale when the user releases the seek bar, in this order: stored app
     * setting, activity font settings, font size controller, a local broadcast, then two analytics
     * events.
     */
    override fun onStopTrackingTouch(fontScale: Int) {
        val fontSettingsActivity = first as FontSettingsActivity
        // The scale is persisted first so anything reacting to the later broadcast can read the
        // new value.
        val app = fontSettingsActivity.prefComponent.app()
        app.setFontSizeScale(fontScale)
        val fontSettings = second as BaseActivity.FontSettings
        fontSettings.setFontScale(fontScale)
        fontSettingsActivity.fontSizeController.setFontSizeScale(fontScale)
        // Other screens learn of the change through this broadcast, tagged with the activity's
        // hash code.
        LocalBroadcastHelperKt.sendLocalBroadcast(
            fontSettingsActivity,
            Intent("event_id_font_scale_changed"),
            fontSettingsActivity.hashCode()
        )
        // The event label joins two resource strings with a hyphen, and the value is the scale's
        // string form.
        GATracker.easySend(
            String.format(
                "%s-%s",
                fontSettingsActivity.getResources().getString(R.string.ga_menu_type_h),
                fontSettingsActivity.getResources().getString(R.string.ga_font_size)
            ),
            GaUtils.getFontScaleString(fontScale)
        )
        fontSettingsActivity.analyticsLogger.logEventFontSize(fontScale)
    }

    /**
     * Once a task finishes, drops its key from the pending-request registry so the same request
     * can be made again.
     */
    override fun then(task: Task<Any?>): Any? {
        val removeCompletedTask = first as PendingRequestRegistry
        val removeKey = second as String
        // Locking the registry itself keeps this removal from interleaving with other code that
        // locks the same object.
        synchronized(removeCompletedTask){
            removeCompletedTask.pendingRequests.remove(removeKey)
        }
        // The continuation's result is the finished task itself, so the chained task resolves to
        // that task.
        return task
    }
}
