@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewParent
import androidx.customview.widget.Openable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlin.coroutines.CoroutineContext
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
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.widget.FontSizeSeekView
import net.lantetix.phone.widget.interfaces.IAdDurationCallback
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * One object implements many single-method callbacks; first and second carry the captured values
 * and are cast on every call, so a mismatch with what a method expects fails with
 * ClassCastException. For methods with several uses, kind selects the branch.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : NavigationView.OnNavigationItemSelectedListener,
    ListenerSet.Event<Any>, Deferred.DeferredHandler<Any?>,
    ObservableOnSubscribe<Any>, FontSizeSeekView.OnSeekBarChangeListener,
    RecyclerAdapterBase.OnItemClickListener, EtDialogManager.IDlgClickListener2, IAdDurationCallback,
    SingleOnSubscribe<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
                    28 ->{
                          val delete_sql_dao = first as NewsBookmarkDao
                          val delete_ids_dao = second as List<Long>
                          // Exceptions from the delete go to the emitter rather than being thrown,
                          // so subscribers see them in onError.
                          try {
                                val ret = delete_sql_dao.deleteEntitiesByFavoriteId(delete_ids_dao)
                                emitter.onSuccess(ret)
                          } catch (ex: Exception) {
                                emitter.onError(ex)
                          }
                }
            else -> {
                val delete_sql_dao = first as VideoBookmarkDao
                val delete_ids_dao = second as List<Long>
                try {
                    val ret = delete_sql_dao.deleteEntitiesByFavoriteId(delete_ids_dao)
                    emitter.onSuccess(ret)
                } catch (ex: Exception) {
                    emitter.onError(ex)
                }
            }        
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(callback: Any) {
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
                analyticsListener.onVideoSizeChanged(obj, videoSize)
                // Both onVideoSizeChanged overloads are called, so a listener that overrides
                // either form still receives the event.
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
                // Every kind not listed above ends up here and must supply a List<Cue>.
                val listener = callback as AnalyticsListener
                val cueGroup = second as List<Cue>
                listener.onCues(obj, cueGroup)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(e: ObservableEmitter<Any>) {
        val coroutineContext = first as CoroutineContext
        val flow = second as Flow<Any>
        // Anything in coroutineContext that overrides the dispatcher replaces Unconfined, since
        // the right-hand context wins. ATOMIC start means the coroutine cannot be cancelled before
        // it begins running its body, so a cancellation surfaces inside the try.
        val job = GlobalScope.launch(Dispatchers.Unconfined + coroutineContext, CoroutineStart.ATOMIC) {
            try {
                flow.collect { value -> e.onNext(value) }
                // onComplete is reached only if collect returns normally; any failure goes to the
                // catch instead.
                e.onComplete()
            } catch (cause: Throwable) {
                // tryOnError does not throw when the emitter is already disposed, so a failure or
                // cancellation after dispose is dropped quietly.
                e.tryOnError(cause)
            }
        }
        // dispose 時終止 coroutine
        e.setCancellable(RxCancellable(job))
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(p: Provider<Any?>) {
        val onLocationCallback = first as Deferred.DeferredHandler<Any?>
        val onLogCallback = second as Deferred.DeferredHandler<Any?>
        // Both handlers receive the same provider, in this order.
        onLocationCallback.handle(p)
        onLogCallback.handle(p)
    }

    override fun onClick(view: View, position: Int) {
        val onClick = first as LiveFrameFragment
        val etAppCompatActivity = second as FragmentActivity
        (onClick.bannerAdapter.getList().getOrNull(position) as VideoFeaturedBannerBean?)?.let { videoFeaturedBannerBean ->
            NewsListClickUtils.onVideoFeaturedBannerClick(etAppCompatActivity, videoFeaturedBannerBean)
        }
    }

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

    override fun onDuration(duration: Long, loopCount: Int) {
        (first as IVideoContentListViewModel)
            .setVideoAdHitTrack(
                (second as VideoContentListState.Ad).afterVideoPosition,
                AdHitTrack(duration, loopCount)
            )
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val onNavDestinationSelected = NavigationUI.onNavDestinationSelected(
            menuItem,
            first as NavController
        )
        // The drawer or sheet is dismissed only when navigation actually happened.
        if (onNavDestinationSelected) {
            val parent: ViewParent = (second as NavigationView).parent
            // An Openable parent, such as a drawer layout, is closed. Otherwise a bottom sheet
            // around the view, if any, is hidden.
            if (parent is Openable) {
                (parent as Openable).close()
            } else {
                NavigationUI.findBottomSheetBehavior(second as NavigationView)?.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }
        }
        // The return value tells NavigationView whether to show the item as selected.
        return onNavDestinationSelected
    }

    override fun onStopTrackingTouch(fontScale: Int) {
        val fontSettingsActivity = first as FontSettingsActivity
        // The new scale goes to app preferences, the activity's font settings and the size
        // controller before the change is broadcast, so receivers see the stored value.
        val app = fontSettingsActivity.preference.app()
        app.fontSizeScale = fontScale
        val fontSettings = second as BaseActivity.FontSettings
        fontSettings.fontScale = fontScale
        fontSettingsActivity.fontSizeController.setFontSizeScale(fontScale)
        sendLocalBroadcast(
            fontSettingsActivity,
            Intent("event_id_font_scale_changed"),
            fontSettingsActivity.hashCode()
        )
        // Analytics events are sent only after the scale has been applied.
        GATracker.easySend(
            String.format(
                "%s-%s",
                fontSettingsActivity.getResources().getString(R.string.ga_menu_type_h),
                fontSettingsActivity.getResources().getString(R.string.ga_font_size)
            ),
            GaUtils.getFontScaleString(fontScale)
        )
        fontSettingsActivity.settingsHelper.logEventFontSize(fontScale)
    }

}
