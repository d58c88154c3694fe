/*
 * Serves three unrelated callbacks from one object: drawer item selection, building per-track info
 * for a track selector, and a task continuation. Each callback casts owner and payload to the
 * types it needs, so an instance works only for the callback its constructor arguments match, and
 * any other use throws ClassCastException at the cast. The enabled flag is passed on to whichever
 * call is made.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.ViewParent
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.api.requests.ResultMapper
import app.tasks.ExceptionMapper
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.a_2
import com.google.android.exoplayer2.trackselection.b_2
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FcmBroadcastProcessor

class NavigationCallback : NavigationView.OnNavigationItemSelectedListener,
    DefaultTrackSelector.TrackInfo.Factory, Continuation<Any?, Any?> {

    val owner: Any
    val payload: Any
    val enabled: Boolean

    /**
     * Generic form used for the track-selector and task roles, and the arguments are stored
     * unchecked.
     */
    constructor(owner: Any, payload: Any, enabled: Boolean) {
        this.owner = owner
        this.payload = payload
        this.enabled = enabled
    }

    /**
     * Navigation form, which puts the controller in owner and the view in payload, matching the
     * casts in onNavigationItemSelected.
     */
    constructor(navigationView: NavigationView, navController: NavController, enabled: Boolean) {
        owner = navController
        payload = navigationView
        this.enabled = enabled
    }

    override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<Any?> {
        val selector = owner as DefaultTrackSelector
        val params = payload as DefaultTrackSelector.Parameters
        val enabled = enabled
        val selectorCallback = a_2(selector, 0)
        val builder = ImmutableList.builder<Any?>()
        // One entry per track in the group, in track order; support is read at the same track
        // index, so it needs at least group.length entries.
        for (trackIndex in 0 until group.length) {
            builder.add(b_2(rendererIndex, group, trackIndex, params, support[trackIndex], enabled, selectorCallback))
        }
        return builder.build()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = owner as NavController
        val navigationView = payload as NavigationView
        // Only a handled selection closes the surrounding container, while an unhandled one leaves
        // it open and returns false.
        val handled = NavigationUI.onNavDestinationSelected(item, navController, enabled)
        if (handled) {
            val parent: ViewParent? = navigationView.getParent()
            // An Openable parent, such as a drawer layout, is closed directly.
            if (parent is Openable) {
                parent.close()
            } else {
                // Otherwise a bottom sheet behavior found for the view is used, and if none exists
                // nothing is closed.
                val parentDrawerBehavior: BottomSheetBehavior<*>? = NavigationUI.findBottomSheetBehavior(navigationView)
                if (parentDrawerBehavior != null) {
                    // 5 hides the bottom sheet
                    parentDrawerBehavior.setState(5)
                }
            }
        }
        return handled
    }

    override fun then(task: Task<Any?>): Any {
        val context = owner as Context
        val intent = payload as Intent
        val enabled = enabled
        if (PlatformVersion.isAtLeastO()) {
            // The task's result must be an Int for this cast.
            val errorCode: Int = task.getResult() as Int
            if (errorCode == 402) {
                return FcmBroadcastProcessor.a(context, intent, enabled).continueWith<Any?>(
                    ResultMapper(11), ExceptionMapper(20)
                )
            }
        }
        // Any other result code, or an older platform, passes the original task through unchanged.
        return task
    }
}
