/*
 * Runs one of many small actions on a target object, with the integer kind choosing the branch.
 * Each branch first casts target to the type that branch expects, so a kind paired with the wrong
 * object throws ClassCastException before anything runs. Kinds that no branch lists fall through
 * to the final branch. No state is kept between runs beyond what the targets themselves hold.
 */
package app.ui

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import analytics.AnalyticsEvent
import autofocus.AutoFocusHolder
import camera.PreviewHolder
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.Utils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.drm.b_2
import com.google.android.exoplayer2.drm.d_2
import com.google.android.exoplayer2.mediacodec.f_2
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper.Callback
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.u1_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.b3_2
import com.google.firebase.installations.FirebaseInstallations
import com.journeyapps.barcodescanner.CameraPreview
import java.io.InputStream
import messaging.PendingResult
import messaging.RecentSearchStore
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.fragment.LeaderboardFragment
import okio.Source
import playback.PlaybackTask
import textfield.AccessibilityFieldHolder
import textfield.ViewStateController

/**
 * Runs the action selected by [kind] on [target].
 */
class ActionRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 2 pass three different resource types to the same close helper.
            0 -> Utils.closeQuietly(target as JsonReader)
            1 -> Utils.closeQuietly(target as InputStream)
            2 -> Utils.closeQuietly(target as Source)
            3 -> (target as LottieTask<*>).a()
            4 -> (target as WorkInitializer).d.runCriticalSection(androidx.car.app.e(target, 12))
            5 -> (target as u1_2).d()
            // The event time is computed once and used both for the send and for the event object,
            // and f is released only after the event has gone out.
            6 -> (target as DefaultAnalyticsCollector).let {
                val eventTime = it.generateCurrentPlayerMediaPeriodEventTime()
                it.sendEvent(eventTime, 1028, AnalyticsEvent(eventTime, 5))
                it.f.release()
            }
            7 -> (target as d_2).run {
                // Checking and then setting c stops a second run from releasing or removing this
                // entry again.
                if (!c) {
                    b?.release(a)
                    d.m.remove(this)
                    c = true
                }
            }
            8 -> (target as b_2).release(null)
            9 -> (target as f_2).run {
                // The counter k is changed only while holding a, so concurrent runs each decrement
                // it exactly once.
                synchronized(a) {
                    // Nothing happens at all while l is true.
                    if (!l) {
                        k -= 1
                        val remaining = k
                        // With k at 1 the decrement reaches 0 and a() runs; with k at 0 it reaches
                        // -1 and an IllegalStateException is stored in m instead.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                synchronized(a) {
                                    m = error
                                }
                            } else {
                                a()
                            }
                        }
                    }
                }
            }
            // checkNotNull throws if i is null; otherwise i gets onPrepared with this helper.
            10 -> (target as DownloadHelper).run{ Assertions.checkNotNull(i).onPrepared(this) }
            11 -> (target as PlaybackTask).process()
            12 -> (target as Callback).onPrepared()
            13 -> (target as SsMediaSource).b()
            14 -> (target as DefaultTimeBar).d(false)
            15 -> (target as StyledPlayerControlView).k()
            16 -> (target as SphericalGLSurfaceView).run {
                // The field is copied first so the same surface is reported to listeners and then
                // released.
                val surface = h
                if (surface != null) {
                    // Listeners hear that the surface is destroyed before it is released, so none
                    // of them is handed an already released surface.
                    for (listener in a) {
                        listener.onVideoSurfaceDestroyed(surface)
                    }
                }
                g?.release()
                surface?.release()
                // Clearing both fields means a later run neither notifies listeners nor releases
                // anything again.
                g = null
                h = null
            }
            18 -> (target as ViewStateController).updateState(true)
            19 -> (target as AccessibilityFieldHolder).run {
                // The popup's current visibility is read once and used for both the update call
                // and the stored flag, so they cannot disagree.
                val isShowing = dropdownView.isPopupShowing
                updatePopupState(isShowing)
                popupShowing = isShowing
            }
            20 -> (target as b3_2).run {
                try {
                    // Waits on d without being interrupted; success and failure are treated the
                    // same.
                    Uninterruptibles.getUninterruptibly(d)
                } catch (e: Throwable) {
                    // The outcome is ignored; the listeners run either way.
                }
                b.execute()
            }
            21 -> (target as FirebaseInstallations).a(false)
            22 -> (target as RecentSearchStore).run {
                // Holding the queue's lock keeps other writers from changing it while it is being
                // serialised.
                synchronized(queue) {
                    preferences.edit()
                        .putString(
                            key,
                            buildString {
                                // Every query is followed by the separator, so queries "a" and "b"
                                // with separator "," are stored as "a,b,".
                                for (query in queue) {
                                    append(query)
                                    append(separator)
                                }
                            }
                        )
                        .commit()
                }
            }
            23 -> (target as PendingResult).run {
                intent.action
                // trySetResult does not throw if the task already has a result; it just returns
                // false.
                completionSource.trySetResult(null)
            }
            24 -> CameraPreview.a((target as PreviewHolder).preview as CameraPreview)
            25 -> (target as AutoFocusHolder).autoFocusManager.run {
                b = false
                a()
            }
            26 -> (target as WebView).goBack()
            27 -> (target as BarcodeFragment).run {
                currentDialog?.dismiss()
                currentDialog = null
                // Scanning resumes only when the fragment is resumed; the dialog is dismissed and
                // the results cleared either way.
                if (isResumed) barcodeViewModel.resumeScan()
                clearResults()
            }
            28 -> (target as EtCommentFragment).run {
                viewModel.focusEnterComment.call()
            }
            else -> (target as LeaderboardFragment).run {
                // Does nothing if the binding or its root view is null.
                binding?.run {
                    leaderboardRoot?.run {
                        (layoutParams as RelativeLayout.LayoutParams).run {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            // Assigning the params back makes the view lay itself out again;
                            // changing the fields alone would not.
                            layoutParams = this@run
                        }
                    }
                }
            }
        }
    }
}
