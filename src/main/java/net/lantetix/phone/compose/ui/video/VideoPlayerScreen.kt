/*
 * Composables that stack a video cover image under an ExoPlayer-backed texture view.
 * VideoPlayerScreen draws VideoCoverBackground first and VideoPlayerOverlay on top in one box. The
 * overlay keeps the video at alpha 0 until it is visible, a first frame has rendered and
 * errorState reports no error, so the cover shows through until then. The cover is loaded twice:
 * Glide draws a cropped full-size backdrop from the URL without its query, and Coil, through
 * VideoCoverImageTarget, draws the foreground image. The player comes from rememberPlayerState, is
 * driven by VideoPlayerEffect, and is stopped and released when the overlay leaves composition.
 */
package net.lantetix.phone.compose.ui.video

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import coil.imageLoader
import coil.request.ImageRequest
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.android.exoplayer2.Player
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ui.VideoTextureView
import net.lantetix.module.player.isLive
import net.lantetix.phone.R
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.state.rememberPlayerErrorState
import net.lantetix.phone.compose.state.rememberPlayerState
import net.lantetix.phone.compose.ui.placePortraitLivePlayerPosition

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BlurVideoCoverImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // remove image url query string
    val removedQueryUrl = remember(imageUrl) {
        // Recomputed only when imageUrl changes; a URL ending in cover.jpg?w=100 becomes one
        // ending in cover.jpg, so variants that differ only by query share one backdrop request.
        Uri.parse(imageUrl).buildUpon().clearQuery().toString()
    }
    // requestBuilderTransform hands the builder back unchanged, so no extra request options are
    // added; Crop fills the bounds and trims the overflow.
    GlideImage(
        model = removedQueryUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        requestBuilderTransform = { it }
    )
}

@Composable
fun VideoCoverBackground(
    imageUrl: String,
    modifier: Modifier = Modifier,
    isChromecast: Boolean = false,
    lockPortrait: Boolean = false
) {
    val contentAlignment: Alignment
    val wrapModifier: Modifier
    // Only a portrait-locked, non-Chromecast layout pins the foreground to the top at full width
    // and wrapped height; every Chromecast layout is centred and fills the box.
    if (lockPortrait && !isChromecast) {
        contentAlignment = Alignment.TopStart
        wrapModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .placePortraitLivePlayerPosition()
    } else {
        contentAlignment = Alignment.Center
        wrapModifier = Modifier.fillMaxSize()
    }
    Box(modifier = modifier, contentAlignment = contentAlignment) {
        // On Chromecast the backdrop and scrim are skipped, so only the fitted foreground image is
        // drawn.
        if (!isChromecast) {
            BlurVideoCoverImage(imageUrl, Modifier.fillMaxSize())
            // Box children draw in order, so this scrim sits above the backdrop and below the
            // foreground image.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.translucent_background))
            )
        }
        // Fit keeps the whole image visible on Chromecast; elsewhere FillWidth scales the image to
        // the width.
        VideoCoverImage(
            imageUrl,
            wrapModifier,
            if (isChromecast) ContentScale.Fit else ContentScale.FillWidth
        )
    }
}

@Composable
fun VideoCoverImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillWidth
) {
    // The same state is passed as both the error and the success state, so a failed load writes
    // null and clears any painter already shown; nothing is drawn until a load succeeds.
    val bitmap = remember { mutableStateOf<Painter?>(null) }
    val context = LocalContext.current
    // Keyed on imageUrl: a new URL disposes the pending request before enqueueing another, and
    // disposal on exit keeps a late result from reaching this state.
    DisposableEffect(imageUrl) {
        val imageLoader = context.imageLoader
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .target(VideoCoverImageTarget(bitmap, bitmap))
            .build()
        val disposable = imageLoader.enqueue(imageRequest)
        onDispose {
            disposable.dispose()
        }
    }
    // The Image is composed only while a painter is present.
    bitmap.value?.run {
        androidx.compose.foundation.Image(
            painter = this,
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale
        )
    }
}

@Composable
fun VideoPlayerPauseButton(
    playing: Boolean,
    modifier: Modifier = Modifier
) {
    // While playing, the pause icon is shown; otherwise the play icon.
    val buttonRes = if (playing) {
        painterResource(id = R.drawable.player_ic_video_pause_rest)
    } else {
        painterResource(id = R.drawable.player_ic_video_play_rest)
    }
    Image(
        modifier = modifier.testTag("VideoPlayerPauseButton"),
        painter = buttonRes,
        contentDescription = ""
    )
}

