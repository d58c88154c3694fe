/*
 * Plays a tutorial video whose url and title come from the launching intent, and prefers a cached
 * copy of the file when the view model reports one. onCreate builds the source, wires up the
 * player, orientation and cache callbacks, and then asks the view model for a cache path.
 * handleCachePathResult then does one of three things: it plays the cached path at once, stores it
 * for later, or falls back to the current source. A stored path is handed to the player on its
 * next change from preparing to playing, in onPlayerStateChange. The fullscreen button, the back
 * press and device rotation all go through enterFullscreen and exitFullscreen, which keep
 * isFullscreen matched to the layout.
 */
package net.lantetix.phone.app.view.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.impl.PlayState
import net.lantetix.module.player.state.impl.PrepareState
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideoSource
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.IVideoTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.databinding.MainVideoTutorialBinding
import net.lantetix.phone.widget.interfaces.TopInsetType
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import net.lantetix.phone.widget.player.video.extension.setupForTutorial
import org.koin.androidx.viewmodel.ext.android.viewModel
import compose.ComposeNodeHelper

class VideoTutorialActivity : BaseActivity(), IEtPlayerView.IComponentCallback {

    private val viewModel: IVideoTutorialViewModel by viewModel<VideoTutorialViewModel>()
    private lateinit var binding: MainVideoTutorialBinding
    private lateinit var orientationManager: OrientationManager
    /**
     * onBackPressed reads this to decide whether back leaves fullscreen or closes the screen.
     */
    private var isFullscreen = false
    private lateinit var displayMetrics: DisplayMetrics
    /**
     * Starts as the source built from the intent url; rebuildVideoSource replaces it with a copy
     * that points at a cache path.
     */
    private lateinit var videoSource: VideoSource
    /**
     * True while a saved cache path sits in videoSource but has not yet been given to the player;
     * applyCachePath clears it.
     */
    private var cacheSavePending = false

    override val topInsetType: TopInsetType get() {
        return TopInsetType.TOOLBAR_TRANSPARENT
    }

    override fun getActionBarBackgroundMode(): Int = 1

    internal fun handleCachePathResult(result: FetchCachePathResult) {
        when (result) {
            is FetchCachePathResult.CacheSaved -> {
                val path = result.path
                // CacheSaved only stores the path; the player switches to it later, in
                // onPlayerStateChange, once playback starts.
                cacheSavePending = true
                videoSource = rebuildVideoSource(path)
            }
            is FetchCachePathResult.CacheReady -> {
                val path = result.path
                // CacheReady swaps the source and loads it into the player immediately.
                applyCachePath(path)
            }
            FetchCachePathResult.CacheError -> {
                // On error the player gets whatever videoSource holds; this branch does not change
                // it.
                binding.playerView.setVideoSource(videoSource)
            }
        }
    }

    // Builds a new source with the given url; the remaining optional field takes its default value
    private fun rebuildVideoSource(path: String): VideoSource {
        return VideoSource(
            videoSource.id,
            path,
            videoSource.adUrl,
            videoSource.title,
            videoSource.isAdultContent,
            videoSource.cover,
            videoSource.videoTime,
            videoSource.liveStartTime,
            videoSource.liveEndTime,
            videoSource.hasCopyRight,
            videoSource.copyrightMessage,
            videoSource.videoType,
            videoSource.streamingType,
            videoSource.shareLink,
            videoSource.programType,
            videoSource.programName
        )
    }

    private fun enterFullscreen() {
        setStatusBarVisible(false)
        supportActionBar?.hide()
        // Assigning the params back through the setter, instead of only mutating them, makes the
        // view request a new layout.
        binding.playerView.layoutParams = binding.playerView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        isFullscreen = true
    }

    private fun exitFullscreen() {
        setStatusBarVisible(true)
        supportActionBar?.show()
        // Uses the shorter screen side, so the portrait width is used even if the metrics were
        // read in landscape. For example, 1080x2340 gives width 1080 and height (1080 *
        // 0.5625).toInt() = 607.
        val width = displayMetrics.widthPixels.coerceAtMost(displayMetrics.heightPixels)
        val height = (width * 0.5625f).toInt()
        binding.playerView.layoutParams = binding.playerView.layoutParams.apply {
            this.width = width
            this.height = height
        }
        isFullscreen = false
    }

