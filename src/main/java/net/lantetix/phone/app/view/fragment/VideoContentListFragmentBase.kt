/*
 * Forms a base fragment for video content lists that hides the status bar, pads its root view for
 * system insets, and warns once when playback moves off Wi-Fi. Padding depends on two inputs that
 * arrive separately, the insets from the listener and the orientation from the shared activity
 * view model, and each arrival retries the update until both exist. A network manager and its
 * listener are created in onViewCreated and torn down in onDestroyView, while onResume checks the
 * current connection again. The warning is gated by a local flag that onResume reloads from
 * preferences, so it appears at most once until that preference is cleared.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.player.network.INetworkManager.Listener
import net.lantetix.module.player.network.NetworkManager
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFrameViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.player.video.helper.IPlayerDialogHelper
import net.lantetix.phone.widget.player.video.helper.PlayerDialogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class VideoContentListFragmentBase : Fragment(), IOnBackPressedOverride {
    /**
     * Scoped to the activity, so orientation and landscape requests are shared with the activity
     * and other fragments using it.
     */
    private val viewModel : IVideoFrameViewModel by activityViewModel<VideoFrameViewModel>()
    var dialogHelper : IPlayerDialogHelper? = null
    /**
     * Cached by the insets listener so that orientation changes can reapply padding without
     * waiting for a new insets pass.
     */
    internal var contentInsets : Insets? = null
    private var collectJob : Job? = null

    val videoFrameViewModel : IVideoFrameViewModel
        get() = viewModel

    private var networkManager : NetworkManager? = null
    private var networkListener : Listener? = null
    private var wifiWarningShown : Boolean = false
    private val preference : IEtPreference by inject()

    private class VideoContentInsetsListener(
        private val handler : VideoContentListFragmentBase,
        private val view : View
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Takes the union of navigation bar and display cutout insets; status bars are
            // excluded because they are hidden in onViewCreated.
            val startInsets : Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
            handler.contentInsets = startInsets
            handler.updateContentViewPadding(view)
            // Insets are returned unconsumed, so child views still receive them.
            return insets
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        val windowInsetsController : WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, view)
        // Hidden bars come back only briefly when the user swipes from the screen edge.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.run {
            hide(WindowInsetsCompat.Type.statusBars())
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, VideoContentInsetsListener(this, view))
        viewModel.isLandscape.observe(viewLifecycleOwner) { isLandscape ->
            isLandscape ?: return@observe
            updateContentViewPadding(view)
        }
        val context : Context = requireContext()
        // Set back to null in onDestroyView, so each new view gets a fresh manager and listener.
        if (networkManager == null) {
            val manager = NetworkManager(context)
            manager.register()
            networkManager = manager
            networkListener = object : Listener {
                override fun onNetworkChange(state: NetworkInfo.State, prevType: Int, currentType: Int) {
                    if (!wifiWarningShown && !preference.app().contentMobileLoading) {
                        @Suppress("DEPRECATION")
                        if (lifecycle.isAtLeastResumed() && manager.isConnected) {
                            // Warns only on a switch away from Wi-Fi to another connected network
                            // while the fragment is at least resumed, and sets the preference so
                            // later resumes skip it too.
                            if (prevType == ConnectivityManager.TYPE_WIFI && !manager.isWifiActive) {
                                wifiWarningShown = true
                                preference.app().videoPlayerShouldShowNetworkWarning = true
                                dialogHelper?.showWifiWarnDialog(null)
                            }
                        }
                    }
                }
            }.also {
                manager.addListener(it)
            }
        }
        // Created after the listener is registered; the listener reads it at callback time, so it
        // finds this helper.
        dialogHelper = PlayerDialogHelper(view.context)
        view.keepScreenOn = true
    }

    private class StartingActivityDetectLambda(
        private val fragment: VideoContentListFragmentBase
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(p1: CoroutineScope) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Tied to the view lifecycle and cancelled in onStop, so at most one such job runs per
        // start.
        collectJob = viewLifecycleOwner.lifecycleScope.launch(block = StartingActivityDetectLambda(this))
    }

    override fun onStop() {
        super.onStop()
        collectJob?.run {
            cancel()
        }
        collectJob = null
    }

    override fun onResume() {
        super.onResume()
        @Suppress("DEPRECATION")
        wifiWarningShown = preference.app().videoPlayerShouldShowNetworkWarning
        if (!wifiWarningShown && !preference.app().contentMobileLoading) {
            networkManager?.run {
                // Refreshes the manager's state first so that isConnected and isWifiActive reflect
                // the connection at resume time.
                this.checkCurrentNetworkState()
                if (isConnected && !isWifiActive) {
                    wifiWarningShown = true
                    preference.app().videoPlayerShouldShowNetworkWarning = true
                    dialogHelper?.showWifiWarnDialog(null)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.keepScreenOn = false
        networkListener?.run {
            networkManager?.removeListener(this)
        }
        // Unregistering and nulling the manager lets the next onViewCreated build a new one.
        networkManager?.unregister()
        networkManager = null
    }

    override fun onChildBackPressed(): Boolean {
        viewModel.run {
            // In landscape, back requests portrait and is consumed; otherwise it is passed on.
            if (isLandscape.value == true) {
                requestLandscape.value = false
                return true
            }
            return false
        }

    }

    override fun onChildActionBackPressed(): Boolean = false

    internal fun updateContentViewPadding(view : View) {
        val isLandscape = viewModel.isLandscape.value ?: return
        val contentInsets = contentInsets ?: return
        // Landscape drops the top inset. For example, insets of left 0, top 80, right 0, bottom 48
        // give padding (0, 0, 0, 48) in landscape and (0, 80, 0, 48) in portrait.
        if (isLandscape) {
            view.setPadding(contentInsets.left, 0, contentInsets.right, contentInsets.bottom)
        } else {
            view.setPadding(contentInsets.left, contentInsets.top, contentInsets.right, contentInsets.bottom)
        }
    }
}