@Composable
fun VideoPlayerOverlay(
    videoSource: VideoSource,
    videoSize: VideoSize,
    lockPortrait: Boolean,
    modifier: Modifier = Modifier,
    isChromecast: Boolean = false,
    videoVisible: Boolean = false,
    autoPlay: Boolean = false,
    analyticsState: PlayerAnalyticsState,
    progressState: MutableState<PlayerUiState.Progress> = remember { mutableStateOf(PlayerUiState.Progress()) },
    playingState: MutableState<Boolean> = remember { mutableStateOf(false) },
    errorState: PlayerErrorState = rememberPlayerErrorState(),
    barOverlay: @Composable BoxScope.() -> Unit = {},
    playerOverlay: @Composable BoxScope.(PlayerState) -> Unit = {}
) {
    LocalContext.current.let { context ->
        val sizeRatioState = remember { mutableStateOf(videoSize.ratio) }
        val playerReadyState = remember { mutableStateOf(false) }
        // Resets to false for each new videoSource; set true on the first rendered frame and false
        // on a player error, and it gates the video's alpha.
        val endedState = remember(videoSource) { mutableStateOf(false) }
        // Live sources do not repeat and others repeat the current item. The height > 0 check
        // avoids division by zero, e.g. 1920×1080 gives a ratio of about 1.78. A media item
        // transition with reason 0 resets the GA4 progress.
        val player = rememberPlayerState(
            context,
            if (videoSource.isLive()) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ONE,
            onIsPlayingChanged = { _, isPlaying ->
                playerReadyState.value = isPlaying
            },
            onPlaybackStateChanged = { playbackState ->
                if (playbackState == Player.STATE_ENDED) errorState.handlePlayerEndState(videoSource)
            },
            onVideoSizeChanged = { _, width, height, _, _ ->
                if (height > 0) sizeRatioState.value = width.toFloat() / height
            },
            onRenderedFirstFrame = {
                endedState.value = true
            },
            onPlayerError = { error ->
                endedState.value = false
                progressState.value = PlayerUiState.Progress()
                errorState.handleExoPlayerError(error, videoSource)
            },
            onMediaItemTransition = { reason ->
                if (reason == 0) analyticsState.ga4ProgressReset()
            }
        )
        // Reading this state during composition makes the overlay recompose whenever
        // onIsPlayingChanged flips it.
        val isPlaying = playerReadyState.value
        // Autoplay needs both autoPlay and videoVisible; looping follows the current playing flag,
        // and audio is never muted here.
        VideoPlayerEffect(
            playerState = player,
            videoSource = videoSource,
            autoPlay = autoPlay && videoVisible,
            muted = false,
            looping = isPlaying,
            progressUiState = progressState,
            isPlayerReloadState = playingState,
            playerErrorState = errorState,
            playerAnalyticsState = analyticsState
        )
        // For example, visible with a rendered frame and no error gives 1. After a player error,
        // endedState is false, so the result is 0 and the cover shows instead.
        val alpha = if (videoVisible && endedState.value && errorState.hasNoError()) 1f else 0f
        val wrapContentAlignment = if (lockPortrait && !isChromecast) Alignment.TopStart else Alignment.Center
        // Chromecast fills both axes. Otherwise the view is full width, and lockPortrait adds
        // wrapped height and the portrait live position.
        val wrapModifier = if (isChromecast) {
            Modifier
                .fillMaxSize()
                .alpha(alpha)
        } else {
            Modifier
                .fillMaxWidth()
                .alpha(alpha)
                .run { if (lockPortrait) wrapContentHeight().placePortraitLivePlayerPosition() else this }
        }
        Box(modifier = modifier, contentAlignment = wrapContentAlignment) {
            if (videoVisible) {
                // factory binds each newly created texture view to the player once; update
                // reapplies the aspect ratio whenever sizeRatioState changes.
                AndroidView(
                    factory = { VideoTextureView(it).also { view -> player.setVideoTextureView(view) } },
                    modifier = wrapModifier,
                    update = { it.videoWidthHeightRatio = sizeRatioState.value }
                )
            }
            // Both overlays are drawn after the video, so they sit on top, and they are drawn even
            // while the video is hidden.
            barOverlay()
            playerOverlay(player)
        }
        // Keyed on Unit, so the player is stopped and released only when the overlay leaves
        // composition, not when videoSource changes.
        DisposableEffect(Unit) {
            onDispose {
                with(player) {
                    stop()
                    release()
                }
            }
        }
    }
}

@Composable
fun VideoPlayerScreen(
    videoSource: VideoSource,
    videoSize: VideoSize,
    modifier: Modifier = Modifier,
    isChromecast: Boolean = false,
    videoVisible: Boolean = false,
    autoPlay: Boolean = false,
    lockPortrait: Boolean = false,
    analyticsState: PlayerAnalyticsState,
    playingState: MutableState<Boolean> = remember { mutableStateOf(false) },
    progressState: MutableState<PlayerUiState.Progress> = remember { mutableStateOf(PlayerUiState.Progress()) },
    errorState: PlayerErrorState = rememberPlayerErrorState(),
    barOverlay: @Composable BoxScope.() -> Unit = {},
    playerOverlay: @Composable BoxScope.(PlayerState) -> Unit = {}
) {
    // The cover is drawn first so the overlay's video, once opaque, covers it; both fill the box.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        VideoCoverBackground(
            imageUrl = videoSource.cover,
            modifier = Modifier.fillMaxSize(),
            isChromecast = isChromecast,
            lockPortrait = lockPortrait
        )
        VideoPlayerOverlay(
            videoSource = videoSource,
            videoSize = videoSize,
            lockPortrait = lockPortrait,
            modifier = Modifier.fillMaxSize(),
            isChromecast = isChromecast,
            videoVisible = videoVisible,
            autoPlay = autoPlay,
            analyticsState = analyticsState,
            progressState = progressState,
            playingState = playingState,
            errorState = errorState,
            barOverlay = barOverlay,
            playerOverlay = playerOverlay
        )
    }
}

/**
 * 播放器離開畫面時停止並釋放播放器；text 為記錄用的標記
 */
internal fun VideoPlayerOverlayOnDispose(text: String, playerState: PlayerState) {
    // Stops playback before releasing, the same order the overlay uses on dispose.
    playerState.stop()
    playerState.release()
}