    private fun applyCachePath(path: String) {
        ComposeNodeHelper.debug("[onCacheReady]: path = ", path)
        // Clearing the flag first stops onPlayerStateChange from applying the same path a second
        // time.
        cacheSavePending = false
        videoSource = rebuildVideoSource(path)
        binding.playerView.setVideoSource(videoSource)
    }

    private fun setStatusBarVisible(enable: Boolean) {
        WindowCompat.getInsetsController(window, binding.root).apply {
            if (enable) {
                show(WindowInsetsCompat.Type.statusBars())
            } else {
                hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }

    override fun onBackPressed() {
        if (isFullscreen) {
            // Also turns off the player view's own fullscreen mode, so its control state matches
            // the layout that exitFullscreen restores.
            binding.playerView.setFullscreenMode(false)
            exitFullscreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onComponentClick(component: Component) {
        when (component) {
            is Component.Fullscreen -> {
                // isSelected is the button's new state: selected means enter fullscreen,
                // unselected means leave it.
                if (component.isSelected) {
                    enterFullscreen()
                } else {
                    exitFullscreen()
                }
            }
            is Component.Back -> {
                // Routed through onBackPressed so that a back tap in fullscreen only leaves
                // fullscreen.
                onBackPressed()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainVideoTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.fetchCachePathResult.observe(this) {
            handleCachePathResult(it)
        }

        orientationManager = OrientationManager(this)
        orientationManager.addOrientationListener(object : IOrientationManager.IOrientationListener {
            override fun onOrientationChange(orientation: Int) {
                // Rotation changes the layout only when system auto-rotate is on. Landscape and
                // reverse landscape enter fullscreen; any other orientation value exits it.
                if (ScreenOrientationHelper.isAutoRotateEnable(this@VideoTutorialActivity)) {
                    when (orientation) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                            enterFullscreen()
                        }
                        else -> {
                            exitFullscreen()
                        }
                    }
                }
            }
        })
        orientationManager.register()

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        // A missing extra becomes an empty url, which is still passed on to the view model below.
        val url = intent.getStringExtra("net.lantetix.phone.DataString").orEmpty()
        val title = intent.getStringExtra("title")
        iActionBar.setTitle(title)

        // Builds the initial source by filling a response object and converting it, so it carries
        // the same fields as other playable items.
        videoSource = FrBoBuTing005RespVo().also {
            it.url = url
            it.title = title
            it.videoType = 0.toShort()
        }.toVideoSource(streamType = 4)
        binding.playerView.setupForTutorial(orientationManager, this)

        binding.playerView.setPlayerCallback(object : IEtPlayerView.IPlayerCallback {
            override fun onPlayerReload(videoSource: VideoSource?) {
            }

            override fun onPlaybackError(playerException: Int) {
            }

            // Gives the player the current source again, which may hold the cached path, and
            // pauses instead of carrying on.
            override fun onPlayerEnded() {
                binding.playerView.setVideoSource(videoSource)
                binding.playerView.onPause()
            }

            override fun handlePlayerRetry(): Boolean {
                return false
            }

            override fun onPlayerStarted(isStarted: Boolean) {
            }

            override fun onPlayerStateChange(previousState: State, state: State) =
                this@VideoTutorialActivity.onPlayerStateChange(previousState, state)
        })

        // The player view follows the activity lifecycle until onDestroy removes it.
        lifecycle.addObserver(binding.playerView)

        // The result comes back through the observer registered above and lands in
        // handleCachePathResult.
        viewModel.fetchAvailableCachePath(url, EtVideoCacheManager(this, 0))

        // Must be set before the exitFullscreen call below, which reads it.
        displayMetrics = this.resources.displayMetrics

        // Sets the initial layout from the orientation at launch, before any rotation callback
        // arrives.
        if (orientationManager.isNowLandscape) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player before detaching it from the lifecycle and stopping orientation
        // updates.
        binding.playerView.release()
        lifecycle.removeObserver(binding.playerView)
        orientationManager.unregister()
    }

    private fun onPlayerStateChange(previousState: State, state: State) {
        // Only the change from preparing to playing applies a saved path. videoSource.url already
        // holds that path from the CacheSaved branch, so applyCachePath gives it to the player and
        // clears the flag.
        if (previousState is PrepareState && state is PlayState && cacheSavePending) {
            applyCachePath(videoSource.url)
        }
    }

    companion object
}
